/*
 * Exercises the schedule calendar, leave requests, service settings and the service-area list with
 * Robolectric against a local server started before each test. Sign-in is faked by writing the two
 * preference keys the screens read. Days are taken relative to TODAY. The seeded order in service
 * covers about 10 days back to 15 days ahead, and the next order starts 20 days ahead, so the
 * tests can pick days that are known to be busy or free. Helpers wait with Backend.waitFor for
 * server data, read busy and selected state from grid adapters, and pass child-screen results back
 * with receiveResult.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.YsScheduleActivity;
import com.kw.ddys.ys.activity.YsServiceActivity;
import com.kw.ddys.ys.activity.YsServiceAreaList;
import com.kw.ddys.ys.activity.YsVacationActivity;
import com.kw.ddys.ys.model.DayOccupy;
import com.kw.ddys.ys.model.Selectable;
import com.kw.ddys.ys.util.SharedFileUtils;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import backend.BackendServer;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older screens' schedule, leave, service settings and service areas against the stand-in, signed in as
 * nurse 1 (王丽: an order in service from 10 days ago for 26 days, the next order booked 20 days ahead).
 */
@RunWith(RobolectricTestRunner.class)
public class OldScheduleServiceTest {
    /**
     * Static, so it is fixed when the class loads; every day used below is an offset from it.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private BackendServer server;

    @Before
    public void start() {
        server = Backend.start();
        // Every test starts as account "1"; a test can switch account by calling signIn again.
        signIn("1");
    }

    /** What LoginActivity keeps after a password sign-in. */
    private static void signIn(String yuesaoId) {
        // Writes the same "isLogin" and "yuesaoId" keys that LoginActivity keeps, so the screens
        // behave as signed in without a login request.
        SharedFileUtils prefs = new SharedFileUtils(RuntimeEnvironment.getApplication());
        prefs.putBoolean("isLogin", true);
        prefs.putString("yuesaoId", yuesaoId);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast() {
        ShadowToast.reset();
        Backend.waitFor(() -> toast() != null);
    }

    /** The schedule screen showing the month of day, loaded from the server. */
    private static YsScheduleActivity scheduleOf(LocalDate day) {
        YsScheduleActivity s = open(YsScheduleActivity.class);
        TextView month = s.findViewById(R.id.ys_schedule_month);
        // A non-empty month label means the first calendar load has arrived.
        Backend.waitFor(() -> month.length() > 0);
        // Only one tap forward is supported. The days checked are at most 25 days ahead, so each
        // falls in this month or the next. Comparing month numbers still works across a year end.
        // The label format is year, hyphen, then the unpadded month number.
        if (day.getMonthValue() != TODAY.getMonthValue()) {
            s.findViewById(R.id.ys_schedule_nextmonth).performClick();
            Backend.waitFor(() -> month.getText().toString().equals(day.getYear() + "-" + day.getMonthValue()));
        }
        return s;
    }

    private static boolean busy(YsScheduleActivity s, LocalDate day) {
        GridView grid = s.findViewById(R.id.ys_schedule_grid);
        // Grid items are in day order from index 0, so day N is at N − 1; the assert guards that
        // mapping. isOccupy 1 marks a busy day.
        DayOccupy d = (DayOccupy) grid.getAdapter().getItem(day.getDayOfMonth() - 1);
        assertEquals(day.getDayOfMonth(), d.getDate());
        return d.getIsOccupy() == 1;
    }

    @Test
    public void calendarMarksServerBusyDaysAndSwitchesMonth() {
        YsScheduleActivity s = scheduleOf(TODAY);
        assertEquals(TODAY.getYear() + "-" + TODAY.getMonthValue(), ((TextView) s.findViewById(R.id.ys_schedule_month)).getText().toString());
        // One cell per day of the month, with no leading blanks.
        assertEquals(TODAY.lengthOfMonth(), ((GridView) s.findViewById(R.id.ys_schedule_grid)).getAdapter().getCount());
        assertTrue("today lies in the order in service", busy(s, TODAY));
        // Day 18 falls between the end of the order in service (day 15) and the next order (day
        // 20); day 25 lies inside that next order.
        LocalDate free = TODAY.plusDays(18), booked = TODAY.plusDays(25);
        assertFalse(busy(scheduleOf(free), free));
        assertTrue("the order booked 20 days ahead", busy(scheduleOf(booked), booked));
    }

    /** Picks day in the date dialog that tapping field opens. */
    private static void pick(Activity a, int field, LocalDate day) throws Exception {
        a.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CalendarPickerView calendar = dialog.getWindow().findViewById(R.id.calendar_view);
        // Midnight in the system zone, matching the Date values the calendar cells hold.
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        calendar.scrollToDate(date);
        Backend.waitFor(() -> true);
        // A fixed measure and layout make the picker create its cell views, which an unlaid-out
        // view would not have.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 4000);
        List<View> cells = new ArrayList<>();
        collectCells(calendar, cells);
        for (View cell : cells) {
            // Reflection reads each cell tag's date whatever the tag's class is; setAccessible
            // lets the call go through even when that class is not public.
            Method getDate = cell.getTag().getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (date.equals(getDate.invoke(cell.getTag()))) {
                cell.performClick();
                // Picking a day must close the dialog; the field then shows the date.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static void collectCells(View v, List<View> out) {
        if (v instanceof CalendarCellView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectCells(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void leaveSetOnDaysAppearsInNextCalendarLoad() throws Exception {
        // Days 17 and 18 are both between the two orders, so they start free.
        LocalDate first = TODAY.plusDays(17), last = TODAY.plusDays(18);
        assertFalse(busy(scheduleOf(first), first));
        YsVacationActivity v = open(YsVacationActivity.class);
        pick(v, R.id.tv_start_time, first);
        pick(v, R.id.tv_end_time, last);
        assertEquals(last.toString(), ((TextView) v.findViewById(R.id.tv_end_time)).getText().toString());
        ((EditText) v.findViewById(R.id.tvReason)).setText("家里有事");
        v.findViewById(R.id.btn_sure).performClick();
        Backend.waitFor(v::isFinishing);
        assertTrue(busy(scheduleOf(first), first));
        assertTrue(busy(scheduleOf(last), last));
        // Day 19 staying free shows the leave covers exactly the chosen start and end days.
        assertFalse("the day after the leave stays free", busy(scheduleOf(last.plusDays(1)), last.plusDays(1)));
    }

    /**
     * Sets the date fields directly instead of going through the dialog. The reset lets a refusal
     * made synchronously on the click be read straight after it.
     */
    private static void leaveForm(YsVacationActivity v, LocalDate start, LocalDate end, String reason) {
        ((TextView) v.findViewById(R.id.tv_start_time)).setText(start.toString());
        ((TextView) v.findViewById(R.id.tv_end_time)).setText(end.toString());
        ((EditText) v.findViewById(R.id.tvReason)).setText(reason);
        ShadowToast.reset();
        v.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void leaveFormRefusesMissingReasonAndReversedDays() {
        YsVacationActivity v = open(YsVacationActivity.class);
        // A reason of one space is refused like an empty one.
        leaveForm(v, TODAY.plusDays(17), TODAY.plusDays(18), " ");
        assertEquals("请输入您的内容", toast());
        leaveForm(v, TODAY.plusDays(18), TODAY.plusDays(17), "家里有事");
        assertEquals("结束日期必须在开始日期之后", toast());
        assertFalse(v.isFinishing());
        // Neither refused form added a leave; the count stays at 3.
        assertEquals(3, server.store().leaves().size());
    }

    @Test
    public void leaveOverBusyDaysIsRefusedByServer() {
        YsVacationActivity v = open(YsVacationActivity.class);
        // Today and tomorrow lie in the order in service, so the form's checks pass and the server
        // refuses.
        leaveForm(v, TODAY, TODAY.plusDays(1), "家里有事");
        Backend.waitFor(() -> toast() != null);
        assertEquals("该时间段已有安排，不能请假", toast());
        assertFalse(v.isFinishing());
    }

    private static YsServiceActivity service() {
        YsServiceActivity s = open(YsServiceActivity.class);
        TextView salary = s.findViewById(R.id.ys_service_salary);
        // The salary text filling in marks the settings load as done.
        Backend.waitFor(() -> salary.length() > 0);
        return s;
    }

    /** Taps the grid's choice named name. */
    private static void choose(Activity a, int grid, String name) {
        GridView g = a.findViewById(grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Each item's label is read from the row the adapter builds, because the items
            // themselves are only compared by their shown name.
            TextView label = g.getAdapter().getView(i, null, g).findViewById(R.id.name);
            if (label.getText().toString().equals(name)) {
                g.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    /** The names of the grid's selected choices. */
    private static List<String> chosen(Activity a, int grid) {
        GridView g = a.findViewById(grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (((Selectable) g.getAdapter().getItem(i)).getIsSelected() == 1) {
                out.add(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.name)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void serviceSettingsAndChosenAreaSavedAreReturnedOnReload() {
        YsServiceActivity s = service();
        assertEquals("金牌", ((TextView) s.findViewById(R.id.ys_service_level)).getText().toString());
        assertEquals("北京", ((TextView) s.findViewById(R.id.tv_choose_city)).getText().toString());
        choose(s, R.id.yuesaoTypeGridView, "催乳");
        choose(s, R.id.servicedayGridview, "26天");
        choose(s, R.id.baby_num_group, "双胎");
        choose(s, R.id.yuesaoHospitalGridView, "提供");

        s.findViewById(R.id.tv_choose_city).performClick();
        // The city field starts the area list for a result; the list is built from that captured
        // intent.
        Intent toAreas = shadowOf(s).getNextStartedActivityForResult().intent;
        YsServiceAreaList areas = Robolectric.buildActivity(YsServiceAreaList.class, toAreas).setup().get();
        ListView list = areas.findViewById(R.id.area_list);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("已开通城市", ((TextView) areas.findViewById(R.id.tip_tv)).getText().toString());
        // Only 3 cities are offered, because the closed city is filtered out of the list.
        assertEquals("the closed city is not offered", 3, list.getAdapter().getCount());
        // Picking an item finishes the list at once with the chosen city as its result.
        list.performItemClick(null, 1, 1);
        assertTrue(areas.isFinishing());
        shadowOf(s).receiveResult(toAreas, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("上海", ((TextView) s.findViewById(R.id.tv_choose_city)).getText().toString());

        ShadowToast.reset();
        s.findViewById(R.id.ys_service_save).performClick();
        Backend.waitFor(() -> toast() != null);
        assertEquals("保存成功", toast());

        // A fresh screen reloads from the server, so everything checked below comes from what the
        // save stored.
        YsServiceActivity again = service();
        assertEquals("上海", ((TextView) again.findViewById(R.id.tv_choose_city)).getText().toString());
        assertEquals(Arrays.asList("催乳"), chosen(again, R.id.yuesaoTypeGridView));
        assertEquals(Arrays.asList("42天"), chosen(again, R.id.servicedayGridview));
        assertEquals(Arrays.asList("单胎", "双胎"), chosen(again, R.id.baby_num_group));
        assertEquals(Arrays.asList("提供"), chosen(again, R.id.yuesaoCookGridView));
        assertEquals(Arrays.asList("提供"), chosen(again, R.id.yuesaoHospitalGridView));
    }

    @Test
    public void serviceWithoutCityIsNotSaved() {
        // Account 2 has no city set, so the save is refused on the click, before any request, and
        // the toast can be read without waiting.
        signIn("2");
        YsServiceActivity s = service();
        ShadowToast.reset();
        s.findViewById(R.id.ys_service_save).performClick();
        assertEquals("请选择服务城市", toast());
    }

    @Test
    public void areaListUnreachableAsksToPullAgain() {
        // Stopped before the screen opens, so the area-list load fails; both the tip text and the
        // network toast come from that failure.
        server.stop();
        YsServiceAreaList areas = open(YsServiceAreaList.class);
        TextView tip = areas.findViewById(R.id.tip_tv);
        Backend.waitFor(() -> tip.length() > 0);
        assertEquals("请检查网络并下拉刷新该列表", tip.getText().toString());
        assertEquals("网络连接失败，请稍后重试", toast());
    }
}
