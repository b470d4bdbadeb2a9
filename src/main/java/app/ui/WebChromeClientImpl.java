/*
 * Handles WebView chrome events in one of two modes. Mode 0 expects a MainActivity host: it runs
 * its own file picker, toggles the progress bar, grants geolocation, and filters camera or
 * microphone requests. Any other mode expects a WebActivity host, only drives that activity's
 * progress bar, and leaves the other events to the default WebChromeClient. The host field is cast
 * to the matching activity type, so the mode and host type must agree.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youjiacang.yjca.MainActivity;
import com.youjiacang.yjca.WebActivity;

import base.ActivityHost;

public final class WebChromeClientImpl extends WebChromeClient {
    /**
     * 0 selects MainActivity behaviour; any other value selects WebActivity behaviour.
     */
    public int mode;
    public final ActivityHost host;

    public WebChromeClientImpl(MainActivity activity) {
        this.host = activity;
        mode = 0;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        MainActivity activity;
        switch (mode) {
            case 0:
                activity = (MainActivity) host;
                // The callback is stored on the activity before the picker opens, so the activity
                // result code 1 has a callback to answer.
                MainActivity.setFilePathCallback(activity, valueCallback);
                final Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                try {
                    activity.startActivityForResult(intent, 1);
                    return true;
                } catch (Exception ex) {
                    // If the picker cannot start, the callback gets null right away so the page is
                    // not left waiting on a pending chooser.
                    valueCallback.onReceiveValue(null);
                    return false;
                }
            default:
                break;
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    // 页面加载进度显示
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        View progressBar;
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) host;
                progressBar = MainActivity.getProgressBar(activity);
                // Mode 0 only shows the bar while loading and hides it at 100; the progress value
                // itself is set only for WebActivity.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                return;
            default:
                break;
        }
        // Reached for any mode other than 0, so the host must be a WebActivity here or the cast
        // fails.
        WebActivity webActivity = (WebActivity) host;
        WebActivity.getProgressBar(webActivity).setProgress(newProgress);
        progressBar = WebActivity.getProgressBar(webActivity);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (mode) {
            case 0:
                // Grants geolocation to any origin that asks, with retain false, so the grant is
                // not kept for later requests.
                callback.invoke(origin, true, false);
                return;
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    // 摄像头、麦克风调用权限请求
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        switch (mode) {
            case 0:
                String[] resources = request.getResources();
                // One camera or microphone resource denies the whole request. For example, video
                // capture plus protected media is denied in full, while a request with neither is
                // granted for all it asked.
                for (String resource : resources) {
                    if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE) || resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                        request.deny();
                        return;
                    }
                }
                request.grant(resources);
                return;
            default:
                super.onPermissionRequest(request);
        }
    }

    // 构造函数
    public WebChromeClientImpl(ActivityHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
