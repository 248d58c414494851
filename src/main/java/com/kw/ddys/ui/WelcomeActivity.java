/*
 * Splash screen: once its views are set up, it waits two seconds, then opens the index screen for
 * a signed-in user or the login screen otherwise. It finishes itself in either case. onDestroy
 * drops the pending callback, so leaving early starts nothing.
 */
package com.kw.ddys.ui;

import android.os.Handler;
import android.view.View;

import com.garravio.base.ui.base.BaseActivity;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.ys.R;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.internals.AnkoInternals;

public final class WelcomeActivity extends BaseActivity {
    private HashMap viewCache;
    private final Handler handler = new Handler();

    /**
     * Static so the delayed Runnable can call it. finish runs in both branches, so Back does not
     * return to the splash.
     */
    public static final void navigateNext(WelcomeActivity welcomeActivity) {
        if (UserSession.isLoggedIn()) {
            Intrinsics.checkParameterIsNotNull(welcomeActivity, "$receiver");
            welcomeActivity.startActivity(IndexActivity.Launcher.createIntent(welcomeActivity));
        } else {
            AnkoInternals.internalStartActivity(welcomeActivity, LoginActivity.class, new Pair[0]);
        }
        welcomeActivity.finish();
    }

    /**
     * Looks up each id with findViewById once and memoises it. A null result is stored too, but a
     * cached null fails the view != null test, so a missing id is looked up again on every call.
     */
    @Override
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View result = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), result);
        return result;
    }

    @Override
    public final void onInitViews() {
        // The Handler uses the looper of the thread that built the activity, and the delay is 2000
        // ms.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                WelcomeActivity.navigateNext(WelcomeActivity.this);
            }
        }, 2000);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.ac;
    }

    @Override
    protected void onDestroy() {
        // A screen left before the delay ends starts no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
