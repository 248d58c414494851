/*
 * Asks to start service on an order, keyed by yuesao_id and order_id.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode("ServiceStart")
class ServiceStartRequest(
    val yuesao_id: Long,
    val order_id: Long,
    ) : BaseRequest()
