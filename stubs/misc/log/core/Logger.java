// Stand-in for a logging library (no registry serves it): only the member this app calls.
package log.core;

import android.util.Log;

/** Error logging through android.util.Log under the tag "Logger". */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(Throwable throwable, String message) {
        Log.e(TAG, message == null ? "" : message, throwable);
    }
}
