package com.google.zxing;

import android.app.Activity;

/** Stand-in: no beep or vibration on a decoded code. */
public final class BeepManager {
    public BeepManager(Activity activity) {
    }

    public void updatePrefs() {
    }

    public void playBeepSoundAndVibrate() {
    }

    public void close() {
    }
}
