package com.kw.ddys.data.dto

import com.kw.ddys.api.model.PagedResponse as PageResponse
import java.io.Serializable
import java.util.Date
import org.joda.money.Money

class OrderListResponse : PageResponse() {

    /**
     * This list is named data, unlike the income responses' own list names.
     */
    val data: List<Item> = emptyList()

    /**
     * The income list items embed this class as their order_info.
     */
    class Item(
        val id: Long,//ID,
        val title: String,//服务名称,
        val product_days: Int,//服务天数,
        val order_no: String,//流水号,
        val process: Int,//服务流程,
        val total_money: Money,//总金额,
        val username: String,//客户名称,
        val phone: String,//联系方式
        val address: String,//服务地址,
        val province: Int,//省id,
        val city: Int,//市id,
        val area: Int,//区/县id,
        val schedule_date: Date,//约好上门日期,
        val service_start: Date?,//服务开始时间，可为空,
        val service_end: Date?//服务结束时间，可为空
    ) : Serializable
}
