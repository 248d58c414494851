/*
 * Contracts for paged, pull-to-refresh lists. LoadMoreScrollListener watches a LinearLayoutManager
 * and, while the user is scrolling, asks for the next page near the end of the list. It sets the
 * page view's loading flag first, so further scroll events do not request the page again until the
 * implementer clears the flag. RefreshView supplies a default show that turns on the refresh
 * indicator, and RefreshRunnable uses it to start a refresh by hand.
 */
package com.garravio.base.ui.base

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.garravio.ui.VisibilityListener

object PageContract {


    interface PageView {
        fun setOnNextPageListener(onNextPageListener: () -> Unit)
        fun setLoading(loading: Boolean)
        fun setHasNextPage(hasNext: Boolean)
        fun getRecyclerView(): RecyclerView
        fun isLoading(): Boolean
        fun hasNextPage(): Boolean

        class LoadMoreScrollListener(private val pageView: PageView,
                                     private val manager: RecyclerView.LayoutManager,
                                     private val onNextPage: () -> Unit) : RecyclerView.OnScrollListener() {
            /**
             * Holds the last state from onScrollStateChanged, so onScrolled calls made while idle,
             * such as after a layout pass, never load a page.
             */
            private var scrollState: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {
                    val childCount = (manager as LinearLayoutManager).childCount
                    val itemCount = (manager as LinearLayoutManager).itemCount
                    val findFirstVisibleItemPosition = (manager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (pageView.hasNextPage()
                            && scrollState != RecyclerView.SCROLL_STATE_IDLE
                            && !pageView.isLoading()
                            && itemCount > 0
                            && itemCount - childCount - findFirstVisibleItemPosition <= 3) {
                        pageView.setLoading(true)
                        onNextPage()
                    }
                } catch (e: Exception) {
                    timber.log.Timber.e(e, "")
                }

            }
        }
    }

    interface RefreshView : VisibilityListener {

        fun getSwipeRefreshLayout(): SwipeRefreshLayout
        fun refreshData()
        fun setOnRefreshListener2(listener: SwipeRefreshLayout.OnRefreshListener)


        override fun show() {
            getSwipeRefreshLayout().isRefreshing = true
        }

        class RefreshRunnable(private val refreshView: RefreshView) : Runnable {
            override fun run() {
                // Setting isRefreshing alone shows the spinner but does not call the listener. If
                // the field is missing or no listener is set, the exception is logged and the
                // indicator stays on.
                refreshView.show()
                try {
                    // reads the layout's private listener so that the refresh callback fires too
                    val field = refreshView.getSwipeRefreshLayout().javaClass.getDeclaredField("mListener")
                    field.setAccessible(true)
                    val listener = field.get(refreshView.getSwipeRefreshLayout())
                    (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
                } catch (e: Exception) {
                    timber.log.Timber.d(e, "ignoreException")
                }

            }
        }
    }
}
