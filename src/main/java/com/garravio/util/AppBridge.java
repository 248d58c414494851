package com.garravio.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;

/**
 * setApplication must run before any other method here. Until then they throw
 * NullPointerException.
 */
public final class AppBridge {
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppBridge.application = application;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    /**
     * The one setting for the servers the app talks to: the system property "ddys.server" (such as
     * http://127.0.0.1:8099) replaces the scheme and host of a written URL; unset, the URL stays
     * as written.
     */
    public static String serverUrl(String written) {
        String server = System.getProperty("ddys.server");
        if (server == null || server.isEmpty()) {
            return written;
        }
        int start = written.indexOf("://");
        if (start < 0) {
            return written;
        }
        int path = written.indexOf('/', start + 3);
        return server + (path < 0 ? "" : written.substring(path));
    }

    /** The names that some callers use for getApplication, getAppContext and getResources. */
    public static Application App() {
        return getApplication();
    }

    public static Context AppContext() {
        return getAppContext();
    }

    public static Resources AppResources() {
        return getResources();
    }

    public static Resources getResources() {
        return application.getResources();
    }

    /**
     * Broadcasts stay inside this process. The result says whether any registered receiver
     * matched.
     */
    public static boolean sendLocalBroadcast(Intent intent) {
        return LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    /**
     * Returns the same receiver so the caller can keep it for unregistering.
     */
    public static BroadcastReceiver registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
        return receiver;
    }
}
