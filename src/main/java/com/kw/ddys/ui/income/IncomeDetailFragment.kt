/*
 * Shows a single income record in a fragment whose content stays hidden until data arrives. A
 * separate presenter fragment is looked up or added by tag, and it gets this fragment's arguments.
 * onViewReady touches the presenter and hides the root view. showDetail, from IncomeDetailView,
 * reveals the root and fills each field from the response.
 */
package com.kw.ddys.ui.income

import android.support.v4.app.Fragment
import android.view.View
import com.garravio.base.ext.formatMoney
import com.garravio.base.ui.base.BaseFragment
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.api.model.YuesaoAccountViewResponse
import com.kw.ddys.ys.R
import kotlinx.android.synthetic.main.b9.*
import org.joda.time.DateTime

class IncomeDetailFragment : BaseFragment(), IncomeDetailView {
    override fun getLayoutRes(): Int {
        return R.layout.b9
    }

    // Reuses the presenter fragment registered under its class name, or adds a new one
    private val presenter: IncomeDetailPresenter by lazy {
        val tag = IncomeDetailPresenter::class.java.canonicalName
        val existing: Fragment? = fm.findFragmentByTag(tag)
        // A presenter that is missing or detached counts as absent, so a new one is built and
        // given these arguments.
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(context, tag, null) as IncomeDetailPresenter
            created.arguments = this@IncomeDetailFragment.arguments
            // Container id 0 adds the presenter with no view in the layout, and
            // commitAllowingStateLoss does not throw if state was already saved.
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as IncomeDetailPresenter
        }
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // Touching the lazy property creates or attaches the presenter. The root stays hidden
        // until showDetail fills it.
        presenter
        root.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showDetail(response: YuesaoAccountViewResponse) {
        root.show()
        this@IncomeDetailFragment.tvOrderOn.text = response.order_no
        // A type outside "1" to "4" leaves tvStatus unchanged.
        when (response.type) {
            "1" -> this@IncomeDetailFragment.tvStatus.text = "工资"
            "2" -> this@IncomeDetailFragment.tvStatus.text = "奖金"
            "3" -> this@IncomeDetailFragment.tvStatus.text = "提成"
            "4" -> this@IncomeDetailFragment.tvStatus.text = "节日加班费"
        }
        this@IncomeDetailFragment.tvTitle.text = response.title
        this@IncomeDetailFragment.tvUserName.text = response.username
        this@IncomeDetailFragment.tvServiceStartTime.text =
                DateTime(response.service_start).toString(
                        "yyyy-MM-dd HH:mm"
                )
                        .toString()
        this@IncomeDetailFragment.tvRealDay.text = run {
            // The span is in seconds. For 129600 seconds, timeDay is 1 and timeHour is 36 minus
            // 24, which is 12, giving "1天12小时".
            val timeMillis = ((response.service_end.time - response.service_start.time) / 1000)
            if (timeMillis != 0L) {
                val timeDay = timeMillis / 86400
                val timeHour = timeMillis / 3600 - 24 * timeDay
                if (timeDay > 0) {
                    if (timeHour > 0) "${timeDay}天${timeHour}小时" else "${timeDay}天"
                } else {
                    // A span under one hour shows "0小时".
                    if (timeHour > 0) "${timeHour}小时" else "0小时"
                }
            } else {
                "0小时"
            }
        }
        // Only order_private 0 gives the first label, and any other value gives the second.
        this@IncomeDetailFragment.tvType.text = if (response.order_private == 0) "公司单" else "私单"
        this@IncomeDetailFragment.tvActualMoney.text = "￥${response.actual_money.formatMoney}"
    }
}
