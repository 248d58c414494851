package com.kw.ddys.ui

import com.garravio.base.rx.bindTo
import com.garravio.base.ui.base.SimpleListPresenter
import com.kw.ddys.data.dto.IncomePromoteListResponse
import com.kw.ddys.data.dto.PageInfo
import com.kw.ddys.data.model.AppModel
import rx.Observable

class IncomePromotePresenter : SimpleListPresenter<IncomePromoteListResponse, IncomePromoteFragment>() {
    override fun createObservable(): Observable<IncomePromoteListResponse> {
        return AppModel.incomePromoteList(PageInfo(page.page))
    }

    override fun onBind() {
        super.onBind()
        // Failures are swallowed, so the totals simply stay unset. The subscription is bound to
        // the view's subscriptions for cleanup.
        AppModel.incomeService(2).subscribe({
            mvpView.showIncome(it)
        }, {
            // errors are ignored
        }).bindTo(mvpView.subscriptions)
    }

    override fun onResponse(res: IncomePromoteListResponse) {
        super.onResponse(res)
        // A refresh replaces the list, while a page load appends to it.
        mvpView.setItems(res.order_promote_list)
    }

    override fun onPageLoaded(res: IncomePromoteListResponse) {
        super.onPageLoaded(res)
        mvpView.updateItems(res.order_promote_list)
    }
}
