/*
 * Marker view type that adds no methods to UiHolder.SubscriptionProvider.
 */
package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;

public interface BaseView extends UiHolder.SubscriptionProvider {
}
