package com.kw.ddys.utils

import com.garravio.base.rx.LoginCancelEvent
import com.garravio.base.rx.LoginEvent
import com.garravio.base.rx.bus
import rx.subscriptions.CompositeSubscription
import java.util.LinkedList

object LoginManager {
    // Tasks waiting for a login: run on LoginEvent, dropped on LoginCancelEvent
    val tasks = LinkedList<Runnable>()

    init {
        bus(CompositeSubscription()) {
            subscribe(LoginCancelEvent::class.java) {
                tasks.clear()
            }
            subscribe(LoginEvent::class.java) {
                // Polls until empty, so tasks queued while others run also run; each is removed
                // before running, so none runs twice.
                while (true) {
                    val task = tasks.poll() ?: break
                    task.run()
                }
            }
        }
    }
}
