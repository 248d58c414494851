/*
 * Asks for the schedule of one yuesao, identified by yuesao_id.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode("YuesaoSchedule")
class YuesaoScheduleRequest(
    val yuesao_id: Long,
    ) : BaseRequest()
