/*
 * Exercises the leave screens under Robolectric with a signed-in nurse and the server's seeded
 * leaves. form() fills type, dates and note the way a user would, since each dialog must have been
 * shown before the next step can answer it. Each test then submits, cancels or changes dates, and
 * checks both the server's Store and what the records list and schedule calendar show. Before each
 * test the default zone and TODAY are reset, so whole-day offsets from TODAY match the seconds the
 * app sends.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.garravio.base.ui.pub.DialogActivity;
import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.ui.BridgeActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.DataEra;
import com.kw.ddys.Picker;
import com.kw.ddys.SignedIn;
import com.kw.ddys.R;
import com.kw.ddys.ui.vacation.VacationRecordFragment;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VacationTest {
    /**
     * Midnight of the current day in Asia/Shanghai; tests add whole days to it, so every expected
     * time is a day boundary in that zone.
     */
    private static DateTime TODAY;

    /** The app's days are those of its zone (App sets it for Joda): the calendar views' too, as on the phone. */
    @Before
    public void zone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        TODAY = DateTime.now(DateTimeZone.forID("Asia/Shanghai")).withTimeAtStartOfDay();
    }

    /** The leave form as the home tile opens it, with type 病假 and the days picked (the end one checked). */
    private static SingleFragmentActivity form(int startDay, int endDay) {
        SingleFragmentActivity activity = SignedIn.open(VacationFragment.class);
        // Position 1 of the type list; the first test shows the server stores it as type 2.
        activity.findViewById(R.id.llRemark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        activity.findViewById(R.id.llStartDate).performClick();
        // Picker answers the date dialog each row opens; the end is picked after the start, so the
        // end-date check sees both.
        Picker.date(activity, TODAY.plusDays(startDay));
        activity.findViewById(R.id.llEndDate).performClick();
        Picker.date(activity, TODAY.plusDays(endDay));
        // Picking the end date triggers a server check behind a ProgressDialog. Waiting until that
        // dialog is hidden means the reply, including any clash toast, has been handled before
        // form() returns.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.vacationNote)).setText("回老家");
        return activity;
    }

    /** The newest record's row. */
    private static android.view.View row(RecyclerView list) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so callers first
        // wait for the adapter count.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * which is one of DialogInterface's BUTTON_ constants, pressed on the latest AlertDialog
     * shown.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void submittedLeaveIsStoredListedInTheRecordsAndMarkedOnTheCalendar() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = form(17, 19);
        activity.findViewById(R.id.btnAction).performClick();
        // The store is seeded with three leaves, so a fourth means the submit landed. The
        // AlertDialog is the prompt that offers the records list.
        Backend.waitFor(() -> server.store().leaves().size() == 4 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Store.Leave leave = server.store().leaves().get(3);
        assertEquals(2, leave.type);
        assertEquals("回老家", leave.notes);
        // Start is midnight of day 17, in seconds. The end is the last second of day 19 (midnight
        // of day 20 minus 1), so picking days 17 to 19 covers three whole days.
        assertEquals(TODAY.plusDays(17).getMillis() / 1000, leave.start_time);
        assertEquals(TODAY.plusDays(20).getMillis() / 1000 - 1, leave.end_time);

        button(DialogInterface.BUTTON_POSITIVE); // 查看请假记录
        Backend.waitFor(activity::isFinishing);
        // Tapping the positive button finished the form and started the records screen; building
        // from that intent opens it as the app does.
        SingleFragmentActivity records = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(android.R.id.list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("回老家", ((TextView) row(list).findViewById(R.id.h9)).getText().toString());

        SingleFragmentActivity calendar = SignedIn.open(YueSaoScheduleFragment.class);
        CalendarPickerView view = calendar.findViewById(R.id.calendar);
        // The schedule loads asynchronously; selected dates appear only once its reply arrives.
        Backend.waitFor(() -> !view.getSelectedDates().isEmpty());
        boolean marked = false;
        // Any selected date on day 18, inside the leave, counts as the mark; start-of-day
        // comparison ignores the time part.
        for (Date d : view.getSelectedDates()) marked |= new DateTime(d).withTimeAtStartOfDay().equals(TODAY.plusDays(18));
        assertTrue(marked);
    }

    @Test
    public void cancellingALeaveEndsItOnTheServerAndInTheList() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(VacationRecordFragment.class);
        RecyclerView list = activity.findViewById(android.R.id.list);
        // The three seeded leaves.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // newest first: the seeded leave still to come (id 1) is the only one with the cancel button
        row(list).findViewById(R.id.hb).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // The test takes a remove_at above 0 on leave 1 as cancelled on the server, and the toast
        // as the app having handled the reply.
        Backend.waitFor(() -> server.store().leave(1).remove_at > 0 && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row's ha text reads "无" until the list shows the cancellation.
        Backend.waitFor(() -> !"无".contentEquals(((TextView) row(list).findViewById(R.id.ha)).getText()));
        assertEquals(android.view.View.GONE, row(list).findViewById(R.id.hb).getVisibility());
    }

    @Test
    public void endDateClashingWithTheScheduleIsRefusedWithTheServersMessage() {
        BackendServer server = SignedIn.nurse();
        // Days 18 to 21 clash with the schedule, so the end-date check inside form() has already
        // shown the server's toast.
        SingleFragmentActivity activity = form(18, 21);
        assertEquals("该时间段已有安排", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnAction).performClick();
        // After a refused end date, the form rejects the submit itself; the store still holds only
        // its three seeded leaves.
        Backend.waitFor(() -> "请假时间未选择或不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.store().leaves().size());
    }

    @Test
    public void startMovedPastTheAcceptedEndIsNotSubmitted() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = form(17, 19);
        activity.findViewById(R.id.llStartDate).performClick();
        // Day 25 lies past the accepted end on day 19, so the pair is invalid and the submit is
        // refused without a new leave.
        Picker.date(activity, TODAY.plusDays(25));
        activity.findViewById(R.id.btnAction).performClick();
        Backend.waitFor(() -> "请假时间未选择或不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.store().leaves().size());
    }

    @Test
    public void submitRefusedByTheServerShowsItsMessage() {
        BackendServer server = SignedIn.nurse();
        SingleFragmentActivity activity = form(17, 19);
        // meanwhile the days were taken elsewhere
        Store.Leave taken = new Store.Leave();
        taken.id = 9;
        taken.yuesao_id = 1;
        taken.start_time = TODAY.plusDays(18).getMillis() / 1000;
        taken.end_time = taken.start_time + 3600;
        server.store().leaves().add(taken);
        activity.findViewById(R.id.btnAction).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("该时间段已有安排，不能请假", message.getText().toString());
        // Four counts the three seeded leaves plus the one added here; the refused submit added
        // none.
        assertEquals(4, server.store().leaves().size());
    }

    @Test
    public void aRecreatedDateBridgeAsksForTheDateOnlyOnce() {
        SignedIn.nurse();
        SingleFragmentActivity activity = SignedIn.open(VacationFragment.class);
        activity.findViewById(R.id.llStartDate).performClick();
        // Tapping the start date started a BridgeActivity; DataEra.asked returns the request the
        // bridge made, which must target DialogActivity.
        ActivityController<BridgeActivity> bridge = Robolectric.buildActivity(BridgeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(DialogActivity.class.getName(), DataEra.asked(bridge.get()).getComponent().getClassName());
        // After recreate() the bridge must not start the dialog again, so no further activity is
        // queued.
        bridge.recreate();
        assertNull(shadowOf(bridge.get()).getNextStartedActivity());
    }
}
