/*
 * Requests a page of orders for yuesao_id with an integer mode.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "OrderIndex")
class OrderListRequest(pageInfo: PageInfo, val yuesao_id: Long, val mode: Int) : PageRequest(pageInfo)
