/*
 * Base presenter for a list view. onBind wires the view's swipe-to-refresh gesture to the
 * subclass's refresh, and onResponse asks the view to refreshData once a result arrives.
 * Subclasses overriding either method must call super.
 */
package com.garravio.base.ui.base;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;


import com.kw.ddys.api.model.BaseResponse;

import java.util.HashMap;

public abstract class BaseListPresenter<Res extends BaseResponse, V extends MvpListView>
    extends BasePresenter<V> {
  private HashMap viewCache;

  @Override @CallSuper public void onBind() {
    ((MvpListView) getMvpView()).setOnRefreshListener2(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public final void onRefresh() {
        BaseListPresenter.this.refresh();
      }
    });
  }

  public void onResponse(Res res) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(res, "res");

    ((MvpListView) getMvpView()).refreshData();
  }

  public abstract void refresh();

  @Override public void clearCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }
}
