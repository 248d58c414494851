package com.kw.ddys.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import c.e.a.a_2;
import c.g_2;
import c.j;

import com.garravio.base.ui.base.BaseFragment;
import com.garravio.util.ExtensionsKt;
import com.kw.ddys.AppResources;
import com.kw.ddys.ys.R;
import com.squareup.timessquare.CalendarPickerView;

import org.joda.a.b_2;

import java.util.Date;
import java.util.HashMap;

/**
 * A calendar picker that returns the chosen date to the caller under the "item" key.
 */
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

    /**
     * Returns true for every item, so no menu selection is passed on, even one this screen does
     * not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Only the done action finishes with a result.
            b_2 selected = new b_2(((CalendarPickerView) this.findCachedView(AppResources.Id.calendar)).getSelectedDate()).a(1);
            ExtensionsKt.finishWithResult(this, new g_2[]{j.a("item", (Object) selected.a_(selected.b.f().a(selected.a, -1)).a)});
        }

        return true;
    }

    @Override
    protected void onViewReady(View view) {
        b_2 now = new b_2();
        // The calendar is initialized with a range from now to maxDate, and both are converted to
        // Date.
        b_2 maxDate = now.j_();
        ((CalendarPickerView) this.findCachedView(AppResources.Id.calendar)).init((Date) now.g(), (Date) maxDate.g());
        a_2<Boolean> selectToday = (a_2) (new a_2() {
            @Override
            public Object a() {
                return this.invoke();
            }

            public final boolean invoke() {
                return ((CalendarPickerView) SelectDateFragment.this.findCachedView(AppResources.Id.calendar)).selectDate(new Date());
            }
        });
        // "item" holds epoch milliseconds. A value of 0, which is also what a missing key gives,
        // means no date was passed, so today is selected.
        long millis = this.getArguments().getLong("item");
        if (millis == 0L) {
            selectToday.a();
        } else {
            try {
                b_2 date = new b_2(millis);
                b_2 day = new b_2(date.f(), date.d().C().a(date.c()), date.d().u().a(date.c()));
                ((CalendarPickerView) this.findCachedView(AppResources.Id.calendar)).selectDate(day.g());
            } catch (Exception e) {
                // Fall back to today when the passed date can't be selected
                selectToday.a();
            }
        }

        // The menu is enabled only after the calendar is initialized and a date is selected, so
        // done reads a set-up calendar.
        this.setHasOptionsMenu(true);
    }

    private HashMap viewCache20;

    @Override
    public final View findCachedView(int id) {
        if (viewCache20 == null) viewCache20 = new HashMap();

        View result = (View) viewCache20.get(id);
        if (result == null) {
            View view = getView();
            if (view == null) { result = null; } else {
                result = view.findViewById(id);
                viewCache20.put(id, result);
            }
        }

        return result;
    }

    @Override
    public void clearViewCache() {
        if (viewCache20 != null) viewCache20.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
