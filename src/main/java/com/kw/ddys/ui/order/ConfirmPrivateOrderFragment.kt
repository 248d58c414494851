/*
 * Collects a customer's contact, area, address, unpaid amount, service date and service length,
 * then hands them to a headless ConfirmPrivateOrderPresenter fragment. Pressing the action button
 * runs the field checks in order and, if all pass, calls submitAddress; onAddressSaved then turns
 * the saved AddressRef and the form values into a submitOrder call. Picking a date calls
 * checkSchedule, and acceptDate sets serviceDate, which submission requires. Area, service-day and
 * date pickers each open a DialogActivity through ActivityResultHelper and write the result back
 * into fields that later calls read.
 */
package com.kw.ddys.ui.order

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.ui.pub.DialogActivity
import com.garravio.base.ui.pub.SelectFragment
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.ui.ActivityResultHelper
import com.garravio.ui.widgets.MRadioGroup
import com.garravio.util.ToastUtils
import com.garravio.util.formatDecimal
import com.garravio.util.isFirstNotEmpty
import com.garravio.util.isPhoneNumber
import com.garravio.util.textString
import com.kw.ddys.AppResources
import com.kw.ddys.api.model.AddressRef
import com.kw.ddys.order.account.City
import com.kw.ddys.ui.SelectDateFragment
import com.kw.ddys.ui.pub.SelectAreaFragment
import com.kw.ddys.ys.R
import org.jetbrains.anko.onClick
import org.joda.time.DateTime
import java.util.Date

class ConfirmPrivateOrderFragment : BaseFragment(), OrderView {

    override fun getLayoutRes() = R.layout.b6

