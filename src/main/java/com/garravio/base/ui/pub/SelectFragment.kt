/*
 * Shows a list of labelled choices and returns the tapped one to the caller. initViews reads a
 * DataSet of label and value pairs from the "list" argument. Each row shows the pair's label, and
 * a click finishes with the whole pair under the key "item".
 */
package com.garravio.base.ui.pub

import android.view.View
import com.garravio.base.R
import com.garravio.base.ui.base.SingleTypeListFragment
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.garravio.util.finishWithResult
import java.io.Serializable

class SelectFragment : SingleTypeListFragment<Any>() {
	override fun onItemClick(position: Int, item: Any) {
		item as Pair<*, *>
		finishWithResult("item" to item)
	}

	override fun initViews(view: View) {
		val srl: View? = this.view?.findViewById(R.id.srl)
		srl?.isEnabled = false
		setHasOptionsMenu(true)
		// DataSet is Serializable so it can travel in the arguments bundle.
		val dataSet = arguments.getSerializable("list") as DataSet<*>
		replaceItems(dataSet.list)
	}

	override fun createAdapter(): AdapterDelegate<*> = SelectItemAdapter()
	class DataSet<out T>(val list: List<Pair<String, T>>) : Serializable

	class SelectItemAdapter : BaseViewHolder<Any>(R.layout.select_item_layout) {
		override fun isForViewType(item: Any) = item is Pair<*, *>
		override fun onBindItem(item: Any) {
			val obj = item as Pair<String, *>
			setTextById(R.id.tvName, obj.first)
		}
	}
}
