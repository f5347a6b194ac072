package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog with a message, closed by dismissIf.
 */
public class DlgProgress {
    private ProgressDialog mDialog;

    public void show(Activity caller, String msg) {
        mDialog = ProgressDialog.show(caller, null, msg, true, false);
    }

    /** Closes the dialog if it shows. */
    public void dismissIf() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
