package com.garravio.util;

import android.content.Context;

/** The application's context, for code that runs outside any screen. */
public final class ContextHolder {
    public static final Context context = AppBridge.getAppContext();

    private ContextHolder() {
    }
}
