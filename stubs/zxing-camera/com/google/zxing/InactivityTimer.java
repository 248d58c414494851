package com.google.zxing;

import android.app.Activity;

/** Stand-in: no idle shutdown of the scanner. */
public final class InactivityTimer {
    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void shutdown() {
    }
}
