/*
 * Shows a paged list of current orders, one card per order, and turns taps on each card's buttons
 * into presenter calls or new screens. The presenter is a headless fragment that is looked up by
 * tag in fm or added on first use, and createPresenter hands that same instance to the base list
 * class. OrderViewHolder binds each order by first hiding every action button and optional
 * section, then showing them again according to the order's process code. Its click wiring passes
 * the tapped button's current label back through onClick, and the fragment matches that label
 * against fixed strings, so the labels set in onBindItem decide which action runs.
 */
package com.kw.ddys.ui.order

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.Fragment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garravio.base.ext.formatMoney
import com.garravio.base.ui.base.BasePresenter
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.ui.startForResult
import com.garravio.util.PackageChecker
import com.garravio.util.SoundPlayer
import com.garravio.util.hide
import com.garravio.util.makeInvisible
import com.garravio.util.show
import com.kw.ddys.AppResources
import com.kw.ddys.api.client.CityRepository
import com.kw.ddys.api.client.UserSession
import com.kw.ddys.api.model.OrderListResponse
import com.kw.ddys.ui.QRPayFragment
import com.kw.ddys.ui.SimpleDialogActivity
import com.kw.ddys.ui.pub.EmptyListFragment
import com.kw.ddys.ys.R
import org.jetbrains.anko.makeCall
import org.jetbrains.anko.support.v4.withArguments
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * 当前订单
 */
class CurrentOrderFragment : SingleTypePageListFragment<OrderListResponse.OrderItem>(), OrderCountView {

    /**
     * Created in onViewReady and released both there, before it is replaced, and in onDestroy.
     */
    var soundPlayer: SoundPlayer? = null

