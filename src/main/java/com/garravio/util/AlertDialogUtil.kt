/*
 * Builds and shows dialogs from a context and returns the shown dialog. The confirm and warning
 * dialogs wire OK to the caller's lambda, then run an optional builder block just before show().
 * The progress dialog is indeterminate and not cancelable, yet the back key still cancels it and
 * sends the given Message.
 */
package com.garravio.util

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import android.support.v7.app.AlertDialog
import android.view.KeyEvent

/**
 * Description:显示一个带确认返回的弹窗
 */

class AlertDialogUtil private constructor() {

    companion object {

        fun show(context: Context, message: CharSequence, onPositiveClickListener: (dialog: DialogInterface, position: Int) -> Unit, init: (AlertDialog.Builder.() -> Unit)? = null): Dialog {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(message)
            // Cancel calls cancel() rather than dismiss(), so a cancel listener added in init also
            // runs.
            builder.setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.cancel() })
            builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, position -> onPositiveClickListener(dialogInterface, position) })
            // Runs after the default buttons are set, so a button set in this block replaces the
            // default one.
            init?.invoke(builder)
            return builder.show()
        }


        fun showWarn(context: Context, message: CharSequence, onPositiveClickListener: (dialog: DialogInterface, position: Int) -> Unit, init: (AlertDialog.Builder.() -> Unit)? = null): Dialog {
            val builder = AlertDialog.Builder(context)
            // Back and outside taps cannot close this dialog, so the user must press a button.
            builder.setCancelable(false)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, position -> onPositiveClickListener(dialogInterface, position) })
            init?.invoke(builder)
            return builder.show()
        }


        /**
         * 显示一个进度对话款
         * @param context  上下文
         * * @param message  消息文本
         * * @param cancelMessage 当取消对话框时发送的文本
         * * @return 返回一个进度条
         */
        fun showProgressDialog(context: Context, message: CharSequence, cancelMessage: Message): android.app.AlertDialog {
            // The two booleans make it indeterminate and not cancelable, so back would do nothing
            // without the key listener below.
            val progressDialog = ProgressDialog.show(context, null, message, true, false)
            progressDialog.setCancelMessage(cancelMessage)
            // Back cancels the dialog even though it is not cancelable, which sends cancelMessage;
            // returning true consumes the key, and other keys pass through.
            progressDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, _ ->
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dialogInterface.cancel()
                    return@OnKeyListener true
                }
                false
            })
            return progressDialog
        }
    }
}
