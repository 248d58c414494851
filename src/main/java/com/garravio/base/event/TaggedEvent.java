/*
 * Event carrying a tag and a Lifecycle stage; the constructor rejects null for either argument.
 */
package com.garravio.base.event;

public final class TaggedEvent extends Event {
    private final Object tag;
    private final TaggedEvent.Lifecycle event;

    public TaggedEvent(Object tag, TaggedEvent.Lifecycle event) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(tag, "tag");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(event, "event");
        this.tag = tag;
        this.event = event;
    }

    /**
     * Ordinals follow declaration order (onStart 0, onStop 1, onCreate 2, onDestroy 3), so
     * reordering the constants changes ordinal() and compareTo results.
     */
    public static enum Lifecycle {
        onStart,
        onStop,
        onCreate,
        onDestroy;

        private Lifecycle() {
        }
    }
}
