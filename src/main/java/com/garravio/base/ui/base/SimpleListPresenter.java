/*
 * Fetches every page from one createObservable factory. refresh resets page and subscribes
 * refreshObserver; loadNextPage subscribes loadMoreObserver without resetting. Each subscription
 * is composed with RxUtils.loadingTransformer, with this presenter as the VisibilityListener, and
 * is added to the view's CompositeSubscription. Responses on the refresh path go through
 * onResponse, so the view refreshes its data and pagination advances.
 */
package com.garravio.base.ui.base;


import com.garravio.base.event.RxUtils;
import com.garravio.ui.VisibilityListener;
import com.kw.ddys.api.model.PagedResponse;

import java.util.HashMap;

/**
 * A list page presenter who don't handle the api params. we just load a page of list
 */
public abstract class SimpleListPresenter<Res extends PagedResponse, V extends PageListView>
    extends PageListPresenter<Res, V> {
  private HashMap viewCache;

  /**
   * onError only reports through the view's error action; unlike loadMoreObserver, it leaves the
   * loading flag as it is.
   */
  private final rx.Observer<Res> refreshObserver = (rx.Observer) new rx.Observer() {
    @Override
    public final void onNext(Object o) {
      PagedResponse res = (PagedResponse) o;
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(res, "res");
      SimpleListPresenter.this.onResponse((Res) res);
    }

    @Override
    public final void onError(Throwable e) {
      ((PageListView) SimpleListPresenter.this.getMvpView()).getErrorAction().call(e);
    }

    @Override
    public final void onCompleted() {
    }
  };

  /**
   * Results go to onPageLoaded, which here only updates pagination. Errors end the loading, so the
   * next scroll asks again, then share the refresh path.
   */
  private final rx.Observer<Res> loadMoreObserver = (rx.Observer) new rx.Observer() {
    @Override
    public final void onNext(Object o) {
      PagedResponse res = (PagedResponse) o;
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(res, "res");
      SimpleListPresenter.this.onPageLoaded((Res) res);
    }

    @Override
    public final void onError(Throwable e) {
      ((PageListView) SimpleListPresenter.this.getMvpView()).setLoading(false);
      ((PageListView) SimpleListPresenter.this.getMvpView()).getErrorAction().call(e);
    }

    @Override
    public final void onCompleted() {
    }
  };

  public abstract rx.Observable<Res> createObservable();

  /**
   * Final, as is loadNextPage, so subclasses vary requests only through createObservable, which is
   * called again on every load.
   */
  @Override public final void refresh() {
    super.refresh();
    RxUtils.addSubscription(createObservable().compose(RxUtils.<Res>loadingTransformer((VisibilityListener) this)).subscribe(refreshObserver), ((PageListView) this.getMvpView()).getSubscriptions());
  }

  @Override public final void loadNextPage() {
    RxUtils.addSubscription(createObservable().compose(RxUtils.<Res>loadingTransformer((VisibilityListener) this)).subscribe(loadMoreObserver), ((PageListView) this.getMvpView()).getSubscriptions());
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
