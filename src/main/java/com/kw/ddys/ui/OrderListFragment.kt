/*
 * Shows a list of orders built from title strings and order items, where each order's row shows
 * its status, a countdown and a button to start or end the service. The fragment finds or creates
 * a headless presenter fragment and hands it to the base list. Its two row delegates split rows by
 * item type. A button tap passes the button's label back to the fragment. A dialog then confirms
 * the action and calls the presenter, or offers a call to customer service if the time has not
 * come yet.
 */
package com.kw.ddys.ui

import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.garravio.base.ui.base.ItemListFragment
import com.garravio.base.ui.base.adapter.SimpleAdapter
import com.garravio.base.utils.toFormat
import com.garravio.ui.start
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.R
import com.kw.ddys.data.dto.OrderListResponse
import com.kw.ddys.data.model.CityModel
import java.util.Date
import org.jetbrains.anko.makeCall
import org.jetbrains.anko.onClick
import org.jetbrains.anko.support.v4.makeCall
import org.jetbrains.anko.textColor
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.ISODateTimeFormat

class OrderListFragment : ItemListFragment() {
    override fun defaultItemDecoration() = null

    override fun createPresenter() = presenter

    /**
     * Looks the presenter up in fm by its canonical class name as tag and reuses it unless it is
     * detached. Otherwise it creates the presenter with this fragment's arguments and adds it with
     * container id 0, so it has no view. commitAllowingStateLoss keeps the commit from throwing
     * once state is saved.
     */
    val presenter: OrderListPresenter by lazy {
        val className = OrderListPresenter::class.java.canonicalName
        val fragment = (fm.findFragmentByTag(className)?.takeUnless { it.isDetached })
                ?: Fragment.instantiate(context, className).apply {
                    arguments = this@OrderListFragment.arguments
                    fm.beginTransaction().add(0, this, className).commitAllowingStateLoss()
                }
        fragment as OrderListPresenter
    }

    override fun initView(view: View) {
        // String rows match TitleAdapter and OrderListResponse.Item rows match Adapter. The
        // callback's action is the button text that updateView set, so the when below matches on
        // those labels, and any other label does nothing.
        adm.addDelegate(TitleAdapter())
                .addDelegate(Adapter { action, item ->
                    when (action) {
                        "上单" ->
                            showWarn(action, DateTime(item.schedule_date)) { presenter.serviceStart(item.id) }
                        "下单" ->
                            showWarn(action, DateTime(item.service_start).plusDays(item.product_days)) {
                                presenter.serviceEnd(item.id)
                            }
                    }
                })
    }

    // Once the given time has passed the action can be confirmed, otherwise the user is offered to call customer service
    fun showWarn(action: CharSequence, date: DateTime, function: () -> Unit) {
        // Only a time strictly before now lets the action be confirmed.
        if (date.isBeforeNow) {
            // The trailing lambda passed to start is what runs function, and so the presenter
            // call.
            start(
                    SimpleDialogActivity.newInstance(
                            activity,
                            message = "确定${action}吗？",
                            leftBtn = "否",
                            rightBtn = "是")) {
                function()
            }
        } else {
            start(
                    SimpleDialogActivity.newInstance(
                            activity,
                            message = "尚未到${action}时间，\n无法${action}。\n若有疑问，可与客服联系！",
                            leftBtn = "取消",
                            rightBtn = "联系客服")) {
                // The dial target comes from the customer_service_phone string resource.
                makeCall(getString(R.string.customer_service_phone))
            }
        }
    }

    class TitleAdapter : SimpleAdapter<String>(R.layout.order_title_item_layout) {

        override fun isForViewType(item: Any) = item is String

        override fun updateView(item: String) {
            setText(R.id.tvTitle, item)
        }
    }

    class Adapter(val onClick: (CharSequence, OrderListResponse.Item) -> Unit) : SimpleAdapter<OrderListResponse.Item>(R.layout.order_item_layout) {

        override fun isForViewType(item: Any) = item is OrderListResponse.Item

