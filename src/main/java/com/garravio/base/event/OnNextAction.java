/*
 * Adapts a Kotlin Function1 to an RxJava Action1, passing each item through and discarding the
 * callback's return value.
 */
package com.garravio.base.event;

final class OnNextAction implements rx.functions.Action1 {
    private final kotlin.jvm.functions.Function1 onNext;

    OnNextAction(kotlin.jvm.functions.Function1 onNext) {
        this.onNext = onNext;
    }

    public final void call(Object t) {
        this.onNext.invoke(t);
    }
}
