/*
 * Exception whose msg, also its message, has a default when omitted.
 */
package com.kw.ddys.data.exception

class NetworkException(val msg: String = "网络错误") : Exception(msg)
