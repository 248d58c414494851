// Stand-in for Anko (not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * A bundle holding one entry per pair, put with the setter for the value's type.
 * A value of any other type throws IllegalArgumentException.
 */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val b = Bundle()
    for ((k, v) in params) {
        when (v) {
            null -> b.putSerializable(k, null)
            is Boolean -> b.putBoolean(k, v)
            is Byte -> b.putByte(k, v)
            is Char -> b.putChar(k, v)
            is Short -> b.putShort(k, v)
            is Int -> b.putInt(k, v)
            is Long -> b.putLong(k, v)
            is Float -> b.putFloat(k, v)
            is Double -> b.putDouble(k, v)
            is String -> b.putString(k, v)
            is CharSequence -> b.putCharSequence(k, v)
            is Bundle -> b.putBundle(k, v)
            is Parcelable -> b.putParcelable(k, v)
            is BooleanArray -> b.putBooleanArray(k, v)
            is ByteArray -> b.putByteArray(k, v)
            is CharArray -> b.putCharArray(k, v)
            is ShortArray -> b.putShortArray(k, v)
            is IntArray -> b.putIntArray(k, v)
            is LongArray -> b.putLongArray(k, v)
            is FloatArray -> b.putFloatArray(k, v)
            is DoubleArray -> b.putDoubleArray(k, v)
            is Array<*> -> {
                @Suppress("UNCHECKED_CAST")
                when {
                    v.isArrayOf<String>() -> b.putStringArray(k, v as Array<String?>)
                    v.isArrayOf<CharSequence>() -> b.putCharSequenceArray(k, v as Array<CharSequence?>)
                    v.isArrayOf<Parcelable>() -> b.putParcelableArray(k, v as Array<Parcelable?>)
                    else -> b.putSerializable(k, v)
                }
            }
            is Serializable -> b.putSerializable(k, v)
            else -> throw IllegalArgumentException("Bundle value of type ${v.javaClass.name} for key \"$k\" is not supported")
        }
    }
    return b
}
