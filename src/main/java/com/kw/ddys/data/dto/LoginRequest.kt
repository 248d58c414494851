/*
 * Sends a mobile number and SMS code under the SmsCheckYuesao method name.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode(value = "SmsCheckYuesao")
class LoginRequest(val mobile: String, val code: String) : BaseRequest()
