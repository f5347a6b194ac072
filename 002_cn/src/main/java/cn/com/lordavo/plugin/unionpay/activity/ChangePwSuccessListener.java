package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

/** Confirming the password-changed notice closes the change screen. */
final class ChangePwSuccessListener implements DialogInterface.OnClickListener {
    final UserChangePwActivity activity;

    ChangePwSuccessListener(UserChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