    // Reuses the presenter fragment registered under its class name, or adds a new one
    private val presenter: ConfirmPrivateOrderPresenter by lazy {
        val tag = ConfirmPrivateOrderPresenter::class.java.canonicalName
        val existing = fm.findFragmentByTag(tag)
        // A missing tag makes the elvis yield true, so a new presenter is created both when none
        // exists and when the found one is detached.
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(context, tag, null) as ConfirmPrivateOrderPresenter
            created.arguments = arguments
            // Container id 0 adds the presenter without a view, and commitAllowingStateLoss lets
            // the add go through even after state has been saved.
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as ConfirmPrivateOrderPresenter
        }
    }

    /**
     * Cleared in onDestroyView so a recreated view never gets views from the old hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var selectedDate = Date()

    /**
     * Whole and half days; starts at 26.0 and changes through the picker or the plus button.
     */
    private var serviceDays = 26.0
    /**
     * Stays null until acceptDate() runs, and submitting is blocked while it is null.
     */
    private var serviceDate: Date? = null
    // codes of the three selected area levels
    private var areaId = intArrayOf(103198, 103212, 103213)

    // Looks a view up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> mView(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found: View? = cache[id]
        if (found == null) {
            val root = view
            if (root != null) {
                found = root.findViewById(id)
                // A null lookup is stored too, but since the check above treats null as a miss,
                // the next call searches again.
                cache[id] = found
            }
        }
        return found as T
    }

    override fun onViewReady(view: View) {
        mView<MRadioGroup>(AppResources.Id.mrgNum).setup()
        // The initial text comes from toString, so it reads "26.0", while later updates go through
        // formatDecimal.
        mView<TextView>(AppResources.Id.tvServiceDay).text = serviceDays.toString()
        // Reading the lazy property forces the presenter fragment to be found or added once the
        // view is ready.
        presenter
    }

    override fun onAddressSaved(item: AddressRef) {
        presenter.submitOrder(
            selectedDate,
            if (mView<MRadioGroup>(AppResources.Id.mrgNum).checkedRadioButtonId == R.id.er) 2 else 1,
            "",
            mView<TextView>(AppResources.Id.tvServiceDay).text.toString(),
            mView<EditText>(AppResources.Id.etPayMoney).textString,
            item.address_id,
            item.user_id
        )
    }

    override fun onPostViewCreated() {
        mView<TextView>(AppResources.Id.btnAction).onClick {
            // Checks run top to bottom and the first failure shows its toast and stops; the phone
            // must be non-empty and pass isPhoneNumber.
            if (!isFirstNotEmpty(mView<EditText>(AppResources.Id.etContact))) ToastUtils.show("请填写客户姓名")
            else if (!isFirstNotEmpty(mView<EditText>(AppResources.Id.etPhone)) || !mView<EditText>(AppResources.Id.etPhone).textString.isPhoneNumber()) ToastUtils.show("客户电话未填写或填写不正确")
            else if (!isFirstNotEmpty(mView<TextView>(AppResources.Id.tvArea))) ToastUtils.show("请选择地区")
            else if (!isFirstNotEmpty(mView<EditText>(AppResources.Id.etAddress))) ToastUtils.show("请填写详细地址")
            else if (!isFirstNotEmpty(mView<EditText>(AppResources.Id.etPayMoney))) ToastUtils.show("请输入未付金额")
            else if (serviceDate == null) ToastUtils.show("预产期未选择或不正确")
            else presenter.submitAddress(
                    mView<EditText>(AppResources.Id.etContact).textString,
                    mView<EditText>(AppResources.Id.etPhone).textString,
                    mView<EditText>(AppResources.Id.etAddress).textString,
                    areaId[0],
                    areaId[1],
                    areaId[2]
                )
        }
        mView<LinearLayout>(AppResources.Id.llArea).onClick {
            ActivityResultHelper.startForResult(
                activity!!,
                DialogActivity.createIntent(
                    activity!!,
                    SingleFragmentActivity.Option(
                        "请选择",
                        SelectAreaFragment::class.java
                    )
                ),
                object : ActivityResultHelper.DefaultResultCallback() {

                    override fun onResult(intent: Intent) {
                        val addressBeans =
                            intent.getParcelableArrayListExtra<City>("item")
                        // A missing extra changes nothing; otherwise the first three entries fill
                        // the area text and areaId in the same order.
                        addressBeans?.let {
                            val info =
                                "${it[0].cityName} ${it[1].cityName} ${it[2].cityName}"
                            mView<TextView>(AppResources.Id.tvArea).text = info
                            areaId[0] = it[0].cityCode
                            areaId[1] = it[1].cityCode
                            areaId[2] = it[2].cityCode
                        }
                    }
                }
            )
        }
        mView<LinearLayout>(AppResources.Id.llServiceDay).onClick {
            // Offers whole days 1 to 78, each labelled by formatDecimal with its Double value.
            val list = (1..78).map { i -> formatDecimal(i) to i.toDouble() }
            ActivityResultHelper.startForResult(
                activity!!,
                DialogActivity.createIntent(
                    activity!!,
                    SingleFragmentActivity.Option(
                        "请选择",
                        SelectFragment::class.java,
                        "list" to SelectFragment.DataSet(list)
                    )
                ),
                object : ActivityResultHelper.DefaultResultCallback() {

                    override fun onResult(intent: Intent) {
                        val item = intent.getSerializableExtra("item") as Pair<*, *>
                        // The picked Pair's second value is the Double from the list above, e.g.
                        // 12 becomes 12.0.
                        serviceDays = item.second as Double
                        mView<TextView>(AppResources.Id.tvServiceDay).text = formatDecimal(serviceDays)
                    }
                }
            )
        }
        mView<LinearLayout>(AppResources.Id.llDate).onClick {
            ActivityResultHelper.startForResult(
                activity!!,
                DialogActivity.createIntent(
                    activity!!,
                    SingleFragmentActivity.Option(
                        "请选择",
                        SelectDateFragment::class.java,
                        "item" to selectedDate.time
                    )
                ),
                object : ActivityResultHelper.DefaultResultCallback() {

                    override fun onResult(intent: Intent) {
                        // A missing extra yields 0, which becomes the epoch time.
                        val item = intent.getLongExtra("item", 0)
                        selectedDate = Date(item)
                        mView<TextView>(AppResources.Id.tvDate).text = DateTime(selectedDate).toString(
                            "yyyy年MM月dd日"
                        )
                        // The presenter gets the new date plus the current day text; serviceDate
                        // is not cleared here, so an earlier acceptance still counts.
                        presenter.checkSchedule(
                            selectedDate,
                            mView<TextView>(AppResources.Id.tvServiceDay).text.toString()
                        )
                    }
                }
            )
        }

        mView<TextView>(AppResources.Id.plusServiceDay).onClick {
            // Steps in halves and stops at 77.5: from 77.0 one press gives 77.5, and further
            // presses do nothing.
            if (serviceDays < 77.5) {
                serviceDays += 0.5
                mView<TextView>(AppResources.Id.tvServiceDay).text = formatDecimal(serviceDays)
            }
        }
    }

    override fun acceptDate() {
        // Joda truncates to midnight in the default time zone; in the code shown, serviceDate is
        // only ever checked for null.
        serviceDate = DateTime(selectedDate).withTimeAtStartOfDay().toDate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view, so dropping them makes mView look them up
        // again next time.
        viewCache?.clear()
    }
}
