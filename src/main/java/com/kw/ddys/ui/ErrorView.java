/*
 * View contract for showing an error message and hiding it again.
 */
package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;

public interface ErrorView extends UiHolder.SubscriptionProvider {
    void showError(String str);

    void hideError();
}
