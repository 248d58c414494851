/*
 * Creates an EventObserver sharing the activity's disposables, runs init on it, and returns it.
 */
@file:JvmName("EventDslKt")

package com.garravio.base.event

import com.garravio.base.ui.base.BaseActivity

fun BaseActivity.subscribeWith(init: EventObserver.() -> Unit): EventObserver {
    val observer = EventObserver(disposables)
    observer.init()
    return observer
}
