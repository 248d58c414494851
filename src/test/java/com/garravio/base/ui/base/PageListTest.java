/*
 * Checks the paged list screen built on SingleTypePageListFragment, using a presenter that serves
 * 45 rows, 20 per page, from memory. open shows the fragment in SingleFragmentActivity and lets
 * the main looper run. The presenter records each page it is asked for and can fail its next
 * request once. It passes rows from onResponse to setItems and rows from onPageLoaded to
 * updateItems. The tests scroll the RecyclerView, then check which pages were requested, how many
 * rows the adapter holds, and the hasNextPage, isLoading and refreshing states.
 */
package com.garravio.base.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garravio.base.R;
import com.garravio.base.ui.base.adapter.AdapterDelegate;
import com.garravio.base.ui.base.adapter.SimpleAdapter;
import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.api.model.PagedResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;

/**
 * A paged list of 45 rows served 20 a page: the first page loads on start, and scrolling towards
 * the end asks for the next page until total/size says there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class PageListTest {

    public static class RowsResponse extends PagedResponse {
        final List<String> data = new ArrayList<>();
    }

    public static class RowsPresenter extends SimpleListPresenter<RowsResponse, RowsFragment> {
        final List<Integer> requestedPages = new ArrayList<>();
        boolean failNext;

        @Override public Observable<RowsResponse> createObservable() {
            // failNext is cleared before the error is returned, so only the one following request
            // fails, and nothing is added to requestedPages for it.
            if (failNext) {
                failNext = false;
                return Observable.error(new java.io.IOException("network down"));
            }
            RowsResponse res = new RowsResponse();
            // The page number is read from the presenter's current page state, so each reply
            // echoes the page that was asked for.
            res.page = getPage().page;
            res.size = 20;
            res.total = 45;
            requestedPages.add(res.page);
            // Rows are numbered from 1 across pages. Page 2 gives rows 21 to 40, and page 3 runs
            // from 41 to min(60, 45), which is only 5 rows.
            for (int row = (res.page - 1) * 20 + 1; row <= Math.min(res.page * 20, 45); row++) {
                res.data.add("row " + row);
            }
            return Observable.just(res);
        }

        @Override public void onResponse(RowsResponse res) {
            super.onResponse(res);
            getMvpView().setItems(res.data);
        }

        @Override public void onPageLoaded(RowsResponse res) {
            super.onPageLoaded(res);
            getMvpView().updateItems(res.data);
        }
    }

    public static class RowsFragment extends SingleTypePageListFragment<String> {
        RowsPresenter presenter;

        @Override public BasePresenter<?> createPresenter() {
            presenter = new RowsPresenter();
            getFm().beginTransaction().add(presenter, "presenter").commitAllowingStateLoss();
            return presenter;
        }

        @Override public AdapterDelegate<?> createAdapterDelegate() {
            return new SimpleAdapter<String>(R.layout.select_item_layout) {
                @Override public boolean isForViewType(Object item) {
                    return item instanceof String;
                }

                @Override public void updateView(String item) {
                    setText(R.id.tvName, item);
                }
            };
        }
    }

    private static void idle() {
        // Two seconds of main-looper time lets posted work and scrolling finish before the
        // assertions read the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static RowsFragment open() {
        Intent intent = SingleFragmentActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new SingleFragmentActivity.Option(RowsFragment.class, new Pair[0]));
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        idle();
        return (RowsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void pagesLoadWhileScrollingUntilTheLastOne() {
        RowsFragment fragment = open();
        RecyclerView list = fragment.getRecyclerView();

        // first page: 45 / 20 = 2.25 > 1, so there is a next one
        assertEquals(Arrays.asList(1), fragment.presenter.requestedPages);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(fragment.hasNextPage());
        assertFalse(fragment.getSwipeRefreshLayout().isRefreshing());

        // Scrolling to index 19, the last loaded row, should bring in page 2.
        list.smoothScrollToPosition(19);
        idle();
        assertEquals(Arrays.asList(1, 2), fragment.presenter.requestedPages);
        assertEquals(40, list.getAdapter().getItemCount());
        assertTrue(fragment.hasNextPage());

        // page 3 is the last: 2.25 > 3 is false, so scrolling on asks for nothing more
        list.smoothScrollToPosition(39);
        idle();
        assertEquals(Arrays.asList(1, 2, 3), fragment.presenter.requestedPages);
        assertEquals(45, list.getAdapter().getItemCount());
        assertFalse(fragment.hasNextPage());

        list.smoothScrollToPosition(44);
        idle();
        // Once the list has reached its end, a further scroll asks for no fourth page, and the
        // last bound row is row 45.
        assertEquals(Arrays.asList(1, 2, 3), fragment.presenter.requestedPages);
        assertEquals("row 45", ((TextView) list.findViewHolderForAdapterPosition(44).itemView).getText().toString());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() {
        RowsFragment fragment = open();
        RecyclerView list = fragment.getRecyclerView();
        // The failed page-2 request must leave the fragment not loading. Scrolling back to the top
        // and down again then asks for page 2 once more. Only the successful attempt shows in
        // requestedPages, because the failing one is never recorded.
        fragment.presenter.failNext = true;
        list.smoothScrollToPosition(19);
        idle();
        assertFalse(fragment.isLoading());
        list.smoothScrollToPosition(0);
        idle();
        list.smoothScrollToPosition(19);
        idle();
        assertEquals(Arrays.asList(1, 2), fragment.presenter.requestedPages);
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedViewRefreshesWithItsOwnRefreshLayout() {
        RowsFragment fragment = open();
        // Detaching and attaching the fragment recreates its view. The refresh layout the fragment
        // reports must be the one in the new view (id srl).
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        assertSame(fragment.getView().findViewById(R.id.srl), fragment.getSwipeRefreshLayout());
    }
}
