package com.garravio.base.event;

import c.n;
import com.garravio.base.ui.base.BaseActivity;

public final class EventDslKt {
    /**
     * init runs before the return, so anything subscribed inside it is already attached to
     * activity.disposables.
     */
    public static final EventObserver subscribeWith(BaseActivity activity, c.e.a.b_2<? super EventObserver, n> init) {
        c.e.b.h.b(activity, "$receiver");
        c.e.b.h.b(init, "init");
        EventObserver observer = new EventObserver(activity.disposables);
        init.a(observer);
        return observer;
    }
}
