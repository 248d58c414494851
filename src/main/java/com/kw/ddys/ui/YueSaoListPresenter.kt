/*
 * Loads YueSao pages for the "date" argument and passes them to YueSaoListFragment. Page loads
 * hand their data to updateItems, while a full response scrolls to the top and replaces the items
 * through setItems.
 */
package com.kw.ddys.ui

import com.garravio.base.ui.base.SimpleListPresenter
import com.kw.ddys.data.dto.YueSaoListResponse
import com.kw.ddys.data.dto.PageInfo
import com.kw.ddys.data.model.AppModel
import java.util.Date
import rx.Observable

class YueSaoListPresenter : SimpleListPresenter<YueSaoListResponse, YueSaoListFragment>() {
    private val date: Date by lazy { arguments.getSerializable("date") as Date }

    /**
     * Only the page number and date vary here; the third filter is always null.
     */
    override fun createObservable(): Observable<YueSaoListResponse> = AppModel.yueSaoList(PageInfo(this.page.page), date, null)

    override fun onPageLoaded(res: YueSaoListResponse) {
        super.onPageLoaded(res)
        mvpView.updateItems(res.data)
    }

    override fun onResponse(res: YueSaoListResponse) {
        super.onResponse(res)
        mvpView.getRecyclerView().scrollToPosition(0)
        mvpView.setItems(res.data)
    }
}
