/*
 * Adds paging to the list presenter. refresh starts a fresh PageInfo. First responses and later
 * pages both go through updatePagination, which sets whether more pages exist, advances page and
 * ends the loading state. onBind also registers loadNextPage as the view's next-page listener.
 */
package com.garravio.base.ui.base;

import android.support.annotation.CallSuper;


import com.kw.ddys.api.model.PageInfo;
import com.kw.ddys.api.model.PagedResponse;

import java.util.HashMap;

/**
 * A list page presenter
 */
public abstract class PageListPresenter<Res extends PagedResponse, V extends PageListView>
    extends BaseListPresenter<Res, V> {
  protected PageInfo page;

  private HashMap viewCache;

  /**
   * The first refresh is posted to the swipe layout's queue, so it runs later on the UI thread
   * with the spinner already showing.
   */
  @Override @CallSuper public void onBind() {
    super.onBind();
    ((PageListView) getMvpView()).setOnNextPageListener(new kotlin.jvm.functions.Function0() {
      @Override
      public Object invoke() {
        PageListPresenter.this.loadNextPage();
        return kotlin.Unit.INSTANCE;
      }
    });
    ((PageListView) getMvpView()).getSwipeRefreshLayout().post((Runnable) (new Runnable() {
      @Override
      public final void run() {
        ((PageListView) PageListPresenter.this.getMvpView()).getSwipeRefreshLayout().setRefreshing(true);
        PageListPresenter.this.refresh();
      }
    }));
  }

  @Override @CallSuper public void onResponse(Res res) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(res, "res");
    super.onResponse(res);
    this.updatePagination(res);
  }

  @CallSuper @Override public void refresh() {
    this.page = new PageInfo();
  }

  public abstract void loadNextPage();

  @CallSuper public void onPageLoaded(Res res) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(res, "res");
    this.updatePagination(res);
  }

  protected final PageInfo getPage() {
    return page;
  }

  /**
   * Reads the paging fields from the response. With total 45 and size 20, 45/20 = 2.25, so page 2
   * still has a next page and page 3 does not. page must be set by refresh first, or page.page++
   * throws NullPointerException.
   */
  private final void updatePagination(Res res) {
    ((PageListView) getMvpView()).setHasNextPage((float) res.total / res.size > (float) res.page);
    page.page++;
    ((PageListView) getMvpView()).setLoading(false);
  }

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
