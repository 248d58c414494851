/*
 * Loads the signed-in user's schedule when the presenter binds and shows it in the view. The
 * request's reply is unwrapped, shown with a loading transformer, and the schedule list is passed
 * to showSchedule. Errors go to RxUtils.handleError through ErrorLogger. The subscription is
 * stored in the view's subscriptions, and onDestroyView empties viewCache after the base teardown.
 */
package com.kw.ddys.ui;

import com.garravio.base.event.RxUtils;
import com.garravio.base.ui.base.BasePresenter;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.YuesaoScheduleRequest;
import com.kw.ddys.api.model.YuesaoScheduleResponse;
import com.kw.ddys.api2.ApiClient;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Action1;

public final class YueSaoSchedulePresenter extends BasePresenter<YueSaoScheduleView> {
    private HashMap viewCache;

    /**
     * Static accessor that lets the anonymous success callback reach the bound view.
     */
    public static final YueSaoScheduleView getScheduleView(YueSaoSchedulePresenter yueSaoSchedulePresenter) {
        return yueSaoSchedulePresenter.getMvpView();
    }

    @Override
    public final void onBind() {
        // getMvpView must be non-null at bind time, since its subscriptions are read when
        // subscribing and again inside the success callback.
        Observable result = ApiService.responseWrapperLogic(ApiClient.fetch(new YuesaoScheduleRequest(UserSession.getUserId())));
        Intrinsics.checkExpressionValueIsNotNull(result, "api.send<YuesaoScheduleR\u2026)).responseWrapperLogic()");
        RxUtils.addSubscription(result.compose(RxUtils.loadingTransformer(this)).subscribe(new Action1() {
            @Override
            public final void call(Object response) {
                YuesaoScheduleResponse yuesaoScheduleResponse = (YuesaoScheduleResponse) response;
                YueSaoSchedulePresenter.getScheduleView(YueSaoSchedulePresenter.this).showSchedule(yuesaoScheduleResponse.schedule);
            }
        }, ErrorLogger.INSTANCE), getMvpView().getSubscriptions());
    }

    @Override
    public final void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /** Hands errors of the schedule request to the shared error handling. */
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
