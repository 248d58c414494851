/*
 * Checks how the app starts. WelcomeActivity, built with the launcher intent, finishes after 2
 * seconds and starts either the sign-in screen or, with a stored account, IndexActivity. setUp
 * restarts the backend server before each test, which also clears the static session fields and
 * open databases. launchAndWait returns the intent the welcome screen started.
 */
package com.kw.ddys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.order.account.UserAccount;
import com.kw.ddys.ui.IndexActivity;
import com.kw.ddys.ui.LoginActivity;
import com.kw.ddys.ui.WelcomeActivity;
import com.kw.ddys.ys.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private Intent launchAndWait() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.kw.ddys.ys");
        assertNotNull("no launcher intent", launch);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // the welcome screen waits 2 s before it hands over
        assertTrue(shadowOf(welcome).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void welcomeHandsOverToLoginForm() {
        // The application object must be this package's App class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent next = launchAndWait();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText phone = login.findViewById(R.id.etPhone);
        EditText code = login.findViewById(R.id.etCode);
        Button send = login.findViewById(R.id.btnAction);
        assertEquals("请输入手机号", phone.getHint().toString());
        assertEquals("请输入验证码", code.getHint().toString());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void welcomeHandsOverToIndexWhenAnAccountIsStored() {
        UserAccount account = new UserAccount();
        account.setId(1);
        account.setPhone("13800000001");
        account.setToken("t0");
        account.setNickName("王丽");
        // The phone must still be readable after logout. After a second save with another token,
        // restoreAccount returns null, yet the welcome screen is still expected to hand over to
        // IndexActivity.
        UserSession.saveAccount(account);
        // the account comes back from user.db at the next start
        UserSession.logout();
        assertEquals("13800000001", UserSession.getPhone());
        account.setToken("t1");
        UserSession.saveAccount(account);
        assertEquals(null, UserSession.restoreAccount());

        Intent next = launchAndWait();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        assertNotNull(index.findViewById(R.id.tool_bar));
    }
}
