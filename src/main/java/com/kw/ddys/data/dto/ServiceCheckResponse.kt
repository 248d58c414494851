/*
 * Carries a service-check result: a nullable type, a day length and one order's details in Info.
 */
package com.kw.ddys.data.dto

import java.io.Serializable
import java.util.Date

class ServiceCheckResponse(
    val type: String?,
    val day_length: Int,
    val info_order: Info,
    ) : BaseResponse() {
    /**
     * Info is Serializable, so one order's details can be written on their own through Java
     * serialization.
     */
    class Info(
        val id: Long,
        val status: Long,
        val process: Long,// 服务天数
        val product_days: Long,//服务总共天数
        val caregiver_id: Long,
        val schedule_date: Date,
        val service_start: Date,
        val service_end: Date,
        ) : Serializable
}
