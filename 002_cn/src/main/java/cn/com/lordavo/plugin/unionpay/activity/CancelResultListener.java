/*
 * Dialog click listener that closes UserChangePhoneActivity with result code 101 and an empty
 * Intent, whichever button was pressed.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class CancelResultListener implements DialogInterface.OnClickListener {
    final UserChangePhoneActivity activity;

    CancelResultListener(UserChangePhoneActivity userChangePhoneActivity) {
        this.activity = userChangePhoneActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        // setResult is called before finish so the caller's onActivityResult receives code 101.
        this.activity.setResult(101, intent);
        this.activity.finish();
    }
}
