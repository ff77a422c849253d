/*
 * The WebView is built in code instead of from a layout. When the external_url extra is missing,
 * nothing is loaded and the view stays blank.
 */
package com.sydador.android.presentation.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the "external_url" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("external_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
