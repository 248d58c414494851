/*
 * Reads and writes single values in one private preferences file, ys_shared_file, opened in the
 * constructor. Reads of a missing key fall back to null, false or 0. Each write and remove goes
 * through commit, so the value is on disk before the method returns.
 */
package com.kw.ddys.ys.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' SharedPreferences wrapper (session flags, cached replies).
 */
public class SharedFileUtils {
    private final SharedPreferences prefs;

    public SharedFileUtils(Context context) {
        prefs = context.getSharedPreferences("ys_shared_file", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
