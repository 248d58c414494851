/*
 * Walks the sharing screens against the test server: the share index's SMS, WeChat and QR actions,
 * the referral flow, and the leave reason list. The referral flow runs from a picked date through
 * the free nurses list to a nurse's QR card. Screens load their share data from the server, so
 * tapUntilStarted() repeats a tap until it starts an activity. qr() decodes, with ZXing, the QR
 * bitmap set as an image's background.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.ui.BridgeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kw.ddys.Backend;
import com.kw.ddys.DataEra;
import com.kw.ddys.SignedIn;
import com.kw.ddys.ys.R;

import kotlin.Pair;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps [id] until the loaded share answers with a started screen. */
    private static Intent tapUntilStarted(Activity a, int id) {
        // The click sits inside the waited condition, so taps made before the share has loaded,
        // which start nothing, are simply retried; peek leaves the intent in place for the get
        // that follows.
        Backend.waitFor(() -> {
            a.findViewById(id).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    private static String qr(ImageView image) throws Exception {
        Bitmap qr = ((BitmapDrawable) image.getBackground()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The pixels are copied as ARGB ints, the form RGBLuminanceSource reads.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void shareIndexShowsTheServersPageAndSendsItsLink() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(ShareIndexFragment.class);
        // Waiting on the info text puts the server's page in place before any tap.
        Backend.waitFor(() -> text(activity, R.id.tvInfo).contains("推荐奖励"));
        String link = server.baseUrl() + "/html/ysdetails.html?yuesao_id=1&spm_sign=c1";
        Intent sms = tapUntilStarted(activity, R.id.llSMS);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body starts with the link followed by a space and further text.
        assertTrue(sms.getStringExtra("sms_body").startsWith(link + " "));
        activity.findViewById(R.id.llWX).performClick();
        // The test device has no WeChat installed, so the WeChat action ends in the not-installed
        // toast.
        Backend.waitFor(() -> "设备未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        SingleFragmentActivity.Option qr = (SingleFragmentActivity.Option) tapUntilStarted(activity, R.id.llQR).getSerializableExtra("extra");
        assertEquals(ShareYueSaoFragment.class, qr.getFragment());
        // The QR screen receives the same link as its url argument.
        assertEquals(new Pair<>("url", link), qr.getArgs()[0]);
    }

    @Test
    public void referralLeadsFromADateThroughTheFreeNursesToACardWithTheServersLink() throws Exception {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity referral = SignedIn.open(ReferralFragment.class);
        Backend.waitFor(() -> text(referral, R.id.tvInfo).contains("推荐合适的月嫂"));
        referral.findViewById(R.id.llDate).performClick();
        BridgeActivity bridge = DataEra.bridge(referral);
        Intent ask = DataEra.asked(bridge);
        // The time is 23:59:59.999 on a day 200 days ahead, and the form shows only its date as
        // yyyy-MM-dd.
        DateTime day = new DateTime().plusDays(200).withTime(23, 59, 59, 999);
        // The date comes back through the bridge activity as milliseconds under item.
        shadowOf(bridge).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("item", day.getMillis()));
        assertEquals(day.toString("yyyy-MM-dd"), text(referral, R.id.tvDate));
        referral.findViewById(R.id.btnSub).performClick();

        SingleFragmentActivity nurses = DataEra.next(referral, SingleFragmentActivity.class);
        YueSaoListFragment list = SignedIn.fragment(nurses, YueSaoListFragment.class);
        // Two free nurses come back for that date, and row 1 is the second of them.
        Backend.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 2);
        View li = DataEra.row(list.getRecyclerView(), 1);
        assertEquals("李娟", ((TextView) li.findViewById(R.id.tvName)).getText().toString());
        li.performClick();

        ReferralYueSaoActivity share = DataEra.next(nurses, ReferralYueSaoActivity.class);
        Intent toCard = tapUntilStarted(share, R.id.llQR);
        SingleFragmentActivity card = Robolectric.buildActivity(SingleFragmentActivity.class, toCard).setup().get();
        assertEquals("李娟", text(card, R.id.tvName));
        ImageView image = card.findViewById(R.id.image);
        Backend.waitFor(() -> image.getBackground() instanceof BitmapDrawable);
        // The card's code holds the same link form as the share index, with the picked nurse's id
        // 2 in place of 1.
        assertEquals(server.baseUrl() + "/html/ysdetails.html?yuesao_id=2&spm_sign=c1", qr(image));
    }

    @Test
    public void leaveReasonListReturnsTheTappedReason() {
        SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(SelectNotesFragment.class);
        SelectNotesFragment list = SignedIn.fragment(activity, SelectNotesFragment.class);
        // Row 2 is the third reason, and tapping it finishes the screen with that reason's text
        // under item.
        DataEra.row(list.getRecyclerView(), 2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("天气原因", shadowOf(activity).getResultIntent().getStringExtra("item"));
    }
}
