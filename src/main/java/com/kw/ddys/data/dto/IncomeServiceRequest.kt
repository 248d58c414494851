/*
 * Sends yuesao_id and an integer type under the InComeService method name.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "InComeService")
class IncomeServiceRequest(
    val yuesao_id: Long,
    val `type`: Int
) : BaseRequest()
