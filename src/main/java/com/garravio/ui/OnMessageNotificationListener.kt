package com.garravio.ui

/**
 * 当控制器发生消息的回调
 */
interface OnMessageNotificationListener {

    //文本格式的结果
    fun onMessage(vararg str: String)
}
