package com.google.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * Fragment that opens the camera on a texture view and scans barcodes,
 * passing decoded results to a {@link DecodeCallback}.
 */
public class CaptureFragment extends Fragment implements TextureView.SurfaceTextureListener, CaptureControl {

    private static final String TAG = CaptureFragment.class.getSimpleName();
    private Activity activity;
    private DecodeCallback decodeCallback;

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;

    private AutoFitTextureView surfaceView;
    private boolean hasSurface;
    private Point scanRange;

    /**
     * Returns early when the driver is already open, so a late surface callback cannot open the
     * camera twice. If opening fails, the error is only logged and handler stays null, so no
     * decode messages are ever sent.
     */
    private void initCamera(SurfaceTexture surfaceTexture) {
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceTexture);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
            }
        } catch (IOException | RuntimeException ioe) {
            Log.w(TAG, "Unexpected error initializing camera", ioe);
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }


    /**
     * A barcode has been decoded: restart the preview, give feedback and
     * pass the result to the callback.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   The bitmap that was decoded.
     */
    @Override
    public synchronized void handleDecode(final Result rawResult, final Bitmap barcode, final float scaleFactor) {
        // The restart is sent only while a handler exists; after onPause nulls it, this call does
        // nothing.
        restartPreviewAfterDelay(1500L);

        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        if (decodeCallback != null) {
            decodeCallback.decodeCallback(rawResult, barcode, scaleFactor);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.capture, container, false);
    }

    @Override
    public void onDetach() {
        inactivityTimer.shutdown();
        super.onDetach();
    }


    @Override
    public void onPause() {
        // The handler is quit before the driver is closed, so decoding stops before the camera
        // goes away.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the listener is removed so that a surface arriving while paused
        // cannot call initCamera.
        if (!hasSurface) {
            TextureView surfaceView = (TextureView) activity.findViewById(R.id.preview_view);
            surfaceView.setSurfaceTextureListener(null);
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // A fresh CameraManager is built on every resume, because onPause closed the previous one.
        // It gets the scan range that the laid-out view gave the earlier one.
        cameraManager = new CameraManager(activity, surfaceView);
        if (scanRange != null) {
            cameraManager.setScanRange(scanRange);
        }
        handler = null;

        // Which path runs depends on hasSurface, which only the TextureView callbacks and
        // onViewCreated change.
        if (hasSurface) {
            // The surface still exists, so onSurfaceTextureAvailable() won't be called;
            // init the camera here.
            initCamera(surfaceView.getSurfaceTexture());
        } else {
            // Install the listener and wait for onSurfaceTextureAvailable() to init the camera.
            surfaceView.setSurfaceTextureListener(this);
        }

        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);

        inactivityTimer.onResume();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The guard makes sure a repeated availability callback opens the camera only once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing the flag makes the next onResume wait for onSurfaceTextureAvailable instead of
        // reusing this texture.
        hasSurface = false;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        surfaceView = (AutoFitTextureView) view.findViewById(R.id.preview_view);

        final View flScan = view.findViewById(R.id.fl_scan);
        final View iv_scan = view.findViewById(R.id.iv_scan);

        // Posting defers the sizing until after layout, when getWidth() returns the real width.
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }
                // Scan box is 80% of the preview width, with a 0.618 aspect ratio. For example, a
                // width of 1000 px gives 800 x 494.
                int width = (int)(surfaceView.getWidth() * 0.8);
                int height = (int)(width * 0.618);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Converts 16 dp to pixels with rounding. For example, at a density of 2 this
                // gives (int) 32.5 = 32.
                int margin = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
                layoutParams.setMargins(margin, margin, margin, margin);
                flScan.setLayoutParams(layoutParams);
                Animation scanLine = AnimationUtils.loadAnimation(activity, R.anim.scan_line);
                iv_scan.setAnimation(scanLine);
                // cameraManager is null when this runs before the first onResume, which then sets
                // the kept range.
                scanRange = new Point(width, height);
                if (cameraManager != null) {
                    cameraManager.setScanRange(scanRange);
                }
            }
        });

        // A newly created view has no surface yet, so the camera waits for
        // onSurfaceTextureAvailable.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(activity);
        beepManager = new BeepManager(activity);
        ambientLightManager = new AmbientLightManager(activity);
    }


    /**
     * Sends an empty message to the capture handler after a delay.
     *
     * @param delayMS Delay in milliseconds before sending the message.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, delayMS);
        }
    }



    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public interface DecodeCallback {
        void decodeCallback(Result rawResult, Bitmap barcode, float scaleFactor);
    }
}
