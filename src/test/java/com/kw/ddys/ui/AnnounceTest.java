/*
 * Checks the announcement list and detail screens against the test backend server, with nurse 1
 * signed in. open shows AnnounceFragment in SingleFragmentActivity. The tests then wait with
 * Backend.waitFor, which runs the main looper until the server's replies have updated the adapter.
 * The store starts with 6 announcements, and tests add or clear them through server.store(). They
 * check paging, the first row's marker, opening a detail page and the empty state after a refresh.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.kw.ddys.ui.announce.AnnounceDetailFragment;
import com.kw.ddys.ui.announce.AnnounceFragment;
import com.kw.ddys.ys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {
    private SingleFragmentActivity activity;
    private AnnounceFragment fragment;

    private RecyclerView open() {
        activity = SignedIn.open(AnnounceFragment.class);
        fragment = SignedIn.fragment(activity, AnnounceFragment.class);
        return fragment.getRecyclerView();
    }

    private TextView row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listPagesWithThePinnedOneFirst() {
        BackendServer server = SignedIn.nurse();
        for (int i = 1; i <= 14; i++) { // 6 seeded + 14 = 20: a page of 15, then 5
            Store.Announce a = new Store.Announce();
            a.id = 100 + i;
            a.title = "通知 " + i;
            // Each added announcement is older than the one before it, and the test expects the
            // oldest, 通知 14, as the very last row.
            a.create_at = server.store().now() - 86400L * (60 + i);
            server.store().announces().add(a);
        }
        RecyclerView list = open();
        // Waiting for the refresh to end as well makes sure the first load has finished, not just
        // that 15 rows are bound.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 15 && !fragment.getSwipeRefreshLayout().isRefreshing());
        assertTrue(fragment.hasNextPage());
        assertEquals("重要：节日加班费发放说明", row(list, 0, R.id.eg).getText().toString());
        // The view ef is visible on the first row only; the second row hides it.
        assertEquals(View.VISIBLE, row(list, 0, R.id.ef).getVisibility());
        assertEquals("系统升级通知", row(list, 1, R.id.eg).getText().toString());
        assertEquals(View.GONE, row(list, 1, R.id.ef).getVisibility());

        // Scrolling to the last row of the first page loads the remaining 5. With 20 of 20 loaded,
        // there is no further page.
        list.smoothScrollToPosition(14);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertFalse(fragment.hasNextPage());
        // scrollToPosition brings row 19 into layout, so its view holder exists before its text is
        // read.
        list.scrollToPosition(19);
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(19) != null);
        assertEquals("通知 14", row(list, 19, R.id.eg).getText().toString());
    }

    @Test
    public void tapShowsThatAnnouncementsContent() {
        SignedIn.nurse();
        RecyclerView list = open();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The tap on the second row starts another SingleFragmentActivity. Its title and the HTML
        // loaded into the WebView must belong to that announcement.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SingleFragmentActivity detail = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        assertEquals("公告详情", detail.getTitle().toString());
        AnnounceDetailFragment page = SignedIn.fragment(detail, AnnounceDetailFragment.class);
        assertEquals("<p>系统将于周日凌晨升级。</p>", shadowOf(page.getWebView()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pullToRefreshOnAnEmptiedListShowsTheEmptyState() {
        BackendServer server = SignedIn.nurse();
        RecyclerView list = open();
        View empty = fragment.getView().findViewById(android.R.id.empty);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, empty.getVisibility());

        // With the store's list cleared, the next reply carries no rows.
        server.store().announces().clear();
        fragment.startRefreshDelayed(); // what a pull does: the indicator and the layout's listener
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Once the empty reply is bound, the empty view is shown and the refresh indicator has
        // stopped.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(fragment.getSwipeRefreshLayout().isRefreshing());
    }
}
