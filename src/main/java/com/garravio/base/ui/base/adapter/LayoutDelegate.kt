package com.garravio.base.ui.base.adapter

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.properties.Delegates

/**
 * Delegate that inflates a layout resource and looks views up through the holder's id cache
 */
abstract class LayoutDelegate<T>(@LayoutRes private val layoutRes: Int) : AdapterDelegate<T>() {
	private var inflater: LayoutInflater? = null
	/**
	 * This is the holder that findView reads. It is reassigned on every create and bind, and
	 * reading it before either throws IllegalStateException.
	 */
	private var bindViewHolder: DelegationAdapter.ViewHolder by Delegates.notNull()

	final override fun createViewHolder(parent: ViewGroup): DelegationAdapter.ViewHolder {
		// The inflater comes from the first parent's context and is reused for all later holders.
		if (inflater == null) inflater = LayoutInflater.from(parent.context)
		return inflater!!.inflate(layoutRes, parent, false).let {
			DelegationAdapter.ViewHolder(it)
		}.also {
			bindViewHolder = it
		}
	}

	final override fun bindViewHolder(holder: DelegationAdapter.ViewHolder, item: T) {
		bindViewHolder = holder
		onBindItem(item)
		afterBind(item)
	}


	/**
	 * Fills the item's views. Subclasses override this or fillItemViews.
	 */
	open fun onBindItem(item: T) = fillItemViews(item)
	/**
	 * Runs after onBindItem, for listeners. Subclasses override this or bindItem.
	 */
	open fun afterBind(item: T) = bindItem(item)
	open fun fillItemViews(item: T) {}
	open fun bindItem(item: T) {}
	protected fun <V : View> findView(id: Int) = bindViewHolder.views[id] as V
	/** The view of the item being bound. */
	protected val itemView: View
		get() = bindViewHolder.itemView
}
