/*
 * Holds app-wide constants in one object; the whitelist names the login and SMS-sending request
 * classes.
 */
package com.kw.ddys.data

import com.kw.ddys.data.dto.BaseRequest
import com.kw.ddys.data.dto.LoginRequest
import com.kw.ddys.data.dto.SendSmsRequest

object AppConstant {
    /**
     * 不需要携带token的请求映射
     */
    val loginWhiteList: Array<Class<out BaseRequest>> = arrayOf(LoginRequest::class.java, SendSmsRequest::class.java)
}
