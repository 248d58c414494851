// Stand-in for Anko (not served by any registry here): only the members this app calls.
@file:Suppress("DEPRECATION")

package org.jetbrains.anko

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.WindowManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)
