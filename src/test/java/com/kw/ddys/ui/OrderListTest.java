/*
 * Exercises the grouped order list: orders arrive split under mode titles, and confirming a row's
 * start or end action moves the order between groups once the server's process value changes.
 * confirm() taps the row button, plays the bridge-and-dialog round trip and hands the dialog's
 * result back. The list reloads after that, so tests wait for the new arrangement of items rather
 * than reading it at once.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.ui.BridgeActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.DataEra;
import com.kw.ddys.SignedIn;
import com.kw.ddys.data.dto.OrderListResponse;
import com.kw.ddys.ys.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** Group titles and order ids, as listed. */
    private static List<Object> listed(OrderListFragment list) {
        List<Object> out = new ArrayList<>();
        // Titles stay as strings and orders become their Long ids, so a whole list compares
        // against one Arrays.asList.
        for (Object o : list.getItems()) out.add(o instanceof String ? o : ((OrderListResponse.Item) o).getId());
        return out;
    }

    /** Taps the row's shown action button and confirms its dialog. */
    private static void confirm(SingleFragmentActivity activity, OrderListFragment list, int row, String action) {
        TextView button = DataEra.row(list.getRecyclerView(), row).findViewById(R.id.btnAction);
        assertEquals(action, button.getText().toString());
        // The button text decides which action is taken, so checking the text and the visibility
        // guards against tapping the wrong or a hidden action.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        BridgeActivity bridge = DataEra.bridge(activity);
        Intent ask = DataEra.asked(bridge);
        SimpleDialogActivity dialog = Robolectric.buildActivity(SimpleDialogActivity.class, ask).setup().get();
        // The question is built from the action name, so "上单" gives "确定上单吗？".
        assertEquals("确定" + action + "吗？", ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(bridge).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void ordersAreGroupedByModeAndStartAndEndOfServiceChangeTheServersOrder() {
        BackendServer server = SignedIn.nurse();
        // Times are in seconds, and a schedule date one hour in the past makes order 1003 due.
        server.store().order(1003).schedule_date = server.store().now() - 3600; // due, so the start can be confirmed
        server.store().order(1004).service_start = server.store().now() - 30 * 86400; // its 26 days are over
        SingleFragmentActivity activity = SignedIn.open(OrderListFragment.class);
        OrderListFragment list = SignedIn.fragment(activity, OrderListFragment.class);
        // Six items: three titles plus one order under each.
        Backend.waitFor(() -> list.getItems().size() == 6);
        assertEquals(Arrays.asList("当前订单", 1004L, "未来订单", 1003L, "历史订单", 1005L), listed(list));

        // Row 3 is order 1003 under the future title: title at 0, 1004 at 1, title at 2, 1003 at
        // 3.
        confirm(activity, list, 3, "上单");
        Backend.waitFor(() -> listed(list).equals(Arrays.asList("当前订单", 1004L, 1003L, "历史订单", 1005L)));
        assertEquals(3, server.store().order(1003).process);

        // After the move, 1004 still sits at row 1, right under the current title.
        confirm(activity, list, 1, "下单");
        // Once 1004 ends, the current group keeps only 1003, and 1004 follows 1005 under history.
        Backend.waitFor(() -> listed(list).equals(Arrays.asList("当前订单", 1003L, "历史订单", 1005L, 1004L)));
        assertEquals(4, server.store().order(1004).process);
    }

    @Test
    public void endingAnOrderNotInServiceShowsTheServersRefusal() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(OrderListFragment.class);
        OrderListFragment list = SignedIn.fragment(activity, OrderListFragment.class);
        Backend.waitFor(() -> list.getItems().size() == 6);
        // Calling the presenter directly skips the row button. The server must then refuse and
        // leave process at 2.
        list.getPresenter().serviceEnd(1003);
        Backend.waitFor(() -> "订单当前状态不能下单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store().order(1003).process);
    }
}
