/*
 * Screen geometry helpers: a view's position on screen, and the default display's width and height
 * in pixels.
 */
package com.garravio.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import org.jetbrains.anko.windowManager

fun View.locationOnScreen(): IntArray {
    val loc = intArrayOf(0, 0)
    getLocationOnScreen(loc)
    return loc
}

/**
 * 获取屏幕的宽
 */
fun Context.screenWidth(): Int {
    val display = windowManager.defaultDisplay
    // When Utils.isSupportVersion accepts HONEYCOMB, the size comes from getSize into a Point;
    // otherwise it comes from the display's own width getter.
    if (Utils.isSupportVersion(Build.VERSION_CODES.HONEYCOMB)) {
        val point = Point()
        display.getSize(point)
        return point.x
    } else {
        return display.width
    }
}

fun Context.screenHeight(): Int {
    val display = windowManager.defaultDisplay
    if (Utils.isSupportVersion(Build.VERSION_CODES.HONEYCOMB)) {
        val point = Point()
        display.getSize(point)
        return point.y
    } else {
        return display.height
    }
}
