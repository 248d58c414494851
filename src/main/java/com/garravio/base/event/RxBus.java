/*
 * Holds one process-wide event stream. The static initializer builds the single instance, and its
 * constructor creates the subject, so the subject exists before post or getObservable can run.
 */
package com.garravio.base.event;

public final class RxBus {
    public static RxBus instance = null;
    private static rx.subjects.Subject<Object, Object> subject = null;

    private RxBus() {
        instance = this;
        // PublishSubject delivers only items posted after a subscriber joins; the
        // SerializedSubject wrapper serializes onNext calls made from several threads.
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public static rx.Observable<Object> getObservable() {
        return subject;
    }

    public static void post(Object o) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(o, "o");

        subject.onNext(o);
    }

    static {
        new RxBus();
    }
}
