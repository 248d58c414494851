/*
 * Colours calendar cells from a map of schedule items keyed by day. For each cell, decorate builds
 * a yyyyMMdd key from the date, clears the background, picks a text colour by whether the cell is
 * in the current month, and then, only for current-month days found in the map, applies a drawable
 * chosen by the item's status.
 */
package com.kw.ddys.calendar

import android.content.Context
import android.graphics.Color
import com.kw.ddys.api.model.YuesaoScheduleResponse
import com.kw.ddys.ys.R
import com.squareup.timessquare.CalendarCellDecorator
import com.squareup.timessquare.CalendarCellView
import java.util.Date
import java.util.HashMap
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.joda.time.DateTime

class CalendarScheduleDecorator(private val context: Context, private val scheduleMap: HashMap<String, YuesaoScheduleResponse.ScheduleItem>) : CalendarCellDecorator {

    override fun decorate(cellView: CalendarCellView, date: Date) {
        // Must match the map's key format, e.g. 5 March 2017 becomes "20170305".
        val dateKey: String = DateTime(date).toString("yyyyMMdd")

        // Cleared first so that days with no entry, status 0 or any status outside 0–3 end up with
        // no background.
        cellView.backgroundColor = Color.TRANSPARENT

        // Text colour depends on cellView.isCurrentMonth; only cells where it holds get schedule
        // decoration below.
        if (cellView.isCurrentMonth) {
            cellView.dayOfMonthTextView.setTextColor(context.resources.getColor(R.color.an))
        } else {
            cellView.dayOfMonthTextView.setTextColor(Color.WHITE)
        }
        if (cellView.isCurrentMonth && scheduleMap.containsKey(dateKey)) {
            // The cast cannot fail on a missing key because containsKey was checked just above.
            val item = scheduleMap[dateKey] as YuesaoScheduleResponse.ScheduleItem
            when (item.status) {
                1, 2 -> {
                    cellView.dayOfMonthTextView.setTextColor(Color.WHITE)
                    cellView.backgroundResource = R.drawable.af
                }
                3 -> {
                    cellView.dayOfMonthTextView.setTextColor(Color.WHITE)
                    cellView.backgroundResource = R.drawable.be
                }
                0 -> {
                    cellView.backgroundColor = Color.TRANSPARENT
                }
            }
        }
    }
}
