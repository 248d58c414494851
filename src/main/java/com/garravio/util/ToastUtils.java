/*
 * Shows a short toast from any thread by posting to the main looper. It reuses one Toast, so each
 * later message replaces the text of the last toast and shows it again instead of stacking new
 * toasts.
 */
package com.garravio.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence message) {
        mainHandler.post(new Runnable() {
            public final void run() {
                if (lastToast == null) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    lastToast = Toast.makeText(AppBridge.getApplication().getApplicationContext(), message, 0);
                    lastToast.show();
                } else {
                    lastToast.setText(message);
                    lastToast.setDuration(0);
                    lastToast.show();
                }
            }
        });
    }

    static Toast lastToast= null;
}
