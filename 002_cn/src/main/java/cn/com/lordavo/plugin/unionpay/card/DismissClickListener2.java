/*
 * The close buttons of all three pages share this listener, which dismisses the popup only while
 * it is showing and so runs the dismiss listener once.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final SecureKeyboard owner;


    DismissClickListener2(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (owner.keyboardPopup.isShowing()) {
            owner.keyboardPopup.dismiss();
        }
    }
}
