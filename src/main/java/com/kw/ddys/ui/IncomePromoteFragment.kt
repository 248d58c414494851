/*
 * Shows a paged list of promotion income records together with the account's income totals. The
 * list's presenter is a view-less fragment found or added under a tag, and it loads pages, pushes
 * the items and calls showIncome with the totals. The nested Adapter binds each record's payout
 * state, order number, price and order status. Tapping a row's order area opens
 * OrderDetailActivity with that record's order info.
 */
package com.kw.ddys.ui

import android.content.Context
import android.support.v4.content.ContextCompat
import com.garravio.base.ui.base.LineMarginDecoration
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.SimpleAdapter
import com.garravio.base.utils.toFormat
import com.kw.ddys.R
import com.kw.ddys.data.dto.IncomePromoteListResponse
import com.kw.ddys.data.dto.IncomeResponse
import kotlinx.android.synthetic.main.fragment_income_promote.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import android.support.v4.app.Fragment

class IncomePromoteFragment : SingleTypePageListFragment<IncomePromoteListResponse.Item>(), IncomeView {
    override fun layoutResID(): Int {
        return R.layout.fragment_income_promote
    }

    /**
     * The adapter needs a Context to resolve its two colors once, when it is built.
     */
    override fun createAdapterDelegate() = Adapter(context)

    override fun defaultItemDecoration(): LineMarginDecoration {
        return LineMarginDecoration(
                bottomMargin = activity.dimen(R.dimen.smallMargin)
        )
    }

    /**
     * Called by the presenter once the totals request succeeds; on failure these three labels keep
     * their layout text.
     */
    override fun showIncome(info: IncomeResponse) {
        tvTotal.text = "￥${info.account.toFormat()}"
        tvSettled.text = "￥${info.closed.toFormat()}"
        tvUnsettled.text = "￥${info.notsettled.toFormat()}"
    }

    // Reuses the presenter fragment registered under its class name, or adds a new one
    override fun createPresenter() = presenter

    /**
     * Resolved on first access. The presenter fragment is tagged with its canonical class name, so
     * a live one that survives a configuration change is reused instead of duplicated.
     */
    val presenter: IncomePromotePresenter by lazy {
        val className = IncomePromotePresenter::class.java.canonicalName
        val oldFragment = fm.findFragmentByTag(className)
        // A null lookup result falls through to true, so a missing presenter is created the same
        // way as a detached one.
        if (oldFragment?.isDetached ?: true) {
            val newFragment = Fragment.instantiate(context, className, null) as IncomePromotePresenter
            newFragment.arguments = arguments
            // Container id 0 adds the fragment without a view. The commit runs later, so the new
            // instance is returned before the transaction executes.
            fm.beginTransaction().add(0, newFragment, className).commitAllowingStateLoss()
            newFragment
        } else {
            oldFragment as IncomePromotePresenter
        }
    }

    class Adapter(val ctx: Context) : SimpleAdapter<IncomePromoteListResponse.Item>(R.layout.income_promote_item_layout) {
        /**
         * Both colors are read once per adapter instead of once per bind.
         */
        private val colorAccent = ContextCompat.getColor(ctx, R.color.colorAccent)
        private val colorAccentSecondary = ContextCompat.getColor(ctx, R.color.colorAccentSecondary)

        override fun updateListener(item: IncomePromoteListResponse.Item) {
            // OrderDetailActivity reads the "item" extra as a Serializable OrderListResponse.Item,
            // so order_info must be of that type.
            view(R.id.llOrder).onClick { ctx.startActivity<OrderDetailActivity>("item" to item.order_info) }
        }

        override fun updateView(item: IncomePromoteListResponse.Item) {
            // Status 0 is awaiting payout, 1 is paid out, and 9 shows a "?" amount with blank
            // labels. Any other status sets nothing on these three views.
            when (item.status) {
                0 -> {
                    setText(R.id.tvTotal, item.promote_money.toFormat())
                    setText(R.id.tvStartDate, "待打款").setTextColor(colorAccentSecondary)
                    // Only the year-month-day part of create_at is printed.
                    setText(R.id.tvDate, "将于${DateTime(item.create_at).toString(ISODateTimeFormat.date())}打款")
                }
                1 -> {
                    setText(R.id.tvTotal, item.promote_money.toFormat())
                    setText(R.id.tvStartDate, "已打款").setTextColor(colorAccent)
                    setText(R.id.tvDate, "已于${DateTime(item.create_at).toString(ISODateTimeFormat.date())}打款")
                }
                9 -> {

                    setText(R.id.tvTotal, "?")
                    setText(R.id.tvStartDate, "")
                    setText(R.id.tvDate, "")
                }
                else -> {
                }
            }
            setText(R.id.tvTitle, item.order_no)
            setText(R.id.tvPrice, "￥${item.total_money.toFormat()}")
            // Only order_status 1 uses the accent color; every other value, including unknown
            // ones, uses the secondary color.
            setText(R.id.tvStatus, orderStatus(item.order_status))
                    .setTextColor(if (item.order_status == 1) colorAccent else colorAccentSecondary)

        }

        /**
         * Maps 1, 2 and 3 to completed, awaiting start and in progress; any other value gives
         * empty text.
         */
        private fun orderStatus(status: Int): String {
            return when (status) {
                1 -> "已完成"
                2 -> "等待上单"
                3 -> "上单中"
                else -> ""
            }
        }

        /**
         * Accepts any item of the list's element type, so this delegate handles every row.
         */
        override fun isForViewType(item: Any): Boolean {
            return item is IncomePromoteListResponse.Item
        }

    }
}
