package com.garravio.base.rx

/**
 * 事件对象的基类
 */
open class Event
