/*
 * Lambda forms of ActivityResultHelper.startForResult: resultOk gets the Intent passed to the
 * callback's onResult.
 */
@file:JvmName("ActivityResultKt")

package com.garravio.ui

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

fun Activity.startForResult(intent: Intent, resultOk: (Intent) -> Unit) {
    ActivityResultHelper.startForResult(this, intent, object : ActivityResultHelper.DefaultResultCallback() {
        override fun onResult(data: Intent) {
            resultOk(data)
        }
    })
}

fun Fragment.startForResult(intent: Intent, resultOk: (Intent) -> Unit) {
    // Needs an attached fragment; activity!! throws when it has none.
    activity!!.startForResult(intent, resultOk)
}
