/*
 * Drives the two income list screens against the backend, signed in as a nurse, and checks the
 * header totals, the row contents and, for order income, that tapping a row opens the order
 * detail. Each test opens the fragment in a single-fragment activity and waits until both rows and
 * the settled figure have arrived. It then reads TextViews by id through text().
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.DataEra;
import com.kw.ddys.SignedIn;
import com.kw.ddys.ys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncomeListsTest {

    /**
     * Casts without checking, so an id whose view is not a TextView fails the test with a
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void orderIncomeListsEarningsWithTheServersTotalsAndOpensTheOrder() {
        SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(IncomeOrderFragment.class);
        IncomeOrderFragment list = SignedIn.fragment(activity, IncomeOrderFragment.class);
        // Both conditions are needed because the rows and the header totals can arrive separately,
        // and reading the header earlier could find an empty TextView.
        Backend.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 2 && !text(activity.getWindow().getDecorView(), R.id.tvSettled).isEmpty());
        View root = list.getView();
        // The header total splits into two parts: 11820 settled plus 12120 unsettled gives 23940.
        assertEquals("￥23940", text(root, R.id.tvTotal));
        assertEquals("￥11820", text(root, R.id.tvSettled));
        assertEquals("￥12120", text(root, R.id.tvUnsettled));
        assertEquals("NO.201804201004(26天)", text(DataEra.row(list.getRecyclerView(), 0), R.id.tvTitle));
        View settled = DataEra.row(list.getRecyclerView(), 1);
        assertEquals("￥11820", text(settled, R.id.tvTotal));
        assertEquals(View.VISIBLE, settled.findViewById(R.id.llCommentGroup).getVisibility());
        // The first child of the row's content group is expected to hold exactly two views.
        assertEquals(2, ((ViewGroup) ((ViewGroup) settled.findViewById(R.id.content)).getChildAt(0)).getChildCount());

        settled.findViewById(R.id.llOrder).performClick();
        OrderDetailActivity detail = DataEra.next(activity, OrderDetailActivity.class);
        View card = detail.getWindow().getDecorView();
        assertEquals("NO.201802011005", text(card, R.id.tvSn));
        assertEquals("已完成", text(card, R.id.tvStatus));
        assertEquals("孙悦", text(card, R.id.tvName));
        assertEquals("￥12800", text(card, R.id.tvPrice));
    }

    @Test
    public void promotionIncomeListsRewardsWithTheServersTotals() {
        SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(IncomePromoteFragment.class);
        IncomePromoteFragment list = SignedIn.fragment(activity, IncomePromoteFragment.class);
        Backend.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 2 && !text(list.getView(), R.id.tvSettled).isEmpty());
        // The same split as for order income holds here: 200 settled plus 300 unsettled makes 500.
        assertEquals("￥500", text(list.getView(), R.id.tvTotal));
        assertEquals("￥200", text(list.getView(), R.id.tvSettled));
        assertEquals("￥300", text(list.getView(), R.id.tvUnsettled));
        View open = DataEra.row(list.getRecyclerView(), 0);
        assertEquals("201805052001", text(open, R.id.tvTitle));
        // On a promotion row the start-date field carries the payout state, not a date.
        assertEquals("待打款", text(open, R.id.tvStartDate));
        assertEquals("等待上单", text(open, R.id.tvStatus));
        assertEquals("已打款", text(DataEra.row(list.getRecyclerView(), 1), R.id.tvStartDate));
    }
}
