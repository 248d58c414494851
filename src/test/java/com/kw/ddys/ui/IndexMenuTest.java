/*
 * Covers the home activity's menu and toolbar actions: an expired token sending the user back to
 * login, the sign-out confirmation with both answers, the about page and the customer-service
 * call. setUp starts the backend, signs nurse 1 in by storing an account with a fresh token, and
 * builds IndexActivity. Tests that open other screens read the intent the activity started and
 * build that activity themselves, since Robolectric starts nothing on its own.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.base.ui.pub.WebFragment;
import com.garravio.ui.BridgeActivity;
import com.kw.ddys.Backend;
import com.kw.ddys.api.client.ApiService;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.api.model.PageInfo;
import com.kw.ddys.order.account.UserAccount;
import com.kw.ddys.ys.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class IndexMenuTest {
    private BackendServer server;
    private IndexActivity index;

    @Before
    public void setUp() {
        server = Backend.start();
        UserAccount account = new UserAccount();
        account.setId(1);
        account.setPhone("13800000001");
        // The token comes from the store's login, so the backend accepts it until another login
        // replaces it.
        account.setToken(server.store().login(1));
        UserSession.saveAccount(account);
        index = Robolectric.buildActivity(IndexActivity.class, IndexActivity.Launcher.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
    }

    private boolean startedLogin() {
        // peek leaves the intent queued, so this check can run repeatedly inside a wait and again
        // afterwards without consuming it.
        Intent next = shadowOf(index).peekNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        server.store().login(1); // signed in elsewhere: the stored token is no longer valid
        // Any authenticated call serves here because the fetch only has to meet the rejected
        // token. Both callbacks are empty because the outcome is read from the session and from
        // the started activity.
        ApiService.fetchAnnounces(new PageInfo(5)).subscribe(r -> { }, e -> { });
        Backend.waitFor(this::startedLogin);
        assertFalse(UserSession.isLoggedIn());
        // Besides opening login, the home activity finishes itself.
        assertTrue(index.isFinishing());
    }

    /** Answers the sign-out question in the dialog and hands the answer back through the bridge. */
    private void answerSignOut(int button) {
        index.onOptionsItemSelected(new RoboMenuItem(R.id.ho));
        // The selected menu item starts BridgeActivity, which in turn starts the dialog for a
        // result, and the test plays both hops by hand.
        Intent bridgeIntent = shadowOf(index).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), bridgeIntent.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
        Intent dialogIntent = shadowOf(bridge).getNextStartedActivityForResult().intent;
        SimpleDialogActivity dialog = Robolectric.buildActivity(SimpleDialogActivity.class, dialogIntent).setup().get();
        assertEquals("确定退出登录吗？", ((android.widget.TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        // Robolectric does not deliver activity results by itself, so the dialog's result code and
        // data are handed to the bridge here.
        shadowOf(bridge).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Backend.waitFor(() -> true);
    }

    @Test
    public void signOutConfirmedLogsOut() {
        answerSignOut(R.id.btnPositive);
        assertTrue(startedLogin());
        assertFalse(UserSession.isLoggedIn());
        // the phone stays for the next sign-in
        assertEquals("13800000001", UserSession.getPhone());
    }

    @Test
    public void signOutRefusedStays() {
        answerSignOut(R.id.btnNegative);
        // Refusing keeps the session, starts no activity and leaves the home activity running.
        assertFalse(startedLogin());
        assertTrue(UserSession.isLoggedIn());
        assertFalse(index.isFinishing());
    }

    @Test
    public void aboutShowsThePageTheServerServes() throws Exception {
        index.onOptionsItemSelected(new RoboMenuItem(R.id.hp));
        Intent intent = shadowOf(index).getNextStartedActivity();
        SingleFragmentActivity about = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        assertEquals("关于我们", about.getTitle().toString());
        Fragment fragment = about.getSupportFragmentManager().findFragmentById(R.id.content);
        String url = shadowOf(((WebFragment) fragment).getWebView()).getLastLoadedUrl();
        // The URL is built from the test server's base URL, so the page can then be fetched from
        // it over HTTP.
        assertEquals(server.baseUrl() + "/html/aboutus.html", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \\A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("aboutus"));
        }
    }

    @Test
    public void customerServiceIsCalledFromTheToolbar() {
        View nav = null;
        android.support.v7.widget.Toolbar toolbar = index.findViewById(R.id.tool_bar);
        // The last ImageButton among the toolbar's children is taken as the navigation button. If
        // there is none, nav stays null and the click throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                nav = toolbar.getChildAt(i);
            }
        }
        nav.performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        Activity service = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        service.findViewById(R.id.btnAction).performClick();
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number comes from the app's string resource, so the test follows whatever value that
        // resource holds.
        assertEquals(Uri.parse("tel:" + service.getString(R.string.customer_service_phone)), call.getData());
    }
}
