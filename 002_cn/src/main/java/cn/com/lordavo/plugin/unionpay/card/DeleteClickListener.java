/*
 * Serves the delete key on every page by dropping the last character from the keyboard's buffer
 * and the last asterisk from the field.
 */
package cn.com.lordavo.plugin.unionpay.card;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final SecureKeyboard owner;


    DeleteClickListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // The buffer and the field are trimmed separately, so an empty one is simply left alone.
        if (owner.inputBuffer.length() > 0) {
            owner.inputBuffer.delete(owner.inputBuffer.length() - 1, owner.inputBuffer.length());
        }

        int textLength = owner.inputField.getText().toString().length();
        if (textLength > 0) {
            owner.inputField.setText(owner.inputField.getText().toString().substring(0, textLength - 1));
            // Puts the cursor back at the end after the text is replaced.
            owner.inputField.setSelection(owner.inputField.getText().length());
        }
    }
}
