/*
 * Drives older activities that are started directly by their intents, through Robolectric, against
 * a backend started before each test. Setup writes the signed-in phone and a Base64-serialized
 * customer profile into prefs, which the profile editor reads and writes back. Each test types
 * into fields and clicks, waits for the toast that follows, and then checks what the server's
 * store and the prefs copy hold. The avatar tests answer the gallery pick and the crop by hand
 * through the shadow activity, so the upload runs on a bitmap the test supplies.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.PersionalInfoEditorActivity;
import com.kw.ddys.ys.activity.YsForgetPasswordActivity;
import com.kw.ddys.ys.activity.YsModifyPasswordActivity;
import com.kw.ddys.ys.activity.YsResetPwdActivity;
import com.kw.ddys.ys.fragment.CustomerInfo;
import com.kw.ddys.ys.util.SharedFileUtils;
import com.util.ObjectUtil;

import backend.BackendServer;
import backend.OldApiOrders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens that nothing opens, each started by its intent: password change, its bare twin, the customer profile. */
@RunWith(RobolectricTestRunner.class)
public class OldUnopenedScreensTest {
    /**
     * A fresh handle is taken in each setup; tests read its store to see what the screens sent.
     */
    private BackendServer server;
    private SharedFileUtils prefs;

    @Before
    public void start() {
        server = Backend.start();
        ShadowToast.reset();
        // Opened on the application context; kept() reads the editor's saved profile back through
        // this same object.
        prefs = new SharedFileUtils(RuntimeEnvironment.getApplication());
        prefs.putString("LoginName", "13800000001");
        // the customer profile as the editor keeps it in prefs
        CustomerInfo c = new Gson().fromJson("{customerId: 101, nickName: '张敏', customerName: '张敏', phoneNumber: '13900000101', sexType: 2}", CustomerInfo.class);
        // Stored under the key that kept() decodes; the avatar refusal test removes it so the
        // editor starts with no customer.
        prefs.putString("com.kw.ddys.CustomerInfo", ObjectUtil.getBASE64String(c));
    }

    /**
     * Sets the text directly, so no key events or IME are involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The reset comes first so that a toast left from an earlier step cannot satisfy the wait; the
     * wait ends on the first toast after the click, possibly raised from a background callback.
     */
    private static String toastAfterClick(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static YsModifyPasswordActivity modifyPassword() {
        // setup() runs the activity through create, start and resume, so its views exist when the
        // caller looks them up.
        return Robolectric.buildActivity(YsModifyPasswordActivity.class).setup().get();
    }

    @Test
    public void modifyPasswordChecksTheNewPasswordTwice() {
        YsModifyPasswordActivity a = modifyPassword();
        type(a, R.id.ed_pwd_old, "wl123456");
        type(a, R.id.ed_pwd, "new12345");
        // The confirmation differs from the new password in its last digit, so the mismatch toast
        // is the only refusal expected.
        type(a, R.id.ed_pwd_confirm, "new12346");
        assertEquals("两次输入的新密码不一致，请检查", toastAfterClick(a, R.id.btn_pwd_confirm));
    }

    @Test
    public void modifyPasswordWantsTheOldPassword() {
        YsModifyPasswordActivity a = modifyPassword();
        // The new password and its confirmation agree, so the only thing missing is the old
        // password.
        type(a, R.id.ed_pwd, "new12345");
        type(a, R.id.ed_pwd_confirm, "new12345");
        assertEquals("请输入原始密码", toastAfterClick(a, R.id.btn_pwd_confirm));
    }

    @Test
    public void forgotPasswordLinkCarriesTheSignedInPhone() {
        YsModifyPasswordActivity a = modifyPassword();
        a.findViewById(R.id.tv_forget_pwd).performClick();
        // The link starts the next screen for a result, so it is read from the for-result queue;
        // the phone extra must equal the LoginName written in setup.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(YsForgetPasswordActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("13800000001", next.intent.getStringExtra("PHONE"));
    }

    @Test
    public void resetPasswordScreenShowsItsForm() {
        Activity a = Robolectric.buildActivity(YsResetPwdActivity.class).setup().get();
        // Only checks that the form inflated; nothing is clicked.
        assertNotNull(a.findViewById(R.id.ed_pwd_old));
        assertNotNull(a.findViewById(R.id.btn_pwd_confirm));
    }

    private static PersionalInfoEditorActivity editor() {
        return Robolectric.buildActivity(PersionalInfoEditorActivity.class).setup().get();
    }

    private static CustomerInfo kept(SharedFileUtils prefs) {
        // Reverses the Base64 serialization that setup used.
        return (CustomerInfo) ObjectUtil.getObject(prefs.getString("com.kw.ddys.CustomerInfo"));
    }

    @Test
    public void profileEditorSavesToServerAndPrefs() {
        PersionalInfoEditorActivity a = editor();
        // The field is filled from the profile kept in prefs.
        assertEquals("张敏", ((TextView) a.findViewById(R.id.userNickName)).getText().toString());
        type(a, R.id.userNickName, "敏敏");
        assertEquals("保存成功", toastAfterClick(a, R.id.btnSave));
        // Customer 101 is the customerId in the seeded profile, so the server record and the prefs
        // copy must both carry the new nickname.
        assertEquals("敏敏", server.store().customer(101).nickname);
        assertEquals("敏敏", kept(prefs).getNickName());
    }

    @Test
    public void profileWithBadPhoneIsRefusedAndNotKept() {
        PersionalInfoEditorActivity a = editor();
        type(a, R.id.userNickName, "敏敏");
        type(a, R.id.userPhone, "123");
        // A three-digit phone is refused on screen, and the old nickname stays on the server and
        // in prefs, so neither the request nor the local save happened.
        assertEquals("手机号格式不正确", toastAfterClick(a, R.id.btnSave));
        assertEquals("张敏", server.store().customer(101).nickname);
        assertEquals("张敏", kept(prefs).getNickName());
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndSaved() {
        PersionalInfoEditorActivity a = editor();
        type(a, R.id.userNickName, "敏敏"); // not saved yet
        a.findViewById(R.id.userAvator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with a content Uri; the screen is then expected to start a crop on it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries its picture as a Bitmap in the "data" extra, the way the screen
        // reads it.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        // Waits for the upload's progress dialog to be dismissed, so that the upload has finished
        // before Save is pressed.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("保存成功", toastAfterClick(a, R.id.btnSave));
        OldApiOrders.Profile saved = null;
        // Takes the profile of customer 101 from the server's list; if there are several, the last
        // one wins.
        for (OldApiOrders.Profile p : server.store().ys().profiles) if (p.customer_id == 101) saved = p;
        assertEquals("敏敏", server.store().customer(101).nickname);
        String url = saved.head_img_url;
        // For example, a URL of base + "/oss/ddys/head/101-x" is looked up in the store under
        // "/ddys/head/101-x", which shows that the uploaded object exists where the saved URL
        // points.
        assertTrue(url, url.startsWith(server.baseUrl() + "/oss/ddys/head/101-"));
        assertNotNull(server.store().object(url.substring((server.baseUrl() + "/oss").length())));
    }

    @Test
    public void avatarWithoutCustomerIsRefusedByServer() {
        // Without the kept profile the avatar goes out with no customer; the server's refusal
        // toast is expected, and nothing is written back to prefs.
        prefs.remove("com.kw.ddys.CustomerInfo");
        PersionalInfoEditorActivity a = editor();
        a.findViewById(R.id.userAvator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("com.kw.ddys.CustomerInfo"));
    }
}
