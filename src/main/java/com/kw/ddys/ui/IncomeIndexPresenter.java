/*
 * Loads the signed-in user's account entries page by page and fills the income list. The first
 * response, and an error response, go through applyResult, which shows either the empty state or
 * the total plus the items. Later pages go through onPageLoaded and are handed to updateItems.
 * Each request is built from the base class's current page and the session user id.
 */
package com.kw.ddys.ui;

import android.widget.TextView;

import rx.Observable;

import com.garravio.base.ui.base.SimpleListPresenter;
import com.garravio.util.ExtensionsKt;
import com.kw.ddys.AppResources;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.PageInfo;
import com.kw.ddys.api.model.PagedResponse;
import com.kw.ddys.api.model.YuesaoAccountRequest;
import com.kw.ddys.api.model.YuesaoAccountResponse;
import com.kw.ddys.api2.ApiClient;

import java.util.Collection;
import java.util.HashMap;

public final class IncomeIndexPresenter extends SimpleListPresenter {

    @Override
    public void onBind() {
        super.onBind();
    }

    /**
     * Calls the base onResponse first, then picks the view state. Null or empty data shows the
     * empty view. Otherwise the total is written as "￥" plus data_sumary (120.5 gives "￥120.5"),
     * and the content and items are shown.
     */
    private void applyResult(YuesaoAccountResponse res) {
        super.onResponse(res);

        if (ExtensionsKt.isNullOrEmpty((Collection) res.data)) {
            ((IncomeIndexFragment) getMvpView()).showEmpty();
        } else {
            IncomeIndexFragment fragment = (IncomeIndexFragment) getMvpView();

            ((TextView) fragment.findCachedView(AppResources.Id.tvTotal)).setText("￥" + res.data_sumary);
            fragment.showContent();
            ((IncomeIndexFragment) getMvpView()).setItems(res.data);
        }
    }

    @Override
    public void onResponse(PagedResponse res) {
        this.applyResult((YuesaoAccountResponse) res);
    }

    public void onError(BaseResponse res) {
        this.applyResult((YuesaoAccountResponse) res);
    }

    @Override
    public void onPageLoaded(PagedResponse  res) {
        YuesaoAccountResponse response = (YuesaoAccountResponse) res;

        super.onPageLoaded(response);
        ((IncomeIndexFragment) this.getMvpView()).updateItems(response.data);
    }

    @Override
    public Observable<YuesaoAccountResponse> createObservable() {
        PageInfo pageInfo = this.getPage();

        // getPage() is read on every call, so each request carries whatever page the base class
        // holds at that moment.
        return ApiService.responseWrapperLogic(ApiClient.fetch(new YuesaoAccountRequest(pageInfo, UserSession.getUserId())));
    }

    private HashMap viewCache;

    @Override
    public final void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
