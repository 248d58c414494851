/*
 * View contract that receives the list of schedule items to display.
 */
package com.kw.ddys.ui;

import com.garravio.base.ui.base.UiHolder;
import com.kw.ddys.api.model.YuesaoScheduleResponse;

import java.util.List;

public interface YueSaoScheduleView extends UiHolder.SubscriptionProvider {
    void showSchedule(List<YuesaoScheduleResponse.ScheduleItem> list);
}
