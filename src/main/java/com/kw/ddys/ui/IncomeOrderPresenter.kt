/*
 * Loads pages of income orders and the income totals for IncomeOrderFragment. createObservable
 * fetches the page number held in page. onBind also subscribes to incomeService(3), ties that
 * subscription to the view's subscriptions and sends the result to showIncome. onResponse passes
 * order_income_list to setItems, and onPageLoaded passes it to updateItems.
 */
package com.kw.ddys.ui

import com.garravio.base.rx.bindTo
import com.garravio.base.ui.base.SimpleListPresenter
import com.kw.ddys.data.dto.IncomeOrderListResponse
import com.kw.ddys.data.dto.PageInfo
import com.kw.ddys.data.model.AppModel
import rx.Observable

class IncomeOrderPresenter : SimpleListPresenter<IncomeOrderListResponse, IncomeOrderFragment>() {

	override fun createObservable(): Observable<IncomeOrderListResponse> {
		return AppModel.incomeOrderList(PageInfo(page.page))
	}

	override fun onBind() {
		super.onBind()
		bindTo(AppModel.incomeService(3)
			.subscribe({
				mvpView.showIncome(it)
			}, {

			}), mvpView.subscriptions)
	}

	override fun onResponse(res: IncomeOrderListResponse) {
		super.onResponse(res)
		mvpView.setItems(res.order_income_list)
	}

	override fun onPageLoaded(res: IncomeOrderListResponse) {
		super.onPageLoaded(res)
		mvpView.updateItems(res.order_income_list)
	}
}
