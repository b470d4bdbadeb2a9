/*
 * Robolectric tests for both activities, each launched the way the launcher would launch it. They
 * cover the agreement dialog and its links, remembering agreement across launches, and the
 * disagree, recheck and exit path. They also cover progress and error views, URLs handed to
 * outside apps, the one-shot file chooser and permission answers. The web clients are driven
 * directly through their callbacks.
 */
package com.youjiacang.yjca;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.LinkSpan;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // 如启动器一样启动
    private MainActivity launch() {
        // Asserting the resolved component also checks that the manifest makes MainActivity the
        // launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // The proxy answers getUrl with the parsed URL and every other method with the mainFrame
        // flag, so only boolean getters such as isForMainFrame may be called on it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }

    @Test
    public void firstLaunchShowsAgreementWhoseLinkOpensWebActivity() {
        MainActivity activity = launch();
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // Nothing loads until the user agrees.
        assertNull(web(activity).getLastLoadedUrl());
        TextView text = dialog.findViewById(R.id.agreement_text);
        LinkSpan[] links = ((Spanned) text.getText()).getSpans(0, 99, LinkSpan.class);
        assertEquals("用户协议", links[0].title);
        // Clicking the second link should start WebActivity; that intent is built into a real
        // activity below to check its title and URL.
        links[1].onClick(text);

        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ShadowWebView webView = web(page);
        assertEquals("http://localhost:8080/privacy.html", webView.getLastLoadedUrl());
        ProgressBar bar = page.findViewById(R.id.progress_bar);
        webView.getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(40, bar.getProgress());
        // Finishing the page load is expected to hide the agreement page's progress bar.
        webView.getWebViewClient().onPageFinished(null, "");
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void agreeLoadsHomeAndIsRemembered() {
        MainActivity activity = launch();
        AlertDialog dialog = dialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://localhost:8080/", web(activity).getLastLoadedUrl());

        // Clearing the shadow's latest dialog makes dialog() return null unless the second launch
        // shows a new one, which it must not, since the flag is remembered.
        ShadowAlertDialog.reset();
        assertEquals("http://localhost:8080/", web(launch()).getLastLoadedUrl());
        assertNull(dialog());
    }

    @Test
    public void disagreeOffersRecheckOrExit() {
        MainActivity activity = launch();
        AlertDialog agreement = dialog();
        agreement.findViewById(R.id.btn_disagree).performClick();
        assertFalse(agreement.isShowing());
        // The positive button of the follow-up dialog is the recheck choice.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work queued by the button click run before the agreement
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog().findViewById(R.id.btn_agree).isShown());

        dialog().findViewById(R.id.btn_disagree).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homePageProgressAndErrorPage() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.web_view);
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
        WebViewClient client = web(activity).getWebViewClient();
        View bar = activity.findViewById(R.id.progress_bar);
        View error = activity.findViewById(R.id.error_layout);
        client.onPageStarted(webView, "", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web(activity).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // An error in a subframe is expected to leave the error layout hidden; only a main-frame
        // error swaps it in.
        client.onReceivedError(webView, request("", false), null);
        assertEquals(View.GONE, error.getVisibility());
        client.onReceivedError(webView, request("", true), null);
        assertEquals(View.GONE, webView.getVisibility());
        error.performClick();
        // Clicking the error layout should reload the WebView exactly once.
        assertEquals(1, web(activity).getReloadInvocations());
        client.onPageStarted(webView, "", null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void outsideSchemesOpenThroughViewIntent() {
        MainActivity activity = launch();
        WebViewClient client = web(activity).getWebViewClient();
        // The https URL and the first custom scheme stay in the WebView (false), while tel: is
        // handed to the system as a VIEW intent with the same data.
        assertFalse(client.shouldOverrideUrlLoading(null, request("https://localhost/", true)));
        assertFalse(client.shouldOverrideUrlLoading(null, request("weixin://pay?from=hssdk.com", true)));
        assertTrue(client.shouldOverrideUrlLoading(null, request("tel:10086", true)));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());

        // With activity checking on, starting an activity with no handler throws. The client still
        // claims the URL and shows a toast instead.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(null, request("alipays://pay", true)));
        assertEquals("无法打开该链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserHandsThePickOnOnce() {
        MainActivity activity = launch();
        WebChromeClient chrome = web(activity).getWebChromeClient();
        ArrayList<Uri[]> picks = new ArrayList<>();
        assertTrue(chrome.onShowFileChooser(null, picks::add, null));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        Uri uri = Uri.parse("content://files/1");
        // The same result is delivered twice, but only the first reaches the page, because the
        // callback is cleared after use.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, picks.get(0)[0]);

        chrome.onShowFileChooser(null, picks::add, null);
        // A cancelled pick reaches the page as null.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(app).checkActivities(true);
        // When no picker can handle the intent, the chooser returns false and the callback gets
        // null. That brings picks to three entries: the Uri array, null and null.
        assertFalse(chrome.onShowFileChooser(null, picks::add, null));
        assertEquals(3, picks.size());
        assertNull(picks.get(1));
        assertNull(picks.get(2));
    }

    @Test
    public void cameraDeniedOthersAndLocationGranted() {
        WebChromeClient chrome = web(launch()).getWebChromeClient();
        ArrayList<String> answers = new ArrayList<>();
        // Video capture is expected to be denied and the other resource granted.
        for (String resource : new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_MIDI_SYSEX}) {
            chrome.onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return null; }
                public String[] getResources() { return new String[]{resource}; }
                public void grant(String[] resources) { answers.add("grant"); }
                public void deny() { answers.add("deny"); }
            });
        }
        // Geolocation is expected to be allowed but not retained: the callback receives the origin
        // followed by true and false.
        chrome.onGeolocationPermissionsShowPrompt("http://localhost:8080", (origin, allow, retain) -> answers.add(origin + allow + retain));
        assertEquals("[deny, grant, http://localhost:8080truefalse]", answers.toString());
    }
}
