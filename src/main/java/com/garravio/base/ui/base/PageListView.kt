/*
 * Default PageListView behaviour driven by the view's SwipeRefreshLayout and RecyclerView: show
 * turns the refresh indicator on, hide and refreshData turn it off, and the two setters wire
 * pull-to-refresh and scroll paging.
 */
package com.garravio.base.ui.base

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView


/**
 * The view displays a list supports loading more data
 */
interface PageListView : MvpListView, PageContract.PageView {

    fun getErrorAction(): rx.functions.Action1<Throwable>

    /**
     * hide and refreshData behave identically.
     */
    override fun hide() {
        getSwipeRefreshLayout().setRefreshing(false)
    }

    override fun refreshData() {
        getSwipeRefreshLayout().setRefreshing(false)
    }

    override fun show() {
        getSwipeRefreshLayout().setRefreshing(true)
    }

    override fun setOnRefreshListener2(listener: SwipeRefreshLayout.OnRefreshListener) {
        val refreshView: PageContract.RefreshView = this
        // Enables the layout so a pull can start a refresh, then sets the accent colour and the
        // listener.
        refreshView.getSwipeRefreshLayout().setEnabled(true)
        refreshView.getSwipeRefreshLayout().setColorSchemeResources(com.garravio.base.R.color.colorAccent)
        refreshView.getSwipeRefreshLayout().setOnRefreshListener(listener)
    }

    override fun setOnNextPageListener(onNextPageListener: () -> Unit) {
        val pageView: PageContract.PageView = this
        val layoutManager: RecyclerView.LayoutManager? = pageView.getRecyclerView().getLayoutManager()
        // Paging is wired only for a LinearLayoutManager; any other manager, or none, leaves the
        // list without a next-page listener.
        if (layoutManager is LinearLayoutManager) {
            pageView.getRecyclerView().addOnScrollListener(PageContract.PageView.LoadMoreScrollListener(pageView, layoutManager,
                    onNextPageListener))
        }
    }
}
