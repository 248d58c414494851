/*
 * Exception with a fixed message and no parameters or fields.
 */
package com.kw.ddys.data.exception

class NotAuthenticationException : Exception("无登录信息")
