package com.google.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the capture loop: takes the camera's frame, decodes it with zxing core and hands a
 * decoded one to the screen; message 0 (the screen's restart) looks again.
 */
public final class CaptureActivityHandler extends Handler {
    private final CaptureControl control;
    private final CameraManager cameraManager;
    private boolean running = true;

    /**
     * The formats, hints and character set are ignored here, so decoding tries every format the
     * reader supports; zxing's own handler passes them to its decode thread to limit decoding.
     */
    public CaptureActivityHandler(CaptureControl control, Collection<BarcodeFormat> formats,
                                  Map<DecodeHintType, ?> hints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.control = control;
        this.cameraManager = cameraManager;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap frame = cameraManager.frame();
        if (!running || frame == null) {
            return;
        }
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
            control.handleDecode(result, frame, 1f);
        } catch (NotFoundException e) {
            sendEmptyMessageDelayed(0, 500);
        }
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
