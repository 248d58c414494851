/*
 * Drives the older order and comment screens with nurse 1 signed in through the shared
 * preferences. orderList() waits for the first page; tests act on rows through their buttons, then
 * check the order in the server's live store and the list after a refresh. PullToRefreshListView
 * wraps the real adapter with header views, so rows are built from the wrapped adapter. pull()
 * fakes a finger drag that refreshes (down) or loads the next page (up). Seeded orders 3001 to
 * 3004 fill the first four rows in that order, and date dialogs are answered by finding today's
 * cell in the dialog's view tree.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.YsAdjustTimeActivity;
import com.kw.ddys.ys.activity.YsCommentActivity;
import com.kw.ddys.ys.activity.YsConfirmServiceActivity;
import com.kw.ddys.ys.activity.YsEndServiceActivity;
import com.kw.ddys.ys.activity.YsOrderDetailsActivity;
import com.kw.ddys.ys.activity.YsPersonalOrderList;
import com.kw.ddys.ys.util.SharedFileUtils;
import com.squareup.timessquare.CalendarCellView;

import backend.BackendServer;
import backend.OldApiOrders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens' orders (list, detail, confirm / end service, date change) and comments against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldOrdersTest {
    private BackendServer server;

    @Before
    public void start() {
        server = Backend.start();
        ShadowToast.reset();
        // signed in as nurse 1, the way LoginActivity keeps the session
        SharedFileUtils prefs = new SharedFileUtils(RuntimeEnvironment.getApplication());
        prefs.putBoolean("isLogin", true);
        prefs.putString("LoginName", "13800000001");
        prefs.putString("yuesaoId", "1");
    }

    private OldApiOrders.Order order(long id) {
        // Reads the live store, so changes made by the server or by the test itself are seen; an
        // unknown id fails with that id.
        for (OldApiOrders.Order o : server.store().ys().orders) if (o.id == id) return o;
        throw new AssertionError(id);
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
    }

    private static int rows(Activity a) {
        ListAdapter adapter = list(a).getAdapter();
        // The adapter is null until the first reply arrives, so that counts as 0; otherwise only
        // the wrapped adapter's items count, not the header views.
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** The row view at index i of the list's own adapter. */
    private static View row(Activity a, int i) {
        ListAdapter adapter = ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
        // A null convertView makes getView build a fresh view bound to row i, even for rows not on
        // screen, such as row 11 after paging.
        return adapter.getView(i, null, list(a));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag of dy pixels over the pull-to-refresh list (up: at its end). */
    private static void pull(Activity a, float dy) {
        View v = a.findViewById(R.id.listView);
        // Loading more starts only at the end of the list, so the list is first scrolled 20 times
        // by its own height.
        if (dy < 0) { // scrolled to the end first
            for (int i = 0; i < 20; i++) list(a).scrollListBy(list(a).getHeight());
        }
        long t = SystemClock.uptimeMillis();
        // Down at y 200, a move halfway, then up at 200 + dy, 50 ms apart. With dy = -300 the
        // finger ends at -100; with 300 it ends at 500.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    private static ActivityController<YsPersonalOrderList> orderList() {
        ActivityController<YsPersonalOrderList> c = Robolectric.buildActivity(YsPersonalOrderList.class).setup();
        // The first page arrives asynchronously; callers need its rows.
        Backend.waitFor(() -> rows(c.get()) > 0);
        return c;
    }

    /** Taps row i's button; returns the screen it starts. */
    private static <T extends Activity> T tapButton(Activity list, int i, Class<T> screen) {
        // The button's label and the screen it starts follow the order's status; for example, row
        // 0 (3001) opens confirm and row 2 (3003) opens end-service.
        row(list, i).findViewById(R.id.btnConfirm).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Picks today in the date dialog that tv_date opens. */
    private static void pickToday(Activity a) {
        a.findViewById(R.id.tv_date).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Calendar cells exist only once the dialog is laid out, so the search waits; tapping
        // today must also close the dialog.
        Backend.waitFor(() -> today(d.getWindow().getDecorView()) != null);
        today(d.getWindow().getDecorView()).performClick();
        assertFalse(d.isShowing());
    }

    private static View today(View v) {
        // Depth-first search that returns the first cell marked as today, or null when none is
        // drawn yet.
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isToday()) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = today(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void submit(Activity a, String reason) {
        ((TextView) a.findViewById(R.id.tvReason)).setText(reason);
        a.findViewById(R.id.btnStartService).performClick();
        // Success, the form's refusal and the server's refusal each end in a toast; with toasts
        // reset in start(), the first one marks the submit as settled.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void orderListShowsServerOrdersAndPages() {
        YsPersonalOrderList a = orderList().get();
        // The first page holds 10 orders; a pull up adds two more, for 12.
        assertEquals(10, rows(a));
        View first = row(a, 0);
        assertEquals("张敏", text(first, R.id.tvCustomerName));
        assertEquals("待上门", text(first, R.id.tvCurOrderStatus));
        assertEquals("确认上门", text(first, R.id.btnConfirm));
        pull(a, -300);
        Backend.waitFor(() -> rows(a) == 12);
        assertEquals(View.GONE, row(a, 11).findViewById(R.id.btnConfirm).getVisibility());
    }

    @Test
    public void confirmingServiceChangesOrderOnServerAndInList() {
        ActivityController<YsPersonalOrderList> c = orderList();
        YsConfirmServiceActivity confirm = tapButton(c.get(), 0, YsConfirmServiceActivity.class);
        pickToday(confirm);
        submit(confirm, "准时上门");
        assertEquals("已确认上门", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        // Status goes from 1 (see emptyCommentIsRefusedByForm) to 2, which the list then shows
        // with the end-service button.
        assertEquals(2, order(3001).status);
        // Leaving and returning to the list before pulling down to refresh it.
        c.pause().resume();
        pull(c.get(), 300);
        Backend.waitFor(() -> "服务中".equals(text(row(c.get(), 0), R.id.tvCurOrderStatus)));
        assertEquals("结束服务", text(row(c.get(), 0), R.id.btnConfirm));
    }

    @Test
    public void endingServiceChangesOrderOnServerAndInList() {
        ActivityController<YsPersonalOrderList> c = orderList();
        YsEndServiceActivity end = tapButton(c.get(), 2, YsEndServiceActivity.class);
        pickToday(end);
        submit(end, "服务圆满结束");
        assertEquals("服务已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(end.isFinishing());
        // Ending service sets status 3, shown as finished with no button.
        assertEquals(3, order(3003).status);
        pull(c.get(), 300);
        Backend.waitFor(() -> "已完成".equals(text(row(c.get(), 2), R.id.tvCurOrderStatus)));
        assertEquals(View.GONE, row(c.get(), 2).findViewById(R.id.btnConfirm).getVisibility());
    }

    @Test
    public void acceptingDateChangeMovesTheOrder() {
        long asked = order(3002).adjust_date;
        YsAdjustTimeActivity adjust = tapButton(orderList().get(), 1, YsAdjustTimeActivity.class);
        ((TextView) adjust.findViewById(R.id.tvReason)).setText("可以");
        adjust.findViewById(R.id.adjust_time_accept).performClick();
        Backend.waitFor(adjust::isFinishing);
        // Accepting copies the requested adjust_date into order_date and resets adjust_date to 0.
        assertEquals(asked, order(3002).order_date);
        assertEquals(0, order(3002).adjust_date);
    }

    @Test
    public void refusingDateChangeKeepsTheDate() {
        long date = order(3002).order_date;
        YsAdjustTimeActivity adjust = tapButton(orderList().get(), 1, YsAdjustTimeActivity.class);
        ((TextView) adjust.findViewById(R.id.tvReason)).setText("档期已满");
        adjust.findViewById(R.id.adjust_time_refuse).performClick();
        Backend.waitFor(adjust::isFinishing);
        assertEquals(date, order(3002).order_date);
        // The refusal is appended as the order's last tache, with that name.
        assertEquals("拒绝调整时间", order(3002).taches.get(order(3002).taches.size() - 1).name);
    }

    @Test
    public void detailShowsOrderAndItsSteps() {
        YsPersonalOrderList a = orderList().get();
        ListView lv = list(a);
        // performItemClick positions count the header views, so data row 3 (order 3004) sits at
        // headers + 3.
        int headers = ((HeaderViewListAdapter) lv.getAdapter()).getHeadersCount();
        lv.performItemClick(null, headers + 3, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        YsOrderDetailsActivity d = Robolectric.buildActivity(YsOrderDetailsActivity.class, next).setup().get();
        ListView steps = d.findViewById(R.id.lvTacheList);
        Backend.waitFor(() -> steps.getAdapter() != null);
        assertEquals("3004", text(d.getWindow().getDecorView(), R.id.tvOderId));
        assertEquals("已完成", text(d.getWindow().getDecorView(), R.id.tvCurOrderStatus));
        assertEquals(3, steps.getAdapter().getCount());
        View last = steps.getAdapter().getView(2, null, steps);
        assertEquals("结束服务", text(last, R.id.tvTacheName));
        assertEquals("服务完成", text(last, R.id.tvTacheComment));
    }

    @Test
    public void commentsListServerCommentsAndPage() {
        YsCommentActivity a = Robolectric.buildActivity(YsCommentActivity.class).setup().get();
        Backend.waitFor(() -> rows(a) > 0);
        // The first load shows 8 comments, and one pull up brings the total to 10.
        assertEquals(8, rows(a));
        View first = row(a, 0);
        assertEquals("服务很细心，宝宝照顾得很好", text(first, R.id.tvCommentContent));
        assertEquals("赵雪", text(first, R.id.tvCustomerName));
        pull(a, -300);
        Backend.waitFor(() -> rows(a) == 10);
        assertEquals("中评", text(row(a, 9), R.id.tvCommentLevel));
    }

    @Test
    public void emptyCommentIsRefusedByForm() {
        YsConfirmServiceActivity confirm = tapButton(orderList().get(), 0, YsConfirmServiceActivity.class);
        pickToday(confirm);
        submit(confirm, "");
        assertEquals("请输入您的内容", ShadowToast.getTextOfLatestToast());
        // Still the status it started with, since the form refused the empty reason.
        assertEquals(1, order(3001).status);
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void staleButtonIsRefusedByServer() {
        YsPersonalOrderList a = orderList().get();
        // The list still shows the confirm button it drew earlier, so only the server's check at
        // submit time can refuse it.
        order(3001).status = 3; // done meanwhile, elsewhere
        YsConfirmServiceActivity confirm = tapButton(a, 0, YsConfirmServiceActivity.class);
        pickToday(confirm);
        submit(confirm, "准时上门");
        assertEquals("订单当前状态不能确认上门", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void loadingMoreWorksAgainAfterReturningToList() {
        ActivityController<YsPersonalOrderList> c = orderList();
        // Leaving and returning to the list must not stop a later pull up from loading the next
        // page.
        c.pause().resume();
        pull(c.get(), -300);
        Backend.waitFor(() -> rows(c.get()) == 12);
    }

    @Test
    public void pullingDownRetriesFailedFirstLoad() {
        // With the server down, both screens' first loads fail with one toast each, hence waiting
        // for exactly two.
        server.stop();
        Activity orders = Robolectric.buildActivity(YsPersonalOrderList.class).setup().get();
        Activity comments = Robolectric.buildActivity(YsCommentActivity.class).setup().get();
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Reassigned so later store lookups use the new server.
        server = Backend.start();
        pull(orders, 300);
        pull(comments, 300);
        Backend.waitFor(() -> rows(orders) == 10 && rows(comments) == 8);
    }

    @Test
    public void listWithoutSessionSendsNothing() {
        // Without yuesaoId the list sends no request: its adapter stays null and the no-data view
        // shows.
        new SharedFileUtils(RuntimeEnvironment.getApplication()).remove("yuesaoId");
        YsPersonalOrderList a = Robolectric.buildActivity(YsPersonalOrderList.class).setup().get();
        assertEquals("缺少用户信息，提交失败", ShadowToast.getTextOfLatestToast());
        assertNull(list(a).getAdapter());
        assertNotNull(a.findViewById(R.id.no_data));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }
}
