/*
 * Loads the orders in three groups and lets the view start or end a service on an order. On bind
 * it asks the view to send a refresh event. refresh() requests order types 1, 2 and 3 at once,
 * each as page 1 with a page size of Integer.MAX_VALUE so that a group arrives in one response,
 * and rebuilds the list as a header string followed by that group's items. serviceStart and
 * serviceEnd each call the model, show a success toast and ask for another refresh. All
 * subscriptions are bound to the view's subscription set.
 */
package com.kw.ddys.ui

import com.garravio.base.rx.bindTo
import com.garravio.base.rx.errorAction
import com.garravio.base.rx.loadingTransformer
import com.garravio.base.ui.base.BaseListPresenter
import com.garravio.ui.VisibilityListener
import com.garravio.util.ToastUtil
import com.kw.ddys.data.dto.OrderListResponse
import com.kw.ddys.data.dto.PageInfo
import com.kw.ddys.data.model.AppModel
import rx.Observable
import rx.functions.Func3

class OrderListPresenter : BaseListPresenter<OrderListResponse, OrderListFragment>() {

    override fun onBind() {
        super.onBind()
        mvpView.sendRefreshEvent()
    }

    override fun refresh() {
        // zip emits only after all three requests have emitted, so the list is rebuilt from one
        // set of responses; if any request fails, errorAction runs and the list is left as it was.
        Observable.zip(
                AppModel.orderList(PageInfo(1, Integer.MAX_VALUE), 1),
                AppModel.orderList(PageInfo(1, Integer.MAX_VALUE), 2),
                AppModel.orderList(PageInfo(1, Integer.MAX_VALUE), 3),
                Func3 { t1: OrderListResponse, t2: OrderListResponse, t3: OrderListResponse -> arrayOf(t1, t2, t3) }
        )
                .compose(loadingTransformer(this as VisibilityListener))
                .subscribe({
                    // Clearing first makes a repeated refresh replace the list rather than append
                    // to it; a group with no data gets neither a header nor items, so if only type
                    // 3 has orders the list holds one header plus those orders.
                    mvpView.setItems(listOf())
                    if (it[0].data.isNotEmpty()) {
                        mvpView.addItems(listOf("当前订单"))
                        mvpView.addItems(it[0].data)
                    }
                    if (it[1].data.isNotEmpty()) {
                        mvpView.addItems(listOf("未来订单"))
                        mvpView.addItems(it[1].data)
                    }
                    if (it[2].data.isNotEmpty()) {
                        mvpView.addItems(listOf("历史订单"))
                        mvpView.addItems(it[2].data)
                    }
                    // Only the third response is passed to onResponse.
                    onResponse(it[2])
                }, { errorAction(it) })
                .bindTo(mvpView.subscriptions)
    }

    /**
     * On success the list is reloaded through a new refresh event, so it shows the server's new
     * state for the order.
     */
    fun serviceStart(id: Long) {
        AppModel.serviceStart(id)
                .compose(loadingTransformer(activity as VisibilityListener))
                .subscribe({
                    ToastUtil.showMessage("操作成功")
                    mvpView.sendRefreshEvent()
                }, { errorAction(it) })
                .bindTo(mvpView.subscriptions)
    }

    fun serviceEnd(id: Long) {
        AppModel.serviceEnd(id)
                .compose(loadingTransformer(activity as VisibilityListener))
                .subscribe({
                    ToastUtil.showMessage("操作成功")
                    mvpView.sendRefreshEvent()
                }, { errorAction(it) })
                .bindTo(mvpView.subscriptions)
    }
}
