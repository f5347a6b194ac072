package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.yunos.tvhelper.ui.app.popup.PopupDef;

/**
 * An app dialog shown over its caller: the content view with its buttons, closed by a button or,
 * as its popup options allow, by back or a tap outside.
 */
public class AppDialog {
    private final Dialog mDialog;

    AppDialog(Activity caller, AppDlgView content, PopupDef.PopupOptions opt, final DlgDef.IAppDlgListener listener) {
        mDialog = new Dialog(caller);
        mDialog.setContentView(content);
        mDialog.setCancelable(opt.backCancelable);
        mDialog.setCanceledOnTouchOutside(opt.outsideCancelable);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != listener) {
                    listener.onCancelled(AppDialog.this);
                }
            }
        });
        content.btns().setClickListener(new DlgDef.IDlgBtnsClickListener() {
            @Override
            public void onDlgBtnClicked(DlgBtnsView view, DlgDef.DlgBtnId id, Object attachment) {
                dismiss();
                if (null != listener) {
                    listener.onBtnClicked(AppDialog.this, id, attachment);
                }
            }
        });
        content.btns().doInflate();
    }

    void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
