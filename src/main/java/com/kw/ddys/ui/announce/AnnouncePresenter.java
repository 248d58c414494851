/*
 * Paged announcement list presenter for AnnounceFragment. createObservable fetches the current
 * page through ApiService.fetchAnnounces. A full response replaces the fragment's items through
 * showList, while onPageLoaded runs the base handling and passes one page's data to updateItems.
 * onDestroyView empties viewCache after the base teardown.
 */
package com.kw.ddys.ui.announce;

import com.garravio.base.ui.base.SimpleListPresenter;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.model.AnnounceListResponse;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.PagedResponse;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class AnnouncePresenter extends SimpleListPresenter {
    private HashMap viewCache;

    /**
     * Replaces the fragment's whole list. The super call avoids recursing into the local
     * onResponse override.
     */
    private void showList(AnnounceListResponse res) {
        Intrinsics.checkParameterIsNotNull(res, "res");
        super.onResponse((PagedResponse) res);
        ((AnnounceFragment) getMvpView()).setItems(res.data);
    }

    /**
     * Both overloads cast to AnnounceListResponse, so any other response type throws
     * ClassCastException.
     */
    @Override
    public final void onResponse(PagedResponse pagedResponse) {
        showList((AnnounceListResponse) pagedResponse);
    }

    @Override
    public final void onResponse(BaseResponse baseResponse) {
        showList((AnnounceListResponse) baseResponse);
    }

    /**
     * Base handling runs first, then only this page's data goes to updateItems rather than
     * replacing the list.
     */
    @Override
    public final void onPageLoaded(PagedResponse pagedResponse) {
        AnnounceListResponse res = (AnnounceListResponse) pagedResponse;
        Intrinsics.checkParameterIsNotNull(res, "res");
        super.onPageLoaded((PagedResponse) res);
        ((AnnounceFragment) getMvpView()).updateItems(res.data);
    }

    @Override
    public final void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final Observable<AnnounceListResponse> createObservable() {
        // Uses the current page from getPage for each request, so refreshing or paging depends on
        // the base class's page state.
        return ApiService.fetchAnnounces(getPage());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
