/*
 * Sends yuesao_id and spm_sign; recommend_id defaults to null when omitted.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "RecommendShare")
class RecommendShareRequest(
    val yuesao_id: Long,
    val spm_sign: String,
    val recommend_id: Long? = null
) : BaseRequest()
