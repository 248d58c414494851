/*
 * Marker view type for list content; declares nothing beyond UiHolder.SubscriptionProvider.
 */
package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;

public interface ListContentView extends UiHolder.SubscriptionProvider {
}
