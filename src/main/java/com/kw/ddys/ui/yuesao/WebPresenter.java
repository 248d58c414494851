/*
 * Reloads the page of every WebFragment held by the presenter's fragment manager, and skips any
 * fragment whose WebView has not been created yet.
 */
package com.kw.ddys.ui.yuesao;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.garravio.base.ui.base.BasePresenter;
import com.garravio.base.ui.pub.WebFragment;
import com.kw.ddys.ui.BaseView;

/**
 * Presenter of WebActivity: reloads the page its WebFragment shows.
 */
public final class WebPresenter extends BasePresenter<BaseView> {
    public void reload() {
        // getFragments lists only the fragments added directly to this manager, not their child
        // fragments.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment) {
                WebView webView = ((WebFragment) fragment).getWebView();
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }
}
