// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a [doAsync] block: holds its owner weakly, so [uiThread] skips a collected owner. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

internal object BackgroundExecutor {
    val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "anko-async").apply { isDaemon = true }
    }
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}

/** Runs [task] on a background thread. A failure is logged and kept in the returned future. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("Anko", "doAsync task failed", e)
            throw e
        }
    }
}

/**
 * Runs [f] with the owner on the main thread: at once when already there, else posted to the main looper.
 * Returns false (and runs nothing) when the owner is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(ref)
    } else {
        BackgroundExecutor.mainHandler.post { weakRef.get()?.let(f) }
    }
    return true
}
