package com.garravio.base.event;

// Subscribes on the io scheduler and delivers results on the main thread.
final class IoMainTransformer<T, R> implements f.b_2.c_2 {
    /**
     * The transformer keeps no state, so one shared instance serves every stream.
     */
    public static final IoMainTransformer INSTANCE = new IoMainTransformer<>();

    @Override
    public final Object call(Object o) {
        f.b_2 source = (f.b_2) o;
        return source.b(f.h.a_2.a()).a(f.a.b.a_2.a());
    }
}
