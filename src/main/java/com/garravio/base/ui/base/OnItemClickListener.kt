package com.garravio.base.ui.base

/**
 * Receives a click on the item at [index]; [data] is what the clicked view shows.
 */
interface OnItemClickListener<in T> {
    fun onItemClick(index: Int, data: T)
}
