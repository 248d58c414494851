package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;

/**
 * The sign-in screen: it shows the phone used last, opens the registration for an unknown number
 * and completes the sign-in.
 */
public interface ProgressView extends UiHolder.SubscriptionProvider {
    void showLastPhone(String phone);

    void completeLogin();

    void openRegistration();
}
