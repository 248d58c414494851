package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode
import com.kw.ddys.data.model.UserModel

@ApiCode("")
open class BaseRequest {
    val version: String = "2.01"
    val platform: String = "1"
    lateinit var token: String
    lateinit var methodName: String

    init {
        // Fall back to an empty token when none is available
        token = try {
            UserModel.token()
        } catch (e: Exception) {
            ""
        }
        // javaClass is the concrete subclass, so each request type's own @ApiCode value becomes
        // methodName.
        methodName = javaClass.getAnnotation(ApiCode::class.java).value
    }
}
