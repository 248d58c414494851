/*
 * Checks the capture fragment's decode path without a real camera. A QR frame is set on
 * CameraManager and the surface callback starts the scan. The text passed to the decode callback
 * must equal the encoded URL.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.google.zxing.CaptureFragment;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.encode.QrEncode;
import com.kw.ddys.Backend;
import com.kw.ddys.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void aCodeBeforeTheCameraIsDecodedAndHandedToTheCallback() {
        SingleFragmentActivity activity = SignedIn.open(CaptureFragment.class);
        CaptureFragment scan = SignedIn.fragment(activity, CaptureFragment.class);
        List<String> decoded = new ArrayList<>();
        scan.setDecodeCallback((result, barcode, scale) -> decoded.add(result.getText()));
        // The frame is a 300-pixel QR image encoding the same text the assertion expects back.
        CameraManager.setFrame(QrEncode.encode("https://example.invalid/order/1001", 300));
        // A null texture with a 300×300 size is enough to start the scan in this test.
        scan.onSurfaceTextureAvailable(null, 300, 300);
        Backend.waitFor(() -> !decoded.isEmpty());
        assertEquals("https://example.invalid/order/1001", decoded.get(0));
        // setFrame is static, so the frame is cleared to keep it out of scans in later tests.
        CameraManager.setFrame(null);
    }
}
