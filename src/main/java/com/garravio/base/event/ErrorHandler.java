/*
 * Reports an error: non-NetworkException errors are logged through Timber, and every error's
 * message is shown as a toast; RxUtils holds the single INSTANCE as its shared handler.
 */
package com.garravio.base.event;

import com.garravio.util.ToastUtils;
import com.kw.ddys.error.NetworkException;

final class ErrorHandler<T> implements rx.functions.Action1 {
    public static final ErrorHandler INSTANCE = new ErrorHandler<>();

    @Override
    public final void call(Object o) {
        Throwable error = (Throwable) o;
        if (!(error instanceof NetworkException)) {
            timber.log.Timber.e(error, "");
        }

        ToastUtils.show(error.getMessage());
    }
}
