/*
 * Extension functions that open DialogActivity hosting fragment T under a title with the given
 * argument pairs. They call resultOk with the returned Intent through ActivityResultHelper's
 * default callback. Both versions build the same intent; the Fragment version uses its host
 * activity.
 */
package com.garravio.base.ui.pub

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.garravio.ui.ActivityResultHelper

/**
 * Because T is reified, T::class.java can reach SingleFragmentActivity.Option without a Class
 * parameter.
 */
inline fun <reified T : Fragment> Activity.startDialogActivity(title: String = "请选择", vararg args: Pair<String, Any>, crossinline resultOk: (Intent) -> Unit) {
    ActivityResultHelper.startForResult(this, DialogActivity.createIntent(this, SingleFragmentActivity.Option(title, T::class.java, args)), object : ActivityResultHelper.DefaultResultCallback() {
        override fun onResult(data: Intent) {
            resultOk(data)
        }
    })
}

inline fun <reified T : Fragment> Fragment.startDialogActivity(title: String = "请选择", vararg args: Pair<String, Any>, crossinline resultOk: (Intent) -> Unit) {
    // This throws if the fragment is not attached to an activity.
    ActivityResultHelper.startForResult(activity!!, DialogActivity.createIntent(activity!!, SingleFragmentActivity.Option(title, T::class.java, args)), object : ActivityResultHelper.DefaultResultCallback() {
        override fun onResult(data: Intent) {
            resultOk(data)
        }
    })
}
