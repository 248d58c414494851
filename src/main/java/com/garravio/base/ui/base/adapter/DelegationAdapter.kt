/*
 * Feeds a list to a RecyclerView, letting an AdapterDelegatesManager pick each item's view type,
 * create its holder and bind it. The ViewHolder caches the item view under -1 and every id-bearing
 * descendant under its id, so binding code can fetch views by id.
 */
package com.garravio.base.ui.base.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class DelegationAdapter(
		private val list: List<*>, private val adm: AdapterDelegatesManager) :
		RecyclerView.Adapter<DelegationAdapter.ViewHolder>() {

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val views = SparseArray<View>()

		init {
			// the item view itself is kept under the key -1
			views.put(-1, itemView)
			if (itemView is ViewGroup) {
				collectViews(itemView)
			} else {
				itemView.id.takeIf { it != View.NO_ID && views.indexOfKey(it) < 0 }
						?.let { views.put(it, itemView) }
			}
		}

		private fun collectViews(group: ViewGroup) {
			for (i in 0 until group.childCount) {
				val child = group.getChildAt(i)
				val id = child.id
				// Children are visited depth first, so when an id repeats, the first view reached
				// keeps the slot.
				if (id != View.NO_ID && views.indexOfKey(id) < 0) {
					views.put(id, child)
				}
				if (child is ViewGroup) {
					collectViews(child)
				}
			}
		}
	}

	override fun getItemCount() = list.size
	/**
	 * A null list entry throws here through !!, while onBindViewHolder passes it on.
	 */
	override fun getItemViewType(position: Int) =
			adm.getItemViewType(list[position]!!)

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		adm.onBindViewHolder(holder, list[position], position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
			adm.onCreateViewHolder(parent, viewType) as ViewHolder

}
