/*
 * Contract for showing a loading dialog, with optional message, and dismissing it.
 */
package com.garravio.ui

/**
 * Description: 用于显示弹出的进度对话框
 */

interface IProgressDialog {


    fun showLoading()


    fun showLoading(info: CharSequence)


    fun dismissLoading()


    fun dismissAllLoading()
}
