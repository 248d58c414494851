/*
 * Helpers for ending a screen with an OK result, null-or-empty checks, decimal formatting and
 * phone-number checks.
 */
@file:JvmName("ExtensionsKt")

package com.garravio.util

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import org.jetbrains.anko.bundleOf
import java.text.DecimalFormat

fun <T : Activity> T.finishWithResult(vararg params: Pair<String, Any?>): T {
    val result = Intent()
    // Each pair becomes an extra of the result Intent through Anko's bundleOf.
    result.putExtras(bundleOf(*params))
    setResult(Activity.RESULT_OK, result)
    finish()
    return this
}

fun <T : Fragment> T.finishWithResult(vararg params: Pair<String, Any?>): T {
    activity!!.finishWithResult(*params)
    return this
}

fun Collection<*>?.isNullOrEmpty(): Boolean = this == null || isEmpty()

/**
 * "0.#" keeps at most one decimal: 2.50 gives "2.5" and 3.0 gives "3".
 */
fun formatDecimal(receiver: Number): String = DecimalFormat("0.#").format(receiver)

/** Finishes the host activity, if any, without a result. */
fun Fragment.finish() {
    activity?.finish()
}

fun String.isPhoneNumber(): Boolean = CommonUtils.isPhoneNumber(this)
