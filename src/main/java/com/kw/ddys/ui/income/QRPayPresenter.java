/*
 * Requests the payment code for one order when the presenter binds and passes it to
 * QRPayView.showPayCode. onBind builds an OrderPayCodeRequest from the "orderId" argument and the
 * session user id, unwraps the reply with ApiService.responseWrapperLogic and composes
 * RxUtils.loadingTransformer. A failure reaches RxUtils.handleError through FunctionActionAdapter
 * and QRPayErrorHandler. The subscription goes into the view's subscriptions, so getMvpView must
 * return a view when onBind runs.
 */
package com.kw.ddys.ui.income;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Action1;

import com.garravio.base.event.RxUtils;
import com.garravio.base.ui.base.BasePresenter;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.OrderPayCodeRequest;
import com.kw.ddys.api.model.OrderPayCodeResponse;
import com.kw.ddys.api2.ApiClient;

import java.util.HashMap;

public final class QRPayPresenter extends BasePresenter<QRPayView> {
   private HashMap cache;

   /**
    * Static accessor that lets the anonymous success action reach the view of the outer presenter.
    */
   public static final QRPayView requireView(QRPayPresenter presenter) {
      return presenter.getMvpView();
   }

   @Override
   public final void onBind() {
      super.onBind();
      String orderId = this.getArguments().getString("orderId");
      // Bundle.getString yields null when "orderId" is absent, and this check then throws
      // IllegalStateException before any request is sent.
      Intrinsics.checkExpressionValueIsNotNull(orderId, "arguments.getString(\"orderId\")");
      Intrinsics.checkParameterIsNotNull(orderId, "order_id");
      long userId = UserSession.getUserId();
      Observable response = ApiService.responseWrapperLogic(ApiClient.fetch(new OrderPayCodeRequest(userId, orderId)));
      Intrinsics.checkExpressionValueIsNotNull(response, "api.send<OrderPayCodeRes…)).responseWrapperLogic()");
      Observable loading = response.compose(RxUtils.loadingTransformer(this));
      Action1<OrderPayCodeResponse> onLoaded = (Action1) new Action1() {
         @Override
         public final void call(Object o) {
            OrderPayCodeResponse it = (OrderPayCodeResponse) o;
            QRPayView view = QRPayPresenter.requireView(QRPayPresenter.this);
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            view.showPayCode(it);
         }
      };
      Function1 onError = (Function1) QRPayErrorHandler.INSTANCE;
      RxUtils.addSubscription(loading.subscribe(onLoaded, (Action1) (onError == null ? null : new FunctionActionAdapter(onError))),
            this.getMvpView().getSubscriptions());
   }

   @Override
   public final void clearCache() {
      if(this.cache != null) {
         this.cache.clear();
      }

   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.clearCache();
   }
}
