package com.garravio.base.ui.pub

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.garravio.ui.ActivityResultHelp

/**
 * Shows fragment T inside DialogActivity. resultOk runs only for an OK result, with that result's
 * Intent.
 */
inline fun <reified T : Fragment> Activity.startDialogActivity(title: String = "请选择", vararg args: Pair<String, Any?>, crossinline resultOk: (Intent) -> Unit) {
    ActivityResultHelp.start(this, DialogActivity.newInstance(this, SingleFragmentActivity.Option(title, T::class.java, args)), object : ActivityResultHelp.ResultAdapter() {
        override fun onActivityResultOk(data: Intent) {
            resultOk(data)
        }
    })
}

inline fun <reified T : Fragment> Fragment.startDialogActivity(title: String = "请选择", vararg args: Pair<String, Any?>, crossinline resultOk: (Intent) -> Unit) {
    // Throws if the fragment is not attached to an activity.
    ActivityResultHelp.start(activity!!, DialogActivity.newInstance(activity!!, SingleFragmentActivity.Option(title, T::class.java, args)), object : ActivityResultHelp.ResultAdapter() {
        override fun onActivityResultOk(data: Intent) {
            resultOk(data)
        }
    })
}
