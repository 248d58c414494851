/*
 * Compares the days the schedule calendar selects with the busy periods from the server's
 * store().schedule(1). Both sides become sets of yyyyMMdd strings, so order and time of day do not
 * affect the comparison.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendServer;
import backend.Store;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.SignedIn;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Test
    public void calendarMarksTheServersBusyDays() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(YueSaoScheduleFragment.class);
        View root = SignedIn.fragment(activity, YueSaoScheduleFragment.class).getView();
        // The fragment's root turns visible once the schedule has loaded, and only then are the
        // selected dates read.
        Backend.waitFor(() -> root.getVisibility() == View.VISIBLE);

        CalendarPickerView calendar = activity.findViewById(com.kw.ddys.R.id.calendar);
        Set<String> marked = new HashSet<>();
        for (Date d : calendar.getSelectedDates()) {
            marked.add(new DateTime(d).toString("yyyyMMdd"));
        }
        Set<String> busy = new HashSet<>();
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        for (Store.Busy b : server.store().schedule(1)) {
            // start and end are in seconds; the loop walks each day from start through end, and
            // !isAfter lets the end day in.
            for (DateTime d = new DateTime(b.start * 1000); !d.isAfter(new DateTime(b.end * 1000)); d = d.plusDays(1)) {
                // Only days in [today, today + 1 year) count, so a period that began three days
                // ago adds only today and the days after it.
                if (!d.isBefore(today) && d.isBefore(today.plusYears(1))) {
                    busy.add(d.toString("yyyyMMdd"));
                }
            }
        }
        // A non-empty expected set stops the equality from passing when nothing is marked on
        // either side.
        assertFalse(busy.isEmpty());
        assertEquals(busy, marked);
        // a free day stays unmarked
        assertTrue(!marked.contains(today.plusDays(18).toString("yyyyMMdd")));
    }
}
