package com.kw.ddys;

import android.content.Intent;
import android.support.v4.app.Fragment;

import backend.BackendServer;

import com.garravio.base.ui.pub.SingleFragmentActivity;
import com.kw.ddys.api.client.UserSession;
import com.kw.ddys.order.account.UserAccount;

import kotlin.Pair;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: a nurse of the stand-in signed in, and screens opened the way the app opens them. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs nurse 1 in on a fresh stand-in, as the sign-in screen saves the account. */
    public static BackendServer nurse() {
        BackendServer server = Backend.start();
        UserAccount account = new UserAccount();
        account.setId(1);
        account.setPhone("13800000001");
        account.setNickName("王丽");
        account.setToken(server.store().login(1));
        UserSession.saveAccount(account);
        return server;
    }

    /** Opens a fragment in SingleFragmentActivity, as the app's tiles and links do. */
    @SafeVarargs
    public static SingleFragmentActivity open(Class<? extends Fragment> fragment, Pair<String, Object>... args) {
        Intent intent = SingleFragmentActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new SingleFragmentActivity.Option("", fragment, args));
        return Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    }

    public static <T extends Fragment> T fragment(SingleFragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentById(com.kw.ddys.ys.R.id.content));
    }
}
