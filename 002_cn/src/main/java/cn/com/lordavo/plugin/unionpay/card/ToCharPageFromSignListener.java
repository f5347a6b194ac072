/*
 * Switches from the symbol page to the letter page at index 1, without reshuffling the digits.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class ToCharPageFromSignListener implements View.OnClickListener {
    final SecureKeyboard owner;


    ToCharPageFromSignListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.viewFlipper.setDisplayedChild(1);
    }
}
