/*
 * Paged request for recommended yuesao around predict_day; list_order may be null.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode
import java.util.Date

@ApiCode("RecommendYuesao")
class YueSaoListRequest(
    pageInfo: PageInfo,
    val predict_day: Date,
    val list_order: Int?,
    ) : PageRequest(pageInfo)
