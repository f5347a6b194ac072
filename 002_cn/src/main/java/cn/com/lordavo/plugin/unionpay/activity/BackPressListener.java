/*
 * Dialog click listener that runs UserChangePwActivity's onBackPressed whenever it is clicked, so
 * this dialog button acts like the back key.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class BackPressListener implements DialogInterface.OnClickListener {
    final UserChangePwActivity activity;

    BackPressListener(UserChangePwActivity userChangePwActivity) {
        this.activity = userChangePwActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onBackPressed();
    }
}
