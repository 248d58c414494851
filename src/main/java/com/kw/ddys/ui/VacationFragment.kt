/*
 * Runs a leave-request screen: the user picks a leave type, a start date, an end date and a
 * reason, then submits them through a lazily attached presenter fragment. A picked end date goes
 * first into tempEndDate and is sent for a day-count prediction. It becomes endDate only when the
 * hideError callback runs, and choosing a new start date clears it again, so submit needs a fresh
 * acceptance. A banner can be closed for the rest of the day through a timestamp kept in Prefs.
 * Other rows open the leave records, a private-order report (this screen finishes once that report
 * returns a result) and a rules web page.
 */
package com.kw.ddys.ui

import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.ui.pub.DialogActivity
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.base.ui.pub.WebFragment
import com.garravio.ui.ActivityResultHelper
import com.garravio.util.Prefs
import com.garravio.util.ToastUtils
import com.garravio.util.finishWithResult
import com.garravio.util.getTextString
import com.garravio.util.hide
import com.garravio.util.isFirstNotEmpty
import com.garravio.util.show
import com.kw.ddys.R
import com.kw.ddys.ui.order.ConfirmPrivateOrderFragment
import com.kw.ddys.ui.vacation.VacationRecordFragment
import android.graphics.Color
import java.util.Date
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.PeriodType
import org.joda.time.format.ISODateTimeFormat

class VacationFragment : BaseFragment(), VacationView {

    /**
     * Set from the start picker, truncated to midnight, so day counts measure from the start of
     * that day.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * The latest picked end date, shown even when rejected and not truncated; it is copied to
     * endDate only in hideError.
     */
    private var tempEndDate: Date? = null
    /**
     * Stays 0 until a type is picked, then holds the dialog index plus one, so 1 to 3.
     */
    private var vacationType = 0
    private val vacationTypes = arrayOf<CharSequence>("事假", "病假", "公休假")

