package com.garravio.base.ui.base.adapter

import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Binds one item type to the layout [layout]: updateView fills the views, then updateListener sets
 * their listeners.
 */
abstract class SimpleAdapter<T>(@LayoutRes layout: Int) : BaseViewHolder<T>(layout) {

    final override fun onBindItem(item: T) = updateView(item)

    final override fun afterBind(item: T) = updateListener(item)

    abstract fun updateView(item: T)

    open fun updateListener(item: T) {}

    /** Sets [text] on the TextView [id] and returns that view. */
    fun setText(@IdRes id: Int, text: CharSequence?): TextView = setTextById(id, text)

    /** The view [id] of the item being bound. */
    fun view(@IdRes id: Int): View = findView(id)

    @JvmName("typedView")
    fun <V : View> view(@IdRes id: Int): V = findView(id)

    fun imageView(@IdRes id: Int): ImageView = findView(id)
}
