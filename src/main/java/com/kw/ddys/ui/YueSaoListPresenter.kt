package com.kw.ddys.ui

import com.garravio.base.ui.base.SimpleListPresenter
import com.kw.ddys.data.dto.YueSaoListResponse
import com.kw.ddys.data.model.AppModel
import java.util.Date
import rx.Observable

class YueSaoListPresenter : SimpleListPresenter<YueSaoListResponse, YueSaoListFragment>() {
    /**
     * A missing "date" argument fails this cast on first use.
     */
    private val date: Date by lazy { arguments.getSerializable("date") as Date }

    override fun createObservable(): Observable<YueSaoListResponse> = AppModel.yueSaoList(this.page, date, null)

    override fun onPageFinish(res: YueSaoListResponse) {
        super.onPageFinish(res)
        // Each further page is appended to the list.
        mvpView.moreData(res.data)
    }

    override fun onRefreshFinish(res: YueSaoListResponse) {
        super.onRefreshFinish(res)
        // Scrolls to the top first so refreshed data starts at its first item.
        mvpView.listView.scrollToPosition(0)
        mvpView.refreshData(res.data)
    }
}
