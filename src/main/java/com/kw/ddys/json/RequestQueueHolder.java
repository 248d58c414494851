/*
 * Owns one Volley request queue, created and started by the static initializer the first time the
 * class is used, so the application from AppBridge must exist by then. The add method forwards
 * each request to it.
 */
package com.kw.ddys.json;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garravio.util.AppBridge;

public final class RequestQueueHolder {
    public static RequestQueueHolder instance = null;
    private static RequestQueue requestQueue = null;

    private RequestQueueHolder() {
        instance = this;
        requestQueue = Volley.newRequestQueue(AppBridge.getApplication());

        requestQueue.start();
    }

    static {
        new RequestQueueHolder();
    }

    public static <T> Request<T> add(Request<T> request) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(request, "request");
        return requestQueue.add(request);
    }
}
