package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;

/**
 * View that shows a message and shows or hides loading.
 */
public interface ProgressView extends UiHolder.SubscriptionProvider {
    void showMessage(String str);

    void hideLoading();

    void showLoading();
}
