/*
 * Carries only yuesao_id, under the ServiceCheck method name.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "ServiceCheck")
class ServiceCheckRequest(val yuesao_id: Long) : BaseRequest()
