package com.google.zxing;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.camera.CameraManager;

/** Stand-in (the scanner's camera side is a device): what the capture handler needs of its screen. */
public interface CaptureControl {
    CameraManager getCameraManager();

    Handler getHandler();

    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
