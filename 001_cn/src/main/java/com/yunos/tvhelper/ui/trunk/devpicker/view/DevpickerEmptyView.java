/*
 * Shows the placeholder for a device picker that has nothing to list: a title, an info line and
 * one button, with texts chosen by the current connectivity type. The hosting fragment must be
 * attached once with setCaller, and the button is bound in onFinishInflate, so both must happen
 * before update runs or the button is clicked. A button click checks ConnexMgr. If it reports no
 * connection, the click opens the Wi-Fi settings. Otherwise it shows an environment-check popup on
 * the caller's activity that cannot be dismissed by tapping outside.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.connex.ConnexMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Checks;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.NetworkSettings;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.app.popup.PopupDef;

public class DevpickerEmptyView extends LinearLayout {

    private boolean mOnFinishInflateCalled;
    private BaseFragment mCaller;
    private TextView mBtnView;

    /**
     * Reacts only while the caller fragment still has a view, and only to clicks on the button.
     * mCaller is dereferenced first, so setCaller must have run before any click arrives.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCaller.stat().haveView()
                && mBtnView == v) {
                onBtnAction();
            }
        }

        void onBtnAction() {
            if (ConnexMgr.getInstance().isConnected()) {
                showEnvCheckerDlg();
            } else {
                // The view's context is cast to Activity, so this view must be inflated with an
                // activity context.
                NetworkSettings.openWifiSettings((Activity)getContext());
            }
        }
    };

    private String tag() {
        return LogUtil.tagOf(this);
    }

    public DevpickerEmptyView(Context context) {
        super(context);
        constructor();
    }

    public DevpickerEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public DevpickerEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    private void constructor() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(R.drawable.app_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The flag keeps the button lookup and listener binding to a single pass.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
            mBtnView = (TextView)findViewById(R.id.devpicker_empty_btn);

            mBtnView.setOnClickListener(mClickListener);
        }
    }

    /**
     * Accepts a non-null caller exactly once; a null argument or a second call fails the check.
     */
    public void setCaller(BaseFragment caller) {
        Checks.check(null != caller);
        Checks.check(null == mCaller);

        mCaller = caller;
    }

    /**
     * The title and info TextViews are looked up as the first two children by index, so the layout
     * must keep that order. mBtnView comes from onFinishInflate, so this must run after inflation.
     */
    public void update() {
        int resTitle;
        int resInfo;
        int resBtn;

        ConnectivityMgr.ConnectivityType connType = ConnectivityMgr.getInstance().getConnectivityType();
        // Only NONE picks the no-network texts; every other type, Wi-Fi included, gets the mobile
        // texts.
        if (ConnectivityMgr.ConnectivityType.NONE == connType) {
            resTitle = R.string.devpicker_empty_nonetwork_title;
            resInfo = R.string.devpicker_empty_nonetwork_info;
            resBtn = R.string.devpicker_empty_btn_wifisetting;

        } else {
            resTitle = R.string.devpicker_empty_mobile_title;
            resInfo = R.string.devpicker_empty_mobile_info;
            resBtn = R.string.devpicker_empty_btn_wifisetting;
        }

        ((TextView)this.getChildAt(0)).setText(resTitle);
        ((TextView)this.getChildAt(1)).setText(resInfo);
        mBtnView.setText(resBtn);
    }

    private void showEnvCheckerDlg() {
        EnvCheckPopup popup = new EnvCheckPopup();
        PopupDef.PopupOptions popOptions = new PopupDef.PopupOptions();
        // Outside taps do not dismiss the popup. The caller's activity and the options are set
        // before showAsPopup.
        popOptions.outsideCancelable = false;
        popup.setCaller(mCaller.getActivity());
        popup.prepare(popOptions);
        popup.showAsPopup();
    }
}
