package com.garravio.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import c.e.b.o;
import c.e.b.q;

import com.garravio.ui.VisibilityListener;

import java.util.HashMap;

/**
 * Headless presenter fragment bound to the view of its parent fragment or host activity.
 */
public abstract class BasePresenter<V extends UiHolder.SubscriptionProvider> extends Fragment
    implements VisibilityListener {

  /**
   * Index 0 is "mvpView" and index 1 is "dialog".
   */
  private static final c.h.g_2[] propertyDelegates = new c.h.g_2[] {
      q.a(new o(q.a(BasePresenter.class), "mvpView", "getMvpView()Lcom/garravio/base/ui/base/MVP$View;")),
      q.a(new o(q.a(BasePresenter.class), "dialog", "getDialog()Lcom/garravio/ui/IProgressDialog;")) };

  // Resolves the view from the parent fragment first, then from the host activity.
  private final c.b_2 mvpView = c.c_2.a((c.e.a.a_2) (new c.e.a.a_2() {
    @Override
    public Object a() {
      Fragment parent = BasePresenter.this.getParentFragment();
      UiHolder.SubscriptionProvider view = ((UiHolder.SubscriptionProvider) (!(parent instanceof UiHolder.SubscriptionProvider) ? null : parent));
      if (view == null) {
        FragmentActivity activity = BasePresenter.this.getActivity();
        view = ((UiHolder.SubscriptionProvider) (!(activity instanceof UiHolder.SubscriptionProvider) ? null : activity));
      }
      // This throws when neither the parent fragment nor the activity implements
      // SubscriptionProvider, for example when it is read while detached.
      if (view == null) {
        throw new RuntimeException("View不存在");
      } else {
        return view;
      }
    }
  }));

  /**
   * The cast to V is unchecked. A host of the wrong type fails with ClassCastException at the
   * caller, not here.
   */
  protected final V getMvpView() {
    return (V) mvpView.a();
  }

  private HashMap viewCache;

  /**
   * This is the MVP view itself when it implements VisibilityListener, otherwise null.
   */
  private final c.b_2 dialog = c.c_2.a((c.e.a.a_2) (new c.e.a.a_2() {
    @Override
    public Object a() {
      V view = BasePresenter.this.getMvpView();
      return (VisibilityListener) (!(view instanceof VisibilityListener) ? null : view);
    }
  }));

  private final VisibilityListener getDialog() {
    return (VisibilityListener) this.dialog.a();
  }

  public void onBind() {
  }

  public void clearCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // onBind runs here, when the parent fragment and the activity are both available to
    // getMvpView.
    onBind();
  }

  /**
   * show and hide do nothing when the view is not a VisibilityListener.
   */
  @Override public final void show() {
    VisibilityListener dialog = this.getDialog();
    if (dialog != null) {
      dialog.show();
    }
  }

  @Override public final void hide() {
    VisibilityListener dialog = this.getDialog();
    if (dialog != null) {
      dialog.hide();
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    Fragment parent = this.getParentFragment();
    if ((UiHolder.SubscriptionProvider) (!(parent instanceof UiHolder.SubscriptionProvider) ? null : parent) == null) {
      this.getActivity();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }
}
