/*
 * Receives the loaded income entry and provides subscriptions for its presenter.
 */
package com.kw.ddys.ui.income;

import com.garravio.base.ui.base.UiHolder;
import com.kw.ddys.api.model.YuesaoAccountViewResponse;

public interface IncomeDetailView extends UiHolder.SubscriptionProvider {
   void showDetail(YuesaoAccountViewResponse response);
}
