package com.google.zxing;

import android.app.Activity;

import com.google.zxing.camera.CameraManager;

/** Stand-in: no light sensor, so the torch is never switched. */
public final class AmbientLightManager {
    public AmbientLightManager(Activity activity) {
    }

    public void start(CameraManager cameraManager) {
    }

    public void stop() {
    }
}
