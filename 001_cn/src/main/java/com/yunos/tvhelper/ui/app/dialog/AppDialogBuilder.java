package com.yunos.tvhelper.ui.app.dialog;

/** The app dialog's builder under the name the control panel uses: its content is the dialog view. */
public class AppDialogBuilder extends DlgBuilder {

    public AppDlgView getDialog() {
        return getContent();
    }

    public DlgBuilder setDialogListener(DlgDef.IAppDlgListener listener) {
        return setListener(listener);
    }
}
