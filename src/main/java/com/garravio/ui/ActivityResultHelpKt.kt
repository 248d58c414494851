package com.garravio.ui

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Description: kotlin 版本的 ActivityResultHelp
 */

fun Activity.start(intent: Intent, resultOk:(data:Intent)->Unit) {
    // Only the OK outcome is forwarded. The intent goes through ActivityResultHelper rather than
    // this activity's own onActivityResult.
    ActivityResultHelper.startForResult(this, intent, object :ActivityResultHelper.DefaultResultCallback(){
        override fun onResult(data: Intent) {
            resultOk(data)
        }
    })
}

fun Activity.start(intent: Intent, result: ActivityResultHelper.ResultCallback) {
    ActivityResultHelper.startForResult(this, intent, result)
}

fun Fragment.start(intent: Intent, resultOk: (data: Intent) -> Unit) {
    // Throws if the fragment is not attached, because activity is null then. The result is
    // delivered through the host activity.
    activity!!.start(intent, resultOk)
}

fun Fragment.start(intent: Intent, result: ActivityResultHelper.ResultCallback) {
    activity!!.start(intent, result)
}
