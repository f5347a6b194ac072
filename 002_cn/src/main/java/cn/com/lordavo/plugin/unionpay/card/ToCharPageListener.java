/*
 * Switches from the number page to the letter page at index 1.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class ToCharPageListener implements View.OnClickListener {
    final SecureKeyboard owner;


    ToCharPageListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.viewFlipper.setDisplayedChild(1);
    }
}
