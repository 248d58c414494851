/*
 * Holds one page of income orders, each with its money breakdown, settlement end date, the nested
 * order item and an optional customer comment.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.api.model.PagedResponse as PageResponse
import java.io.Serializable
import java.util.Date
import org.joda.money.Money

class IncomeOrderListResponse : PageResponse() {

    /**
     * Starts as an empty list.
     */
    val order_income_list: List<Item> = emptyList()

    /**
     * comment_info is the only nullable field, so check it before reading the comment.
     */
    class Item(
        val id: Long,
        val title: String,
        val order_no: String,
        val product_days: Int,
        val service_price: Money,
        val platform_price: Money,
        val coupon_money: Money,
        val service_award: Money,
        val total_price: Money,
        val settle_end_date: Date,
        val order_info: OrderListResponse.Item,
        val comment_info: Comment?
    ) : Serializable

    class Comment(
        val nickname: String,
        val headphoto: String,
        val create_at: Date,
        val content: String,
        val start: Float,
        val images: List<String>
    ) : Serializable
}
