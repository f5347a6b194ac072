/*
 * A click listener that does nothing, for dialog buttons that need no action; the stored activity
 * is never read.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    NoOpDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    final BaseActivity activity;
}
