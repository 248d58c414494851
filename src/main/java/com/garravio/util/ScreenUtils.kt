/*
 * Returns the default display's width in pixels, using getSize when
 * CommonUtils.isSdkAtLeast(HONEYCOMB) holds and the older width property otherwise.
 */
package com.garravio.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager

@SuppressWarnings("deprecation")
fun Context.getScreenWidth(): Int {
    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display: Display = wm.defaultDisplay
    if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
        val point: Point = Point()
        display.getSize(point)
        return point.x;
    } else {
        return display.width;
    }
}
