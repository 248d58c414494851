// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    /** Starts [activity] with one extra per pair (see [createIntent]). */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = createIntent(ctx, activity, params)
        // A context that is not an activity can only start one in a new task.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /** An explicit intent for [clazz] with one extra per pair. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    /** Puts each pair as an extra with the setter for the value's type; other types throw IllegalArgumentException. */
    @JvmStatic
    fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        for ((k, v) in params) {
            when (v) {
                null -> intent.putExtra(k, null as Serializable?)
                is Boolean -> intent.putExtra(k, v)
                is Byte -> intent.putExtra(k, v)
                is Char -> intent.putExtra(k, v)
                is Short -> intent.putExtra(k, v)
                is Int -> intent.putExtra(k, v)
                is Long -> intent.putExtra(k, v)
                is Float -> intent.putExtra(k, v)
                is Double -> intent.putExtra(k, v)
                is String -> intent.putExtra(k, v)
                is CharSequence -> intent.putExtra(k, v)
                is Bundle -> intent.putExtra(k, v)
                is Parcelable -> intent.putExtra(k, v)
                is BooleanArray -> intent.putExtra(k, v)
                is ByteArray -> intent.putExtra(k, v)
                is CharArray -> intent.putExtra(k, v)
                is ShortArray -> intent.putExtra(k, v)
                is IntArray -> intent.putExtra(k, v)
                is LongArray -> intent.putExtra(k, v)
                is FloatArray -> intent.putExtra(k, v)
                is DoubleArray -> intent.putExtra(k, v)
                is Array<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    when {
                        v.isArrayOf<String>() -> intent.putExtra(k, v as Array<String?>)
                        v.isArrayOf<CharSequence>() -> intent.putExtra(k, v as Array<CharSequence?>)
                        v.isArrayOf<Parcelable>() -> intent.putExtra(k, v as Array<Parcelable?>)
                        else -> intent.putExtra(k, v as Serializable)
                    }
                }
                is Serializable -> intent.putExtra(k, v)
                else -> throw IllegalArgumentException("Intent extra of type ${v.javaClass.name} for key \"$k\" is not supported")
            }
        }
    }
}
