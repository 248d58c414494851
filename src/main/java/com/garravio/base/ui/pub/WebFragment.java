package com.garravio.base.ui.pub;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garravio.base.ui.base.BaseFragment;
import com.garravio.util.AppBridge;

/**
 * Shows the web page given by the "url" argument in a WebView that fills the fragment.
 */
public class WebFragment extends BaseFragment {
    private WebView webView;

    public final WebView getWebView() {
        return webView;
    }

    @Override
    public View createDefaultView() {
        webView = new WebView(getActivity());
        return webView;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        initView(view);
    }

    /**
     * Links open inside the same view. The page named by the "url" argument is loaded, if any.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(View view) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        if (url != null) {
            webView.loadUrl(AppBridge.serverUrl(url));
        }
    }

    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final void goBack() {
        webView.goBack();
    }
}
