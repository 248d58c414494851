// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import org.jetbrains.anko.internals.AnkoInternals

/** Starts activity [T] with one extra per pair. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)

/** Dials [number] (ACTION_CALL); false when no activity could be started. */
fun Context.makeCall(number: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
    true
} catch (e: Exception) {
    Log.w("Anko", "makeCall failed", e)
    false
}

/** Opens the SMS composer for [number] with [text] (ACTION_SENDTO smsto:); false when none could be started. */
fun Context.sendSMS(number: String, text: String = ""): Boolean = try {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
    intent.putExtra("sms_body", text)
    startActivity(intent)
    true
} catch (e: Exception) {
    Log.w("Anko", "sendSMS failed", e)
    false
}
