/*
 * Finds the view a presenter drives, a SubscriptionProvider, and forwards show and hide to it when
 * it also implements VisibilityListener. onActivityCreated calls onBind, so subclasses wire
 * themselves to the view only once the fragment is attached. Both lookups are cached by kotlin
 * lazy after their first access.
 */
package com.garravio.base.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;


import com.garravio.ui.VisibilityListener;

import java.util.HashMap;

/**
 * Headless presenter fragment bound to the view of its parent fragment or host activity.
 */
public abstract class BasePresenter<V extends UiHolder.SubscriptionProvider> extends Fragment
    implements VisibilityListener {

  // Resolves the view from the parent fragment first, then from the host activity.
  private final kotlin.Lazy mvpView = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) (new kotlin.jvm.functions.Function0() {
    @Override
    public Object invoke() {
      Fragment parent = BasePresenter.this.getParentFragment();
      UiHolder.SubscriptionProvider view = ((UiHolder.SubscriptionProvider) (!(parent instanceof UiHolder.SubscriptionProvider) ? null : parent));
      if (view == null) {
        FragmentActivity activity = BasePresenter.this.getActivity();
        view = ((UiHolder.SubscriptionProvider) (!(activity instanceof UiHolder.SubscriptionProvider) ? null : activity));
      }
      if (view == null) {
        throw new RuntimeException("View不存在");
      } else {
        return view;
      }
    }
  }));

  /**
   * Unchecked cast to V, because the lookup only proves SubscriptionProvider. The first call fixes
   * the view for this presenter's lifetime and throws RuntimeException if neither the parent nor
   * the activity qualifies.
   */
  protected final V getMvpView() {
    return (V) mvpView.getValue();
  }

  private HashMap viewCache;

  /**
   * Null when the view does not implement VisibilityListener, which turns show and hide into
   * no-ops.
   */
  private final kotlin.Lazy dialog = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) (new kotlin.jvm.functions.Function0() {
    @Override
    public Object invoke() {
      V view = BasePresenter.this.getMvpView();
      return (VisibilityListener) (!(view instanceof VisibilityListener) ? null : view);
    }
  }));

  private final VisibilityListener getDialog() {
    return (VisibilityListener) this.dialog.getValue();
  }

  public void onBind() {
  }

  public void clearCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * onBind runs after super, so the parent fragment and the activity are available to the view
   * lookup.
   */
  @Override public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    onBind();
  }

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

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }
}
