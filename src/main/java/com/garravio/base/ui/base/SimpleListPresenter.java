package com.garravio.base.ui.base;

import c.e.b.h;

import com.garravio.base.event.RxUtils;
import com.garravio.ui.VisibilityListener;
import com.kw.ddys.api.model.PagedResponse;

import java.util.HashMap;

/**
 * A list page presenter who don't handle the api params. we just load a page of list
 */
public abstract class SimpleListPresenter<Res extends PagedResponse, V extends PageListView>
    extends PageListPresenter<Res, V> {
  private HashMap viewCache4;

  /**
   * Results go to onResponse and errors to the view's error action. Completion is ignored.
   */
  private final f.c_2<Res> refreshObserver = (f.c_2) new f.c_2() {
    @Override
    public final void a(Object o) {
      PagedResponse res = (PagedResponse) o;
      h.b(res, "res");
      SimpleListPresenter.this.onResponse((Res) res);
    }

    @Override
    public final void a(Throwable e) {
      ((PageListView) SimpleListPresenter.this.getMvpView()).getErrorAction().call(e);
    }

    @Override
    public final void l_() {
    }
  };

  /**
   * Results go to onPageLoaded, which here only updates pagination. Errors share the refresh path.
   */
  private final f.c_2<Res> loadMoreObserver = (f.c_2) new f.c_2() {
    @Override
    public final void a(Object o) {
      PagedResponse res = (PagedResponse) o;
      h.b(res, "res");
      SimpleListPresenter.this.onPageLoaded((Res) res);
    }

    @Override
    public final void a(Throwable e) {
      ((PageListView) SimpleListPresenter.this.getMvpView()).getErrorAction().call(e);
    }

    @Override
    public final void l_() {
    }
  };

  public abstract f.b_2<Res> createObservable();

  /**
   * super runs first so the page is reset before the request. Both methods use createObservable,
   * so it must build the request from the current page state.
   */
  @Override public final void refresh() {
    super.refresh();
    // The subscription is held by the view's subscriptions. The loading display goes through this
    // presenter's show and hide.
    RxUtils.addSubscription(createObservable().a(RxUtils.loadingTransformer((VisibilityListener) this)).a(refreshObserver), ((PageListView) this.getMvpView()).getSubscriptions());
  }

  @Override public final void loadNextPage() {
    RxUtils.addSubscription(createObservable().a(RxUtils.loadingTransformer((VisibilityListener) this)).a(loadMoreObserver), ((PageListView) this.getMvpView()).getSubscriptions());
  }

  @Override public void clearCache() {
    if (viewCache4 != null) {
      viewCache4.clear();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }
}
