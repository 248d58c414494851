package com.google.zxing.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Stand-in for the camera (a device): "opening" it makes the frame set with {@link #setFrame}
 * (what the lens sees) the preview, which the capture handler decodes.
 */
public final class CameraManager {
    private static Bitmap frame;
    private boolean open;
    private Point scanRange;

    public CameraManager(Activity activity, TextureView preview) {
    }

    /** What the camera sees from now on (null: nothing). */
    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    public Bitmap frame() {
        return open ? frame : null;
    }

    public boolean isOpen() {
        return open;
    }

    public void openDriver(SurfaceTexture surface) throws java.io.IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    public void setScanRange(Point range) {
        scanRange = range;
    }
}
