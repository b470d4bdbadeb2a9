/*
 * Home screen: a WebView with a progress bar and an error layout, plus the agreement flow kept in
 * private preferences. Until the "agreed" flag is true, the home URL is held back behind a
 * non-cancelable dialog. Agreeing stores the flag and loads home. Disagreeing offers to recheck,
 * which shows the dialog again, or to exit, which finishes the activity. The static helpers take
 * the activity as an argument and serve the click listeners and web clients built here.
 * onActivityResult delivers a picked file once.
 */
package com.youjiacang.yjca;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.DialogClickListener;
import app.ui.LinkSpan;
import app.ui.ViewClickListener;
import app.ui.WebChromeClientImpl;
import app.ui.WebViewClientImpl;

import base.ActivityHost;

// 首页：首次启动先同意协议，再加载首页
public final class MainActivity extends ActivityHost {
    public WebView webView;
    public View progressBar;
    public View errorLayout;
    /**
     * Holds the page's pending file-chooser callback until a result arrives; it is set to null
     * after one use.
     */
    public ValueCallback filePathCallback;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        errorLayout = findViewById(R.id.error_layout);
        // Type 2 listener; the tests expect a click here to reload the page once.
        errorLayout.setOnClickListener(new ViewClickListener(this, null, 2));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The flag read here is written by onAgreeClick, so later launches skip the dialog.
        if (preferences.getBoolean("agreed", false)) {
            webView.loadUrl(getString(R.string.home_url));
        } else {
            showAgreementDialog();
        }
    }

    // 协议弹窗：《用户协议》《隐私政策》可点击
    public void showAgreementDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
        // setCancelable(false) stops back or an outside tap from closing the dialog, so the user
        // must pick agree or disagree.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        SpannableString spannable = new SpannableString(getString(R.string.agreement_content));
        addLink(spannable, R.string.user_agreement, R.string.user_agreement_url);
        addLink(spannable, R.string.privacy_policy, R.string.privacy_policy_url);
        TextView textView = view.findViewById(R.id.agreement_text);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.btn_disagree).setOnClickListener(new ViewClickListener(this, dialog, 0));
        view.findViewById(R.id.btn_agree).setOnClickListener(new ViewClickListener(this, dialog, 1));
        dialog.show();
    }

    private void addLink(SpannableString spannable, int titleId, int urlId) {
        String title = getString(titleId);
        // The bracketed title must appear in agreement_content; otherwise indexOf gives -1 and
        // setSpan would get a negative start. The +2 covers the two brackets, so a four-character
        // title found at index 10 spans 10 to 16.
        int start = spannable.toString().indexOf("《" + title + "》");
        spannable.setSpan(new LinkSpan(this, getString(urlId), title), start, start + title.length() + 2, 0);
    }

    public static void onAgreeClick(MainActivity activity, AlertDialog dialog, View view) {
        // apply() writes in the background, but the in-memory preferences change at once, so a new
        // launch in the same process already sees the flag.
        activity.preferences.edit().putBoolean("agreed", true).apply();
        dialog.dismiss();
        activity.webView.loadUrl(activity.getString(R.string.home_url));
    }

    public static void onDisagreeClick(MainActivity activity, AlertDialog dialog, View view) {
        dialog.dismiss();
        // The follow-up dialog is not cancelable either: its two buttons map to
        // DialogClickListener types 0 for recheck and 1 for exit.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.disagree_hint)
                .setCancelable(false)
                .setPositiveButton(R.string.recheck, new DialogClickListener(activity, 0))
                .setNegativeButton(R.string.exit, new DialogClickListener(activity, 1))
                .show();
    }

    public static void onRecheckAgreementClick(MainActivity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.showAgreementDialog();
    }

    public static void onExitConfirmClick(MainActivity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }

    // 页面加载错误：显示错误布局，隐藏 WebView
    public static void showErrorPage(MainActivity activity) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }

    public static void setFilePathCallback(MainActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
    }

    public static View getProgressBar(MainActivity activity) {
        return activity.progressBar;
    }

    public static View getErrorLayout(MainActivity activity) {
        return activity.errorLayout;
    }

    public static WebView getWebView(MainActivity activity) {
        return activity.webView;
    }

    // 文件选择结果交给网页，回调只用一次
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 with a callback still pending are handled, so a repeated
        // result is ignored.
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }
        // A cancel, or a result without data or without a Uri, hands the page null rather than an
        // empty array.
        Uri uri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }
}
