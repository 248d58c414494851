/*
 * Backs RxUtils.loadingTransformer. The show action is attached with doOnSubscribe ahead of
 * subscribeOn(mainThread), so subscription and the show call happen on the main thread. The hide
 * action is attached with doOnTerminate, before results move to the main thread through observeOn.
 */
package com.garravio.base.event;

import com.garravio.ui.VisibilityListener;

// Shows the loading view on subscribe and hides it on error or completion.
final class LoadingTransformer<T, R> implements rx.Observable.Transformer {
    final VisibilityListener loading;

    LoadingTransformer(VisibilityListener loading) {
        this.loading = loading;
    }

    @Override
    public final Object call(Object o) {
        rx.Observable source = (rx.Observable) o;
        rx.functions.Action0 showAction = new rx.functions.Action0() {
            @Override
            public final void call() {
                loading.show();
            }
        };
        rx.Observable shown = source.doOnSubscribe(showAction).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        final rx.functions.Action0 hideAction = new rx.functions.Action0() {
            @Override
            public final void call() {
                loading.hide();
            }
        };
        // doOnTerminate fires only on onError or onCompleted, so a subscriber that unsubscribes
        // first never triggers hide.
        return shown.doOnTerminate(hideAction).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
