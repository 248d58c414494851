/*
 * Drives the paged order list of CurrentOrderFragment and runs the upload and cancel actions on
 * its rows. The base SimpleListPresenter subscribes to createObservable, and results come back
 * through onResponse and onPageLoaded, which cast them to OrderListResponse and push the data into
 * the fragment. uploadOrder and cancelOrder call ApiService behind a loading transformer and add
 * their subscriptions to the fragment's subscriptions. On success they show a toast and schedule a
 * delayed refresh. Every fragment access goes through getFragment.
 */
package com.kw.ddys.ui.order

import com.garravio.base.event.RxUtils
import com.garravio.base.ui.base.PageListView
import com.garravio.base.ui.base.SimpleListPresenter
import com.garravio.ui.VisibilityListener
import com.garravio.util.ToastUtils
import com.garravio.util.isNullOrEmpty
import com.kw.ddys.api.client.ApiService
import com.kw.ddys.api.model.OrderListResponse
import com.kw.ddys.api.model.PagedResponse
import rx.Observable
import rx.functions.Action1

class CurrentOrderPresenter : SimpleListPresenter<PagedResponse, PageListView>() {

    /**
     * Stateless, so every uploadOrder subscription shares the one instance; it only forwards the
     * throwable to RxUtils.handleError.
     */
    private class UploadErrorHandler : Action1<Throwable> {
        override fun call(e: Throwable) {
            RxUtils.handleError(e)
        }

        companion object {
            val instance = UploadErrorHandler()
        }
    }

    /**
     * Does the same forwarding as UploadErrorHandler, as a separate singleton for cancelOrder.
     */
    private class CancelErrorHandler : Action1<Throwable> {
        override fun call(e: Throwable) {
            RxUtils.handleError(e)
        }

        companion object {
            val instance = CancelErrorHandler()
        }
    }

    /**
     * The base class sees the response first. Then null or empty data shows the empty view, and
     * anything else shows content and replaces the items through setItems.
     */
    private fun showOrders(res: OrderListResponse) {
        super.onResponse(res as PagedResponse)
        if (res.data.isNullOrEmpty())
            getFragment(this).showEmpty()
        else {
            getFragment(this).showContent()
            getFragment(this).setItems(res.data)
        }
    }

    /**
     * onResponse casts to OrderListResponse, so any other response type throws
     * ClassCastException.
     */
    override fun onResponse(res: PagedResponse) {
        showOrders(res as OrderListResponse)
    }

    /**
     * Later pages go to updateItems instead of setItems.
     */
    override fun onPageLoaded(res: PagedResponse) {
        val orderList = res as OrderListResponse
        super.onPageLoaded(orderList)
        getFragment(this).updateItems(orderList.data)
    }

    fun uploadOrder(id : String){
        RxUtils.addSubscription(ApiService.startService(id)
                .compose(RxUtils.loadingTransformer(activity as VisibilityListener))
                .subscribe({
                    // Throws if the fragment's soundPlayer is null.
                    getFragment(this).soundPlayer!!.play();
                    ToastUtils.show("操作成功");
                    getFragment(this).startRefreshDelayed();
                }, UploadErrorHandler.instance), getFragment(this).subscriptions)
    }

    fun cancelOrder(orderId : String){
        // Requires the host activity to implement VisibilityListener, or the cast throws.
        RxUtils.addSubscription(ApiService.cancelOrder(orderId)
                .compose(RxUtils.loadingTransformer(activity as VisibilityListener))
                .subscribe({
                    ToastUtils.show("操作成功");
                    getFragment(this).startRefreshDelayed();
                }, CancelErrorHandler.instance), getFragment(this).subscriptions)
    }

    override fun createObservable(): Observable<PagedResponse> {
        // Passes 0 where HistoryOrderPresenter passes 1. The cast matches the base type, and any
        // other emission type ends the stream with ClassCastException.
        return ApiService.fetchOrderList(page, 0).cast(PagedResponse::class.java)
    }

    companion object {
        /**
         * Throws ClassCastException if the presenter's view is not a CurrentOrderFragment.
         */
        fun getFragment(presenter: CurrentOrderPresenter): CurrentOrderFragment {
            return presenter.mvpView as CurrentOrderFragment
        }
    }
}
