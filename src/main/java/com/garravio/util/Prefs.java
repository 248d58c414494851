/*
 * Reads and writes long values in the app's default SharedPreferences, and a missing key reads as
 * 0. The instance initializer, run once by the static block when Prefs is first used, fetches the
 * preferences and a single shared editor through AppBridge. AppBridge.setApplication must
 * therefore run before any getLong or putLong. putLong applies each change at once and writes it
 * to disk in the background.
 */
package com.garravio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class Prefs {
    public static Prefs INSTANCE = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static long getLong(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return prefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        editor.putLong(key, value).apply();
    }

    private Prefs() {
        INSTANCE = this;
    }

    static {
        new Prefs();
    }

    {
        Context context = AppBridge.getAppContext();
        Intrinsics.checkParameterIsNotNull(context, "$receiver");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkExpressionValueIsNotNull(prefs, "PreferenceManager.getDef…ltSharedPreferences(this)");
        this.prefs = prefs;
        SharedPreferences.Editor edt = prefs.edit();
        Intrinsics.checkExpressionValueIsNotNull(edt, "preference.edit()");
        this.editor = edt;
    }
}
