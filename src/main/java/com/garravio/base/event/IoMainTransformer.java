package com.garravio.base.event;

// Subscribes on the io scheduler and delivers results on the main thread.
final class IoMainTransformer<T, R> implements rx.Observable.Transformer {
    /**
     * The transformer keeps no state, so one shared instance serves every stream.
     */
    public static final IoMainTransformer INSTANCE = new IoMainTransformer<>();

    @Override
    public final Object call(Object o) {
        rx.Observable source = (rx.Observable) o;
        return source.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
