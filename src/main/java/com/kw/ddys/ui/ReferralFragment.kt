/*
 * Lets the user pick a date and then opens a list fragment for that date. When the view is ready
 * it loads static HTML with id 2 into tvInfo. Tapping llDate opens SelectDateFragment in a dialog
 * activity for a result, and the returned milliseconds become the date field and the text of
 * tvDate. Tapping btnSub opens YueSaoListFragment with that date, but only if tvDate passes the
 * non-empty check.
 */
package com.kw.ddys.ui

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garravio.base.rx.bindTo
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.ui.pub.DialogActivity
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.ui.ActivityResultHelper
import com.garravio.util.VerifyNotEmptyAndShowToast
import com.kw.ddys.R
import com.kw.ddys.data.model.AppModel
import org.jetbrains.anko.onClick
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.util.Date

class ReferralFragment : BaseFragment() {

    /**
     * Null until a date is picked; it is set only in the result callback below, together with
     * tvDate.
     */
    private var date: Date? = null

    override fun getLayoutRes()= R.layout.fragment_referral

    override fun onViewReady(view: View) {

        // The empty error handler ignores load failures, leaving tvInfo as the layout sets it.
        AppModel.staticHtml(2)
                .subscribe({
                    requireView().findViewById<TextView>(R.id.tvInfo).text=Html.fromHtml(it.html)
                },{})
                .bindTo(subscriptions)

        requireView().findViewById<Button>(R.id.btnSub).onClick {
            // In this class tvDate is written only by the picker callback, which sets date first,
            // so passing this check is what stands before the non-null assertion on date.
            if (VerifyNotEmptyAndShowToast(
                    requireView().findViewById<TextView>(R.id.tvDate)
                )) {
               startActivity(
                   SingleFragmentActivity.newInstance(requireContext(),
                       SingleFragmentActivity.Option("选择月嫂", YueSaoListFragment::class.java, "date" to date!!)
                   ))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llDate).onClick {
            // Opens the date picker dialog and shows the picked date
            ActivityResultHelper.startForResult(requireActivity(),
                DialogActivity.createIntent(requireActivity(),
                    SingleFragmentActivity.Option("请选择", SelectDateFragment::class.java)),
                object : ActivityResultHelper.DefaultResultCallback() {
                override fun onResult(data: Intent) {
                    // A result without the "item" extra gives 0 milliseconds.
                    date = Date(data.getLongExtra("item", 0))
                    // ISODateTimeFormat.date() prints only the year-month-day part, in the default
                    // time zone.
                    requireView().findViewById<TextView>(R.id.tvDate)
                        .text = DateTime(date).toString(ISODateTimeFormat.date())
                }
            })
        }
    }
}
