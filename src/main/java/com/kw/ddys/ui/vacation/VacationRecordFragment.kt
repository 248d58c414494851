/*
 * Shows a paged list of leave records, each row giving the leave type, notes, date range, creation
 * time and cancellation time. The presenter is a child fragment found by tag or created on first
 * use, and both the row buttons and the confirm listener reach it through the same lazy property.
 * Cancelling runs from a row button to presenter.showConfirm with the record id, and then to
 * ConfirmCancelListener, which passes that id to removeVacation.
 */
package com.kw.ddys.ui.vacation

import android.content.DialogInterface
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.garravio.base.ui.base.BasePresenter
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.SpacingItemDecoration
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.base.adapter.BaseViewHolder
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.api.model.VacationListResponse
import com.kw.ddys.ui.VacationRecordPresenter
import com.kw.ddys.ui.pub.EmptyListFragment
import com.kw.ddys.ys.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.onClick
import org.jetbrains.anko.support.v4.withArguments
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.format.ISODateTimeFormat

class VacationRecordFragment: SingleTypePageListFragment<VacationListResponse.Vacation>(), VacationRecordView {

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // Puts an EmptyListFragment into the android.R.id.empty container, with image 0 and a
        // no-records message.
        childFragmentManager
                .beginTransaction()
                .replace(android.R.id.empty, EmptyListFragment().withArguments("image" to 0 , "info" to "暂无请假记录"))
                .commitAllowingStateLoss()
        // Reading the lazy property here creates and attaches the presenter fragment while the
        // view is being set up.
        presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.bn
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return SpacingItemDecoration(activity!!.dip(10), 1)
    }

    override fun createAdapter(): AdapterDelegate<*> {
        return RecordAdapter(this)
    }

    /**
     * Dialog callback that ignores both the dialog and the button index and asks the presenter to
     * remove the vacation with the stored id.
     */
    class ConfirmCancelListener(private val fragment:VacationRecordFragment, private val id: Long) : (DialogInterface, Int) -> Unit {
        override fun invoke(dialog: DialogInterface, which: Int){
            fragment.presenter.removeVacation(id)
        }
    }

    class RecordAdapter:BaseViewHolder<Any> {
        private val fragment: VacationRecordFragment
        constructor(fragment: VacationRecordFragment): super(R.layout.ck){
            this.fragment = fragment
        }

        override fun isForViewType(item: Any): Boolean {
            return item is VacationListResponse.Vacation
        }

        override fun bindItem(o: Any) {
            o as VacationListResponse.Vacation
            super.bindItem(o)

            findView<View>(R.id.hb).onClick {
                // Only asks for confirmation with the record id; removal happens later, through
                // removeVacation.
                fragment.presenter.showConfirm("销假后,请假将从今天开始失效，档期处于可接单状态", o.id)
            }

        }

        override fun fillItemViews(o: Any) {
            o as VacationListResponse.Vacation
            // Type codes "1", "2" and "3" map to the three leave labels; any other code shows an
            // empty label.
            val typeName = when(o.type){
                "1" -> "事假"
                "2" -> "病假"
                "3" -> "公休假"
                else -> ""
            }

            setTextById(R.id.h8, typeName )
            setTextById(R.id.h9, o.notes)


            val sb = StringBuilder()

            // A record counts as cancelled only when remove_at and json_remove are both set; then
            // the range comes from json_remove instead of the record's own start and end.
            if(o.remove_at != null && o.json_remove !=null ) {
                sb.append(DateTime(o.json_remove.start_time).toString(ISODateTimeFormat.date()))
                sb.append(" ")
                sb.append("至 ")
                sb.append(DateTime(o.json_remove.end_time).toString(ISODateTimeFormat.date()))

                setTextById(R.id.dq,  sb.toString())
            }else{

                sb.append(DateTime(o.start_time).toString(ISODateTimeFormat.date()))
                sb.append(" ")
                sb.append("至 ")
                sb.append(DateTime(o.end_time).toString(ISODateTimeFormat.date()))

                setTextById(R.id.dq,  sb.toString())
            }

            setTextById(R.id.h_, DateTime( o.create_at ).toString( "yyyy年MM月dd日 HH:mm:ss").toString())
            if(o.remove_at == null){
                setTextById(R.id.ha, "无"  )
            }else{
                setTextById(R.id.ha, DateTime( o.remove_at ).toString( "yyyy年MM月dd日 HH:mm:ss").toString()  )
            }

            // Rows are reused, so the cancel button is hidden and the row greyed on every bind,
            // then undone only for leave that qualifies.
            findView<View>(R.id.hb).hide()
            itemView.setBackgroundColor(Color.parseColor("#eeeeee"))
            // Example: a record with no remove_at whose end_time is later than the current time
            // gets a visible button and a white background.
            if(o.remove_at == null){
                val end = DateTime( o.end_time )
                val today = DateTimeUtils.currentTimeMillis()
                // 请假尚未结束时才能销假
                if( end.millis > today ) {
                    findView<View>(R.id.hb).show()
                    itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }



    /**
     * Looks up the presenter by its class's canonical name so a fragment already attached under
     * that tag is reused; a missing or detached one is made by reflection, given this fragment's
     * arguments and added with container id 0.
     */
    val presenter by lazy {
        val tag = VacationRecordPresenter::class.java.canonicalName
        var f = childFragmentManager.findFragmentByTag(tag)
        if(f == null || f.isDetached) {
            f = Fragment.instantiate(context, tag, null) as VacationRecordPresenter
            f.arguments = arguments
            childFragmentManager.beginTransaction().add(0, f, tag).commitAllowingStateLoss()
        }
        f as VacationRecordPresenter
    }

    override fun createPresenter(): BasePresenter<*> {
        return presenter
    }
}
