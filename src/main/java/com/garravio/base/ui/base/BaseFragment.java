/*
 * Builds the fragment's root view and reports its create and destroy to RxBus as TaggedEvents. It
 * owns a CompositeSubscription that is unsubscribed in onDestroy. onCreateView inflates the
 * resource from getLayoutRes, or a blank view when that is not positive, and stores it as root.
 * onViewCreated then calls onViewReady and onPostViewCreated in that order, while an activity is
 * attached. findCachedView memoizes findViewById lookups until onDestroyView clears them.
 */
package com.garravio.base.ui.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.garravio.base.event.RxBus;
import com.garravio.base.event.TaggedEvent;
import com.garravio.ui.VisibilityListener;

import java.util.HashMap;

/**
 * Base fragment that inflates its layout and forwards progress display to the host activity.
 */
public abstract class BaseFragment extends Fragment
    implements VisibilityListener {
  /**
   * Property metadata handed to the delegates; entry 0 describes root and is what getRoot and
   * setRoot pass on.
   */
  private static final kotlin.reflect.KProperty[] propertyDelegates = {
      kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BaseFragment.class), "root", "getRoot()Landroid/view/View;")),
      kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BaseFragment.class), "fm", "getFm()Landroid/support/v4/app/FragmentManager;"))
  };
  private final kotlin.properties.ReadWriteProperty rootDelegate;
  /**
   * Built with LazyThreadSafetyMode.NONE, so getFm does no locking and should be called from one
   * thread only, normally the main one.
   */
  private final kotlin.Lazy fragmentManagerDelegate;

  public BaseFragment() {
    // A notNull delegate throws IllegalStateException when read before it is set, so getRoot fails
    // until onCreateView has run.
    rootDelegate = kotlin.properties.Delegates.INSTANCE.notNull();
    // The child fragment manager is resolved lazily on first access.
    fragmentManagerDelegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, (kotlin.jvm.functions.Function0) new kotlin.jvm.functions.Function0() {
      @Override public Object invoke() {
        return BaseFragment.this.getChildFragmentManager();
      }
    });
  }

  protected final View getRoot() {
    return (View) rootDelegate.getValue(this, propertyDelegates[0]);
  }

  private void setRoot(View view) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "<set-?>");
    rootDelegate.setValue(this, propertyDelegates[0], view);
  }

  public final FragmentManager getFm() {
    return (FragmentManager) fragmentManagerDelegate.getValue();
  }

  /**
   * Set while the base constructor runs, so a subclass's getLayoutRes override executes before
   * that subclass's own fields are initialized and should return a constant.
   */
  private int layoutResId = getLayoutRes();

  private boolean isActivityNull() {
    return getActivity() == null;
  }

  private HashMap viewCache;

  /**
   * Returns null without caching when the fragment has no view yet. A lookup that finds nothing
   * stores null, which reads back as a miss, so the next call searches the hierarchy again.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /** The view, which must exist by now (the later library's requireView). */
  public final View requireView() {
    View view = getView();
    if (view == null) {
      throw new IllegalStateException("Fragment " + this + " has no view");
    }
    return view;
  }

  public void onViewReady(View view) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
  }

  public void onPostViewCreated() {
  }

  public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  public final rx.subscriptions.CompositeSubscription getSubscriptions() {
    return subscriptions;
  }

  /**
   * Used by onCreateView as the root when getLayoutRes is not positive: a plain empty View on the
   * fragment's context.
   */
  public View createDefaultView() {
    return new View(org.jetbrains.anko.support.v4.SupportContextUtilsKt.getCtx(this));
  }

  @LayoutRes public int getLayoutRes() {
    return 0;
  }

  /**
   * Does nothing when detached or when the activity does not implement VisibilityListener; hide
   * behaves the same way.
   */
  @Override public void show() {
    FragmentActivity activity = getActivity();
    VisibilityListener listener = ((VisibilityListener) (!(activity instanceof VisibilityListener) ? null : activity));
    if (listener != null) {
      listener.show();
    }
  }

  @Override public void hide() {
    FragmentActivity activity = getActivity();
    VisibilityListener listener = ((VisibilityListener) (!(activity instanceof VisibilityListener) ? null : activity));
    if (listener != null) {
      listener.hide();
    }
  }

  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    RxBus.post(new TaggedEvent(this, TaggedEvent.Lifecycle.onCreate));
  }

  /**
   * Final, so every subclass goes through setRoot. attachToRoot is false because the fragment
   * manager adds the returned view to the container itself.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    if (layoutResId > 0) {
      View view = inflater.inflate(layoutResId, container, false);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(layoutResID, container, false)");
      setRoot(view);
    } else {
      setRoot(createDefaultView());
    }
    return getRoot();
  }

  /**
   * The event is posted before unsubscribing and before super. An unsubscribed
   * CompositeSubscription at once unsubscribes anything added later, so subscriptions cannot be
   * reused after this point.
   */
  @Override public void onDestroy() {
    RxBus.post(new TaggedEvent(this, TaggedEvent.Lifecycle.onDestroy));
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  /**
   * Drops cached lookups so that a recreated view hierarchy is not served views from the destroyed
   * one.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @CallSuper  @Override
  public void onViewCreated(View view, Bundle bundle) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
    // Each hook checks for the activity separately, so onPostViewCreated is skipped if the
    // fragment became detached during onViewReady.
    if (!isActivityNull()) {
      this.onViewReady(view);
    }
    if (!isActivityNull()) {
      this.onPostViewCreated();
    }
  }
}
