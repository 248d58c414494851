/*
 * Runs a paged list of vacation records for VacationRecordFragment and lets the user remove a
 * record after confirming. createObservable builds the list request from the current page and the
 * signed-in user's id. A full response replaces the fragment's items through showList, while
 * onPageLoaded hands one page's data to updateItems. showConfirm opens a dialog whose listener
 * carries the record id, and removeVacation sends the removal, then reloads the list. Both request
 * subscriptions are stored in the fragment's subscriptions.
 */
package com.kw.ddys.ui;

import android.content.Context;

import com.garravio.base.event.RxUtils;
import com.garravio.base.ui.base.SimpleListPresenter;
import com.garravio.util.Dialogs;
import com.garravio.util.ToastUtils;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.PageInfo;
import com.kw.ddys.api.model.PagedResponse;
import com.kw.ddys.api.model.VacationListRequest;
import com.kw.ddys.api.model.VacationListResponse;
import com.kw.ddys.api.model.YuesaoVacationRemoveRequest;
import com.kw.ddys.api2.ApiClient;
import com.kw.ddys.ui.vacation.VacationRecordFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Action1;

public final class VacationRecordPresenter extends SimpleListPresenter {
    private HashMap viewCache;

    private void showList(VacationListResponse res) {
        Intrinsics.checkParameterIsNotNull(res, "res");
        // This calls super directly. Calling the local onResponse override would come
        // straight back here and recurse without end.
        super.onResponse((PagedResponse) res);
        ((VacationRecordFragment) getMvpView()).setItems(res.data);
    }

    @Override
    public final void onBind() {
        super.onBind();
    }

    /**
     * Sends a remove request for recordId under the signed-in user's id, with the loading
     * transformer around the call. On success it reloads the list through refresh and shows a
     * toast. Errors go to ErrorLogger.
     */
    public final void removeVacation(long recordId) {
        Observable result = ApiService.responseWrapperLogic(ApiClient.fetch(new YuesaoVacationRemoveRequest(UserSession.getUserId(), recordId)));
        Intrinsics.checkExpressionValueIsNotNull(result, "api.send<BaseResponse>(Y…)).responseWrapperLogic()");
        RxUtils.addSubscription(result.compose(RxUtils.loadingTransformer(this)).subscribe(new Action1() {
            @Override
            public final void call(Object response) {
                VacationRecordPresenter.this.refresh();
                ToastUtils.show("发送成功");
            }
        }, ErrorLogger.INSTANCE), ((VacationRecordFragment) getMvpView()).subscriptions);
    }

    /**
     * Both overloads cast to VacationListResponse, so any other response type throws
     * ClassCastException before anything is shown.
     */
    @Override
    public final void onResponse(PagedResponse pagedResponse) {
        showList((VacationListResponse) pagedResponse);
    }

    @Override
    public final void onResponse(BaseResponse baseResponse) {
        showList((VacationListResponse) baseResponse);
    }

    /**
     * The fragment must be attached, because a null context fails the check and throws. The
     * dialog's listener holds the fragment and recordId for the later removal.
     */
    public final void showConfirm(CharSequence message, long recordId) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        VacationRecordFragment fragment = (VacationRecordFragment) getMvpView();
        Context context = fragment.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Dialogs.Companion.showConfirm(context, message, new VacationRecordFragment.ConfirmCancelListener(fragment, recordId), null);
    }

    /**
     * Runs the base page handling first, then passes only this page's data to updateItems, unlike
     * showList, which uses setItems.
     */
    @Override
    public final void onPageLoaded(PagedResponse pagedResponse) {
        VacationListResponse res = (VacationListResponse) pagedResponse;
        Intrinsics.checkParameterIsNotNull(res, "res");
        super.onPageLoaded((PagedResponse) res);
        ((VacationRecordFragment) getMvpView()).updateItems(res.data);
    }

    @Override
    public final void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Wraps the current page info and user id in a VacationListRequest and unwraps the reply with
     * responseWrapperLogic; a null page fails the check.
     */
    @Override
    public final Observable<VacationListResponse> createObservable() {
        PageInfo pageInfo = getPage();
        Intrinsics.checkParameterIsNotNull(pageInfo, "pageInfo");
        Observable unwrapResponse = ApiService.responseWrapperLogic(ApiClient.fetch(new VacationListRequest(pageInfo, UserSession.getUserId())));
        Intrinsics.checkExpressionValueIsNotNull(unwrapResponse, "api.send<VacationListRes\u2026)).responseWrapperLogic()");
        return unwrapResponse;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the cache is emptied once the view is gone.
        clearCache();
    }

    /** Hands errors of the send request to the shared error handling. */
    static final class ErrorLogger<T> implements Action1<Throwable> {
        /**
         * Holds no state, so one shared instance serves every subscription.
         */
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        ErrorLogger() {
        }

        @Override
        public final void call(Throwable e) {
            Intrinsics.checkExpressionValueIsNotNull(e, "it");
            RxUtils.handleError(e);
        }
    }
}
