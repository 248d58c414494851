/*
 * Drives the profile screen and its four tabs through Robolectric against a backend started before
 * each test, with the session written to prefs the way the login screen stores it. open() builds
 * the screen and waits until the basic tab shows a name, since the profile arrives asynchronously;
 * tab() switches tabs and waits for a list of the expected size. Edits are saved through the
 * screen's buttons and checked by the toast that follows, then confirmed by opening a second
 * screen that loads again from the server. Picture uploads are driven by answering the pick and
 * crop intents by hand and comparing the crop file on disk with the object the server stored. The
 * later tests cover refusals and error paths: empty fields, an unknown user and a stopped server.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.WebViewActivity;
import com.kw.ddys.ys.activity.YsAddTrainInfoActivity;
import com.kw.ddys.ys.activity.YsDetailActivity;
import com.kw.ddys.ys.fragment.YsDetailBaseFragment;
import com.kw.ddys.ys.model.Expertise;
import com.kw.ddys.ys.model.Selectable;
import com.kw.ddys.ys.util.SharedFileUtils;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens' profile (YsDetailActivity, its four tabs, YsAddTrainInfoActivity) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * Reassigned when a test stops and restarts the server, so later store checks use the running
     * instance.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = Backend.start();
        // The server is expected to hold a profile for yuesao id 1; tests for other users call
        // signIn again, which overwrites these three keys.
        signIn("1", "13800000001");
    }

    /** The session as the older LoginActivity stores it. */
    private static void signIn(String yuesaoId, String phone) {
        SharedFileUtils prefs = new SharedFileUtils(RuntimeEnvironment.getApplication());
        prefs.putBoolean("isLogin", true);
        prefs.putString("LoginName", phone);
        prefs.putString("yuesaoId", yuesaoId);
    }

    /** Starts the profile screen by its intent and waits for the basic tab to show the server's profile. */
    private static YsDetailActivity open() {
        // The intent is built explicitly, as another screen would start it.
        YsDetailActivity a = Robolectric.buildActivity(YsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YsDetailActivity.class)).setup().get();
        // The name view exists only after the basic fragment inflates, and its text stays empty
        // until the profile arrives; waiting on both keeps later reads from seeing a blank screen.
        Backend.waitFor(() -> a.findViewById(R.id.ys_detail_base_name) != null && text(a, R.id.ys_detail_base_name).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String toastAfter(Runnable action) {
        // The reset must come before the action so that an older toast cannot end the wait.
        ShadowToast.reset();
        action.run();
        // Waits because the toast usually comes from a server callback rather than from the click
        // itself.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Switches to a tab and waits until the list it loads has count rows. */
    private static Adapter tab(Activity a, int radio, int list, int count) {
        a.findViewById(radio).performClick();
        Backend.waitFor(() -> {
            AbsListView v = (AbsListView) a.findViewById(list);
            // The count must match exactly, so an adapter that is still empty or only partly
            // filled is not taken.
            return v != null && v.getAdapter() != null && v.getAdapter().getCount() == count;
        });
        // Looked up again after the wait, because the list view may have been inflated only when
        // the tab was shown.
        return ((AbsListView) a.findViewById(list)).getAdapter();
    }

    private static List<String> selectedExpertises(Adapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Expertise e = (Expertise) adapter.getItem(i);
            // An expertise counts as held when its flag is 1; the result keeps the adapter's
            // order, which the assertions rely on.
            if (e.getIsSelected() == 1) out.add(e.getExpertiseName());
        }
        return out;
    }

    /** Answers the gallery pick and the crop the screen starts; returns the pick's request code. */
    private static int pickAndCrop(YsDetailActivity a) {
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the gallery pick with a content Uri; the screen is then expected to start a crop
        // on it.
        s.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped bitmap is 320 wide, so headWidth() can later tell this picture apart from
        // whatever the head view showed before.
        s.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        // The pick's request code tells which upload slot was meant: the tests expect 50005 for
        // the head and 50014 for the nurse card.
        return pick.requestCode;
    }

    private byte[] cropFile(Activity a) throws Exception {
        // The screen saves the cropped picture to this file in the app's files directory; its
        // bytes are compared with what the server stored.
        return Files.readAllBytes(new File(a.getFilesDir(), "CustHeadImg.jpeg").toPath());
    }

    @Test
    public void baseTabShowsServerProfile() {
        YsDetailActivity a = open();
        // These values are the server's seeded profile for yuesao 1.
        assertEquals("王丽", text(a, R.id.ys_detail_base_name));
        assertEquals("丽姐", text(a, R.id.ys_detail_base_nickname));
        assertEquals("13800000001", text(a, R.id.ys_detail_base_phone));
        assertEquals("河北", text(a, R.id.ys_detail_base_province));
        assertEquals("已婚", text(a, R.id.ys_detail_base_marriage));
        assertEquals("金牛座", text(a, R.id.ys_detail_base_star));
        assertEquals("金牌", text(a, R.id.ys_detail_base_level));
        assertEquals("微信认证", text(a, R.id.ys_detail_base_verify));
    }

    @Test
    public void workTabShowsServerProfileWithHeldExpertisesTicked() {
        YsDetailActivity a = open();
        // The work tab's grid lists five expertises.
        Adapter grid = tab(a, R.id.ys_detail_radio_work, R.id.ys_detail_work_exp_list, 5);
        assertEquals("2", text(a, R.id.ys_detail_work_baby_num));
        assertEquals("8", text(a, R.id.ys_detail_work_exp_time));
        assertEquals("工作认真负责", text(a, R.id.ys_detail_work_self));
        // Only two of the five are held, listed in grid order.
        assertEquals(Arrays.asList("催乳", "新生儿护理"), selectedExpertises(grid));
    }

    @Test
    public void certTabShowsCertificatesTrainingAndZoomsPicture() {
        YsDetailActivity a = open();
        // The professional list has ten certificate rows.
        Adapter professional = tab(a, R.id.ys_detail_radio_cert, R.id.professional_info_listview, 10);
        // the rows as the lists first show them
        View matronCard = ((ListView) a.findViewById(R.id.professional_info_listview)).getChildAt(8);
        // getChildAt counts laid-out children, so index 8 is row 8 only while the list is shown
        // from its top and all rows fit on screen.
        assertEquals("孕婴护理资格证", ((TextView) matronCard.findViewById(R.id.ys_detail_cert_name)).getText().toString());
        assertEquals("已认证", ((TextView) matronCard.findViewById(R.id.ys_detail_cert_status)).getText().toString());
        ListView personal = (ListView) a.findViewById(R.id.personal_info_listview);
        assertEquals("未认证", ((TextView) personal.getChildAt(0).findViewById(R.id.ys_detail_cert_status)).getText().toString());
        assertFalse(personal.getChildAt(2).findViewById(R.id.ys_detail_cert_info).isEnabled()); // bank card: nothing to view
        // The training list is filled by a separate request, so its adapter can still be missing
        // when the certificate lists are ready.
        Backend.waitFor(() -> ((ListView) a.findViewById(R.id.train_info_listview)).getAdapter() != null);
        ListView train = (ListView) a.findViewById(R.id.train_info_listview);
        // Building the row with a null convertView does not depend on whether the list has laid it
        // out.
        View row = train.getAdapter().getView(0, null, train);
        assertEquals("北京家政培训学校", ((TextView) row.findViewById(R.id.ys_detail_cert_train_school)).getText().toString());
        // Training dates are shown as year.month.day, start and end joined by a dash.
        assertEquals("2015.03.01-2015.06.30", ((TextView) row.findViewById(R.id.ys_detail_cert_train_time)).getText().toString());

        // The info button of a verified certificate opens the picture in a popup; its close button
        // must dismiss it.
        matronCard.findViewById(R.id.ys_detail_cert_info).performClick();
        PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        zoom.getContentView().findViewById(R.id.close_btn).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void videoTabShowsServerVideoAndOpensIt() {
        YsDetailActivity a = open();
        a.findViewById(R.id.ys_detail_radio_video).performClick();
        Backend.waitFor(() -> a.findViewById(R.id.ys_detail_video_desc) != null);
        assertEquals("月子餐制作", text(a, R.id.ys_detail_video_desc));
        // The server's stored video URL points under its own /html path.
        String url = server.baseUrl() + "/html/video-1";
        assertEquals(url, text(a, R.id.ys_detail_video_url));
        a.findViewById(R.id.ys_detail_video_view_btn).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("URL"));
        // Building the web screen from the captured intent shows that it starts with the URL
        // extra.
        Robolectric.buildActivity(WebViewActivity.class, web).setup();
    }

    @Test
    public void editedBasicInfoAndPickedChoiceComeBackOnReload() {
        YsDetailActivity a = open();
        a.findViewById(R.id.ys_detail_base_edit).performClick();
        type(a, R.id.ys_detail_base_nickname, "王姐");
        // the pickers' choices have come (qryYuesaoConditon keeps them in prefs)
        Backend.waitFor(() -> new SharedFileUtils(a).getString("com.kw.ddys.YUESAOLIST_SETTING") != null);
        a.findViewById(R.id.province_pick_img).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) picker.getContentView().findViewById(R.id.listView);
        // With a null view, performItemClick still calls the list's item listener, which sets the
        // province to the choice at position 2.
        choices.performItemClick(null, 2, 2); // 山东
        assertEquals("保存成功", toastAfter(() -> a.findViewById(R.id.ys_detail_base_save).performClick()));

        // A new screen loads again from the server, so matching text proves the change was kept
        // there and not only on screen.
        YsDetailActivity again = open();
        assertEquals("王姐", text(again, R.id.ys_detail_base_nickname));
        assertEquals("山东", text(again, R.id.ys_detail_base_province));
    }

    @Test
    public void editedWorkInfoComesBackOnReload() {
        YsDetailActivity a = open();
        Adapter grid = tab(a, R.id.ys_detail_radio_work, R.id.ys_detail_work_exp_list, 5);
        type(a, R.id.ys_detail_work_baby_num, "3");
        ((AbsListView) a.findViewById(R.id.ys_detail_work_exp_list)).performItemClick(null, 1, 1); // 月子餐
        // Selecting row 1 adds it to the two held expertises, so the reload below expects three,
        // in grid order.
        assertEquals("保存成功", toastAfter(() -> a.findViewById(R.id.ys_detail_work_save).performClick()));

        YsDetailActivity again = open();
        Adapter reloaded = tab(again, R.id.ys_detail_radio_work, R.id.ys_detail_work_exp_list, 5);
        assertEquals("3", text(again, R.id.ys_detail_work_baby_num));
        assertEquals(Arrays.asList("催乳", "月子餐", "新生儿护理"), selectedExpertises(reloaded));
    }

    @Test
    public void editedVideoComesBackOnReload() {
        YsDetailActivity a = open();
        a.findViewById(R.id.ys_detail_radio_video).performClick();
        Backend.waitFor(() -> a.findViewById(R.id.ys_detail_video_desc) != null);
        // The URL and description are both sent on save and both checked after reload.
        type(a, R.id.ys_detail_video_url, "https://video.example/2");
        type(a, R.id.ys_detail_video_desc, "新生儿抚触");
        assertEquals("保存成功", toastAfter(() -> a.findViewById(R.id.ys_detail_video_save).performClick()));

        YsDetailActivity again = open();
        again.findViewById(R.id.ys_detail_radio_video).performClick();
        Backend.waitFor(() -> again.findViewById(R.id.ys_detail_video_desc) != null);
        assertEquals("https://video.example/2", text(again, R.id.ys_detail_video_url));
        assertEquals("新生儿抚触", text(again, R.id.ys_detail_video_desc));
    }

    @Test
    public void uploadedHeadPictureIsStoredAndShown() throws Exception {
        YsDetailActivity a = open();
        // Before the upload the head view shows no 320-wide picture.
        assertTrue(headWidth(a) != 320);
        a.findViewById(R.id.ys_common_detail_head).performClick();
        // pickAndCrop runs inside toastAfter so that the toast reset happens before the crop
        // result starts the upload.
        assertEquals("上传成功", toastAfter(() -> assertEquals(50005, pickAndCrop(a))));
        // The server stores the head picture under the yuesao id, the picture's code and a
        // sequence number.
        assertArrayEquals(cropFile(a), server.store().object("/upload/1/MATRON_HEAD_IMG-1.jpeg"));
        // The screen loads the new picture asynchronously, so the wait is needed before the width
        // matches.
        Backend.waitFor(() -> headWidth(a) == 320);

        YsDetailActivity again = open();
        Backend.waitFor(() -> headWidth(again) == 320);
    }

    /** The width of the picture the head view shows (0 for none). */
    private static int headWidth(Activity a) {
        Drawable d = ((android.widget.ImageView) a.findViewById(R.id.ys_common_detail_head)).getDrawable();
        // Anything other than a BitmapDrawable, including no drawable, counts as width 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    @Test
    public void uploadedCertificateIsStoredUnderItsCode() throws Exception {
        YsDetailActivity a = open();
        Adapter professional = tab(a, R.id.ys_detail_radio_cert, R.id.professional_info_listview, 10);
        ListView list = (ListView) a.findViewById(R.id.professional_info_listview);
        // Row 8's view, a verified certificate, is passed as the convertView for row 7, so the
        // checks below prove that a recycled row is reset: upload shown and info disabled.
        View nurseCard = professional.getView(7, professional.getView(8, null, list), list); // a verified row's view, reused
        assertEquals(View.VISIBLE, nurseCard.findViewById(R.id.ys_detail_cert_upload).getVisibility());
        assertFalse(nurseCard.findViewById(R.id.ys_detail_cert_info).isEnabled());
        nurseCard.findViewById(R.id.ys_detail_cert_upload).performClick();
        assertEquals("上传成功", toastAfter(() -> assertEquals(50014, pickAndCrop(a))));
        assertArrayEquals(cropFile(a), server.store().object("/upload/1/NURSE_CARD-1.jpeg"));
        // Once row 7 has a picture, its info button becomes enabled.
        assertTrue(professional.getView(7, null, list).findViewById(R.id.ys_detail_cert_info).isEnabled());
    }

    @Test
    public void trainingAddedThenDeletedIsGone() {
        YsDetailActivity a = open();
        // The training list starts with the one seeded entry.
        tab(a, R.id.ys_detail_radio_cert, R.id.train_info_listview, 1);
        a.findViewById(R.id.ys_detail_cert_train_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        // 50020 is the request code the add-training form is started with.
        assertEquals(50020, add.requestCode);
        // The form is built from the captured intent, as the system would start it.
        YsAddTrainInfoActivity form = Robolectric.buildActivity(YsAddTrainInfoActivity.class, add.intent).setup().get();
        type(form, R.id.tv_school, "上海母婴学院");
        type(form, R.id.tvReason, "催乳");
        // DatePicker months count from 0, so 2 here is March and the start date is 1 March 2019.
        pickDate(form, R.id.tv_start_time, 2019, 2, 1);
        pickDate(form, R.id.tv_end_time, 2019, 3, 15);
        form.findViewById(R.id.btn_sure).performClick();
        // The form saves to the server and finishes only once that succeeds.
        Backend.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's result is not passed back by itself; delivering RESULT_OK is what makes the
        // screen fetch the training list again, which should then hold two rows.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> ((ListView) a.findViewById(R.id.train_info_listview)).getAdapter().getCount() == 2);

        ListView train = (ListView) a.findViewById(R.id.train_info_listview);
        // Selects the new entry at row 1, since delete acts on the selected row.
        train.performItemClick(null, 1, 1);
        assertEquals("培训信息已删除", toastAfter(() -> a.findViewById(R.id.ys_detail_cert_train_delete).performClick()));
        // The row is removed from the adapter by the time the toast appears.
        assertEquals(1, train.getAdapter().getCount());

        YsDetailActivity again = open();
        Adapter reloaded = tab(again, R.id.ys_detail_radio_cert, R.id.train_info_listview, 1);
        assertEquals("北京家政培训学校", ((com.kw.ddys.ys.model.TrainingInfo) reloaded.getItem(0)).getTrainSchool());
    }

    private static void pickDate(Activity form, int id, int year, int month, int day) {
        // Clicking the field opens the date dialog; pressing OK and idling the main looper lets
        // its listener write the date into the field.
        form.findViewById(id).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyingForVerificationShowsPendingState() {
        YsDetailActivity a = open();
        assertEquals("认证申请已提交", toastAfter(() -> a.findViewById(R.id.ys_detail_base_verify_btn).performClick()));
        assertEquals("认证审核中", text(a, R.id.ys_detail_base_verify));
        assertEquals(View.GONE, a.findViewById(R.id.ys_detail_base_verify_btn).getVisibility());
    }

    // ---- rules and error paths ----

    @Test
    public void baseTabTakesDataBeforeItsViewExists() {
        // Data arriving before the fragment has a view, here null, must not throw; the test passes
        // by returning.
        YsDetailBaseFragment.newInstance().initData(null);
    }

    @Test
    public void workSavedWithoutExpertiseListKeepsHeldOnes() {
        YsDetailActivity a = open();
        // The server is stopped before the work tab opens, so the request for the expertise list
        // fails.
        server.stop();
        a.findViewById(R.id.ys_detail_radio_work).performClick();
        Backend.waitFor(() -> a.findViewById(R.id.ys_detail_work_save) != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !loading.isShowing()); // the expertise list failed
        // The restarted server is expected to still have yuesao 1's profile, so the save can
        // succeed.
        server = Backend.start();
        type(a, R.id.ys_detail_work_baby_num, "3");
        assertEquals("保存成功", toastAfter(() -> a.findViewById(R.id.ys_detail_work_save).performClick()));
        Adapter reloaded = tab(open(), R.id.ys_detail_radio_work, R.id.ys_detail_work_exp_list, 5);
        // Although the grid never loaded, the held expertises stay as they were and are not
        // cleared by the save.
        assertEquals(Arrays.asList("催乳", "新生儿护理"), selectedExpertises(reloaded));
    }

    @Test
    public void certTabOfUnknownNurseClosesItsSpinnerAndDeletesNothing() {
        signIn("99", "13700000009");
        // Yuesao 99 is not on the server, so every request from the screen fails.
        YsDetailActivity a = Robolectric.buildActivity(YsDetailActivity.class).setup().get();
        a.findViewById(R.id.ys_detail_radio_cert).performClick();
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 3); // profile, certificates, training: 用户不存在
        // The loading dialog must be dismissed after the failures and not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no training loaded nothing is selected, so delete refuses on the screen.
        assertEquals("请选择你要删除的培训证书", toastAfter(() -> a.findViewById(R.id.ys_detail_cert_train_delete).performClick()));
    }

    @Test
    public void verificationWithoutIdCardPictureIsRefused() {
        // The server's profile for yuesao 2 has no front ID-card picture.
        signIn("2", "13800000002");
        YsDetailActivity a = open();
        assertEquals("请先上传身份证正面照片", toastAfter(() -> a.findViewById(R.id.ys_detail_base_verify_btn).performClick()));
        assertEquals("微信认证", text(a, R.id.ys_detail_base_verify));
        // After the refusal the status text and the apply button stay as they were.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ys_detail_base_verify_btn).getVisibility());
    }

    @Test
    public void emptyNameIsRefusedByServerAndNothingChanges() {
        YsDetailActivity a = open();
        a.findViewById(R.id.ys_detail_base_edit).performClick();
        // The empty name reaches the server and is refused there; reopening shows the old
        // nickname, so the nickname sent in the same request was not kept either.
        type(a, R.id.ys_detail_base_name, "");
        type(a, R.id.ys_detail_base_nickname, "王姐");
        assertEquals("姓名不能为空", toastAfter(() -> a.findViewById(R.id.ys_detail_base_save).performClick()));
        assertEquals("丽姐", text(open(), R.id.ys_detail_base_nickname));
    }

    @Test
    public void emptyBabyCountIsRefusedBeforeSending() {
        YsDetailActivity a = open();
        tab(a, R.id.ys_detail_radio_work, R.id.ys_detail_work_exp_list, 5);
        type(a, R.id.ys_detail_work_baby_num, "");
        ShadowToast.reset();
        a.findViewById(R.id.ys_detail_work_save).performClick();
        // No wait is needed: the empty count is checked on the click itself, before anything is
        // sent.
        assertEquals("照顾宝宝数不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trainingEndingBeforeItStartsIsRefused() {
        YsAddTrainInfoActivity form = Robolectric.buildActivity(YsAddTrainInfoActivity.class).setup().get();
        type(form, R.id.tv_school, "上海母婴学院");
        type(form, R.id.tvReason, "催乳");
        pickDate(form, R.id.tv_start_time, 2019, 3, 15);
        // The end date is set before the start date.
        pickDate(form, R.id.tv_end_time, 2019, 2, 1);
        ShadowToast.reset();
        form.findViewById(R.id.btn_sure).performClick();
        assertEquals("结束日期必须大于开始日期", ShadowToast.getTextOfLatestToast());
        // The form stays open after the refusal.
        assertFalse(form.isFinishing());
    }

    @Test
    public void pickWithoutPictureShowsErrorAndUploadsNothing() {
        YsDetailActivity a = open();
        a.findViewById(R.id.ys_common_detail_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ShadowToast.reset();
        // A result with no data Uri gives the error toast, and no crop is started.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals(a.getString(R.string.error_choose_picture_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void unreachableServerShowsNetworkFailure() {
        // The server is stopped before the screen is built, so the first profile request fails.
        server.stop();
        YsDetailActivity a = Robolectric.buildActivity(YsDetailActivity.class).setup().get();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The screen stays up with its container after the network failure.
        assertNotNull(a.findViewById(R.id.ys_detail_container));
    }
}
