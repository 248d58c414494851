/*
 * Shows a paged list of income account items, where each row gives a date, an income type and an
 * amount. Tapping a row opens an income detail screen for that item's id. The paging logic lives
 * in SingleTypePageListFragment, and this class supplies the layout, the row delegate and a
 * presenter. The presenter is a separate fragment looked up by tag in fm and created only if it is
 * missing or detached. onViewReady installs an empty-state fragment and reads the lazy presenter
 * so that it exists once the view is ready.
 */
package com.kw.ddys.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.garravio.base.ext.formatMoney
import com.garravio.base.ui.base.BasePresenter
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.kw.ddys.api.model.YuesaoAccountResponse.AccountItem
import com.kw.ddys.ui.income.IncomeDetailFragment
import com.kw.ddys.ui.pub.EmptyListFragment
import com.kw.ddys.ys.R
import org.jetbrains.anko.support.v4.withArguments
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class IncomeIndexFragment : SingleTypePageListFragment<AccountItem>(), ListContentView {

    // reuses the presenter fragment registered under its class name, or adds a new one
    private val presenter: IncomeIndexPresenter by lazy {
        val tag: String = IncomeIndexPresenter::class.java.canonicalName
        val existing: Fragment? = fm.findFragmentByTag(tag)
        // Both a missing fragment (null) and a detached one lead to a new instance.
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(context, tag, null) as IncomeIndexPresenter
            // Shares this fragment's arguments so the presenter sees the same inputs.
            created.arguments = arguments
            // Container id 0 adds the presenter without a view, so it is not placed in the layout.
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as IncomeIndexPresenter
        }
    }

    override fun onViewReady(view: View) {
        val emptyFragment: Fragment = EmptyListFragment()
        // The empty view shows no image (0) and the message "no income records yet".
        fm.beginTransaction()
                .replace(android.R.id.empty, emptyFragment.withArguments("image" to 0, "info" to "暂无收入记录"))
                .commitAllowingStateLoss()
        // Reading the lazy property is what creates or attaches the presenter.
        presenter
    }

    override fun getLayoutId(): Int = R.layout.b_

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(position: Int, item: AccountItem) {
        super.onItemClick(position, item);
        // The detail screen receives the id as a Long under the key "id".
        startActivity(SingleFragmentActivity.createIntent(context,
                SingleFragmentActivity.Option("收入详情", IncomeDetailFragment::class.java, arrayOf("id" to item.id.toLong()))))
    }

    override fun createAdapterDelegate(): AdapterDelegate<*> {
        return IncomeItemHolder(context)
    }

    override fun createPresenter(): BasePresenter<*> {
        return presenter
    }

    class IncomeItemHolder(
            private val context: Context
    ) : BaseViewHolder<Any>(R.layout.ba) {

        override fun isForViewType(item: Any): Boolean {
            return item is AccountItem
        }

        override fun onBindItem(o: Any) {
            val item = o as AccountItem

            // ISODateTimeFormat.date() prints only the day, e.g. 2017-03-05, in the default time
            // zone.
            setTextById(R.id.f0, DateTime(item.create_at).toString(ISODateTimeFormat.date()))
            // Type codes 1–4 map to wage, bonus, commission and holiday overtime pay. Any other
            // code leaves the label blank.
            setTextById(R.id.ex,
                    when(item.type) {
                        "1" -> "工资"
                        "2" -> "奖金"
                        "3" -> "提成"
                        "4" -> "节日加班费"
                        else -> ""
                    }
            )
            setTextById(R.id.ey, "￥${item.actual_money.formatMoney}")
        }

    }

}
