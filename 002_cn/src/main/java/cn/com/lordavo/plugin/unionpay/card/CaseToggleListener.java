/*
 * Flips the case flag that this listener shares with the keyboard, then relabels the 26 letter
 * keys to match.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class CaseToggleListener implements View.OnClickListener {
    final SecureKeyboard owner;


    CaseToggleListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        owner.isLowerCase = !owner.isLowerCase;
        owner.refreshCharLabels();
    }
}
