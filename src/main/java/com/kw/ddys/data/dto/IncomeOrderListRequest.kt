/*
 * Requests a page of income orders for yuesao_id under InComeOrderList.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "InComeOrderList")
class IncomeOrderListRequest(pageInfo: PageInfo, val yuesao_id: Long) : PageRequest(pageInfo)
