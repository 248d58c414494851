/*
 * Holds one Volley queue for the whole process. It is built from the application context when the
 * object is first used.
 */
package com.kw.ddys.data.net

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.garravio.util.AppBridge

object VolleyTask {
    private val queue: RequestQueue

    init {
        queue = Volley.newRequestQueue(AppBridge.App())
        queue.start()
    }

    fun <T> addQueue(request: Request<T>): Request<T> {
        return queue.add<T>(request)
    }

    /**
     * Cancels only the queued requests tagged with this value.
     */
    fun cancelAll(tag: Any) {
        queue.cancelAll(tag)
    }
}
