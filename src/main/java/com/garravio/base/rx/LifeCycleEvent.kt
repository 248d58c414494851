/*
 * Pairs any tag with a lifecycle stage, packaged as an Event.
 */
package com.garravio.base.rx

class LifeCycleEvent(val tag: Any, val event: Event): com.garravio.base.rx.Event() {
    enum class Event{
        onStart, onStop, onCreate, onDestroy
    }
}
