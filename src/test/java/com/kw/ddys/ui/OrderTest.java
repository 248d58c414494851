/*
 * Covers the order screen opened in a single-fragment activity: a tab layout with current and
 * history pages, each a RecyclerView of cards filled from the test backend for nurse 1. The
 * helpers build on one another. page() waits until both child fragments exist, list() takes the
 * page's RecyclerView, and card() scrolls to a position and idles the main looper so that row is
 * bound before its views are read. Card actions that ask first go through BridgeActivity and
 * SimpleDialogActivity, which clickAndAnswer() builds by hand and answers. Results are checked
 * both on screen and in the backend store.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.ui.BridgeActivity;
import com.garravio.util.SoundPlayer;
import com.kw.ddys.AppResources;
import com.kw.ddys.Backend;
import com.kw.ddys.SignedIn;
import com.kw.ddys.ui.order.CurrentOrderFragment;
import com.kw.ddys.ui.order.HistoryOrderFragment;
import com.kw.ddys.ui.order.OrderFragment;
import com.kw.ddys.ys.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "我的订单" as the home tile opens it: current and history tabs over the stand-in's orders of nurse 1. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private BackendServer server;
    private SingleFragmentActivity activity;

    @Before
    public void signIn() {
        // Signing in happens before each test's open(), so the activity's first requests carry the
        // session, and a test can change the store in between to shape what the screen loads.
        server = SignedIn.nurse();
    }

    private void open() {
        activity = SignedIn.open(OrderFragment.class);
    }

    /** The view of tab 0 (current) or 1 (history). */
    private View page(int tab) {
        OrderFragment orders = SignedIn.fragment(activity, OrderFragment.class);
        // The tab index is used as a position in getFragments(), so it relies on the current page
        // having been added before the history page.
        Backend.waitFor(() -> orders.getChildFragmentManager().getFragments().size() == 2);
        return orders.getChildFragmentManager().getFragments().get(tab).getView();
    }

    private RecyclerView list(int tab) {
        return page(tab).findViewById(android.R.id.list);
    }

    /** Waits for the list to show the given count of cards, then reads each card's order no and status. */
    private List<String> cards(RecyclerView list, int count) {
        // Waiting for an exact count also waits out reloads; after a cancel, for example, the
        // current list must drop from 4 to 3.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View card = card(list, i);
            // Each entry is the order number, a space and the status, so a mismatch shows both
            // fields in the assertion message.
            out.add(text(card, R.id.tv_order_no) + " " + text(card, AppResources.Id.tvStatus));
        }
        return out;
    }

    private View card(RecyclerView list, int position) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Scrolling makes the RecyclerView create a holder for a row that was off screen, and
        // idling the looper runs the pending layout. Without these steps
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View card(RecyclerView list, String orderNo) {
        // A linear scan by position, and a missing order number fails with an AssertionError
        // naming it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = card(list, i);
            if (text(card, R.id.tv_order_no).equals(orderNo)) return card;
        }
        throw new AssertionError("no card " + orderNo);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Clicks a card's action and answers the confirmation dialog, handing the answer back through the bridge. */
    private void clickAndAnswer(View action, int button) {
        action.performClick();
        // The card's action starts BridgeActivity from the hosting activity, and the bridge then
        // starts the dialog for a result.
        Intent bridgeIntent = shadowOf(activity).getNextStartedActivity();
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
        Intent dialogIntent = shadowOf(bridge).getNextStartedActivityForResult().intent;
        SimpleDialogActivity dialog = Robolectric.buildActivity(SimpleDialogActivity.class, dialogIntent).setup().get();
        dialog.findViewById(button).performClick();
        // Robolectric does not deliver activity results by itself, so the dialog's code and data
        // are passed to the bridge here.
        shadowOf(bridge).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void currentAndHistoryOrdersComeFromTheServer() {
        open();
        TabLayout tabs = activity.findViewById(AppResources.Id.orderTabLayout);
        assertEquals("当前订单", tabs.getTabAt(0).getText().toString());
        assertEquals("历史订单", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("201804201004 上单中", "201805011001 未付款", "201805021002 待上单", "201805031003 待上单"),
                cards(list(0), 4));
        assertEquals(Arrays.asList("201803011006 已取消", "201802011005 已完成"), cards(list(1), 2));
        // The cancelled order's card hides its time row entirely.
        assertEquals(View.GONE, card(list(1), "201803011006").findViewById(R.id.ll_time).getVisibility());
    }

    @Test
    public void startServicePutsTheOrderInServiceWithASound() throws Exception {
        open();
        RecyclerView current = list(0);
        cards(current, 4);
        // SoundPlayer keeps its SoundPool in a private field, so it is read through reflection
        // from the current-orders fragment's player.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        android.media.SoundPool sounds = (android.media.SoundPool) pool.get(
                SignedIn.fragment(activity, OrderFragment.class).getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof CurrentOrderFragment).map(f -> ((CurrentOrderFragment) f).getSoundPlayer())
                        .findFirst().get());
        // The shadow pool is told the sound has loaded before the click, so the play call that
        // follows a successful start is recorded.
        shadowOf(sounds).notifyResourceLoaded(R.raw.mb, true);

        clickAndAnswer(card(current, "201805021002").findViewById(R.id.tv_service_action), R.id.btnPositive);
        // The status changes only after the server's reply and the list refresh, hence the wait.
        Backend.waitFor(() -> text(card(current, "201805021002"), AppResources.Id.tvStatus).equals("上单中"));
        assertEquals(3, server.store().order(1002).process);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.mb));
    }

    @Test
    public void cancelMovesTheUnpaidOrderToHistory() {
        open();
        RecyclerView current = list(0);
        cards(current, 4);
        clickAndAnswer(card(current, "201805011001").findViewById(R.id.tv_cancel_order), R.id.btnPositive);
        assertEquals(Arrays.asList("201804201004 上单中", "201805021002 待上单", "201805031003 待上单"), cards(current, 3));
        // The cancel is checked in the store too: order 1001's process becomes 8, and its card
        // leaves the current list.
        assertEquals(8, server.store().order(1001).process);
    }

    @Test
    public void refusedStartShowsTheServersMessageAndKeepsTheOrder() {
        open();
        RecyclerView current = list(0);
        cards(current, 4);
        // unpaid: the card offers 上单, the server refuses it
        clickAndAnswer(card(current, "201805011001").findViewById(R.id.tv_service_action), R.id.btnPositive);
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单尚未付款，不能上单", ShadowToast.getTextOfLatestToast());
        // The store keeps process 0, and the card keeps its unpaid status.
        assertEquals(0, server.store().order(1001).process);
        assertEquals("未付款", text(card(current, "201805011001"), AppResources.Id.tvStatus));
    }

    @Test
    public void payCodeButtonOpensThatOrdersQrCode() {
        open();
        RecyclerView current = list(0);
        cards(current, 4);
        card(current, "201805011001").findViewById(R.id.tv_qr_pay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SingleFragmentActivity.Option option = (SingleFragmentActivity.Option) intent.getSerializableExtra("extra");
        assertEquals(QRPayFragment.class, option.getFragment());
        SingleFragmentActivity pay = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        // The order id reaches the fragment as a string argument, not a number.
        assertEquals("1001", SignedIn.fragment(pay, QRPayFragment.class).getArguments().getString("orderId"));
        ImageView image = pay.findViewById(R.id.image);
        // The QR image is set as the view's background once it has been produced, so the wait ends
        // when a BitmapDrawable appears there.
        Backend.waitFor(() -> image.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void cardCallsTheCustomerAndNavigatesByTheWeb() {
        open();
        // Card 1 in the current list is order 1001, going by the order the first test asserts.
        View card = card(list(0), 1);
        card.findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
        card.findViewById(R.id.btn_navigate).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // With no map app installed, the intent names no package, so any app that handles its URL
        // may open it. The destination and region come from the order's address.
        assertNull(map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("destination=建国门内大街1号"));
        assertTrue(map.getDataString(), map.getDataString().contains("region=北京市"));
    }

    @Test
    public void withTheMapAppInstalledNavigationOpensIt() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.baidu.BaiduMap";
        // Installing a package with this name in Robolectric's package manager before open() makes
        // navigation target that app and its own URI scheme.
        shadowOf(activityPackageManager()).installPackage(maps);
        open();
        card(list(0), 1).findViewById(R.id.btn_navigate).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        assertEquals("baidumap", map.getData().getScheme());
    }

    private static android.content.pm.PackageManager activityPackageManager() {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
    }

    @Test
    public void unpaidHolidayFeeShortensTheCountdownAndIsShown() {
        // now = 08:00 today: the due date of order 1002 is 50 days ahead, 3 of them holidays with the fee unpaid
        server.store().fixedNow = server.store().order(1002).schedule_date - 50 * 86400L;
        open();
        View card = card(list(0), 2);
        assertEquals("201805021002", text(card, R.id.tv_order_no));
        assertEquals("47天", text(card, R.id.tv_time));
        assertEquals("节日费用：￥600未付", text(card, R.id.tv_holiday_money));
        // While a fee is unpaid, the pay-code button is visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_qr_pay).getVisibility());
    }

    @Test
    public void nothingDueHidesThePayCodeAndTheEmptyActionRow() {
        open();
        View inService = card(list(0), 0);
        assertEquals("201804201004", text(inService, R.id.tv_order_no));
        // INVISIBLE keeps the button's space in the layout, while GONE removes the whole action
        // row.
        assertEquals(View.INVISIBLE, inService.findViewById(R.id.tv_qr_pay).getVisibility());
        assertEquals(View.GONE, inService.findViewById(R.id.ll_actions).getVisibility());
    }

    @Test
    public void emptyHistoryShowsItsEmptyState() {
        // Removes nurse 1's orders with process above 3, so the history tab's request comes back
        // empty.
        server.store().orders().removeIf(o -> o.yuesao_id == 1 && o.process > 3);
        open();
        View history = page(1);
        Backend.waitFor(() -> history.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无历史订单", text(history, R.id.tvEmpty));
    }
}
