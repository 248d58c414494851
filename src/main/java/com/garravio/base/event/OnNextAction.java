package com.garravio.base.event;

final class OnNextAction implements f.c.b_2 {
    private final c.e.a.b_2 onNext;

    OnNextAction(c.e.a.b_2 onNext) {
        this.onNext = onNext;
    }

    /**
     * Passes each item on with no cast. Its type depends on filtering earlier in the chain.
     */
    public final void call(Object t) {
        this.onNext.a(t);
    }
}
