package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.YsAboutActivity;
import com.kw.ddys.ys.activity.YsFeedBackActivity;
import com.kw.ddys.ys.activity.YsSettingActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens' main menu, personal centre, settings, feedback, about and web pages against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    private BackendServer server;

    @Before
    public void start() {
        server = Backend.start();
        ShadowToast.reset();
        signedInAs("1");
    }

    /** The session as the older sign-in stores it. */
    private static void signedInAs(String yuesaoId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ys_shared_file", Context.MODE_PRIVATE).edit().clear()
                .putBoolean("isLogin", true).putString("LoginName", "138").putString("yuesaoId", yuesaoId).commit();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static YsSettingActivity settings() {
        return Robolectric.buildActivity(YsSettingActivity.class).setup().get();
    }

    private List<OldApiHome.Suggestion> suggestions() {
        return server.store().ysHome.suggestions;
    }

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
        Backend.waitFor(fb::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, suggestions().size());
        assertEquals("希望增加夜班提醒", suggestions().get(0).suggestContent);
        assertEquals("MATRON", suggestions().get(0).userType);
    }

    @Test
    public void emptyFeedbackIsRefusedByForm() {
        YsFeedBackActivity fb = feedback("13800000001", "");
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        assertTrue(suggestions().isEmpty());
    }

    @Test
    public void blankFeedbackIsRefusedByServerAndStays() {
        YsFeedBackActivity fb = feedback("13800000001", "   ");
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        assertTrue(suggestions().isEmpty());
    }

    @Test
    public void clearCacheAsksThenDeletesCachedFiles() throws Exception {
        YsSettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "old.img");
        assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 60000));
        settings.findViewById(R.id.layout_clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(cached.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        RuntimeEnvironment.getApplication().getSharedPreferences("ys_shared_file", Context.MODE_PRIVATE).edit()
                .putInt("com.kw.ddys.versioncode", 2).commit();
        ViewGroup box = (ViewGroup) settings().findViewById(R.id.title2).getParent();
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof BadgeView);
    }
}
