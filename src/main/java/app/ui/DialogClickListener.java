/*
 * Sends a dialog button press to one of two MainActivity handlers, chosen by the type given at
 * construction.
 */
package app.ui;

import android.content.DialogInterface;

import com.youjiacang.yjca.MainActivity;

// 对话框 按钮点击回调
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Type 0 goes to the agreement recheck handler, and any other value goes to the exit
        // confirm handler.
        switch (type) {
            case 0:
                MainActivity.onRecheckAgreementClick(activity, dialogInterface, which);
                return;
            default:
                break;
        }
        MainActivity.onExitConfirmClick(activity, dialogInterface, which);
    }
}
