package com.kw.ddys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in with a fresh store for each test (on the same port, which
 * the app's one server setting points at), and the app's static session state cleared.
 */
public final class Backend {
    private static BackendServer server;
    private static int port;

    private Backend() {
    }

    public static BackendServer start() {
        try {
            if (server != null) {
                server.stop();
            }
            server = BackendServer.start(port);
            port = server.port();
            System.setProperty("ddys.server", server.baseUrl());
            // the session and its open databases outlive a Robolectric test: clear them
            set("com.kw.ddys.api.client.UserSession", "loggedIn", false);
            set("com.kw.ddys.api.client.UserSession", "account", null);
            Field orms = Class.forName("com.kw.ddys.data.DBHelp").getDeclaredField("ormMap");
            orms.setAccessible(true);
            ((Map<?, ?>) orms.get(null)).clear();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String cls, String field, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
