/*
 * One row of an environment check list, showing a title, a status text, a result icon, a loading
 * spinner and an error message. setInfo stores the title and the error text. updateStatus then
 * switches the row between the checking, success and failure displays. Child views are looked up
 * in onFinishInflate, so updateStatus needs inflation to have finished first.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class EnvCheckItemView extends LinearLayout {

    private TextView mTitleView;
    private String mTitle;
    private String mContent;
    private TextView mCheckStatus;
    private ImageView mCheckResult;
    private TextView mTvErrorMsg;
    private LoadingView mLoadingView;
    private boolean mOnFinishInflateCalled;

    /**
     * The three phases of a check; each one maps to a display state in updateStatus.
     */
    public enum CHECK_STATUS {
        START, SUCCESS, FAIL;
    }

    public EnvCheckItemView(Context context) {
        super(context);
        constructor();
    }

    public EnvCheckItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public EnvCheckItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    private void constructor() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the child views only once, even if the callback is called again.
        if (!mOnFinishInflateCalled) {
            mTitleView = (TextView) findViewById(R.id.check_name);
            mCheckStatus = (TextView) findViewById(R.id.check_status);
            mCheckResult = (ImageView) findViewById(R.id.check_result);
            mTvErrorMsg = (TextView) findViewById(R.id.check_error);
            mLoadingView = (LoadingView) findViewById(R.id.check_loading);
            mOnFinishInflateCalled = true;
        }
    }

    /**
     * The title is shown at once only when the views already exist. Otherwise it is kept and
     * applied on START. The content string is shown only on FAIL.
     */
    public void setInfo(String title, String content) {
        mTitle = title;
        mContent = content;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void updateStatus(CHECK_STATUS status) {
        // START re-applies the stored title, shows and starts the spinner, and hides the result
        // icon but keeps its space (INVISIBLE). It does not hide an error message left from an
        // earlier FAIL.
        if (CHECK_STATUS.START == status) {
            mTitleView.setText(mTitle);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
            mCheckStatus.setVisibility(View.VISIBLE);
            mCheckResult.setVisibility(View.INVISIBLE);
            mCheckStatus.setText(R.string.check_status_in);
        } else if (CHECK_STATUS.SUCCESS == status) {
            // The spinner is stopped before it is removed from layout. SUCCESS and FAIL differ
            // only in the status text, the icon and whether the error message is shown.
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
            mCheckStatus.setText(R.string.check_status_success);
            mCheckResult.setVisibility(View.VISIBLE);
            mCheckResult.setImageResource(R.mipmap.check_succ);
        } else if (CHECK_STATUS.FAIL == status) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
            mCheckStatus.setText(R.string.check_status_fail);
            mCheckResult.setVisibility(View.VISIBLE);
            mCheckResult.setImageResource(R.mipmap.check_error);
            mTvErrorMsg.setVisibility(View.VISIBLE);
            mTvErrorMsg.setText(mContent);
        }
    }

}
