/*
 * Switches from the letter page to the symbol page at index 2.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class ToSignPageFromCharListener implements View.OnClickListener {
    final SecureKeyboard owner;


    ToSignPageFromCharListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.viewFlipper.setDisplayedChild(2);
    }
}
