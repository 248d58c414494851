package com.garravio.base.event;

import c.n;

public final class EventObserver {
    private final f.j.b_2 subscription;

    public EventObserver(f.j.b_2 sub) {
        this.subscription = sub;
    }

    /**
     * Sends on to onNext only the bus items that are instances of cls. The subscriber goes to the
     * holder given to the constructor, which controls its lifetime.
     */
    public final <T extends Event> void observeType(Class<T> cls, c.e.a.b_2<? super T, n> onNext) {
        c.e.b.h.b(cls, "classType");
        c.e.b.h.b(onNext, "onNext");
        RxBus rxBus = RxBus.instance;
        f.b_2 observable = RxBus.getObservable();
        TypeFilter filter = new TypeFilter(cls);
        observable = (f.b_2) observable.a(new f.d.a.i(filter));
        OnNextAction next = new OnNextAction(onNext);
        f.c.b_2 onError = f.d.d.b_2.ERROR_NOT_IMPLEMENTED;
        f.c.d_2.b_2 onCompleted = f.c.d_2.a();
        f.g_2 subscriber = f.b_2.a(new f.d.d.a_2(next, onError, onCompleted), observable);
        subscription.a(subscriber);
    }
}
