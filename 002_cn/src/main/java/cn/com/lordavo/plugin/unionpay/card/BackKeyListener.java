/*
 * Closes the keyboard popup when the back key goes down on the keyboard layout, and returns false
 * so the key event is never consumed here.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final SecureKeyboard owner;


    BackKeyListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            owner.keyboardPopup.dismiss();
        }

        return false;
    }
}