    // The presenter is a headless fragment, reused when one is already added under its class name
    private val presenter by lazy {
        val tag = VacationPresenter::class.java.canonicalName
        val existing = fm.findFragmentByTag(tag)
        // A missing fragment counts as detached through the elvis default, so both cases create a
        // new presenter that carries this fragment's arguments; container id 0 adds it without a
        // view.
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(context, tag, null) as VacationPresenter
            created.arguments = arguments
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as VacationPresenter
        }
    }

    override fun getLayoutRes(): Int {
        return com.kw.ddys.ys.R.layout.bm
    }

    override fun onViewReady(view: View) {
        // Reading the lazy property here attaches the presenter before any click can need it.
        presenter

        val latestHideOldVacationInfoBroadcast = Prefs.getLong("hideVacationBroadCast")
        // The banner shows unless it was closed on today's local date; one closed at 22:00
        // yesterday shows again today.
        if (LocalDate(latestHideOldVacationInfoBroadcast) != LocalDate()) {
            view.findViewById<LinearLayout>(R.id.idVacationBroadcastLl).show()
        }
    }

    override fun onPostViewCreated() {
        view!!.findViewById<ImageButton>(R.id.idCloseBroadCast).onClick {
            Prefs.putLong("hideVacationBroadCast", DateTimeUtils.currentTimeMillis())
            view!!.findViewById<LinearLayout>(R.id.idVacationBroadcastLl).hide()
        }

        view!!.findViewById<LinearLayout>(R.id.llStartDate).onClick {
            val option = SingleFragmentActivity.Option("请选择", SelectDateFragment::class.java)
            val intent = DialogActivity.createIntent(activity, option)

            ActivityResultHelper.startForResult(activity, intent, object : ActivityResultHelper.DefaultResultCallback() {
                override fun onResult(intent: Intent) {
                    // A result without the extra gives the epoch date.
                    val selectDate = Date(intent.getLongExtra("item", 0L))
                    startDate = DateTime(selectDate).withTimeAtStartOfDay().toDate()
                    // An end date accepted for the earlier start is checked again before submit.
                    endDate = null
                    view!!.findViewById<TextView>(R.id.tvStartDate).text = DateTime(startDate).toString(ISODateTimeFormat.date())
                }
            })
        }

        view!!.findViewById<LinearLayout>(R.id.llEndDate).onClick {
            // A leave type must be chosen before an end date can be picked.
            if (!isFirstNotEmpty(view!!.findViewById<TextView>(R.id.tvType))) {
                showEndDateHint(true, "请先选择请假类型")
                return@onClick
            }

            if (startDate == null) {
                showEndDateHint(true, "请先选择请假开始时间")
                return@onClick
            }

            val intent = DialogActivity.createIntent(
                activity,
                SingleFragmentActivity.Option("请选择", SelectDateFragment::class.java)
            )
            ActivityResultHelper.startForResult(activity, intent, object : ActivityResultHelper.DefaultResultCallback() {
                override fun onResult(intent: Intent) {
                    val tempSelectDate = Date(intent.getLongExtra("item", 0L))
                    tempEndDate = tempSelectDate
                    view!!.findViewById<TextView>(R.id.tvEndDate).text = DateTime(tempEndDate).toString(ISODateTimeFormat.date())

                    // 如果结束比开始的时间小，则给出异常提示
                    if (tempSelectDate.before(startDate)) {
                        showEndDateHint(true, "开始时间不能大于结束时间")
                    } else {
                        // With a start of 1 March 00:00 and an end of 3 March 00:00, the dayTime
                        // period gives days = 2. That period type has no months, so a 40-day span
                        // stays 40 days.
                        val duration = Interval(DateTime(startDate).toDate().time, DateTime(tempSelectDate).toDate().time)
                        val period = duration.toPeriod(PeriodType.dayTime())
                        presenter.predictVacation(
                            DateTime(startDate).toDate(),
                            period.days.toString()
                        )
                    }
                }
            })
        }

        view!!.findViewById<LinearLayout>(R.id.llRemark).onClick {
            AlertDialog.Builder(context)
                .setItems(vacationTypes, DialogInterface.OnClickListener { _, selectedItem ->
                    view!!.findViewById<TextView>(R.id.tvType).text = vacationTypes[selectedItem]
                    // Dialog index 0 maps to type 1, index 2 maps to type 3.
                    vacationType = selectedItem + 1
                })
                .show()
        }

        view!!.findViewById<Button>(R.id.btnAction).onClick {
            when {
                !isFirstNotEmpty(view!!.findViewById<TextView>(R.id.tvType)) -> ToastUtils.show("请选择请假类型")
                // endDate stays null until a prediction succeeds for the current start, so an end
                // date that was picked but rejected fails here.
                startDate == null || endDate == null -> ToastUtils.show("请假时间未选择或不正确")
                !isFirstNotEmpty(view!!.findViewById<TextView>(R.id.tvType)) -> ToastUtils.show("请选择请假类型")
                !isFirstNotEmpty(view!!.findViewById<EditText>(R.id.vacationNote)) -> ToastUtils.show("请填写请假原因")
                else -> presenter.submitVacation(startDate!!, endDate!!, view!!.findViewById<EditText>(R.id.vacationNote).getTextString(), vacationType)
            }
        }

        view!!.findViewById<LinearLayout>(R.id.llRecordEntryLl).onClick {
            val intent = SingleFragmentActivity.createIntent(context, SingleFragmentActivity.Option("请假及销假记录", VacationRecordFragment::class.java))
            startActivity(intent)
        }

        view!!.findViewById<LinearLayout>(R.id.privateSingleEntryLl).onClick {
            val intent = SingleFragmentActivity.createIntent(context, SingleFragmentActivity.Option("私单报备", ConfirmPrivateOrderFragment::class.java))
            // When the private-order screen returns a result, this screen also finishes with a
            // result.
            ActivityResultHelper.startForResult(activity, intent, object : ActivityResultHelper.DefaultResultCallback() {
                override fun onResult(intent: Intent) {
                    finishWithResult()
                }
            })
        }

        view!!.findViewById<TextView>(R.id.vacationBroadcast).onClick {
            // The bk resource is formatted with the rules page path to build the URL.
            val url = getString(com.kw.ddys.ys.R.string.bk, "html/yuesao_leaveRules.html")
            val intent = SingleFragmentActivity.createIntent(context, SingleFragmentActivity.Option("请假及私单报备制度", WebFragment::class.java, "url" to url))
            startActivity(intent)
        }
    }

    override fun showError(message: String) {
        // A presenter error marks the end date field and shows the message, leaving endDate as it
        // was.
        showEndDateHint(true, message)
    }

    override fun hideError() {
        showEndDateHint(false, "")
        // This is the only place endDate takes a date; a new start date clears it.
        endDate = tempEndDate
    }

    /**
     * When visible is true, the end date field gets the warning background and the message is
     * toasted. When it is false, the background is cleared and nothing is shown.
     */
    fun showEndDateHint(visible: Boolean, message: String) {
        val dateView = view!!.findViewById<TextView>(R.id.tvEndDate)
        if (visible) {
            dateView.backgroundResource = com.kw.ddys.ys.R.drawable.ai
            ToastUtils.show(message)
        } else {
            dateView.backgroundColor = Color.TRANSPARENT
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
