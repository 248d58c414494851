// Stand-in for LiteOrm (not served by any registry here): only the members this app calls.
package com.litesuits.orm.log;

import android.util.Log;

/** SQL logging switch: when {@link #isPrint} is true every statement is logged. */
public final class OrmLog {
    public static boolean isPrint = false;

    private static final String TAG = "OrmLog";

    private OrmLog() {
    }

    /** Logs {@code msg} at info level when printing is on. */
    public static void i(String msg) {
        if (isPrint) {
            Log.i(TAG, msg);
        }
    }
}
