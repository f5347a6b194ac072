package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

import cn.ixtanix.R;

import com.yunos.tvhelper.ui.app.popup.PopupDef;

/**
 * Builds an app dialog: set the caller, prepare with the popup options, fill the content and its
 * buttons, set the listener, then show it.
 */
public class DlgBuilder {
    private Activity mCaller;
    private PopupDef.PopupOptions mOpt;
    private AppDlgView mContent;
    private DlgDef.IAppDlgListener mListener;

    public DlgBuilder setCaller(Activity caller) {
        mCaller = caller;
        return this;
    }

    public DlgBuilder prepare(PopupDef.PopupOptions opt) {
        mOpt = opt;
        mContent = (AppDlgView) LayoutInflater.from(mCaller).inflate(R.layout.app_dlg, null);
        mContent.btns().reset();
        return this;
    }

    public AppDlgView getContent() {
        return mContent;
    }

    public DlgBuilder setListener(DlgDef.IAppDlgListener listener) {
        mListener = listener;
        return this;
    }

    public AppDialog showAsPopup() {
        AppDialog dialog = new AppDialog(mCaller, mContent, mOpt, mListener);
        dialog.show();
        return dialog;
    }
}
