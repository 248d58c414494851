/*
 * Lists YueSao items page by page through a YueSaoListPresenter that lives as a separate fragment
 * in fm. That presenter is found by its class-name tag, or created with this fragment's arguments.
 * The adapter fills one row per item, and tapping a row opens ReferralYueSaoActivity for that
 * item.
 */
package com.kw.ddys.ui

import android.net.Uri
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.RatingBar
import com.facebook.drawee.view.SimpleDraweeView
import com.garravio.base.ui.base.LineMarginDecoration
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.SimpleAdapter
import com.kw.ddys.R
import com.kw.ddys.data.dto.YueSaoListResponse
import org.jetbrains.anko.dimen

class YueSaoListFragment : SingleTypePageListFragment<YueSaoListResponse.YueSao>() {
    // Reuse the presenter fragment registered under its class name, or add a new one
    override fun createPresenter() = presenter

    val presenter: YueSaoListPresenter by lazy {
        val className = YueSaoListPresenter::class.java.canonicalName
        val oldFragment = fm.findFragmentByTag(className)
        // A missing fragment and a detached one are treated alike: both lead to a fresh presenter.
        if (oldFragment?.isDetached ?: true) {
            val newFragment = Fragment.instantiate(context, className, null) as YueSaoListPresenter
            // The presenter shares these arguments, so it reads the same values, such as "date",
            // that this fragment was given.
            newFragment.arguments = arguments
            // Container id 0 adds the presenter without a view, and commitAllowingStateLoss lets
            // the add go through even after state has been saved.
            fm.beginTransaction().add(0, newFragment, className).commitAllowingStateLoss()
            newFragment
        } else {
            oldFragment as YueSaoListPresenter
        }
    }

    override fun createAdapterDelegate() = Adapter()

    override fun onItemClick(position: Int, item: YueSaoListResponse.YueSao) {
        startActivity(ReferralYueSaoActivity.newInstance(requireContext(), item))
    }

    /**
     * Each row gets a bottom margin of the smallMargin dimension.
     */
    override fun defaultItemDecoration() = LineMarginDecoration(bottomMargin = requireActivity().dimen(R.dimen.smallMargin))

    class Adapter : SimpleAdapter<YueSaoListResponse.YueSao>(R.layout.yuesao_item_layout) {
        override fun isForViewType(item: Any) = item is YueSaoListResponse.YueSao

        override fun updateView(item: YueSaoListResponse.YueSao) {
            // Most ids come from com.kw.ddys.ys.R, while tvService and the badge drawables come
            // from this module's R, so both sets are looked up in yuesao_item_layout.
            view<SimpleDraweeView>(com.kw.ddys.ys.R.id.avatar).setImageURI(Uri.parse(item.headphoto), null)
            view<ImageView>(com.kw.ddys.ys.R.id.ivLevel).setImageLevel(item.level)
            view<ImageView>(com.kw.ddys.ys.R.id.ivLevelName).setImageLevel(item.level)
            setText(com.kw.ddys.ys.R.id.tvName, item.nickname)
            setText(com.kw.ddys.ys.R.id.tvInfo, item.desc)
            setText(com.kw.ddys.ys.R.id.tvPrice, "￥${item.price}")
            setText(R.id.tvService, "${item.service}天")
            setText(com.kw.ddys.ys.R.id.tvScore, "${item.comment_score}分")
            view<RatingBar>(com.kw.ddys.ys.R.id.rbScore).rating = item.comment_score
            imageView(com.kw.ddys.ys.R.id.ivAuth).setImageResource(if (item.is_credit != 0) R.drawable.ic_auth else R.drawable.ic_un_auth)
        }
    }
}
