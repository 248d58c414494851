package com.garravio.base.rx

/**
 * 取消登录
 */
class LoginCancelEvent : Event()
