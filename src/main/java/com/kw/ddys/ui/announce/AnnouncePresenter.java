package com.kw.ddys.ui.announce;

import com.garravio.base.ui.base.SimpleListPresenter;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.model.AnnounceListResponse;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.PagedResponse;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

/**
 * List presenter for announcements. Its view must be an AnnounceFragment, because every view call
 * casts to it.
 */
public final class AnnouncePresenter extends SimpleListPresenter {
    private HashMap viewCache;

    /**
     * Replaces the fragment's whole list. The super call avoids recursing into the local
     * onRefreshSuccess override.
     */
    private void showList(AnnounceListResponse res) {
        Intrinsics.checkParameterIsNotNull(res, "res");
        super.onRefreshSuccess((PagedResponse) res);
        ((AnnounceFragment) getMvpView()).setData(res.data);
    }

    @Override
    public final void onRefreshSuccess(PagedResponse pagedResponse) {
        showList((AnnounceListResponse) pagedResponse);
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        showList((AnnounceListResponse) baseResponse);
    }

    /**
     * Next page: the base class updates paging, then the items are appended.
     */
    @Override
    public final void onLoadMoreSuccess(PagedResponse pagedResponse) {
        AnnounceListResponse res = (AnnounceListResponse) pagedResponse;
        Intrinsics.checkParameterIsNotNull(res, "res");
        super.onLoadMoreSuccess((PagedResponse) res);
        ((AnnounceFragment) getMvpView()).addData(res.data);
    }

    @Override
    public final void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Fetches the page described by the current page info.
     */
    @Override
    public final Observable<AnnounceListResponse> createObservable() {
        ApiService apiService = ApiService.INSTANCE;
        return ApiService.fetchAnnounces(getPageInfo());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
