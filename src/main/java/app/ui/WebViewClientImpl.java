/*
 * Controls page loading for a WebView in one of two modes. Mode 0, with a MainActivity host, sends
 * certain URL schemes to other apps and toggles the progress bar. It also hides the error layout
 * when a page starts and shows the error page only for main-frame failures. Any other mode expects
 * a WebActivity host, only shows and hides its progress bar, and otherwise uses the default
 * WebViewClient behaviour. The host is cast according to mode, so the two must agree.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.youjiacang.yjca.MainActivity;
import com.youjiacang.yjca.WebActivity;

import base.ActivityHost;

public final class WebViewClientImpl extends WebViewClient {
    /**
     * 0 selects MainActivity behaviour; any other value selects WebActivity behaviour.
     */
    public int mode;
    public final ActivityHost host;

    // WebViewClient实现类，用于拦截或处理页面加载
    public WebViewClientImpl(MainActivity activity) {
        this.host = activity;
        this.mode = 0;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (mode) {
            case 0:
                final String url = request.getUrl().toString();
                // 如果链接是hssdk.com三方页面，webview正常加载显示
                if (!url.contains("hssdk.com") && (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:") ||
                        url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay://"))) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Starting an activity throws when no app can handle the intent, which the
                        // catch turns into a toast.
                        host.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Toast.makeText(host, "无法打开该链接", Toast.LENGTH_SHORT).show();
                        // Returns true even on failure, so the WebView does not try to load a
                        // scheme it cannot display.
                        return true;
                    }
                }
                // Every other URL, http and https included, is loaded by the WebView itself.
                return false;
            default:
                break;
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    // 页面开始加载时的回调
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
        switch (mode) {
            case 0:
                super.onPageStarted(webView, url, icon);
                final MainActivity activity = (MainActivity) host;
                MainActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
                // Starting a page hides the error layout and shows the WebView again, undoing an
                // earlier showErrorPage.
                MainActivity.getErrorLayout(activity).setVisibility(View.GONE);
                MainActivity.getWebView(activity).setVisibility(View.VISIBLE);
                return;
            default:
                break;
        }
        super.onPageStarted(webView, url, icon);
        // Only the progress bar is shown here; this mode has no error layout.
        WebActivity.getProgressBar((WebActivity) host).setVisibility(View.VISIBLE);

    }
    // 页面加载结束时的回调 onPageFinished 利用它的结束状态来隐藏进度条控件
    @Override
    public void onPageFinished(WebView webView, String url) {
        View progressBar;
        switch (mode) {
            case 0:
                super.onPageFinished(webView, url);
                progressBar = MainActivity.getProgressBar((MainActivity) host);
                break;
            default:
                super.onPageFinished(webView, url);
                progressBar = WebActivity.getProgressBar((WebActivity) host);
        }
        // Both modes hide their progress bar when a page finishes, error pages included.
        progressBar.setVisibility(View.GONE);
    }

    // 页面加载错误的回调
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        switch (mode) {
            case 0:
                // Failed sub-resources such as images are ignored in mode 0. Only a main-frame
                // failure replaces the page with the error layout.
                if (request.isForMainFrame()) {
                    MainActivity.showErrorPage((MainActivity) host);
                }
                return;
            default:
                super.onReceivedError(webView, request, error);
        }
    }

    // 构造函数
    public WebViewClientImpl(ActivityHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
