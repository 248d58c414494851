/*
 * Stateless Event subtype; observers select it by class through TypeFilter.
 */
package com.garravio.base.event;

public final class ActivityEvent extends Event {
    public ActivityEvent() {
    }
}
