package com.garravio.ui

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Description: kotlin 版本的 ActivityResultHelp
 */

fun Activity.start(intent: Intent, resultOk:(data:Intent)->Unit) {
    // Only the OK outcome is forwarded. The intent goes through ActivityResultHelp rather than
    // this activity's own onActivityResult.
    ActivityResultHelp.start(this, intent, object :ActivityResultHelp.ResultAdapter(){
        override fun onActivityResultOk(data: Intent) {
            resultOk(data)
        }
    })
}

fun Activity.start(intent: Intent, result: ActivityResultHelp.Result) {
    ActivityResultHelp.start(this, intent, result)
}

fun Fragment.start(intent: Intent, resultOk: (data: Intent) -> Unit) {
    // Throws if the fragment is not attached, because activity is null then. The result is
    // delivered through the host activity.
    activity!!.start(intent, resultOk)
}

fun Fragment.start(intent: Intent, result: ActivityResultHelp.Result) {
    activity!!.start(intent, result)
}
