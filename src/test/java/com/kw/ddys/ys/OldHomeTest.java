/*
 * Covers the older ys screens, signed in through the shared preferences file they read instead of
 * a real sign-in. Each test writes isLogin, LoginName and yuesaoId, passes LoginActivity to reach
 * YsMainActivity, and moves on to the personal centre, settings, feedback, about, web and schedule
 * screens. It takes each started intent and builds the next activity from it. settle() waits until
 * the screens' replies are cached under their preference keys and no loading dialog shows, so
 * checks run on loaded screens. Nurse 1 is expected to be certified, nurse 2 not, and 99 unknown
 * to the server.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.LoginActivity;
import com.kw.ddys.ys.activity.WebViewActivity;
import com.kw.ddys.ys.activity.YsAboutActivity;
import com.kw.ddys.ys.activity.YsFeedBackActivity;
import com.kw.ddys.ys.activity.YsMainActivity;
import com.kw.ddys.ys.activity.YsPersonalCenterActivity;
import com.kw.ddys.ys.activity.YsScheduleActivity;
import com.kw.ddys.ys.activity.YsSettingActivity;
import com.kw.ddys.ys.model.ModularMenu;
import com.kw.ddys.ys.view.BadgeView;

import backend.BackendServer;
import backend.OldApiHome;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens' main menu, personal centre, settings, feedback, about and web pages against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    /**
     * Restarted in start() before each test; the feedback checks read its store.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = Backend.start();
        // Drops toasts from earlier tests, so getTextOfLatestToast only sees this test's.
        ShadowToast.reset();
        signedInAs("1");
    }

    /** The session as the older sign-in stores it. */
    private static void signedInAs(String yuesaoId) {
        // clear() also removes cached replies such as MAIN_SETTING, so a later settle() waits for
        // fresh ones. commit() writes at once, so the next screen built reads the new session.
        prefs().edit().clear()
                .putBoolean("isLogin", true).putString("LoginName", "138").putString("yuesaoId", yuesaoId).commit();
    }

    /**
     * Takes the next started intent off the queue, checks its target and builds that screen
     * through create, start and resume.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The older screens' start with a session: the sign-in leads straight to the main screen. */
    private static ActivityController<YsMainActivity> main() {
        // With the session already in the preferences, the sign-in starts the main screen instead
        // of showing its form, as the next lines check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(YsMainActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<YsMainActivity> main = Robolectric.buildActivity(YsMainActivity.class, toMain).setup();
        // The main screen stores its two replies under these keys; waiting for both keeps the menu
        // and summary checks off a half-loaded screen.
        settle("com.kw.ddys.MAIN_SETTING", "com.kw.ddys.YUESAO_LEVEL_ICO");
        return main;
    }

    /** Waits for the screen's requests: the replies stored under keys, the loading dialog closed. */
    private static void settle(String... keys) {
        Backend.waitFor(() -> {
            for (String key : keys) {
                if (!prefs().contains(key)) return false;
            }
            // No dialog at all, or a dialog no longer showing, both count as settled.
            return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
        });
    }

    private static SharedPreferences prefs() {
        // The file name and mode the older screens keep their session in, so what is written here
        // is what they read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ys_shared_file", Context.MODE_PRIVATE);
    }

    /** Taps the menu named name in the grid or list id. */
    private static void tap(Activity a, int id, String name) {
        AdapterView<?> menus = (AdapterView<?>) a.findViewById(id);
        // Matches each item's getMenuValue against name and passes a freshly built row view as the
        // clicked view. If no item matches, the test fails instead of silently tapping nothing.
        for (int i = 0; i < menus.getAdapter().getCount(); i++) {
            if (name.equals(((ModularMenu) menus.getAdapter().getItem(i)).getMenuValue())) {
                menus.performItemClick(menus.getAdapter().getView(i, null, menus), i, i);
                return;
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /**
     * Set by centre() so the sign-out test can hand the centre's result back to main with the same
     * intent.
     */
    private Intent toCentre;

    private YsPersonalCenterActivity centre(YsMainActivity main) {
        tap(main, R.id.ys_main_menu, "个人中心");
        // peek keeps the request queued so next() can still take it; the request code is checked
        // against 50021.
        toCentre = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(50021, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        YsPersonalCenterActivity centre = next(main, YsPersonalCenterActivity.class);
        // The centre caches its reply under CENTER_SETTING.
        settle("com.kw.ddys.CENTER_SETTING");
        return centre;
    }

    @Test
    public void mainListsServerMenusAndNurseSummary() {
        YsMainActivity main = main().get();
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.ys_main_menu);
        assertEquals("the page's menus less the square and messages", 8, grid.getAdapter().getCount());
        assertEquals("个人中心", ((ModularMenu) grid.getAdapter().getItem(0)).getMenuValue());
        assertEquals("王丽", text(main, R.id.ys_common_detail_name));
        assertEquals("YS00001", text(main, R.id.ys_common_detail_no));
        assertEquals("金牌月嫂", text(main, R.id.ys_common_detail_level));
        assertEquals("5", text(main, R.id.ys_common_detail_order));
        assertEquals("90%", text(main, R.id.ys_common_detail_like));
        assertEquals("3", text(main, R.id.ys_common_detail_becollect));
        assertEquals("已认证", text(main, R.id.tv_state));
    }

    @Test
    public void webMenuOpensItsPage() {
        YsMainActivity main = main().get();
        tap(main, R.id.ys_main_menu, "服务须知");
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("服务须知", text(web, R.id.headerTitle));
        // The page comes from this server's base URL, so the web view's last loaded URL must start
        // with it.
        assertEquals(server.baseUrl() + "/html/ysnotice", shadowOf((WebView) web.findViewById(R.id.ys_web_view)).getLastLoadedUrl());
    }

    @Test
    public void scheduleOpensAtOnceForCertifiedNurseOnly() {
        YsMainActivity main = main().get();
        tap(main, R.id.ys_main_menu, "我的档期");
        YsScheduleActivity schedule = next(main, YsScheduleActivity.class);
        Backend.waitFor(() -> ((TextView) schedule.findViewById(R.id.ys_schedule_month)).length() > 0);
        // A month needs at least 28 cells, so a smaller grid means the month was not drawn.
        assertTrue(((GridView) schedule.findViewById(R.id.ys_schedule_grid)).getAdapter().getCount() >= 28);
        // Switching to nurse 2 clears the cached keys, so the second main() waits for this nurse's
        // replies.
        signedInAs("2");
        YsMainActivity uncertified = main().get();
        tap(uncertified, R.id.ys_main_menu, "我的档期");
        assertEquals("认证后才能查看我的档期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(uncertified).getNextStartedActivity());
    }

    @Test
    public void unknownNurseSummaryShowsServerMessage() {
        signedInAs("99");
        // Built directly, since the session for 99 is already stored. settle() needs both keys, so
        // the screen must cache its replies even when the server refuses the nurse.
        Robolectric.buildActivity(YsMainActivity.class).setup();
        settle("com.kw.ddys.MAIN_SETTING", "com.kw.ddys.YUESAO_LEVEL_ICO");
        assertEquals("月嫂不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void centreListsMyMenusAndSignOutReturnsToSignIn() {
        YsMainActivity main = main().get();
        YsPersonalCenterActivity centre = centre(main);
        assertEquals(6, ((AdapterView<?>) centre.findViewById(R.id.ys_my_function_list)).getAdapter().getCount());
        centre.findViewById(R.id.btn_login_out).performClick();
        assertTrue(centre.isFinishing());
        // Robolectric does not pass results between activities by itself, so the centre's result
        // code is handed to main by hand. Main finishing on that result is the sign-out.
        shadowOf(main).receiveResult(toCentre, shadowOf(centre).getResultCode(), null);
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the session cleared, the sign-in stays on its form and starts nothing.
        assertNull("the sign-in shows its form again", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serviceNeedsCertification() {
        signedInAs("2");
        YsPersonalCenterActivity centre = centre(main().get());
        assertEquals("未认证", text(centre, R.id.tv_state));
        tap(centre, R.id.ys_my_function_list, "我的服务");
        assertEquals("通过认证后才能发布服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void backAsksThenLeavesToHome() {
        YsMainActivity main = main().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The back key alone only opens the question; main keeps running until the positive button
        // is tapped.
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(main::isFinishing);
        // Leaving starts the launcher through an intent with CATEGORY_HOME.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    private static YsSettingActivity settings() {
        return Robolectric.buildActivity(YsSettingActivity.class).setup().get();
    }

    private List<OldApiHome.Suggestion> suggestions() {
        // Live list in the server's store; the refusal tests expect it to still be empty.
        return server.store().ysHome.suggestions;
    }

    /**
     * Goes from settings to feedback through layout_feedback, fills both fields and submits.
     * Callers choose what to wait for, since a refused form never reaches the server.
     */
    private static YsFeedBackActivity feedback(String contact, String content) {
        YsSettingActivity settings = settings();
        settings.findViewById(R.id.layout_feedback).performClick();
        YsFeedBackActivity fb = next(settings, YsFeedBackActivity.class);
        ((EditText) fb.findViewById(R.id.et_feedback_contacter)).setText(contact);
        ((EditText) fb.findViewById(R.id.et_feedback_content)).setText(content);
        fb.findViewById(R.id.btn_feedback).performClick();
        return fb;
    }

    @Test
    public void feedbackFromSettingsIsStoredByServer() {
        YsFeedBackActivity fb = feedback("13800000001", "希望增加夜班提醒");
        // The screen finishes only after the server has accepted the feedback.
        Backend.waitFor(fb::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, suggestions().size());
        assertEquals("希望增加夜班提醒", suggestions().get(0).suggestContent);
        assertEquals("MATRON", suggestions().get(0).userType);
    }

    @Test
    public void emptyFeedbackIsRefusedByForm() {
        YsFeedBackActivity fb = feedback("13800000001", "");
        // Empty content is refused in the form at the click itself, so no wait is needed.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        assertTrue(suggestions().isEmpty());
    }

    @Test
    public void blankFeedbackIsRefusedByServerAndStays() {
        YsFeedBackActivity fb = feedback("13800000001", "   ");
        // Whitespace passes the form's empty check and is refused by the server, hence the wait
        // for a toast.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        assertTrue(suggestions().isEmpty());
    }

    @Test
    public void clearCacheAsksThenDeletesCachedFiles() throws Exception {
        YsSettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "old.img");
        // The && fails the assert if either creating the file or setting its modified time one
        // minute back fails.
        assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 60000));
        settings.findViewById(R.id.layout_clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Tapping clear only opens the confirmation; nothing is deleted before the positive
        // button.
        assertTrue(cached.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion does not finish within the click, so the test waits for the file to
        // disappear.
        Backend.waitFor(() -> !cached.exists());
    }

    @Test
    public void aboutShowsInstalledVersion() {
        YsSettingActivity settings = settings();
        settings.findViewById(R.id.layout_about).performClick();
        assertEquals("版本 2.10", text(next(settings, YsAboutActivity.class), R.id.tv_version));
    }

    @Test
    public void newerRecordedVersionPutsDotOnVersionRow() {
        // A recorded version code of 2 is expected to be newer than the installed one, and
        // settings then adds a BadgeView as the last child of the version row's parent.
        prefs().edit().putInt("com.kw.ddys.versioncode", 2).commit();
        ViewGroup box = (ViewGroup) settings().findViewById(R.id.title2).getParent();
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof BadgeView);
    }
}
