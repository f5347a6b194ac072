/*
 * Ends an input session when the keyboard popup closes. It hides the key preview, stops the
 * helper, scores strength, fills the caller's result array and then calls the callback. Slot 0
 * gets the text in the form set by inputType and slot 1 always gets an encrypted copy, or both
 * become empty strings if encryption throws. It then clears the typed characters and sets
 * needsReset, so the next show() call starts a fresh session.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.util.Log;
import android.widget.PopupWindow;

import cn.com.lordavo.plugin.unionpay.crypto.CipherUtil;
import cn.com.lordavo.plugin.unionpay.system.ConfigCrypto;
import cn.com.lordavo.plugin.unionpay.system.Configure;

final class DismissListener implements PopupWindow.OnDismissListener {
    final SecureKeyboard owner;


    DismissListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onDismiss() {
        if (owner.tipPopup != null && owner.tipPopup.isShowing()) {
            this.owner.tipPopup.dismiss();
        }

        this.owner.keyboardHelper.stop();

        // Strength is the number of character classes used: digits, letters, symbols
        int strength = 0;
        // Runs only when show() turned checking on; otherwise strength stays 0.
        if (owner.checkStrength) {
            int numbers = 0;
            int letters = 0;
            int signs = 0;

            int length = this.owner.inputBuffer.length();

            // Only whether each counter is above zero matters. "ab1" has digits and letters for a
            // strength of 2, and "a1@" scores 3.
            for (int i = 0; i <= length - 1; i++) {
                boolean isUpperCase = Character.isUpperCase(this.owner.inputBuffer.charAt(i));
                boolean isLowerCase = Character.isLowerCase(this.owner.inputBuffer.charAt(i));
                if (Character.isDigit(this.owner.inputBuffer.charAt(i))) {
                    numbers += 1;
                } else if (isUpperCase || isLowerCase) {
                    letters += 1;
                }


                // Searches the whole buffer for every listed symbol, so signs is positive if any
                // symbol appears anywhere.
                for (int n = 0; n <= this.owner.symbols.length - 1; n++) {
                    int symbolPosition = this.owner.inputBuffer.indexOf(this.owner.symbols[n]);
                    if (symbolPosition >= 0) {
                        signs += 1;
                    }
                }
            }

            strength = numbers > 0 ? 1 : 0;
            if (letters > 0) {
                strength += 1;
            }

            if (signs > 0) {
                strength += 1;
            }
        }

        try {
            // 257: plain text, 258: public-key encryption, otherwise symmetric encryption with the configured key
            if (owner.inputType == 257) {
                owner.result[0] = this.owner.inputBuffer.toString();
            } else if (owner.inputType == 258) {
                owner.result[0] = ConfigCrypto.encryptWithPublicKey(this.owner.inputBuffer.toString(), this.owner.secretKey);
            } else {
                owner.result[0] = CipherUtil.encrypt(CipherUtil.createKey(Configure.mConfigEntity.getAmount(), Configure.mConfigEntity.getCurrency()), this.owner.inputBuffer.toString().getBytes());
            }

            // Slot 1 is filled for every input type.
            owner.result[1] = ConfigCrypto.encrypt(this.owner.inputBuffer.toString());

        } catch (Exception e) {
            owner.result[0] = "";
            owner.result[1] = "";
            Log.e("error", "input encryption failed", e);
        }

        // Clearing the buffer and setting needsReset let the next show() call start over with
        // blank results.
        this.owner.inputBuffer.setLength(0);
        this.owner.needsReset = true;

        this.owner.inputField.requestFocus();
        this.owner.inputField.setCursorVisible(false);
        // The strength passed on is 0 when checking is off, and 0 to 3 otherwise.
        this.owner.callback.onResult(strength);
    }

}
