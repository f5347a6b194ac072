/*
 * Runs on the looper of the thread that built the keyboard and hides the key preview when the
 * delayed message from HidePreviewTask arrives.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final SecureKeyboard owner;


    DismissHandler(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // This is the code HidePreviewTask sends, and arg1 holds the press count it captured.
            // A captured 3 still matches only if no key was pressed during the delay.
            case 4353:
                // Only hide the key preview if no newer key press happened meanwhile
                if (msg.arg1 == this.owner.pressCount && (this.owner.tipPopup != null) && (this.owner.tipPopup.isShowing())) {
                    this.owner.tipPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
