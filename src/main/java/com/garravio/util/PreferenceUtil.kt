/*
 * Wraps the app's default shared preferences in one object whose single editor is created once and
 * reused by every setter. Each setter stages its change and then applies it. Lists are stored as
 * JSON strings, and getters fall back to empty or zero defaults.
 */
package com.garravio.util

import org.jetbrains.anko.defaultSharedPreferences
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
object PreferenceUtil {
    private val preference = AppBridge.AppContext().defaultSharedPreferences
    private val editor = preference.edit()

    /**
     * apply() writes asynchronously and reports no failure, despite this method's name.
     */
    private fun commit() = editor.apply()

    fun getString(key: String): String = preference.getString(key, "")

    fun setString(key: String, value: String) {
        editor.putString(key, value)
        commit()
    }

    fun getLong(key: String): Long = preference.getLong(key, 0L)

    fun setLong(key: String, value: Long) {
        editor.putLong(key, value)
        commit()
    }

    private inline fun <reified T : Any?> getList(key: String)
            : List<T> = let {
        val json: String = PreferenceUtil.getString(key)
        var list: List<T>? = null
        // A missing or unparseable value is logged and turns into an empty list.
        try { list = JsonUtil.json2List(json, T::class.java) } catch (ignore: Exception) { Timber.d(ignore,"ignoreException")}
        list ?: arrayListOf()
    }

    /**
     * A null list removes the key instead of storing anything.
     */
    fun setList(key: String, value: List<*>?) = value?.let { PreferenceUtil.setString(key, JsonUtil.obj2Json(it)) } ?: run { removeString(key) }

    fun getStringSet(key: String): Set<String> = preference.getStringSet(key, hashSetOf<String>())

    fun setStringSet(key: String, value: Set<String>) {
        editor.putStringSet(key, value)
        commit()
    }

    fun removeString(key: String) {
        editor.remove(key)
        commit()
    }
}