    /**
     * Resolved once per fragment instance because of lazy. A presenter already registered under
     * the class's canonical name is reused, so a re-created list fragment keeps the same
     * presenter. Otherwise a new one is created by class name, given this fragment's arguments and
     * added with container id 0, meaning it has no view.
     */
    val presenter: CurrentOrderPresenter by lazy {
        val tag = CurrentOrderPresenter::class.java.canonicalName
        val fragment = fm.findFragmentByTag(tag)

        val presenter: CurrentOrderPresenter

        if (fragment == null || fragment.isDetached) {
            presenter = Fragment.instantiate(context, tag, null) as CurrentOrderPresenter
            presenter.arguments = this@CurrentOrderFragment.arguments
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved, instead of throwing.
            fm.beginTransaction().apply {
                add(0, presenter, tag)
                commitAllowingStateLoss()
            }
        } else {
            presenter = fragment as CurrentOrderPresenter
        }

        presenter
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // onViewReady can run again when the view is rebuilt, so the old player is released before
        // a new one replaces it.
        soundPlayer?.release()
        soundPlayer = SoundPlayer(context)

        // replace, rather than add, keeps a single empty-list placeholder in android.R.id.empty
        // when the view is rebuilt. Image 0 and the "no current orders" text are passed as
        // arguments.
        fm.beginTransaction().apply {
            replace(android.R.id.empty, EmptyListFragment().withArguments("image" to 0, "info" to "暂无当前订单"))
            commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player built in onViewReady. If onViewReady never ran, soundPlayer is still
        // null and the !! throws.
        soundPlayer!!.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The action is the label of the tapped button. The service button reaches uploadOrder only
     * while it reads "上单", which process codes 0 to 2 set. Any other label, such as the "下单"
     * default, matches no branch and does nothing. Uploading and cancelling go through a
     * confirmation dialog first; the QR screen opens directly.
     */
    override fun createAdapterDelegate(): AdapterDelegate<*> = OrderViewHolder { action, item ->
        if (action == "上单") {
            showConfirmDialog(this@CurrentOrderFragment, getString(R.string.up_service_tip)) {
                presenter.uploadOrder(item.id.toString())
            }
        } else if (action == "取消订单") {
            showConfirmDialog(this@CurrentOrderFragment, "确定要取消订单吗") {
                presenter.cancelOrder(item.id.toString())
            }
        } else if (action == "生成收款二维码") {
            // Opens QRPayFragment inside SingleFragmentActivity, passing the order id as the
            // string argument "orderId".
            startActivity(SingleFragmentActivity.createIntent(context, SingleFragmentActivity.Option("收款二维码", QRPayFragment::class.java, "orderId" to item.id.toString())))
        }
    }

    override fun createPresenter(): BasePresenter<*> = presenter

    companion object {
        /**
         * Starts SimpleDialogActivity with the message and cancel/confirm buttons, and passes
         * action as the result callback of startForResult, so the presenter call runs from that
         * callback and not at tap time.
         */
        fun showConfirmDialog(fragment: Fragment, msg: CharSequence, action: () -> Unit) {
            fragment.startForResult(SimpleDialogActivity.createIntent(fragment.activity, msg, "取消", "确定")) {
                action.invoke()
            }
        }
    }

    /**
     * onClick receives the tapped button's text and the bound order.
     */
    class OrderViewHolder(private val onClick: (CharSequence, OrderListResponse.OrderItem) -> Unit) : BaseViewHolder<OrderListResponse.OrderItem>(R.layout.item_current_order) {
        override fun isForViewType(item: Any): Boolean = item is OrderListResponse.OrderItem

        /**
         * Click listeners capture the item given here, so each tap acts on the order this card was
         * last bound to.
         */
        override fun afterBind(item: OrderListResponse.OrderItem) {
            val order = item

            itemView.findViewById<View>(R.id.tv_phone).setOnClickListener { v ->
                v.context.makeCall(order.phone)
            }

            itemView.findViewById<View>(R.id.tv_service_action).setOnClickListener { v ->
                val action = (v as TextView).text
                onClick.invoke(action, order)
            }

            itemView.findViewById<View>(R.id.btn_navigate).setOnClickListener { v ->
                if (PackageChecker.Companion.isPackageInstalled(v.context, "com.baidu.BaiduMap")) {
                    v.context.startActivity(Intent().apply {
                        action = "android.intent.action.VIEW"
                        addCategory("android.intent.category.DEFAULT")
                        `package` = "com.baidu.BaiduMap"
                        data = Uri.parse("baidumap://map/direction?origin=我的位置&destination=${order.address}&region=${CityRepository.getCityName(order.city)}&mode=driving&sy=3&index=0&target=1")
                    })
                } else {
                    v.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://api.map.baidu.com/direction?origin=我的位置&destination=${order.address}&mode=driving&region=${CityRepository.getCityName(order.city)}&output=html&src=com.kw.ddys.ys")))
                }
            }

            itemView.findViewById<View>(R.id.tv_cancel_order).setOnClickListener { v ->
                val action = (v as TextView).text
                onClick.invoke(action, order)
            }
            itemView.findViewById<View>(R.id.tv_qr_pay).setOnClickListener { v ->
                val action = (v as TextView).text
                onClick.invoke(action, order)
            }
        }

        /**
         * Holders are recycled, so every button and optional section is reset to hidden first.
         * Without this, the visibility and labels from a previously bound order would carry over
         * to this card.
         */
        override fun onBindItem(item: OrderListResponse.OrderItem) {
            val order = item
            itemView.findViewById<View>(R.id.ll_time).show()

            itemView.findViewById<TextView>(R.id.tv_cancel_order).apply { text = "取消订单" }.hide()
            itemView.findViewById<TextView>(R.id.tv_service_action).apply { text = "下单" }.hide()
            itemView.findViewById<TextView>(R.id.tv_qr_pay).apply { text = "生成收款二维码" }.hide()
            itemView.findViewById<View>(R.id.ll_service_start).hide()
            itemView.findViewById<View>(R.id.ll_service_end).hide()
            itemView.findViewById<View>(R.id.ll_caregivers).hide()
            // Codes 0 to 2 count down to the due date. Code 0 (unpaid) also shows cancel; codes 1
            // and 2 make cancel invisible, which keeps its space. Code 3 counts down to the order
            // time and shows the service dates and caregivers. Codes 4 to 7, 9 and 10 show the
            // actual service time. Code 8 shows the cancelled state, and any other code leaves the
            // status blank.
            when (order.process) {
                0 -> {
                    itemView.findViewById<TextView>(R.id.tv_time_label).text = "离预产期还有："
                    // The countdown subtracts unpaid holiday time. For example, schedule_length
                    // 259200 with one unpaid 1-day holiday gives 172800, shown as "2天".
                    itemView.findViewById<TextView>(R.id.tv_time).text = order.schedule_length.minus(getHolidaySeconds(order)).formatDuration()
                    itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = "未付款"
                    itemView.findViewById<TextView>(R.id.tv_cancel_order).apply { text = "取消订单" }.show()
                    itemView.findViewById<TextView>(R.id.tv_service_action).apply { text = "上单" }.show()
                    itemView.findViewById<TextView>(R.id.tv_qr_pay).apply { text = "生成收款二维码" }.show()
                }
                1 -> {
                    itemView.findViewById<TextView>(R.id.tv_time_label).text = "离预产期还有："
                    itemView.findViewById<TextView>(R.id.tv_time).text = order.schedule_length.minus(getHolidaySeconds(order)).formatDuration()
                    itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = "待上单"
                    itemView.findViewById<TextView>(R.id.tv_cancel_order).apply { text = "取消订单" }.makeInvisible()
                    itemView.findViewById<TextView>(R.id.tv_service_action).apply { text = "上单" }.show()
                    itemView.findViewById<TextView>(R.id.tv_qr_pay).apply { text = "生成收款二维码" }.show()
                }
                2 -> {
                    itemView.findViewById<TextView>(R.id.tv_time_label).text = "离预产期还有："
                    itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = "待上单"
                    itemView.findViewById<TextView>(R.id.tv_time).text = order.schedule_length.minus(getHolidaySeconds(order)).formatDuration()
                    itemView.findViewById<TextView>(R.id.tv_cancel_order).apply { text = "取消订单" }.makeInvisible()
                    itemView.findViewById<TextView>(R.id.tv_service_action).apply { text = "上单" }.show()
                    itemView.findViewById<TextView>(R.id.tv_qr_pay).apply { text = "生成收款二维码" }.show()
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tv_time_label).text = "离下单时间还有："
                    itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = "上单中"
                    itemView.findViewById<TextView>(R.id.tv_time).text = order.order_length.minus(getHolidaySeconds(order)).formatDuration()
                    itemView.findViewById<TextView>(R.id.tv_cancel_order).apply { text = "取消订单" }.makeInvisible()
                    itemView.findViewById<TextView>(R.id.tv_service_action).apply { text = "下单" }.makeInvisible()
                    itemView.findViewById<TextView>(R.id.tv_qr_pay).apply { text = "生成收款二维码" }.show()

                    itemView.findViewById<View>(R.id.ll_service_start).show()
                    itemView.findViewById<View>(R.id.ll_service_end).show()
                    itemView.findViewById<View>(R.id.ll_caregivers).show()

                    itemView.findViewById<TextView>(R.id.tv_caregivers).text = getCaregiverNames(order)
                }
                4, 5, 6, 7, 9, 10 -> {
                    bindServiceTime(order)
                }
                8 -> {
                    itemView.findViewById<View>(R.id.ll_time).hide()
                    itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = "已取消"
                }
                else -> {
                    itemView.findViewById<View>(R.id.ll_time).hide()
                    itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = ""
                }
            }
            // Hides the QR button when nothing is left to collect: the order balance is zero and
            // there is either no holiday fee or it is not in status 1 (unpaid). Total 100, paid
            // 100 and holiday 50 with status 1 keeps the button shown.
            if ((order.total_money - order.pay_money).isZero && (order.holiday_money.isZero || order.holiday_money_status != 1)) {
                itemView.findViewById<TextView>(R.id.tv_qr_pay).apply { text = "生成收款二维码" }.makeInvisible()
            }
            //下单或取消或生成收款二维码
            itemView.findViewById<View>(R.id.ll_actions).show()
            // Invisible and gone both count as not visible, so the whole action row collapses only
            // when none of the three buttons is actually shown.
            if (itemView.findViewById<TextView>(R.id.tv_qr_pay).visibility != View.VISIBLE
                    && itemView.findViewById<TextView>(R.id.tv_cancel_order).visibility != View.VISIBLE
                    && itemView.findViewById<TextView>(R.id.tv_service_action).visibility != View.VISIBLE) {
                itemView.findViewById<View>(R.id.ll_actions).hide()
            }
            itemView.findViewById<TextView>(R.id.tv_username).text = order.username
            itemView.findViewById<TextView>(R.id.tv_phone).text = order.phone
            itemView.findViewById<TextView>(R.id.tv_order_no).text = order.order_no
            // order_private 1 means a private order; every other value is shown as a company
            // order.
            itemView.findViewById<TextView>(R.id.tv_order_type).text = if (order.order_private == 1) "私单" else "公司单"

            val unPayString = SpannableStringBuilder()
            val unPayMoney = "￥${(order.total_money - order.pay_money).formatMoney}".let { "未付金额：$it" }

            unPayString.append(unPayMoney)
            // Start index 5 is the length of the "未付金额：" prefix, so only the amount after it is
            // red.
            unPayString.setSpan(ForegroundColorSpan(Color.RED), 5, unPayString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextView>(R.id.tv_unpaid_money).setText(unPayString)

            val holidayString = SpannableStringBuilder()
            val holidayMoneyState = when (order.holiday_money_status) {
                1 -> "未付"
                2 -> "预付"
                3 -> "已付"
                4 -> "已退"
                else -> ""
            }
            val holidayMoney = "￥${order.holiday_money.formatMoney}${holidayMoneyState}".let { "节日费用：$it" }
            holidayString.append(holidayMoney)
            // The span stops before the status suffix. With status 1, the amount after "节日费用：" is
            // red and the trailing "未付" keeps the default color; an unknown status adds no suffix.
            holidayString.setSpan(ForegroundColorSpan(Color.RED), 5, holidayString.length - holidayMoneyState.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextView>(R.id.tv_holiday_money).setText(holidayString)

            val holidayFields = itemView.findViewById<LinearLayout>(R.id.ll_holiday_money)
            // The holiday section appears only for a non-zero holiday fee, whatever its status.
            if (order.holiday_money.isZero) {
                holidayFields.hide()
            } else {
                holidayFields.show()
            }

            itemView.findViewById<TextView>(R.id.tv_schedule_date).text = DateTime(order.schedule_date).toString(ISODateTimeFormat.date())
            itemView.findViewById<TextView>(R.id.tv_product).text = "住家月子服务${order.product_days}天"
            // The displayed total adds coupon_momey back onto total_money.
            itemView.findViewById<TextView>(R.id.tv_total_money).text = "￥${(order.total_money + order.coupon_momey).formatMoney}"

            // Province, city and district names from CityRepository are joined with the street
            // address, with no separators.
            val cityName = CityRepository.getCityName(order.province) + CityRepository.getCityName(order.city) + CityRepository.getCityName(order.area) + order.address

            itemView.findViewById<TextView>(R.id.tv_address).text = cityName
            itemView.findViewById<TextView>(R.id.tv_service_start).text = if (order.service_start == null) {
                "${DateTime(0L).toString("yyyy-MM-dd HH:mm")}(预计)"
            } else {
                DateTime(order.service_start).toString("yyyy-MM-dd HH:mm")
            }
            itemView.findViewById<TextView>(R.id.tv_service_end).text = if (order.service_end == null) {
                "${DateTime(0L).toString("yyyy-MM-dd HH:mm")}(预计)"
            } else {
                "${DateTime(order.service_end).toString("yyyy-MM-dd HH:mm")}(预计)"
            }
        }

        /**
         * Sums only the caregiver_server entries whose caregiver_id equals the logged-in user's
         * id, in seconds. An entry without service_end uses the order's service_end, and an entry
         * without service_start adds 0. For example, 08:00 to 20:00 adds 43200, shown as "12小时".
         * Every code routed here is shown as completed.
         */
        private fun bindServiceTime(item: OrderListResponse.OrderItem) {
            itemView.findViewById<TextView>(R.id.tv_time_label).text = "实际服务时长："

            var sumTime = if (item.caregiver_server.isEmpty()) {
                0L
            } else {
                var total = 0L
                item.caregiver_server.forEach {
                    if (UserSession.getUserId() == it.caregiver_id) {
                        val end = it.service_end ?: item.service_end
                        total += if (it.service_start == null) 0L else (end!!.time - it.service_start!!.time) / 1000
                    }
                }
                total
            }

            itemView.findViewById<TextView>(R.id.tv_time).text = sumTime.formatDuration()
            itemView.findViewById<TextView>(AppResources.Id.tvStatus).text = "已完成"
            itemView.findViewById<View>(R.id.ll_caregivers).show()
            itemView.findViewById<TextView>(R.id.tv_caregivers).text = getCaregiverNames(item)
            itemView.findViewById<View>(R.id.ll_service_start).show()
            itemView.findViewById<View>(R.id.ll_service_end).show()
        }

        /**
         * 节日天数折算成的秒数，仅在节日费用未付时计算
         */
        private fun getHolidaySeconds(item: OrderListResponse.OrderItem): Int {
            // Returns 0 unless the holiday fee is in status 1 and holiday_json has entries. Each
            // entry adds its days times 86400; for example, entries of 1 and 2 days give 259200.
            var seconds = 0
            if (item.holiday_money_status == 1 && item.holiday_json != null && !item.holiday_json.isEmpty()) {
                item.holiday_json.forEach {
                    seconds = it.days.toInt() * 24 * 60 * 60 + seconds
                }
            }
            return seconds
        }

        /**
         * 获取护理员名字，并标记
         */
        private fun getCaregiverNames(item: OrderListResponse.OrderItem): String {
            // Joins caregiver names with "、" in list order. Each name except the last, and except
            // names without service_start, is followed by its service duration in brackets, using
            // the order's service_end when the entry has none. For example, A from day 1 08:00 to
            // day 3 08:00 followed by B gives "A(2天)、B". An empty list gives "".
            var remarkNamesFinal = ""
            val remarkNames = StringBuilder("")
            if (!item.caregiver_server.isEmpty()) {
                val size = item.caregiver_server.size
                for (index in 0 until size) {
                    val caregiverServerItem = item.caregiver_server[index]
                    val end = caregiverServerItem.service_end ?: item.service_end
                    if (caregiverServerItem.service_start == null || index == size - 1) {
                        remarkNames.append(caregiverServerItem.name)
                    } else {
                        remarkNames.append(caregiverServerItem.name + "(" + ((end!!.time - caregiverServerItem.service_start!!.time) / 1000).formatDuration() + ")")
                    }
                    remarkNames.append("、")
                }
                // Removes the separator that the loop appends after the last name.
                remarkNamesFinal = if (TextUtils.isEmpty(remarkNames.toString())) "" else remarkNames.toString().removeSuffix("、")
            }
            return remarkNamesFinal
        }

        /**
         * Splits seconds into whole days and leftover whole hours and drops minutes. For example,
         * 90000 gives d = 1 and h = 25 - 24 = 1, so "1天1小时". Any value under one hour, such as
         * 3000, gives "0小时".
         */
        private fun Long.formatDuration(): String = this.let { seconds ->
            if (seconds != 0L) run {
                val d = seconds / 24 / 3600
                val h = seconds / 3600 - 24 * d
                if (d > 0) (if (h > 0) "${d}天${h}小时" else "${d}天") else (if (h > 0) "${h}小时" else "0小时")
            } else {
                "0小时"
            }
        }
    }
}
