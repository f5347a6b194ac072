/*
 * Goes from the letter page back to the number page at index 0 and reshuffles the digits each
 * time.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class ToNumPageListener implements View.OnClickListener {
    final SecureKeyboard owner;


    ToNumPageListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.viewFlipper.setDisplayedChild(0);
        owner.shuffleNumberKeys();
    }
}
