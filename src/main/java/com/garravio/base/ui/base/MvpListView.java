package com.garravio.base.ui.base;

/**
 * A list with mvp contract
 */
public interface MvpListView extends PageContract.RefreshView, UiHolder.SubscriptionProvider {
}
