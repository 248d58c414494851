/*
 * Runs the app under Robolectric and prints what it shows, checking nothing. Each entry starts the
 * test backend server, builds activities from their intents and prints the visible text of each
 * screen. start follows the launcher intent through at most 3 screens. It takes each next intent
 * from the activity just built and stops early when none was started. olderScreens builds the
 * older LoginActivity directly and stops the server afterwards.
 */
package com.kw.ddys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in and the app in its host: the Application, then the launcher
 * activity, and prints what each screen shows until the app waits for the user.
 * Run with: mvn -q test -Dtest=AppHost#start
 * The older screens start at their own sign-in, by its intent, against the backend stand-in:
 * mvn -q test -Dtest=AppHost#olderScreens
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + Backend.start().baseUrl());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop ends after 3 screens, or sooner when a screen has started no activity, so a
        // chain of hand-overs cannot run on without end.
        for (int screen = 0; screen < 3 && intent != null; screen++) {
            Class<? extends Activity> cls;
            try {
                // The class named in the intent must be on the test classpath and be an Activity,
                // or the run stops with an exception.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Three seconds of main-looper time lets delayed hand-overs, such as the welcome
            // screen's timed one, start their next activity before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== " + cls.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @Test
    public void olderScreens() throws java.io.IOException {
        backend.BackendServer server = Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.kw.ddys.ys.activity.LoginActivity.class);
        Activity activity = Robolectric.buildActivity(com.kw.ddys.ys.activity.LoginActivity.class, intent).setup().get();
        System.out.println("== LoginActivity (older screens, API at " + server.baseUrl() + ")");
        print(activity.getWindow().getDecorView(), "  ");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            // Edit fields print their hint in brackets and then their text, even when the text is
            // empty. Other text views print only when they have text.
            System.out.println(indent + "[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
