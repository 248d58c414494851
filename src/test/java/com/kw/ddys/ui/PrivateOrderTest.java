/*
 * Fills in and submits the private order form opened from the leave screen, checking what reaches
 * the test server's store and which toasts block a bad form. form() opens VacationFragment, taps
 * the private order entry and fills in the contact, phone and amount. It then picks a province,
 * city and district through the area picker, and each test adds the address or the date as it
 * needs. date() picks a day counted from TODAY and waits for the date check to finish, while
 * zone() runs before each test so TODAY and the app's calendars share one time zone.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.Picker;
import com.kw.ddys.R;
import com.kw.ddys.SignedIn;
import com.kw.ddys.ui.order.ConfirmPrivateOrderFragment;
import com.kw.ddys.ui.order.OrderFragment;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateOrderTest {
    /**
     * Start of the current day in the app's zone, reset by zone() before each test.
     */
    private static DateTime TODAY;

    /** The app's days are those of its zone (App sets it for Joda): the calendar views' too, as on the phone. */
    @Before
    public void zone() {
        // Setting the JVM default zone as well makes java.util dates and Joda agree on where a day
        // begins.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        TODAY = DateTime.now(DateTimeZone.forID("Asia/Shanghai")).withTimeAtStartOfDay();
    }

    /** The private order form as the leave screen's "私单报备" opens it, filled but for the address and the date. */
    private static SingleFragmentActivity form() {
        SingleFragmentActivity vacation = SignedIn.open(VacationFragment.class);
        vacation.findViewById(R.id.privateSingleEntryLl).performClick();
        SingleFragmentActivity activity = (SingleFragmentActivity) Picker.opened(vacation).dialog;
        ((EditText) activity.findViewById(R.id.etContact)).setText("陈静");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13912345678");
        ((EditText) activity.findViewById(R.id.etPayMoney)).setText("12800");
        activity.findViewById(R.id.llArea).performClick();
        Picker area = Picker.opened(activity);
        RecyclerView list = area.dialog.findViewById(android.R.id.list);
        for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
            // Each level's rows load only after the previous tap, so the wait polls until the
            // named row is on screen.
            Backend.waitFor(() -> row(list, name) != null);
            row(list, name).performClick();
        }
        // Hands the picked area back to the form, which then shows the three names separated by
        // spaces.
        area.deliver();
        return activity;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are compared, so a row scrolled out of view counts as absent.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) return list.getChildAt(i);
        }
        // Null means the row is not on screen yet, and form() keeps waiting in that case.
        return null;
    }

    private static void date(Activity activity, int day) {
        activity.findViewById(R.id.llDate).performClick();
        Picker.date(activity, TODAY.plusDays(day));
        // A latest dialog that is a ProgressDialog no longer showing means the server has answered
        // the check on the chosen date.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportedPrivateOrderReachesTheServersOrders() {
        BackendServer server = SignedIn.nurse();
        int before = server.store().orders().size();
        SingleFragmentActivity activity = form();
        assertEquals("广东省 深圳市 南山区", ((TextView) activity.findViewById(R.id.tvArea)).getText().toString());
        ((EditText) activity.findViewById(R.id.etAddress)).setText("科技园1号");
        date(activity, 120);
        activity.findViewById(R.id.btnAction).performClick();
        Backend.waitFor(() -> server.store().orders().size() == before + 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The new order is appended, so it sits at the index equal to the old size.
        Store.Order o = server.store().orders().get(before);
        assertEquals("陈静", o.username);
        assertEquals("13912345678", o.phone);
        assertEquals("科技园1号", o.address);
        assertEquals(440305, o.area);
        assertEquals("26", o.product_days);
        // The amount typed as 12800 is stored with two decimals.
        assertEquals("12800.00", o.total_money);
        assertEquals(1, o.order_private);
        // schedule_date holds seconds, so it is scaled to milliseconds before the days are
        // compared.
        assertEquals(TODAY.plusDays(120), new DateTime(o.schedule_date * 1000).withTimeAtStartOfDay());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 查看订单
        // The positive button finishes the form and starts a SingleFragmentActivity whose Option
        // names OrderFragment.
        Backend.waitFor(activity::isFinishing);
        SingleFragmentActivity.Option next = (SingleFragmentActivity.Option) shadowOf(activity).getNextStartedActivity().getSerializableExtra("extra");
        assertEquals(OrderFragment.class, next.getFragment());
    }

    @Test
    public void emptyAddressIsRefusedByTheForm() {
        BackendServer server = SignedIn.nurse();
        int addresses = server.store().addresses().size();
        SingleFragmentActivity activity = form();
        date(activity, 120);
        activity.findViewById(R.id.btnAction).performClick();
        Backend.waitFor(() -> "请填写详细地址".equals(ShadowToast.getTextOfLatestToast()));
        // A refused form must leave the server's address list as long as it was.
        assertEquals(addresses, server.store().addresses().size());
    }

    @Test
    public void dueDateClashingWithTheScheduleIsRefusedAndBlocksTheSubmit() {
        BackendServer server = SignedIn.nurse();
        int orders = server.store().orders().size();
        SingleFragmentActivity activity = form();
        ((EditText) activity.findViewById(R.id.etAddress)).setText("科技园1号");
        date(activity, 47);
        // The clash toast appears during the date check, which date() has already waited out.
        assertEquals("该时间段已有安排", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnAction).performClick();
        // The clashing date is not kept, so the submit reports the due date as missing or
        // incorrect and no order is added.
        Backend.waitFor(() -> "预产期未选择或不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, server.store().orders().size());
    }
}