        override fun updateView(item: OrderListResponse.Item) {
            // Process 2 and 3 show the action area with a countdown and a label for the button.
            // Every other value is drawn as finished, and flAction is hidden.
            when (item.process) {
                2 -> {
                    setText(R.id.tvStatus, "待上单").textColor = Color.rgb(0xf3, 0xac, 0x03)
                    setText(R.id.btnAction, "上单").show()
                    setText(R.id.tvInfo, "距离上单时间还有")
                    // The countdown ends at schedule_date. Both dates here are marked as
                    // estimates, and the end date is schedule_date plus product_days.
                    setText(R.id.tvTime, nowOfDate(item.schedule_date))
                    setText(R.id.tvStartDate, DateTime(item.schedule_date).toString(ISODateTimeFormat.date()) + "（预计）")
                    setText(R.id.tvEndDate, DateTime(item.schedule_date).plusDays(item.product_days).toString(ISODateTimeFormat.date()) + "（预计）")
                    view(R.id.flAction).show()
                }
                3 -> {
                    setText(R.id.tvStatus, "上单中").textColor = Color.rgb(0xf3, 0xac, 0x03)
                    setText(R.id.btnAction, "下单").show()
                    setText(R.id.tvInfo, "距离下单时间还有")
                    // When service_start is null, Joda's DateTime treats it as now, so the
                    // countdown becomes product_days from now. The date fields below show empty
                    // text instead.
                    setText(R.id.tvTime, nowOfDate(DateTime(item.service_start).plusDays(item.product_days).toDate()))
                    setText(R.id.tvStartDate, if (item.service_start == null) "" else DateTime(item.service_start).toString(ISODateTimeFormat.date()))
                    setText(R.id.tvEndDate, if (item.service_start == null) "" else DateTime(item.service_start).plusDays(item.product_days).toString(ISODateTimeFormat.date()) + "（预计）")
                    view(R.id.flAction).show()
                }
                else -> {
                    setText(R.id.tvStatus, "已完成").textColor = Color.rgb(0x04, 0xb8, 0x09)
                    setText(R.id.tvStartDate, if (item.service_start == null) "" else DateTime(item.service_start).toString(ISODateTimeFormat.date()))
                    setText(R.id.tvEndDate, if (item.service_end == null) "" else DateTime(item.service_end).toString(ISODateTimeFormat.date()))
                    view(R.id.flAction).hide()
                }
            }
            setText(R.id.tvSn, "NO.${item.order_no}")
            setText(R.id.tvTitle, item.title)
            setText(R.id.tvPrice, "￥${item.total_money.toFormat()}")
            setText(R.id.tvDate, DateTime(item.schedule_date).toString(ISODateTimeFormat.date()))
            setText(R.id.tvName, item.username)
            setText(R.id.tvPhone, item.phone)
            // Each region code goes through CityModel.findCityName, and the parts are joined with
            // no separator before the street address.
            setText(R.id.tvAddress, CityModel.findCityName(item.province) + CityModel.findCityName(item.city) + CityModel.findCityName(item.area) + item.address)
        }

        override fun updateListener(item: OrderListResponse.Item) {
            view(R.id.tvPhone).onClick { it!!.context.makeCall(item.phone) }
            // The button's current text is sent along, which lets one click handler serve both the
            // start and end actions.
            view(R.id.btnAction).onClick { v ->
                onClick((v as TextView).text, item)
            }
        }

        // Remaining time until the given date as days and hours
        private fun nowOfDate(date: Date?): String {
            if (date == null) {
                return "0小时"
            }
            val now = Date()
            return if (now.after(date)) {
                "0小时"
            } else {
                val period = (Interval(now.time, date.time).toPeriod(PeriodType.dayTime()))
                if (period.days > 0) {
                    if (period.hours > 0) "${period.days}天/${period.hours}小时" else "${period.days}天"
                } else {
                    if (period.hours > 0) "${period.hours}小时" else "0小时"
                }
            }
        }
    }
}
