package com.kw.ddys.ui.order;

import android.content.Context;

import c.e.b.h;

import com.garravio.base.event.RxUtils;
import com.garravio.base.ui.base.BasePresenter;
import com.garravio.ui.VisibilityListener;
import com.garravio.util.Dialogs;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.AddressAddRequest;
import com.kw.ddys.api.model.AddressRef;
import com.kw.ddys.api.model.BaseRequest;
import com.kw.ddys.api.model.BaseResponse;
import com.kw.ddys.api.model.OrderInsertRequest;
import com.kw.ddys.api2.ApiClient;

import java.util.Date;
import java.util.HashMap;

/**
 * Drives the private order confirmation screen: it saves an address, checks the schedule and
 * submits the order. Each request is added to the view's subscription set.
 */
public final class ConfirmPrivateOrderPresenter extends BasePresenter<OrderView> {
   private HashMap cache;

   public static final OrderView requireView(ConfirmPrivateOrderPresenter presenter) {
      return presenter.getMvpView2();
   }

   /**
    * Saves a new address for the current user and shows the returned AddressRef through showOrder.
    * province, city and area are forwarded as given, with no range check here.
    */
   public final void submitAddress(String nickname, String mobile, String address, int province, int city, int area) {
      h.b(nickname, "nickname");
      h.b(mobile, "mobile");
      h.b(address, "address");
      ApiService api = ApiService.INSTANCE;
      h.b(nickname, "nickname");
      h.b(mobile, "mobile");
      h.b(address, "address");
      ApiClient.Companion companion = ApiClient.companion;
      ApiClient.Companion sendCompanion = ApiClient.companion;
      ApiClient.getApi();
      UserSession session = UserSession.INSTANCE;
      // The user id is read at call time, not cached in the presenter.
      long userId = UserSession.getUserId();
      f.b_2 response = ApiService.responseWrapperLogic(ApiClient.send((BaseRequest) new AddressAddRequest(userId, nickname, mobile,
            address, province, city, area)));
      h.a(response, "api.send<AddressAddRespo…)).responseWrapperLogic()");
      f.b_2 loading = response.a(RxUtils.loadingTransformer((VisibilityListener) this));
      f.c.b_2<AddressRef> onAdded = (f.c.b_2) new f.c.b_2() {
         @Override
         public final void call(Object o) {
            AddressRef it = (AddressRef) o;
            OrderView view = ConfirmPrivateOrderPresenter.requireView(ConfirmPrivateOrderPresenter.this);
            h.a(it, "it");
            view.showOrder(it);
         }
      };
      // Address failures go to RxUtils.errorAction, not to a dialog.
      c.e.a.b_2 onError = (c.e.a.b_2) ConfirmOrderFailureHandler.INSTANCE;
      RxUtils.addSubscription(loading.a(onAdded, (f.c.b_2) (onError == null ? null : new ActionCallAdapter(onError))),
            this.getMvpView2().getSubscriptions());
   }

   /**
    * Submits the order. serviceDays and totalMoney are sent as strings exactly as given, with no
    * parsing here. addressRef and quoteRef are forwarded untouched.
    */
   public final void submitOrder(Date predictDay, int orderType, String remark, String serviceDays, String totalMoney, long addressRef, long quoteRef) {
      h.b(predictDay, "predictDay");
      h.b(remark, "remark");
      h.b(serviceDays, "serviceDays");
      h.b(totalMoney, "totalMoney");
      ApiService api = ApiService.INSTANCE;
      h.b(predictDay, "predictDay");
      h.b(remark, "remark");
      h.b(serviceDays, "serviceDays");
      h.b(totalMoney, "totalMoney");
      ApiClient.Companion companion = ApiClient.companion;
      ApiClient.Companion sendCompanion = ApiClient.companion;
      ApiClient.getApi();
      UserSession session = UserSession.INSTANCE;
      long userId = UserSession.getUserId();
      f.b_2 response = ApiService.responseWrapperLogic(ApiClient.send((BaseRequest) new OrderInsertRequest(predictDay, orderType, userId,
            remark, serviceDays, totalMoney, addressRef, quoteRef)));
      h.a(response, "api.send<BaseResponse>(O…)).responseWrapperLogic()");
      f.b_2 loading = response.a(RxUtils.loadingTransformer((VisibilityListener) this));
      // On success the confirmation dialog from OrderSubmitCallback opens; the response itself is
      // not read.
      f.c.b_2 onSubmitted = (f.c.b_2) new OrderSubmitCallback(this);
      // Unlike the other requests, a failed submission shows the exception message in a dialog
      // instead of calling RxUtils.errorAction.
      f.c.b_2 onFailed = (f.c.b_2) new f.c.b_2() {
         @Override
         public final void call(Object o) {
            Throwable it = (Throwable) o;
            Dialogs.Companion dialogs = Dialogs.companion;
            Context context = ConfirmPrivateOrderPresenter.this.getContext();
            h.a(context, "context");
            String message = it.getMessage();
            if(message == null) {
               h.a();
            }

            Dialogs.Companion.showMessage(context, (CharSequence) message);
         }
      };
      RxUtils.addSubscription(loading.a(onSubmitted, onFailed), this.getMvpView2().getSubscriptions());
   }

   /**
    * Checks the schedule for the chosen day and service length. The response body is ignored, and
    * the view is only refreshed.
    */
   public final void loadQuote(Date predict_day, String service_days) {
      h.b(predict_day, "predict_day");
      h.b(service_days, "service_days");
      ApiService api = ApiService.INSTANCE;
      f.b_2 loading = ApiService.checkSchedule(predict_day, service_days).a(RxUtils.loadingTransformer((VisibilityListener) this));
      f.c.b_2<BaseResponse> onLoaded = (f.c.b_2) new f.c.b_2() {
         @Override
         public final void call(Object o) {
            ConfirmPrivateOrderPresenter.requireView(ConfirmPrivateOrderPresenter.this).refresh();
         }
      };
      // Uses a separate handler from submitAddress; both forward to RxUtils.errorAction.
      c.e.a.b_2 onError = (c.e.a.b_2) ConfirmOrderErrorHandler.INSTANCE;
      RxUtils.addSubscription(loading.a(onLoaded, (f.c.b_2) (onError == null ? null : new ActionCallAdapter(onError))),
            this.getMvpView2().getSubscriptions());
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
