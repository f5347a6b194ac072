/*
 * Base dialog fragment that inflates a shared frame holding a title, a confirm button and a cancel
 * button. It places the subclass's content view in the middle, then applies the texts, listeners
 * and visibility flags that were set before the view was created. Subclasses supply only the
 * content through getContentView.
 */
package com.taobao.android.trade.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public abstract class AbsTradeDialog extends DialogFragment {

    protected TextView tvTitle;
    protected TextView tvConfirm;
    protected TextView tvCancel;
    protected FrameLayout flContainer;

    protected String mTitleText;
    protected String mConfirmButtonText;
    protected String mCancelButtonText;

    /**
     * -1 marks an unset resource id; onCreateView only uses ids greater than zero.
     */
    protected int mConfirmButtonTextResId = -1;
    protected int mCancelButtonTextResId = -1;
    protected int mTitleTextResId = -1;

    protected boolean displayConfirmButton = true;
    protected boolean displayCancelButton = true;

    protected View.OnClickListener mConfirmButtonClickedListener;
    protected View.OnClickListener mCancelButtonClickedListener;

    /**
     * The title is hidden unless setDisplayTitle(true) is called before the view is built.
     */
    private boolean displayTitle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform dialog title, so the layout's own tvTitle is the only
        // title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.trade_container_dialog, null);
        flContainer = (FrameLayout) rootView.findViewById(R.id.fl_container);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        // A null content view leaves the container empty; otherwise it fills the width and wraps
        // its height.
        View contentView = getContentView(flContainer);
        if (contentView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flContainer.addView(contentView, lp);
        }

        // Resource ids are resolved into the string fields first, so a set id replaces any plain
        // button text. For the title, the id is applied first and a non-empty mTitleText then
        // overrides it. For example, setTitle(R.string.x) with mTitleText "Hi" shows "Hi".
        if (mConfirmButtonTextResId > 0) {
            mConfirmButtonText = getResources().getString(mConfirmButtonTextResId);
        }
        if (mCancelButtonTextResId > 0) {
            mCancelButtonText = getResources().getString(mCancelButtonTextResId);
        }
        if (mTitleTextResId > 0){
            tvTitle.setText(mTitleTextResId);
        }
        if (!TextUtils.isEmpty(mConfirmButtonText)) {
            tvConfirm.setText(mConfirmButtonText);
        }
        if (!TextUtils.isEmpty(mCancelButtonText)) {
            tvCancel.setText(mCancelButtonText);
        }
        if (!TextUtils.isEmpty(mTitleText)) {
            tvTitle.setText(mTitleText);
        }
        // A null listener leaves that button with no action of its own.
        tvConfirm.setOnClickListener(mConfirmButtonClickedListener);
        tvCancel.setOnClickListener(mCancelButtonClickedListener);
        tvConfirm.setVisibility(displayConfirmButton ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(displayCancelButton ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(displayTitle ? View.VISIBLE : View.GONE);
        return rootView;
    }

    /**
     * Like the other setters, this only stores a value, which is read the next time onCreateView
     * runs, so it must be called before the dialog is shown.
     */
    public void setTitle(int resId) {
        mTitleTextResId = resId;
    }

    public void setDisplayTitle(boolean displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setConfirmButtonClickListener(View.OnClickListener listener) {
        mConfirmButtonClickedListener = listener;
    }

    public void setCancelButtonClickListener(View.OnClickListener listener) {
        mCancelButtonClickedListener = listener;
    }

    protected abstract View getContentView(ViewGroup container);
}
