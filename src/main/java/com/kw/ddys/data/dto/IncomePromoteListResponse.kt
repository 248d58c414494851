/*
 * Holds one page of promotion earnings, each with amounts, integer status codes, creation date and
 * the related order item.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.api.model.PagedResponse as PageResponse
import java.io.Serializable
import java.util.Date
import org.joda.money.Money

class IncomePromoteListResponse : PageResponse() {
    /**
     * Starts as an empty list.
     */
    val order_promote_list: List<Item> = emptyList()

    class Item(
        val promote_money: Money,
        val status: Int,
        val order_no: String,
        val total_money: Money,
        val order_status: Int,
        val create_at: Date,
        val order_info: OrderListResponse.Item
    ) : Serializable
}
