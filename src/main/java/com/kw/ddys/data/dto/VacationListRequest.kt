/*
 * Paged request for the vacation entries of one yuesao_id, with paging through PageRequest.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode("VacationList")
class VacationListRequest(
    pageInfo: PageInfo,
    val yuesao_id: Long,
    ) : PageRequest(pageInfo)
