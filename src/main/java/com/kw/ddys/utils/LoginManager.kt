package com.kw.ddys.utils

import com.garravio.base.event.ActivityEvent
import com.garravio.base.event.FragmentEvent
import com.garravio.base.rx.bus
import rx.subscriptions.CompositeSubscription
import java.util.LinkedList

object LoginManager {
    // Tasks waiting for a login: run when the sign-in screen closes signed in (FragmentEvent),
    // dropped when it closes without (ActivityEvent)
    val tasks = LinkedList<Runnable>()

    init {
        bus(CompositeSubscription()) {
            subscribe(ActivityEvent::class.java) {
                tasks.clear()
            }
            subscribe(FragmentEvent::class.java) {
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
