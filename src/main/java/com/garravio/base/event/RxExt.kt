/*
 * Kotlin entry points to RxUtils: each function passes its receiver or argument straight to the
 * matching RxUtils method and returns that method's result unchanged.
 */
@file:JvmName("RxExtKt")

package com.garravio.base.event

import com.garravio.ui.VisibilityListener
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/** The Kotlin extension forms presenters call for RxUtils' members. */
fun Subscription.addSubscription(sub: CompositeSubscription) = RxUtils.addSubscription(this, sub)

fun <T> Observable<T>.applySchedulers(): Observable<T> = RxUtils.ioToMain(this)

fun errorAction(error: Throwable) = RxUtils.handleError(error)

fun <T> loadingTransformer(loading: VisibilityListener): Observable.Transformer<T, T> = RxUtils.loadingTransformer(loading)
