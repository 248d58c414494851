/*
 * Checks the income index and detail screens against the backend store. The shown total must equal
 * the sum of the store's accounts for nurse 1, and tapping an entry must open a detail whose
 * amount and order number match a stored account. An unknown id must surface the server's error
 * toast and hide the detail.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.SignedIn;
import com.kw.ddys.ui.income.IncomeDetailFragment;
import com.kw.ddys.ys.R;

import java.math.BigDecimal;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    private static String text(SingleFragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void totalIsTheServersSumAndAnEntryOpensItsDetail() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity index = SignedIn.open(IncomeIndexFragment.class);
        RecyclerView list = index.findViewById(android.R.id.list);
        // The adapter may be null until the first response, so checking it first keeps the wait
        // from throwing a NullPointerException.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        BigDecimal sum = BigDecimal.ZERO;
        int mine = 0;
        // Sum and count cover only accounts with yuesao_id 1, the signed-in nurse, and BigDecimal
        // keeps the money exact.
        for (Store.Account a : server.store().accounts()) {
            if (a.yuesao_id == 1) {
                sum = sum.add(new BigDecimal(a.actual_money));
                mine++;
            }
        }
        // setScale(2) gives two decimals, so a sum of 100 is expected as "￥100.00".
        assertEquals("￥" + sum.setScale(2), text(index, R.id.tvTotal));
        assertEquals(mine, list.getAdapter().getItemCount());

        // a tap opens that entry's detail
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        first.performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        SingleFragmentActivity detail = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        View root = SignedIn.fragment(detail, IncomeDetailFragment.class).getView();
        // The detail root becomes visible only once its record has loaded.
        Backend.waitFor(() -> root.getVisibility() == View.VISIBLE);
        Store.Account shown = null;
        // The detail screen strips trailing zeros, so 100.00 shows as "￥100", and each account is
        // formatted the same way before comparing. If several nurse-1 accounts share an amount,
        // the last one wins.
        for (Store.Account a : server.store().accounts()) {
            if (text(detail, R.id.tvActualMoney).equals("￥" + new BigDecimal(a.actual_money).stripTrailingZeros().toPlainString())
                    && a.yuesao_id == 1) {
                shown = a;
            }
        }
        assertTrue(shown != null);
        // The expected order number is looked up through the matched account's order_id.
        assertEquals(server.store().order(shown.order_id).order_no, text(detail, R.id.tvOrderOn));
    }

    @Test
    public void unknownEntryShowsTheServersError() {
        SignedIn.nurse();
        // Id 999 is passed as the fragment's "id" argument, and the test expects the server to
        // know no record under it.
        SingleFragmentActivity detail = SignedIn.open(IncomeDetailFragment.class, new Pair<>("id", 999L));
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, SignedIn.fragment(detail, IncomeDetailFragment.class).getView().getVisibility());
    }
}
