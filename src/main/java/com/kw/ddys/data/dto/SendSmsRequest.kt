/*
 * Carries only a mobile number, under the SmsLoginYuesao method name.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "SmsLoginYuesao")
class SendSmsRequest(val mobile: String) : BaseRequest()
