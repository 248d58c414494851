package com.kw.ddys.ui.order;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Action1;

import com.garravio.base.event.RxUtils;
import com.garravio.base.ui.base.BasePresenter;
import com.garravio.util.Dialogs;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.AddressAddRequest;
import com.kw.ddys.api.model.AddressRef;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.OrderInsertRequest;
import com.kw.ddys.api2.ApiClient;
import com.kw.ddys.ui.income.FunctionActionAdapter;

import java.util.Date;
import java.util.HashMap;

/**
 * Drives the private order confirmation screen: it saves an address, checks the schedule and
 * submits the order. Each request is added to the view's subscription set.
 */
public final class ConfirmPrivateOrderPresenter extends BasePresenter<OrderView> {
   private HashMap cache;

   public static final OrderView requireView(ConfirmPrivateOrderPresenter presenter) {
      return presenter.getMvpView();
   }

   /**
    * Saves a new address for the current user and passes the returned AddressRef to
    * onAddressSaved.
    * province, city and area are forwarded as given, with no range check here.
    */
   public final void submitAddress(String nickname, String mobile, String address, int province, int city, int area) {
      Intrinsics.checkParameterIsNotNull(nickname, "nickname");
      Intrinsics.checkParameterIsNotNull(mobile, "mobile");
      Intrinsics.checkParameterIsNotNull(address, "address");
      // The user id is read at call time, not cached in the presenter.
      long userId = UserSession.getUserId();
      Observable response = ApiService.responseWrapperLogic(ApiClient.fetch(new AddressAddRequest(userId, nickname, mobile,
            address, province, city, area)));
      Intrinsics.checkExpressionValueIsNotNull(response, "api.send<AddressAddRespo…)).responseWrapperLogic()");
      Observable loading = response.compose(RxUtils.loadingTransformer(this));
      Action1<AddressRef> onAdded = (Action1) new Action1() {
         @Override
         public final void call(Object o) {
            AddressRef it = (AddressRef) o;
            OrderView view = ConfirmPrivateOrderPresenter.requireView(ConfirmPrivateOrderPresenter.this);
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            view.onAddressSaved(it);
         }
      };
      // Address failures go to RxUtils.handleError, not to a dialog.
      Function1 onError = (Function1) ConfirmOrderFailureHandler.INSTANCE;
      RxUtils.addSubscription(loading.subscribe(onAdded, (Action1) (onError == null ? null : new FunctionActionAdapter(onError))),
            this.getMvpView().getSubscriptions());
   }

   /**
    * Submits the order. serviceDays and totalMoney are sent as strings exactly as given, with no
    * parsing here. addressId and addressUserId are forwarded untouched.
    */
   public final void submitOrder(Date predictDay, int orderType, String remark, String serviceDays, String totalMoney, long addressId, long addressUserId) {
      Intrinsics.checkParameterIsNotNull(predictDay, "predictDay");
      Intrinsics.checkParameterIsNotNull(remark, "remark");
      Intrinsics.checkParameterIsNotNull(serviceDays, "serviceDays");
      Intrinsics.checkParameterIsNotNull(totalMoney, "totalMoney");
      long userId = UserSession.getUserId();
      Observable response = ApiService.responseWrapperLogic(ApiClient.fetch(new OrderInsertRequest(predictDay, orderType, userId,
            remark, serviceDays, totalMoney, addressId, addressUserId)));
      Intrinsics.checkExpressionValueIsNotNull(response, "api.send<BaseResponse>(O…)).responseWrapperLogic()");
      Observable loading = response.compose(RxUtils.loadingTransformer(this));
      // On success the confirmation dialog from OrderSubmitCallback opens; the response itself is
      // not read.
      Action1 onSubmitted = new OrderSubmitCallback(this);
      // Unlike the other requests, a failed submission shows the exception message in a dialog
      // instead of calling RxUtils.handleError.
      Action1 onFailed = new Action1() {
         @Override
         public final void call(Object o) {
            Throwable it = (Throwable) o;
            Context context = ConfirmPrivateOrderPresenter.this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            String message = it.getMessage();
            if(message == null) {
               message = it.toString();
            }

            Dialogs.Companion.showMessage(context, message);
         }
      };
      RxUtils.addSubscription(loading.subscribe(onSubmitted, onFailed), this.getMvpView().getSubscriptions());
   }

   /**
    * Checks the schedule for the chosen day and service length. The response body is ignored, and
    * the view only accepts the date.
    */
   public final void checkSchedule(Date predict_day, String service_days) {
      Intrinsics.checkParameterIsNotNull(predict_day, "predict_day");
      Intrinsics.checkParameterIsNotNull(service_days, "service_days");
      Observable loading = ApiService.checkSchedule(predict_day, service_days).compose(RxUtils.loadingTransformer(this));
      Action1<BaseResponse> onLoaded = (Action1) new Action1() {
         @Override
         public final void call(Object o) {
            ConfirmPrivateOrderPresenter.requireView(ConfirmPrivateOrderPresenter.this).acceptDate();
         }
      };
      // Uses a separate handler from submitAddress; both forward to RxUtils.handleError.
      Function1 onError = (Function1) ConfirmOrderErrorHandler.INSTANCE;
      RxUtils.addSubscription(loading.subscribe(onLoaded, (Action1) (onError == null ? null : new FunctionActionAdapter(onError))),
            this.getMvpView().getSubscriptions());
   }

   @Override
   public final void clearCache() {
      // The cache may never have been created, so only an existing map is cleared.
      if(this.cache != null) {
         this.cache.clear();
      }

   }

   @Override
   public final void onDestroyView() {
      // super runs first, then this presenter's cache is emptied.
      super.onDestroyView();
      this.clearCache();
   }
}
