/*
 * Shows the user's income totals and a paged list of income orders, each with an optional customer
 * comment. The fragment gets its presenter as a tagged fragment added without a view. That
 * presenter pushes totals into showIncome and item lists into the list base class. Adapter binds
 * each item in updateView and wires its clicks in updateListener, and comment rows use the
 * fragment's shared AvatarManager.
 */
package com.kw.ddys.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.garravio.base.ui.base.LineMarginDecoration
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.SimpleAdapter
import com.garravio.base.ui.pub.AvatarManager
import com.garravio.base.utils.setImage
import com.garravio.base.utils.toFormat
import com.garravio.util.AppBridge
import com.garravio.util.hide
import com.garravio.util.show
import com.garravio.util.toggleVisibility
import com.kw.ddys.R
import com.kw.ddys.data.dto.IncomeOrderListResponse
import com.kw.ddys.data.dto.IncomeResponse
import org.jetbrains.anko.dimen
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class IncomeOrderFragment : SingleTypePageListFragment<IncomeOrderListResponse.Item>()
    , IncomeView {
    private val avatarManager = AvatarManager(LayoutInflater.from(AppBridge.AppContext()))

    // Reuses the attached presenter fragment, otherwise adds a new one
    override fun createPresenter() = presenter

    /**
     * Looked up with the presenter's canonical class name as tag. A detached match is not
     * reattached but replaced by a new instance that gets this fragment's arguments. Container id
     * 0 adds it without a view, and commitAllowingStateLoss lets the add go through even after
     * state is saved.
     */
    val presenter by lazy {
        val className = IncomeOrderPresenter::class.java.canonicalName
        fm.findFragmentByTag(className)?.let {
            if (it.isDetached) {
                val f = Fragment.instantiate(context, className, null) as IncomeOrderPresenter
                f.arguments = this.arguments
                fm.beginTransaction().add(0, f, className).commitAllowingStateLoss()
                f
            } else {
                it as IncomeOrderPresenter
            }
        } ?: let {
            val f = Fragment.instantiate(context, className, null) as IncomeOrderPresenter
            f.arguments = this.arguments
            fm.beginTransaction().add(0, f, className).commitAllowingStateLoss()
            f
        }
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_income_order
    }

    override fun createAdapterDelegate(): Adapter {
        return Adapter(avatarManager, context)
    }

    override fun defaultItemDecoration(): LineMarginDecoration {
        return LineMarginDecoration(0, activity!!.dimen(R.dimen.smallMargin))
    }

    override fun showIncome(info: IncomeResponse) {
        // view!! throws if this is called before the view exists or after it is destroyed.
        view!!.findViewById<TextView>(R.id.tvTotal).text = "￥"+info.account.toFormat()
        view!!.findViewById<TextView>(R.id.tvSettled).text = "￥"+info.closed.toFormat()
        view!!.findViewById<TextView>(R.id.tvUnsettled).text = "￥"+info.notsettled.toFormat()
    }

    class Adapter(val avatarManager: AvatarManager, val ctx: Context)
        : SimpleAdapter<IncomeOrderListResponse.Item>(R.layout.income_order_item_layout) {

        override fun isForViewType(item: Any): Boolean {
            return item is IncomeOrderListResponse.Item
        }

        /**
         * llComment is captured per item, so a tap on the comment title toggles only that row's
         * comment body. A tap on the order block opens OrderDetailActivity with order_info under
         * the key item.
         */
        override fun updateListener(item: IncomeOrderListResponse.Item) {
            val llComment = view<View>(R.id.llComment)
            view<View>(R.id.llCommentTitle).onClick {
                toggleVisibility(llComment)
            }

            view<View>(com.kw.ddys.ys.R.id.llOrder).onClick {
                ctx.startActivity<OrderDetailActivity>("item" to item.order_info)
            }
        }

        /**
         * Cleared after the first updateView call, so only the first item this adapter binds shows
         * its comment body expanded. Later items start collapsed until toggled.
         */
        private var showComment = true

        override fun updateView(item: IncomeOrderListResponse.Item) {
            // For example, order_no 123 with product_days 26 gives NO.123(26天).
            setText(com.kw.ddys.ys.R.id.tvTitle, "NO.${item.order_no}(${item.product_days}天)")
            setText(R.id.tvContacts, item.order_info.username)
            setText(com.kw.ddys.ys.R.id.tvPrice, "￥${item.service_price.toFormat()}")
            setText(R.id.tvCost, "-￥${item.platform_price.toFormat()}")
            setText(R.id.tvCoupon, "-￥${item.coupon_money.toFormat()}")
            setText(R.id.tvBonus, "￥${item.service_award.toFormat()}")

            // Process 0 shows the settlement date as upcoming (将于) and colours the total with the
            // secondary accent. Any other value shows it as paid (已于) in the main accent. Dates
            // print as year-month-day.
            if (item.order_info.process == 0) {
                setText(com.kw.ddys.ys.R.id.tvStatus,
                    "将于" + DateTime(item.settle_end_date).toString(ISODateTimeFormat.date()) + "打款")
                setText(com.kw.ddys.ys.R.id.tvTotal, "￥${item.total_price.toFormat()}").textColor =
                    ContextCompat.getColor(ctx, R.color.colorAccentSecondary)
            } else {
                setText(com.kw.ddys.ys.R.id.tvStatus,
                    "已于" + DateTime(item.settle_end_date).toString(ISODateTimeFormat.date()) + "打款")
                setText(com.kw.ddys.ys.R.id.tvTotal, "￥${item.total_price.toFormat()}").textColor =
                    ContextCompat.getColor(ctx, R.color.colorAccent)
            }
            val comment = item.comment_info
            // Without a comment the whole group is hidden, so loadComment is never called with
            // null.
            if (comment == null) {
                view(R.id.llCommentGroup).hide()
            } else {
                if (showComment) {
                    view(R.id.llComment).show()
                } else {
                    view(R.id.llComment).hide()
                }
                view(R.id.llCommentGroup).show()
                loadComment(comment)
            }
            showComment = false
        }

        private fun loadComment(item: IncomeOrderListResponse.Comment) {
            view<SimpleDraweeView>(com.kw.ddys.ys.R.id.avatar).setImage(item.headphoto)
            setText(com.kw.ddys.ys.R.id.tvName, item.nickname)
            setText(R.id.tvComment, item.content)
            setText(com.kw.ddys.ys.R.id.tvDate, DateTime(item.create_at).toString(ISODateTimeFormat.date()))
            // start drives both the score text and the rating bar; for example, 4 gives 4分 and
            // four stars.
            setText(com.kw.ddys.ys.R.id.tvScore, item.start.toString() + "分")
            view<RatingBar>(com.kw.ddys.ys.R.id.rbScore).rating = item.start.toFloat()
            // The comment's images are laid out into the content group by the AvatarManager shared
            // from the fragment.
            avatarManager.settingAvatarView(view<ViewGroup>(com.kw.ddys.ys.R.id.content), item.images)
        }
    }
}
