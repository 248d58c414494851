/*
 * Lists schedule spans for a yuesao, each with a start, an end and an integer status.
 */
package com.kw.ddys.data.dto

import java.io.Serializable
import java.util.Date

class YuesaoScheduleResponse() : BaseResponse() {
    /**
     * Starts empty rather than null until it is filled.
     */
    val schedule: List<Schedule> = emptyList()
    class Schedule(
        val start_time: Date,
        val end_time: Date,
        val status: Int,
        ) : Serializable
}
