/*
 * Loads one income account entry when the presenter binds and passes it to the view. onBind pairs
 * the "id" argument with the session user id in a YuesaoAccountViewRequest, unwraps the reply with
 * ApiService.responseWrapperLogic and composes RxUtils.loadingTransformer. A success goes to
 * IncomeDetailView.showDetail, and a failure goes through LambdaActionAdapter to
 * IncomeDetailErrorHandler. The subscription is added to the view's subscriptions, and since
 * getMvpView is dereferenced directly, it must return a view when onBind runs.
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
import com.kw.ddys.api.model.YuesaoAccountViewRequest;
import com.kw.ddys.api.model.YuesaoAccountViewResponse;
import com.kw.ddys.api2.ApiClient;

import java.util.HashMap;

public final class IncomeDetailPresenter extends BasePresenter<IncomeDetailView> {
   private HashMap cache;

   /**
    * Static accessor that lets the anonymous success action reach the view of the outer presenter.
    */
   public static final IncomeDetailView requireView(IncomeDetailPresenter presenter) {
      return presenter.getMvpView();
   }

   @Override
   public final void onBind() {
      super.onBind();
      // A missing "id" argument reads as 0 from the Bundle, and that 0 is sent in the request
      // unchanged.
      long id = this.getArguments().getLong("id");
      long userId = UserSession.getUserId();
      Observable response = ApiService.responseWrapperLogic(ApiClient.fetch(new YuesaoAccountViewRequest(userId, id)));
      Intrinsics.checkExpressionValueIsNotNull(response, "api.send<IncomeDetailRes…)).responseWrapperLogic()");
      Observable loading = response.compose(RxUtils.loadingTransformer(this));
      Action1<YuesaoAccountViewResponse> onLoaded = (Action1) new Action1() {
         @Override
         public final void call(Object o) {
            YuesaoAccountViewResponse it = (YuesaoAccountViewResponse) o;
            IncomeDetailView view = IncomeDetailPresenter.requireView(IncomeDetailPresenter.this);
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            view.showDetail(it);
         }
      };
      Function1 onError = (Function1) IncomeDetailErrorHandler.INSTANCE;
      RxUtils.addSubscription(loading.subscribe(onLoaded, (Action1) (onError == null ? null : new LambdaActionAdapter(onError))),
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
