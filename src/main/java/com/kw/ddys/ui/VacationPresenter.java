/*
 * Submits vacation requests for the session user and checks a predicted schedule. Both calls pass
 * through RxUtils.loadingTransformer, and each subscription is added to the view's subscriptions.
 * A successful submit opens the confirmation dialog from SuccessCallback, and a failed one shows
 * the error message in a dialog. A schedule check clears the view's error on success and shows the
 * message inline on failure.
 */
package com.kw.ddys.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Action1;

import com.garravio.base.event.RxUtils;
import com.garravio.base.ui.base.BasePresenter;
import com.garravio.util.Dialogs;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.YuesaoVacationRequest;
import com.kw.ddys.api2.ApiClient;

import java.util.Date;
import java.util.HashMap;

public final class VacationPresenter extends BasePresenter<VacationView> {

    @Override
    public void onBind() {
    }

    public final void submitVacation(Date start, Date end, String notes, final int type) {
        // The request carries the UserSession user id along with the given dates, notes and type,
        // and responseWrapperLogic wraps the fetch.
        Observable observable = ApiService.responseWrapperLogic(ApiClient.fetch(new YuesaoVacationRequest(UserSession.getUserId(), start, end, notes, type)));
        // compose comes before subscribe, so the loading transformer wraps the whole request, both
        // its success path and its error path.
        RxUtils.addSubscription(observable.compose(RxUtils.loadingTransformer(this)).subscribe(new SuccessCallback(this), new Action1() {
            @Override
            public void call(Object obj) {
                Throwable error = (Throwable) obj;
                Context context = getContext();
                String message = error.getMessage();
                if (message == null) {
                    Intrinsics.throwNpe();
                }
                Dialogs.Companion.showMessage(context, message);
            }
        }), this.getMvpView().getSubscriptions());
    }

    /**
     * checkSchedule receives the predicted day and the service-days string as given, with no local
     * checks.
     */
    public final void predictVacation(Date predict_day, String service_days) {
        Observable observable = ApiService.checkSchedule(predict_day, service_days);

        // Unlike a submit, a failure here goes to the view's showError rather than a dialog, and a
        // success only calls hideError.
        RxUtils.addSubscription(observable.compose(RxUtils.loadingTransformer(this)).subscribe(new Action1() {
            @Override
            public void call(Object result) {
                getFragment().hideError();
            }
        }, new Action1() {
            @Override
            public void call(Object obj) {
                Throwable error = (Throwable) obj;
                VacationView view = getFragment();
                String message = error.getMessage();

                if (message == null) {
                    Intrinsics.throwNpe();
                }

                view.showError(message);
            }
        }), this.getMvpView().getSubscriptions());
    }

    private VacationView getFragment() {
        return (VacationView) this.getMvpView();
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
