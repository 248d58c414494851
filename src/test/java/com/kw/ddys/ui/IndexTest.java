/*
 * Runs the app from its launch intent, through the welcome screen to the home screen, for nurse 1
 * whose account setUp stores. It checks the header, the announcement ticker, the per-day hiding of
 * that ticker, the details link and the six tiles. Time comes from two sources: Robolectric's main
 * looper, idled forward for the welcome delay and the ticker's 5 s steps, and Joda's clock, which
 * a test fixes and tearDown resets. start() returns a fresh home activity each call, so a test can
 * call it again to see what the next launch shows.
 */
package com.kw.ddys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.garravio.base.ui.pub.WebFragment;
import com.garravio.util.Prefs;
import com.kw.ddys.Backend;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.order.account.UserAccount;
import com.kw.ddys.ui.announce.AnnounceDetailFragment;
import com.kw.ddys.ui.announce.AnnounceFragment;
import com.kw.ddys.ys.R;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen as the app's start shows it to a nurse whose account is stored. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        UserAccount account = new UserAccount();
        account.setId(1);
        account.setPhone("13800000001");
        account.setNickName("王丽");
        // The avatar URL points at the test server, so the image is served by the backend started
        // above.
        account.setImage(server.baseUrl() + "/oss/ddys/avatar/1.png");
        account.setAuth(true);
        account.setLevel(3);
        account.setScore(4.5f);
        account.setToken(server.store().login(1));
        UserSession.saveAccount(account);
        Prefs.putLong("hideBroadcast", 0); // Prefs holds its SharedPreferences across tests
    }

    @After
    public void tearDown() {
        // Without this reset, a clock fixed by the ticker-hiding test would stay in effect for
        // every later test in the same JVM.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Welcome, then after its 2 s the screen it hands over to. */
    private IndexActivity start() {
        // The launch intent is resolved the way a launcher would do it, so the welcome screen is
        // reached as on a real app start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kw.ddys.ys");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Advancing the main looper 2 s runs the welcome screen's delayed hand-over, which queues
        // the intent read on the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> true);
        return index;
    }

    /** The text the ticker was given (Robolectric's ViewAnimator keeps its own displayed child). */
    private static boolean holds(TextSwitcher ticker, String text) {
        for (int c = 0; c < ticker.getChildCount(); c++) {
            // contentEquals compares against the CharSequence directly, so spans in the TextView's
            // text do not affect the match.
            if (text.contentEquals(((TextView) ticker.getChildAt(c)).getText())) {
                return true;
            }
        }
        return false;
    }

    private static SingleFragmentActivity.Option option(Intent intent) {
        // SingleFragmentActivity carries its fragment class and arguments as a Serializable Option
        // under the "extra" key.
        return (SingleFragmentActivity.Option) intent.getSerializableExtra("extra");
    }

    @Test
    public void headerShowsTheStoredAccount() {
        IndexActivity index = start();
        assertTrue(SingleFragmentActivity.class.cast(index).getSupportFragmentManager().findFragmentById(R.id.content) instanceof IndexFragment);
        assertEquals("王丽", ((TextView) index.findViewById(R.id.tvName)).getText().toString());
        assertEquals("4.5分", ((TextView) index.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(4.5f, ((RatingBar) index.findViewById(R.id.rbScore)).getRating(), 0.01f);
        // Both level images are expected to have their drawable level set to the account's level
        // of 3.
        assertEquals(3, ((ImageView) index.findViewById(R.id.ivLevel)).getDrawable().getLevel());
        assertEquals(3, ((ImageView) index.findViewById(R.id.ivLevelName)).getDrawable().getLevel());
        assertEquals(R.drawable.e5, shadowOf(((ImageView) index.findViewById(R.id.ivAuth)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tickerShowsTheFirstAnnouncementsFromTheServer() {
        IndexActivity index = start();
        TextSwitcher ticker = index.findViewById(R.id.tsInfo);
        assertEquals(View.VISIBLE, index.findViewById(R.id.llBroadcast).getVisibility());
        // The wait ends once the first announcement is on either child, so the listener added
        // below sees only later changes.
        Backend.waitFor(() -> holds(ticker, "重要：节日加班费发放说明"));
        List<String> seen = new ArrayList<>();
        // A watcher goes on every child because the switcher puts each new text on one of its
        // several views.
        for (int c = 0; c < ticker.getChildCount(); c++) {
            ((TextView) ticker.getChildAt(c)).addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    seen.add(s.toString());
                }
            });
        }
        // 25 s at one change every 5 s gives five changes: four more announcements and then a wrap
        // back to the first, which is why the first title ends the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // page 1 of size 5, pinned first, newest next, one every 5 s; the sixth (oldest) never comes up
        assertEquals(Arrays.asList("系统升级通知", "夏季防暑提示", "新生儿护理课程上线", "五月培训安排", "重要：节日加班费发放说明"), seen);
    }

    @Test
    public void tappingTheTickerOpensTheAnnouncementShownNow() {
        IndexActivity index = start();
        TextSwitcher ticker = index.findViewById(R.id.tsInfo);
        Backend.waitFor(() -> holds(ticker, "重要：节日加班费发放说明"));
        // One 5 s step moves the ticker from the first announcement to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(holds(ticker, "系统升级通知"));
        ticker.performClick();
        SingleFragmentActivity.Option option = option(shadowOf(index).getNextStartedActivity());
        assertEquals(AnnounceDetailFragment.class, option.getFragment());
        // The detail fragment's first argument holds the HTML body of the announcement shown at
        // tap time, not of the first one.
        assertEquals("<p>系统将于周日凌晨升级。</p>", option.getArgs()[0].getSecond());
    }

    @Test
    public void closingTheTickerHidesItForTheRestOfTheDay() {
        // 09:00 today, so the close is recorded against today.
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(9, 0, 0, 0).getMillis());
        IndexActivity index = start();
        index.findViewById(R.id.ibtnClose).performClick();
        assertEquals(View.GONE, index.findViewById(R.id.llBroadcast).getVisibility());
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(23, 59, 0, 0).getMillis());
        // 23:59 on the same day is still within the hidden day, so a new launch keeps the ticker
        // gone.
        assertEquals(View.GONE, start().findViewById(R.id.llBroadcast).getVisibility());
        // At one minute past midnight the next day, the stored day no longer matches and the
        // ticker shows again.
        DateTimeUtils.setCurrentMillisFixed(new DateTime().plusDays(1).withTime(0, 1, 0, 0).getMillis());
        assertEquals(View.VISIBLE, start().findViewById(R.id.llBroadcast).getVisibility());
    }

    @Test
    public void detailsLinkOpensTheNursesPage() throws Exception {
        IndexActivity index = start();
        index.findViewById(R.id.llYueSaoDetail).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        Fragment fragment = web.getSupportFragmentManager().findFragmentById(R.id.content);
        String url = shadowOf(((WebFragment) fragment).getWebView()).getLastLoadedUrl();
        // The query carries yuesao_id=1, the signed-in account's id, and the page is then read
        // from the test server to find the nurse's name in it.
        assertEquals(server.baseUrl() + "/html/ysdetails.html?yuesao_id=1", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("王丽"));
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        IndexActivity index = start();
        List<Class<?>> opened = new ArrayList<>();
        // Clicks run in this order and each started intent is consumed right after its click, so
        // the n-th recorded fragment belongs to the n-th id.
        for (int id : new int[] {R.id.ez, R.id.f_, R.id.f9, R.id.fa, R.id.fb, R.id.fc}) {
            index.findViewById(id).performClick();
            opened.add(option(shadowOf(index).getNextStartedActivity()).getFragment());
        }
        assertEquals(Arrays.asList(com.kw.ddys.ui.order.OrderFragment.class, YueSaoScheduleFragment.class,
                IncomeIndexFragment.class, VacationFragment.class, AnnounceFragment.class,
                com.kw.ddys.ui.yuesao.YueSaoImageFragment.class), opened);
    }
}
