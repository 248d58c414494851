/*
 * Visibility shortcuts, text accessors and emptiness checks for form TextViews.
 */
@file:JvmName("ViewExtKt")

package com.garravio.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun <T : TextView> T.getTextString(): String = text.toString()

val TextView.textString: String
    @JvmName("textString")
    get() = text.toString()

fun isFirstNotEmpty(vararg v: TextView): Boolean {
    // The loop runs once, so only v[0] is checked; with no views it throws.
    for (i in 0..0) {
        if (TextUtils.isEmpty(v[0].text)) {
            return false
        }
    }
    return true
}

fun Array<out TextView>.areAllNotEmpty(): Boolean {
    // Stops at the first empty view and toasts its hint, so the user sees which field is missing;
    // an empty array gives true.
    for (tv in this) {
        val r = TextUtils.isEmpty(tv.text)
        if (r) {
            ToastUtils.show(tv.hint)
            return false
        }
    }
    return true
}

/** Shows a hidden view, hides a shown one. */
fun toggleVisibility(view: View) = if (view.visibility == View.VISIBLE) view.hide() else view.show()

/** The name some callers use for areAllNotEmpty. */
fun VerifyNotEmptyAndShowToast(vararg v: TextView): Boolean = v.areAllNotEmpty()
