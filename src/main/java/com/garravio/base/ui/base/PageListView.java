package com.garravio.base.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;


/**
 * The view displays a list supports loading more data
 */
public interface PageListView extends MvpListView, PageContract.PageView {

  /**
   * Receives errors from both the refresh request and the next-page request.
   */
  rx.functions.Action1<Throwable> getErrorAction();

  public final class PageListViewDefaults {
    /**
     * stopRefreshing and endRefreshing behave identically.
     */
    public static void stopRefreshing(PageListView $receiver) {
      ((PageContract.RefreshView) ((MvpListView) $receiver)).getSwipeRefreshLayout().setRefreshing(false);
    }

    public static void endRefreshing(PageListView $receiver) {
      ((PageContract.RefreshView) ((MvpListView) $receiver)).getSwipeRefreshLayout().setRefreshing(false);
    }

    public static void startRefreshing(PageListView $receiver) {
      ((PageContract.RefreshView) ((MvpListView) $receiver)).getSwipeRefreshLayout().setRefreshing(true);
    }

    /**
     * This enables the swipe layout too, so a layout disabled in XML still responds.
     */
    public static void setRefreshListener(PageListView $receiver, SwipeRefreshLayout.OnRefreshListener listener) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(listener, "listener");
      PageContract.RefreshView refreshView = (PageContract.RefreshView) ((MvpListView) $receiver);
      refreshView.getSwipeRefreshLayout().setEnabled(true);
      refreshView.getSwipeRefreshLayout().setColorSchemeResources(com.garravio.base.R.color.colorAccent);
      refreshView.getSwipeRefreshLayout().setOnRefreshListener(listener);
    }

    /**
     * The listener is only added for LinearLayoutManager. Every call adds another scroll listener,
     * so calling twice fires the callback twice.
     */
    public static void addNextPageListener(PageListView $receiver, kotlin.jvm.functions.Function0<kotlin.Unit> onNextPageListener) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onNextPageListener, "onNextPageListener");
      PageContract.PageView pageView = (PageContract.PageView) $receiver;
      RecyclerView.LayoutManager layoutManager = pageView.getRecyclerView().getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
        pageView.getRecyclerView().addOnScrollListener((RecyclerView.OnScrollListener) new PageContract.PageView.LoadMoreScrollListener(pageView, layoutManager,
            onNextPageListener));
      }
    }
  }
}
