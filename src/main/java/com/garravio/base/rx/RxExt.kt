package com.garravio.base.rx

import com.garravio.base.event.RxBus
import com.garravio.base.event.RxUtils
import com.garravio.ui.VisibilityListener
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Keeps the subscription in [sub], so it ends with the screen (RxUtils.addSubscription).
 */
fun Subscription.bindTo(sub: CompositeSubscription) = RxUtils.addSubscription(this, sub)

@JvmName("bindSubscriptionTo")
fun bindTo(subscription: Subscription, sub: CompositeSubscription) = subscription.bindTo(sub)

/**
 * Shows the error to the user (RxUtils.handleError).
 */
fun errorAction(error: Throwable) = RxUtils.handleError(error)

/**
 * Shows [loading] while the stream runs (RxUtils.loadingTransformer).
 */
fun <T> loadingTransformer(loading: VisibilityListener): Observable.Transformer<T, T> = RxUtils.loadingTransformer(loading)

/**
 * The form a presenter or view calls on itself.
 */
@JvmName("selfLoadingTransformer")
fun <T> VisibilityListener.loadingTransformer(): Observable.Transformer<T, T> = RxUtils.loadingTransformer(this)

/**
 * Events of the app's bus: `bus(sub) { subscribe(Type::class.java) { ... } }`, each kept in [sub].
 */
fun bus(sub: CompositeSubscription, init: BusSubscriber.() -> Unit) = BusSubscriber(sub).init()

class BusSubscriber(private val sub: CompositeSubscription) {
    fun <T> subscribe(type: Class<T>, next: (T) -> Unit) {
        RxBus.getObservable().ofType(type).subscribe { next(it) }.bindTo(sub)
    }
}
