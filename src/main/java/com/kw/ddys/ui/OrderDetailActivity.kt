/*
 * Shows one order's details from the Serializable "item" extra. The order's process value picks a
 * status label, a color and how the start and end dates are worked out. Shared fields such as the
 * number, title, price, customer and address are filled after that. Tapping the phone number dials
 * it, and the close button finishes the activity.
 */
package com.kw.ddys.ui

import android.graphics.Color
import com.garravio.base.ui.base.BaseActivity
import com.garravio.base.utils.toFormat
import com.kw.ddys.R
import com.kw.ddys.data.dto.OrderListResponse
import com.kw.ddys.data.model.CityModel
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.makeCall
import org.jetbrains.anko.onClick
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class OrderDetailActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_order_detail
    }

    override fun onInitViews() {
        // A missing extra, or one of another type, makes this cast throw before any view is set.
        val item = intent.getSerializableExtra("item") as OrderListResponse.Item
        when (item.process) {
            2 -> {
                tvStatus.text = "待上单"
                tvStatus.setTextColor(Color.rgb(243, 172, 3))
                tvStartDate.text = "${DateTime(item.schedule_date).toString(ISODateTimeFormat.date())}（预计）"
                // Both dates are estimates. For example, a product_days of 28 puts the end 28 days
                // after schedule_date.
                tvEndDate.text = "${DateTime(item.schedule_date).plusDays(item.product_days).toString(ISODateTimeFormat.date())}（预计）"
            }
            3 -> {
                tvStatus.text = "上单中"
                tvStatus.setTextColor(Color.rgb(243, 172, 3))
                // Until service_start is set, both dates stay blank. The end is an estimate of
                // service_start plus product_days.
                tvStartDate.text = if (item.service_start == null) "" else "${DateTime(item.service_start).toString(ISODateTimeFormat.date())}"
                tvEndDate.text = if (item.service_start == null) "" else "${DateTime(item.service_start).plusDays(item.product_days).toString(ISODateTimeFormat.date())}（预计）"

            }
            else -> {
                // Every process value other than 2 and 3, unknown ones included, is shown as
                // completed with the actual service start and end dates.
                tvStatus.text = "已完成"
                tvStatus.setTextColor(Color.rgb(4, 184, 9))
                tvStartDate.text = if (item.service_start == null) "" else "${DateTime(item.service_start).toString(ISODateTimeFormat.date())}"
                tvEndDate.text = if (item.service_end == null) "" else "${DateTime(item.service_end).toString(ISODateTimeFormat.date())}"
            }
        }
        tvSn.text = "NO.${item.order_no}"
        tvTitle.text = item.title
        tvPrice.text = "￥${item.total_money.toFormat()}"
        tvDate.text = "${DateTime(item.schedule_date).toString(ISODateTimeFormat.date())}"
        tvName.text = item.username
        tvPhone.text = item.phone
        // The province, city and area codes are each turned into names and joined to the street
        // address with no separators.
        tvAddress.text = "${CityModel.findCityName(item.province)}${CityModel.findCityName(item.city)}${CityModel.findCityName(item.area)}${item.address}"

        ibtnClose.onClick { finish() }
        // Uses the phone value captured when the views were set up.
        tvPhone.onClick { makeCall(item.phone) }
    }
}
