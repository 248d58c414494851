package com.kw.ddys.json;

import android.content.Context;

import com.android.a.a.j;
import com.android.a.n;
import com.android.a.o;
import com.garravio.util.AppBridge;

public final class RequestQueueHolder {
    public static RequestQueueHolder instance = null;
    private static o requestQueue = null;

    private RequestQueueHolder() {
        // The constructor publishes itself, and it runs only once, from the static initializer,
        // which the JVM runs once per class.
        instance = this;
        // The queue is built with the application context, not an activity.
        o queue = j.a((Context) AppBridge.getApplication());

        c.e.b.h.a(queue, "Volley.newRequestQueue(AppBridge.App())");
        requestQueue = queue;

        requestQueue.a();
    }

    static {
        new RequestQueueHolder();
    }

    /**
     * Static, so calling it through the instance field works the same.
     */
    public static <T> n<T> add(n<T> request) {
        c.e.b.h.b(request, "request");
        n<T> request1 = requestQueue.a(request);

        c.e.b.h.a(request1, "queue.add(request)");
        return request1;
    }
}
