/*
 * Drives the sign-in screen under Robolectric against a BackendServer started before each test.
 * Typing a phone and tapping the action button asks the server for an SMS code, and the tests read
 * that code back from the server. A matching code finishes the screen, fills UserSession and
 * starts IndexActivity. A mismatched code leaves the user signed out and shows the server's
 * message, an unknown phone starts RegActivity, and blank fields are stopped by the form.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.kw.ddys.Backend;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.ys.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The server knows this phone as a nurse (nurseByPhone finds it), unlike the number used in
     * unknownPhoneOpensRegistration.
     */
    private static final String PHONE = "13800000001";
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = Backend.start();
        // setup() runs the screen through create, start and resume, so its views can be found and
        // clicked at once.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void sendCode(String phone) {
        type(R.id.etPhone, phone);
        // The code request completes asynchronously, so callers wait until lastSmsCode is no
        // longer null.
        login.findViewById(R.id.btnAction).performClick();
    }

    @Test
    public void codeSentAndTypedOpensIndex() {
        sendCode(PHONE);
        Backend.waitFor(() -> server.lastSmsCode(PHONE) != null);
        // Once a code has gone out, the action button is disabled.
        assertFalse(login.findViewById(R.id.btnAction).isEnabled());
        type(R.id.etCode, server.lastSmsCode(PHONE));
        login.findViewById(R.id.btnSub).performClick();
        // isFinishing turns true only after the sign-in reply is handled, so the session checks
        // below see its result.
        Backend.waitFor(() -> login.isFinishing());

        assertTrue(UserSession.isLoggedIn());
        assertEquals(server.store().nurseByPhone(PHONE).token, UserSession.getToken());
        assertEquals("王丽", UserSession.getNickName());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // the phone is offered again at the next sign-in
        assertEquals(PHONE, UserSession.getPhone());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        sendCode(PHONE);
        Backend.waitFor(() -> server.lastSmsCode(PHONE) != null);
        // Picks a code that cannot match the one sent: "000000", or "111111" if the real code
        // happens to be "000000".
        type(R.id.etCode, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.btnSub).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unknownPhoneOpensRegistration() {
        sendCode("13900000009");
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(RegActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefusedByTheForm() {
        login.findViewById(R.id.btnAction).performClick();
        Backend.waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays enabled because the empty phone was refused before any code was
        // requested.
        assertTrue(login.findViewById(R.id.btnAction).isEnabled());

        type(R.id.etPhone, PHONE);
        login.findViewById(R.id.btnSub).performClick();
        Backend.waitFor(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        // No code was ever requested for PHONE, since only btnSub was tapped after typing it.
        assertNull(server.lastSmsCode(PHONE));
        assertFalse(UserSession.isLoggedIn());
    }
}
