/*
 * Opens a web page inside the app. The layout's WebView loads the intent extra "URL", the header
 * shows the extra "TITLE", and the back control closes the screen.
 */
package com.kw.ddys.ys.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kw.ddys.ys.R;

/**
 * Shows the page at the extra URL under the header titled by the extra TITLE.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_web_view);
        initTitle(getIntent().getStringExtra("TITLE"));
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.ys_web_view);
        // Without a WebViewClient, links followed from the page would leave the app instead of
        // loading in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
