/*
 * Submits one vacation span for a yuesao_id, with start, end and free-text notes.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode
import java.util.Date

@ApiCode("YuesaoVacation")
class YuesaoVacationRequest(
    val yuesao_id: Long,
    val start_time: Date,
    val end_time: Date,
    val notes: String,
) : BaseRequest()
