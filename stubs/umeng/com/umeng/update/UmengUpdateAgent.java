// Umeng update SDK stand-in (the SDK is not served): a plain stand-in written from the app's calls.
// It never finds an update, so no update dialog shows.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static boolean checkConfig = true;

    public static void setUpdateCheckConfig(boolean check) {
        checkConfig = check;
    }

    public static void update(Context context) {
    }

    /** The check the user asks for: the stand-in finds no update either. */
    public static void forceUpdate(Context context) {
    }
}
