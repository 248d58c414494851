@file:JvmName("LoginManagerKt")

package com.kw.ddys.utils

import android.app.Activity
import android.support.v4.app.Fragment
import com.kw.ddys.data.model.UserModel

fun Fragment.verifyLogin(task : () -> Unit){
    activity.verifyLogin(task)
}


fun Activity.verifyLogin(task : () -> Unit) {
    if (UserModel.isLogin) {
        task()
    } else {
        // Runs once the sign-in screen closes signed in; closing it without drops it.
        LoginManager.tasks.add(Runnable { task() })
    }
}
