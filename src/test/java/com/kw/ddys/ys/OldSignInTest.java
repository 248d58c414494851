/*
 * Tests sign-in, registration, password reset and change, and the SMS-code requests, with
 * Robolectric against a local server that records the codes it sends. Instead of Backend.waitFor
 * it polls with its own await, which idles the main looper between checks. Each flow types into
 * EditTexts, clicks a button, then waits for a toast or for the activity to finish. Screens opened
 * for a result are built from the captured intent, and their result is handed back with
 * receiveResult, so the login screen reacts as it would on a device.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.kw.ddys.ys.activity.BaseActivity;
import com.kw.ddys.ys.activity.LoginActivity;
import com.kw.ddys.ys.activity.RegisterActivity;
import com.kw.ddys.ys.activity.YsForgetPasswordActivity;
import com.kw.ddys.ys.activity.YsMainActivity;
import com.kw.ddys.ys.activity.YsModifyPasswordActivity;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older screens' sign-in, registration and password reset, from their LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldSignInTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = com.kw.ddys.Backend.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition first, fails with "timed out" after 5000 ms, then idles the main
        // looper so queued callbacks run, and sleeps 20 ms before the next check.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static LoginActivity login() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Signs in; returns the started screen's intent, or null when the toast came without one. */
    private static Intent signIn(LoginActivity login, String phone, String password) throws InterruptedException {
        // The reset must come first, or a toast from an earlier sign-in would end the wait at
        // once.
        ShadowToast.reset();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_code, password);
        login.findViewById(R.id.btn_login).performClick();
        // Success and failure both show a toast, so the wait ends either way; the next started
        // intent then tells them apart, being null on failure.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void rightPasswordReachesMainScreen() throws Exception {
        Intent next = signIn(login(), "13800000001", "wl123456");
        assertEquals(YsMainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(YsMainActivity.class, next).setup();
        // the session stays: the next start of the sign-in skips the form
        assertEquals(YsMainActivity.class.getName(), shadowOf(login()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        assertNull(signIn(login(), "13800000001", "wrong"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsRefusedByForm() throws Exception {
        assertNull(signIn(login(), "13800000001", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsNetworkFailure() throws Exception {
        server.stop();
        assertNull(signIn(login(), "13800000001", "wl123456"));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Fills a code form: phone, asks for the code, types the received code and the password twice. */
    private void codeForm(Activity a, String phone, String password) throws InterruptedException {
        type(a, R.id.ed_phone, phone);
        a.findViewById(R.id.btn_code).performClick();
        // lastSmsCode stays null until the server has sent a code to that phone, so the wait also
        // covers the request's round trip.
        await(() -> server.lastSmsCode(phone) != null);
        type(a, R.id.ed_code, server.lastSmsCode(phone));
        type(a, R.id.ed_pwd, password);
        type(a, R.id.ed_pwd_confirm, password);
    }

    @Test
    public void registrationWithReceivedCodeCreatesAccountThatCanSignIn() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.btn_register).performClick();
        // The register screen is started for a result; its finish with RESULT_OK is then passed
        // back to the login screen.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(reg, R.id.ed_name, "赵敏");
        type(reg, R.id.ed_idcard, "110101199001011234");
        codeForm(reg, "13700000009", "zm654321");
        reg.findViewById(R.id.btn_register).performClick();
        await(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        // The login screen fills its phone field from the registration result.
        assertEquals("13700000009", ((EditText) login.findViewById(R.id.ed_phone)).getText().toString());
        assertEquals(YsMainActivity.class.getName(), signIn(login, "13700000009", "zm654321").getComponent().getClassName());
    }

    @Test
    public void registrationWithWrongCodeShowsServerMessage() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.ed_name, "赵敏");
        type(reg, R.id.ed_idcard, "110101199001011234");
        codeForm(reg, "13700000009", "zm654321");
        // Replaces the received code, so only the code is wrong and every other field is valid.
        type(reg, R.id.ed_code, "x");
        ShadowToast.reset();
        reg.findViewById(R.id.btn_register).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!reg.isFinishing());
    }

    @Test
    public void resetPasswordWorksAtNextSignIn() throws Exception {
        LoginActivity login = login();
        // The phone is typed before opening the reset screen.
        type(login, R.id.ed_phone, "13800000002");
        login.findViewById(R.id.btn_change_psw).performClick();
        Intent toReset = shadowOf(login).getNextStartedActivityForResult().intent;
        YsForgetPasswordActivity reset = Robolectric.buildActivity(YsForgetPasswordActivity.class, toReset).setup().get();
        codeForm(reset, "13800000002", "lj000000");
        reset.findViewById(R.id.btn_modifyPwd).performClick();
        await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals(YsMainActivity.class.getName(), signIn(login, "13800000002", "lj000000").getComponent().getClassName());
    }

    /** Asks a code form for a code the server refuses; returns its reason. */
    private static String refusedCode(Class<? extends Activity> form, String phone) throws InterruptedException {
        // Built with no intent extras, so the form starts empty apart from the phone typed here.
        Activity a = Robolectric.buildActivity(form).setup().get();
        ShadowToast.reset();
        type(a, R.id.ed_phone, phone);
        a.findViewById(R.id.btn_code).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The code button must be enabled again after a refusal, so a refused request does not
        // lock it as a pending countdown would.
        assertTrue("a refused request lets the user ask again", a.findViewById(R.id.btn_code).isEnabled());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusedCodeShowsServerReason() throws Exception {
        // The reset form refuses an unregistered number and the register form refuses a registered
        // one.
        assertEquals("该手机号未注册", refusedCode(YsForgetPasswordActivity.class, "13700000009"));
        assertEquals("该手机号已注册", refusedCode(RegisterActivity.class, "13800000001"));
    }

    @Test
    public void registrationListensForTheSmsOnceAfterReturning() {
        // Going through pause, stop, restart and resume must leave exactly one SMS receiver
        // registered: returning to the screen must not register a second one.
        Robolectric.buildActivity(RegisterActivity.class).setup().pause().stop().restart().resume();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size());
    }

    /** The password change, opened by its intent: old password, the new one twice; waits for the reply. */
    private static YsModifyPasswordActivity changePassword(String old, String now) throws InterruptedException {
        // Opened with no extras, so it relies on the session left by an earlier sign-in in the
        // same test.
        YsModifyPasswordActivity a = Robolectric.buildActivity(YsModifyPasswordActivity.class).setup().get();
        type(a, R.id.ed_pwd_old, old);
        type(a, R.id.ed_pwd, now);
        type(a, R.id.ed_pwd_confirm, now);
        ShadowToast.reset();
        a.findViewById(R.id.btn_pwd_confirm).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void passwordChangeWorksAtNextSignIn() throws Exception {
        LoginActivity login = login();
        // Signs in first so the change request has a session to act on.
        signIn(login, "13800000001", "wl123456");
        YsModifyPasswordActivity change = changePassword("wl123456", "wl654321");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        // The old password now fails, so no screen is started and signIn returns null.
        assertNull(signIn(login, "13800000001", "wl123456"));
        assertEquals(YsMainActivity.class.getName(), signIn(login, "13800000001", "wl654321").getComponent().getClassName());
    }

    @Test
    public void passwordChangeWithWrongOldPasswordShowsServerRefusal() throws Exception {
        signIn(login(), "13800000001", "wl123456");
        YsModifyPasswordActivity change = changePassword("wrong", "wl654321");
        assertEquals("原始密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }
}
