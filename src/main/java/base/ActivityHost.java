package base;

import android.app.Activity;

// 两个页面共同的基类，供 WebViewClientImpl / WebChromeClientImpl 持有
public abstract class ActivityHost extends Activity {
}
