/*
 * Open exception holding an integer code and msg, passed as message.
 */
package com.kw.ddys.data.exception

open class RequestException(val code: Int, val msg: String) : Exception(msg)
