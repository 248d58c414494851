package com.garravio.base.event;

import com.garravio.ui.VisibilityListener;

// Shows the loading view on subscribe and hides it on error or completion.
final class LoadingTransformer<T, R> implements f.b_2.c_2 {
    final VisibilityListener loading;

    LoadingTransformer(VisibilityListener loading) {
        this.loading = loading;
    }

    @Override
    public final Object call(Object o) {
        f.b_2 source = (f.b_2) o;
        f.c.a_2 showAction = new f.c.a_2() {
            @Override
            public final void a() {
                loading.show();
            }
        };
        // The show action is attached before the main-thread step, so show runs when the stream is
        // subscribed.
        f.b_2 source$iv = source.a(new f.d.a.h(showAction)).b(f.a.b.a_2.a());
        final f.c.a_2 hideAction = new f.c.a_2() {
            @Override
            public final void a() {
                loading.hide();
            }
        };
        // Items pass through with no side effect.
        f.c.d_2.b_2 onNext = f.c.d_2.a();
        // hideAction runs for errors and for completion, so the loading view is hidden either way.
        f.c.b_2 onError = f.c.d_2.a(hideAction);
        f.d.d.a_2 observer = new f.d.d.a_2<>(onNext, onError, hideAction);
        return source$iv.a(new f.d.a.g_2(observer)).a(f.a.b.a_2.a());
    }
}
