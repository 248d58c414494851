package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;

/**
 * View of the leave form: the end-date check's outcome.
 */
public interface VacationView extends UiHolder.SubscriptionProvider {
    void showError(String message);

    void hideError();
}
