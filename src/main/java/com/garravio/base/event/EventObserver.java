/*
 * Lets a caller receive bus events of one type. observeType filters the shared RxBus stream with
 * TypeFilter, wraps the Kotlin callback in OnNextAction, and adds the subscription to the
 * CompositeSubscription given at construction, so unsubscribing that composite ends every
 * registration made here.
 */
package com.garravio.base.event;


public final class EventObserver {
    private final rx.subscriptions.CompositeSubscription subscription;

    public EventObserver(rx.subscriptions.CompositeSubscription sub) {
        this.subscription = sub;
    }

    public final <T extends Event> void observeType(Class<T> cls, kotlin.jvm.functions.Function1<? super T, kotlin.Unit> onNext) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cls, "classType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onNext, "onNext");
        rx.Observable observable = RxBus.getObservable();
        TypeFilter filter = new TypeFilter(cls);
        observable = observable.filter(filter);
        OnNextAction next = new OnNextAction(onNext);
        // No observeOn is applied, so onNext runs on whichever thread calls RxBus.post.
        rx.Subscription subscriber = observable.subscribe(next);
        subscription.add(subscriber);
    }
}
