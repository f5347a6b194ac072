/*
 * Builds an error dialog with a tip text and one cancel button, using the translucent dialog
 * style, but does not show it. The caller must call show on the returned Dialog and must supply
 * the cancel listener.
 */
package cn.ixtanix.commonbusiness.contacts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

public class ContactsDialog {

    public static Dialog showErrorDialog(Activity acitivity, CharSequence tipText,
                                         View.OnClickListener mCancelClicklistener) {
        View contentView = acitivity.getLayoutInflater().inflate(
                R.layout.layout_add_contatcs_error_tip, null);
        Dialog dialog = new Dialog(acitivity, R.style.translucent_dialog_style);
        dialog.setContentView(contentView);
        // Outside touches do not close it. The caller's listener is attached to the cancel button
        // as it is, and nothing here dismisses the dialog on a click.
        dialog.setCanceledOnTouchOutside(false);

        TextView tipContent = (TextView) contentView.findViewById(R.id.add_contatcs_error_tip_text);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.add_contatcs_cancel_btn);
        tipContent.setText(tipText);
        cancelBtn.setOnClickListener(mCancelClicklistener);
        return dialog;
    }

}
