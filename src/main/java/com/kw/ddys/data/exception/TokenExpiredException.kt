/*
 * RequestException subtype passing code and msg unchanged to its parent.
 */
package com.kw.ddys.data.exception

class TokenExpiredException(code: Int, msg: String) : RequestException(code, msg)
