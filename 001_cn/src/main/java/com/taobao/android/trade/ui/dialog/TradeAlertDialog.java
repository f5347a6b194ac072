/*
 * Alert dialog whose content is a single message TextView. Its buttons dismiss it unless the
 * caller set its own listeners, and back presses or outside touches do not close it.
 */
package com.taobao.android.trade.ui.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

public class TradeAlertDialog extends AbsTradeDialog {

    protected String mMsg;
    protected int mMsgResId = -1;
    protected Spannable spannableMsg;
    protected TextView tvMsg;

    @Override
    protected View getContentView(ViewGroup container) {
        tvMsg = new TextView(getActivity());
        tvMsg.setTextColor(getResources().getColor(R.color.TC_A_H));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A spannable message wins, then a set resource id, then mMsg. If mMsg is null, the view
        // shows no text.
        if (spannableMsg != null){
            tvMsg.setText(spannableMsg);
        }else {
            tvMsg.setText(mMsgResId != -1 ? getResources().getString(mMsgResId) : mMsg);
        }
        return tvMsg;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The default listeners must be set before super.onCreateView, because the super method
        // binds the listener fields to the buttons.
        setCancelable(false);
        if (mConfirmButtonClickedListener == null) {
            setConfirmButtonClickListener(onClickListener);
        }
        if (mCancelButtonClickedListener == null) {
            setCancelButtonClickListener(onClickListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
