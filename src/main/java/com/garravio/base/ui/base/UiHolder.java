/*
 * Keeps a sole instance created in the static initializer and nests SubscriptionProvider, the
 * contract presenters use to find their view.
 */
package com.garravio.base.ui.base;

public final class UiHolder {
  public static UiHolder INSTANCE = null;

  static {
    new UiHolder();
  }

  private UiHolder() {
    INSTANCE = this;
  }

  public interface SubscriptionProvider {
    rx.subscriptions.CompositeSubscription getSubscriptions();
  }
}
