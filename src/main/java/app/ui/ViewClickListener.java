/*
 * Sends a view click to MainActivity based on the type given at construction, passing along the
 * dialog when one is needed.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.youjiacang.yjca.MainActivity;

// 弹窗的按钮 回调事件
public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public ViewClickListener(MainActivity activity, AlertDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Type 0 runs the disagree handler, 2 reloads the main WebView, and every other value, 1
        // included, runs the agree handler.
        switch (type) {
            case 0:
                MainActivity.onDisagreeClick(activity, dialog, view);
                return;
            case 2:
                // 错误页点击：重新加载
                MainActivity.getWebView(activity).reload();
                return;
            default:
                MainActivity.onAgreeClick(activity, dialog, view);
                return;
        }
    }
}
