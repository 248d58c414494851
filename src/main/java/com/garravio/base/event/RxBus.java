package com.garravio.base.event;

public final class RxBus {
    public static RxBus instance = null;
    private static f.i.c_2<Object, Object> subject = null;

    private RxBus() {
        instance = this;
        subject = (f.i.c_2) (new f.i.b_2<>((f.i.c_2) f.i.a_2.c()));
    }

    public static f.b_2<Object> getObservable() {
        return (f.b_2) subject;
    }

    public static void post(Object o) {
        c.e.b.h.b(o, "o");

        subject.a(o);
    }

    static {
        new RxBus();
    }
}
