/*
 * Shows a read-only, multi-select calendar from the start of today to one year and one day ahead,
 * and marks the days that the given schedule items cover. A headless presenter fragment receives
 * this fragment's arguments and is created when onViewReady first reads it. showSchedule rebuilds
 * dayItems, a map from yyyyMMdd keys to items, and hands it to the calendar decorator. Until
 * showSchedule runs, the content stays hidden.
 */
package com.kw.ddys.ui

import android.support.v4.app.Fragment
import android.view.View
import com.garravio.base.ui.base.BaseFragment
import com.garravio.util.makeInvisible
import com.garravio.util.show
import com.kw.ddys.api.model.YuesaoScheduleResponse
import com.kw.ddys.calendar.CalendarScheduleDecorator
import com.kw.ddys.ys.R
import com.squareup.timessquare.CalendarPickerView
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Interval

class YueSaoScheduleFragment : BaseFragment(), YueSaoScheduleView {




    private val presenter: YueSaoSchedulePresenter by lazy {
        YueSaoSchedulePresenter::class.java
            .canonicalName
            .let {
                val fragment = fm.findFragmentByTag(it)
                if (fragment != null && !fragment.isDetached)
                    return@let fragment as YueSaoSchedulePresenter

                val newFragment = Fragment.instantiate(context, it, null)
                        as YueSaoSchedulePresenter
                newFragment.arguments = arguments
                fm
                    .beginTransaction()
                    .add(newFragment, it)
                    .commitAllowingStateLoss()

                newFragment
            }
    }

    /**
     * Keyed by day.toString("yyyyMMdd"), so each calendar day holds at most one item.
     */
    private val dayItems = HashMap<String, YuesaoScheduleResponse.ScheduleItem>()

    override fun getLayoutRes(): Int = R.layout.bq

    /**
     * Joda's Interval excludes its end instant, so contains accepts days up to the one before end.
     */
    private val interval: Interval by lazy {
        DateTime.now().withTimeAtStartOfDay().let {
            Interval(
                it,
                it.plusDays(1).plusYears(1)
            )
        }
    }

    override fun onViewReady(view: View) {

        // The content stays invisible until showSchedule has decorated the calendar and shows
        // the root.
        view.makeInvisible()


        view.findViewById<CalendarPickerView>(com.kw.ddys.R.id.calendar)!!.let {
            val start = interval.start.toDate()
            val end = interval.end.toDate()
            it
                .init(start, end)
                .displayOnly()
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
        }

        presenter
    }

    override fun showSchedule(list: MutableList<YuesaoScheduleResponse.ScheduleItem>) {


        // Clearing first means repeated calls keep no days from an earlier list.
        dayItems.clear()

        val calendar = view!!.findViewById<CalendarPickerView>(com.kw.ddys.R.id.calendar)!!

        list.forEach {
            val startDay = DateTime(it.start_time)
            val endDay = DateTime(it.end_time)

            // daysBetween counts whole 24-hour spans. For example, 10:00 to 09:00 two days later
            // gives 1, so the loop marks the start day and the next day but not the end day. A
            // negative count, with end before start, skips the item, and a count of 0 marks only
            // the start day.
            val days = Days.daysBetween(startDay, endDay).days
            if (days >= 0) {
                for (i in 0..days) {
                    val day = startDay.plusDays(i)
                    // When items overlap, a later item replaces an earlier one for the same day.
                    // Days outside the interval are stored here too.
                    dayItems[day.toString("yyyyMMdd")] = it

                    // 只选择区间范围内的日期
                    if (interval.contains(day.millis)) {
                        calendar.selectDate(day.toDate())
                    }
                }
            }
        }

        // The decorator receives the same map, not a copy, so it sees dayItems as filled above.
        calendar.setDecorators(
            listOf(
                CalendarScheduleDecorator(requireContext(), dayItems)
            )
        )

        // Scrolls to the first selected date, if any date was selected.
        calendar.selectedDates.firstOrNull()?.let { date ->
            calendar.scrollToDate(date)
        }

        root.show()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
