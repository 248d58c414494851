/*
 * Contract for an MVP view that is handed schedule entries through selectDate.
 */
package com.kw.ddys.ui

import com.garravio.base.ui.base.MVP
import com.kw.ddys.data.dto.YuesaoScheduleResponse

interface YueSaoScheduleView : MVP.View {
    fun selectDate(list: List<YuesaoScheduleResponse.Schedule>)
}
