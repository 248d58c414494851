/*
 * Opens QRPayFragment for an order id and checks what the screen shows. For an unpaid order, the
 * QR bitmap in the image's background is decoded with ZXing and must equal the server's pay URL.
 * For a refused order, there must be a toast, a hidden fragment view and no code.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kw.ddys.Backend;
import com.kw.ddys.SignedIn;
import com.kw.ddys.ys.R;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRPayTest {

    @Test
    public void payCodeOfAnUnpaidOrderIsShownAsAReadableQrCode() throws Exception {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(QRPayFragment.class, new Pair<>("orderId", "1001"));
        ImageView image = activity.findViewById(R.id.image);
        Backend.waitFor(() -> image.getBackground() instanceof BitmapDrawable);
        android.graphics.Bitmap qr = ((BitmapDrawable) image.getBackground()).getBitmap();
        // The pixels are copied as ARGB ints, the form RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(server.baseUrl() + "/pay/201805011001", text);
        // Tapping the action button closes the screen.
        activity.findViewById(R.id.btnAction).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void refusedPayCodeShowsTheServersMessageAndNoCode() {
        SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(QRPayFragment.class, new Pair<>("orderId", "1006"));
        // The toast text is whatever the server sent, so only its presence is checked.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The fragment's root view is hidden when no code can be shown.
        assertEquals(View.GONE, SignedIn.fragment(activity, QRPayFragment.class).getView().getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.image)).getBackground());
    }
}
