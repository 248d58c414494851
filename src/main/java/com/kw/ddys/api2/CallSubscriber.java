/*
 * Adapts a Callable to an Rx OnSubscribe that runs it synchronously on the subscribing thread. It
 * either emits the single result and completes, or maps the exception to one onError call.
 */
package com.kw.ddys.api2;

import android.content.Intent;

import com.garravio.util.AppBridge;
import com.kw.ddys.error.ApiException;
import com.kw.ddys.error.NetworkException;
import com.kw.ddys.error.ServerException;

import rx.Observable;
import rx.Subscriber;

import java.util.concurrent.Callable;

final class CallSubscriber<T> implements Observable.OnSubscribe<T> {

    @Override
    public void call(Subscriber<? super T> subscriber) {
        try {
            // An unsubscribed caller skips the blocking call, though ApiClient has already queued
            // the request.
            if (subscriber.isUnsubscribed()) {
                return;
            } else {
                T t = callable.call();
                subscriber.onNext(t);
                subscriber.onCompleted();
                return;
            }
        } catch (ServerException e) {
            // The expired token is announced to the whole app before the error is delivered.
            AppBridge.sendLocalBroadcast((new Intent("All")).putExtra("action", "TokenExpired"));
            subscriber.onError(e);
            return;
        } catch (ApiException e) {
            subscriber.onError(e);
            return;
        } catch (Exception e) {
            // Timeouts, interruptions and other failures all reach the subscriber as a plain
            // NetworkException; the cause is kept only in the log.
            subscriber.onError(new NetworkException());
            timber.log.Timber.e(e, "");
        }
    }

    final Callable<T> callable;

    CallSubscriber(Callable<T> callable) {
        this.callable = callable;
    }
}
