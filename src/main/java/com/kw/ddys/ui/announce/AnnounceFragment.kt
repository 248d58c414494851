/*
 * Lists announcements page by page. Each row shows a title and a marker driven by on_top, and
 * tapping a row opens a detail screen with that item's content. The presenter is a headless
 * fragment found by tag or newly added with this fragment's arguments. Because it is lazy,
 * onViewReady and createPresenter both get the same instance, whichever of them runs first.
 */
package com.kw.ddys.ui.announce

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.garravio.base.ui.base.BasePresenter
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.api.model.AnnounceListResponse.AnnounceItem
import com.kw.ddys.ys.R

class AnnounceFragment : SingleTypePageListFragment<AnnounceItem>() {

    /**
     * A still-attached presenter under the canonical-name tag is reused. Otherwise a new one is
     * added without a container, and commitAllowingStateLoss lets the add go through even after
     * state was saved.
     */
    private val presenter: AnnouncePresenter by lazy {
        AnnouncePresenter::class.java
            .canonicalName
            .let {
                val fragment = fm.findFragmentByTag(it)
                if (fragment != null && !fragment.isDetached)
                    return@let fragment as AnnouncePresenter

                val newFragment = Fragment.instantiate(context, it, null)
                        as AnnouncePresenter
                newFragment.arguments = arguments
                fm
                    .beginTransaction()
                    .add(newFragment, it)
                    .commitAllowingStateLoss()
                newFragment
            }

    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        presenter

    }



    override fun createAdapterDelegate(): AdapterDelegate<*> {
        return AnnounceItemHolder()
    }

    class AnnounceItemHolder : BaseViewHolder<AnnounceItem>(R.layout.b5) {

        /**
         * The adapter picks this holder only for AnnounceItem entries.
         */
        override fun isForViewType(item: Any): Boolean {
            return item is AnnounceItem
        }

        override fun onBindItem(item: AnnounceItem) {

            setTextById(R.id.eg, item.title)

            itemView
                .findViewById<TextView>(R.id.ef)!!
                .run {
                    // "0" hides the marker and "1" shows it. Any other value leaves its current
                    // visibility unchanged.
                    when (item.on_top) {
                        "0" -> hide()
                        "1" -> show()
                    }
                }
        }

    }

    override fun onItemClick(position: Int, item: AnnounceItem) {
        super.onItemClick(position, item)
        // Opens a single-fragment screen titled "公告详情" ("announcement details"). It passes the
        // item's content under the key "htm1_content", spelled exactly so.
        startActivity(
            SingleFragmentActivity.createIntent(
                requireContext(),
                SingleFragmentActivity.Option(
                    "公告详情",
                    AnnounceDetailFragment::class.java,
                    arrayOf(
                        "htm1_content" to item.content
                    )
                )
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This returns the lazy presenter, which is created here if the base class calls this before
     * onViewReady.
     */
    override fun createPresenter(): BasePresenter<*> {
        return presenter
    }
}
