/*
 * Requests a page of promotion income for yuesao_id under InComePromoteList.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "InComePromoteList")
class IncomePromoteListRequest(pageInfo: PageInfo, val yuesao_id: Long) : PageRequest(pageInfo)
