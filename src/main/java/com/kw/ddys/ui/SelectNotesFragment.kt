/*
 * Shows a fixed list of preset reason strings. Tapping one finishes the screen and returns the
 * tapped string to the caller under the "item" key.
 */
package com.kw.ddys.ui

import android.view.View
import com.garravio.base.ui.base.SingleTypeListFragment
import com.garravio.base.ui.base.adapter.SimpleAdapter
import com.garravio.util.finishWithResult
import com.kw.ddys.R

class SelectNotesFragment: SingleTypeListFragment<String>(){
    override fun createAdapterDelegate(): Adapter = Adapter()
    class Adapter: SimpleAdapter<String>(R.layout.text_item_layout){
        override fun isForViewType(item: Any): Boolean = item is String

        override fun updateView(item: String) {
            setText(com.kw.ddys.ys.R.id.tvName, item)
        }
    }

    override fun initView(view: View) {
        setHasOptionsMenu(true)
        // Replaces any current items with these seven fixed entries each time initView runs.
        replaceItems(listOf("家中有事需处理","感冒了,身体不适","天气原因","想休息一下","私人事情需要处理","出去旅游一下","世界那么大"))
    }

    override fun onItemClick(position: Int, item: String) {
        // The caller gets the chosen text back from the result, keyed as "item".
        finishWithResult("item" to item)
    }
}
