package com.kw.ddys.api2;

import android.content.Intent;

import com.garravio.util.AppBridge;
import com.kw.ddys.error.ApiException;
import com.kw.ddys.error.NetworkException;
import com.kw.ddys.error.ServerException;

import f.b_2;
import f.f_2;

import java.util.concurrent.Callable;

final class CallSubscriber<T> implements b_2.a_2 {

    @Override
    public void call(Object obj) {
        // On success one value is delivered, then the completion call; nothing follows an error.
        f_2 subscriber = (f_2) obj;

        try {
            if (subscriber.a.b) {
                return;
            } else {
                Object t = callable.call();
                subscriber.a((Object) (t));
                subscriber.l_();
                return;
            }
        } catch (ServerException e) {
            // The expired token is announced to the whole app before the error is delivered.
            AppBridge.sendLocalBroadcast((new Intent("All")).putExtra("action", "TokenExpired"));
            subscriber.a(e);
            return;
        } catch (ApiException e1) {
            subscriber.a(e1);
            return;
        } catch (Exception e2) {
            // Any other failure, including a timeout or an unknown code path, reaches the
            // subscriber as a NetworkException; the original exception is only logged.
            subscriber.a(new NetworkException());
            g.a.a_2.a((Throwable) e2, "");
        }
    }

    final Callable callable;

    CallSubscriber(Callable callable) {
        this.callable = callable;
    }
}
