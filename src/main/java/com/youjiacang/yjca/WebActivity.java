/*
 * Shows one agreement page in a WebView, with the title and URL taken from the launching intent's
 * extras. Its web clients are built with mode 1, and the static accessor exposes the progress bar
 * to them.
 */
package com.youjiacang.yjca;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.WebChromeClientImpl;
import app.ui.WebViewClientImpl;

import base.ActivityHost;

// 协议页面：显示标题并加载 extra_url
public final class WebActivity extends ActivityHost {
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        progressBar = findViewById(R.id.progress_bar);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("extra_title"));
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClientImpl(this, 1));
        webView.setWebChromeClient(new WebChromeClientImpl(this, 1));
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    public static ProgressBar getProgressBar(WebActivity activity) {
        return activity.progressBar;
    }
}
