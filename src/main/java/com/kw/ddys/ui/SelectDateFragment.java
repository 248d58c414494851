/*
 * Lets the user pick one day, from today up to a year ahead, and returns it as milliseconds.
 * onViewReady sets the picker's range, preselects the day passed under "item" (or today) and turns
 * on the options menu. The done action sends back the last millisecond of the chosen day under the
 * same "item" key.
 */
package com.kw.ddys.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

import com.garravio.base.ui.base.BaseFragment;
import com.garravio.util.ExtensionsKt;
import com.kw.ddys.AppResources;
import com.kw.ddys.ys.R;
import com.squareup.timessquare.CalendarPickerView;

import org.joda.time.DateTime;

import java.util.Date;
import java.util.HashMap;

public final class SelectDateFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_select_date;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_select_date, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Adds a day, then the next line subtracts one millisecond, giving the end of the
            // chosen day. A selection at 00:00 on the 5th becomes 00:00 on the 6th, then
            // 23:59:59.999 on the 5th, and those millis are returned.
            DateTime selected = new DateTime(((CalendarPickerView) this.findCachedView(AppResources.Id.calendar)).getSelectedDate()).plusDays(1);
            ExtensionsKt.finishWithResult(this, new Pair[]{TuplesKt.to("item", (Object) selected.minusMillis(1).getMillis())});
        }

        // Returns true for every item, including ones other than done, so the click is consumed
        // here.
        return true;
    }

    @Override
    public void onViewReady(View view) {
        DateTime now = new DateTime();
        DateTime maxDate = now.plusYears(1);
        ((CalendarPickerView) this.findCachedView(AppResources.Id.calendar)).init(now.toDate(), maxDate.toDate());
        Function0<Boolean> selectToday = new Function0<Boolean>() {
            @Override
            public final Boolean invoke() {
                return ((CalendarPickerView) SelectDateFragment.this.findCachedView(AppResources.Id.calendar)).selectDate(new Date());
            }
        };
        // A missing key reads as 0, so 0 means no date was passed and today is selected instead.
        long millis = this.getArguments().getLong("item");
        if (millis == 0L) {
            selectToday.invoke();
        } else {
            try {
                DateTime date = new DateTime(millis);
                // Keeps only the year, month and day, at 00:00 in the default zone, dropping the
                // time of day before selecting.
                DateTime day = new DateTime(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), 0, 0);
                ((CalendarPickerView) this.findCachedView(AppResources.Id.calendar)).selectDate(day.toDate());
            } catch (Exception e) {
                // Fall back to today when the passed date can't be selected
                selectToday.invoke();
            }
        }

        this.setHasOptionsMenu(true);
    }

    private HashMap viewCache;

    /**
     * Returns null without caching while there is no view; a found view, or null for an unknown
     * id, is stored under the id.
     */
    @Override
    public final View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View result = (View) viewCache.get(id);
        if (result == null) {
            View view = getView();
            if (view == null) { result = null; } else {
                result = view.findViewById(id);
                viewCache.put(id, result);
            }
        }

        return result;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
