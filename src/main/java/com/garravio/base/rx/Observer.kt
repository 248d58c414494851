/*
 * Adapts rx.Observer to settable lambdas: each callback forwards to its stored function and does
 * nothing while that is null. The lambda-taking overloads replace a handler, so set them before
 * events arrive.
 */
package com.garravio.base.rx

class Observer<T> : rx.Observer<T> {

    var completed: (() -> Unit)? = null
    var error: ((Throwable?) -> Unit)? = null
    var next: ((T) -> Unit)? = null

    override fun onNext(t: T) {
        next?.invoke(t)
    }

    override fun onCompleted() {
        completed?.invoke()
    }

    override fun onError(e: Throwable?) {
        error?.invoke(e)
    }

    fun onNext(next: (T) -> Unit) {
        this.next = next
    }

    fun onCompleted(completed: () -> Unit) {
        this.completed = completed
    }

    fun onError(error: (Throwable?) -> Unit) {
        this.error = error
    }
}
