/*
 * Shows the device search status: a search button, a loading animation, a status line and a helper
 * hint. Clicking the button asks the DLNA device list to search, and the outcome comes back
 * through mDevsListener. That listener only reaches this view between registerListenter and
 * unregisterListener. Search start swaps the button for the spinner. The simulated stop swaps them
 * back and shows found or not-found text based on the size of the device list. onFinishInflate
 * shows not-found at once when the connection is not Wi-Fi.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class DevpickerSearchView extends LinearLayout {

    private boolean mOnFinishInflateCalled;
    private ImageView mSearchBtn;
    private LoadingView mSearchLoading;
    private TextView mSearchInfo;
    private TextView mSearchHelper;
    private String mSearchInfo1;
    private String mSearchInfo2;
    private String mSearchInfo3;

    /**
     * Only starts a search; progress and results arrive through the listener callbacks.
     */
    OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            DlnaApiProvider.getInstance().devs().search();
        }
    };

    private String tag() {
        return LogUtil.tagOf(this);
    }

    public DevpickerSearchView(Context context) {
        super(context);
        constructor();
    }

    public DevpickerSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public DevpickerSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    private void constructor() {
        setWillNotDraw(false);

    }

    /**
     * Callers pair this with unregisterListener so that device events update this view only while
     * it is registered.
     */
    public void registerListenter() {
        DlnaApiProvider.getInstance().devs().registerListener(mDevsListener);
    }

    public void unregisterListener() {
        DlnaApiProvider.getInstance().devs().unregisterListenerIf(mDevsListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The flag keeps the view lookups, the three status strings and the click binding to one
        // pass.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            mSearchLoading = (LoadingView)findViewById(R.id.search_loading);
            mSearchBtn = (ImageView)findViewById(R.id.search_btn);
            mSearchInfo = (TextView)findViewById(R.id.search_show_info);
            mSearchBtn.setOnClickListener(mClickListener);
            mSearchInfo1 = getContext().getString(R.string.devpicker_searching);
            mSearchInfo2 = getContext().getString(R.string.devpicker_search_found);
            mSearchInfo3 = getContext().getString(R.string.devpicker_search_not_found);
            mSearchHelper = (TextView)findViewById(R.id.search_no_dev_helper);
            // Helper text: the three-option hint when cloud-cast is supported, the Wi-Fi hint on
            // Wi-Fi, and empty text otherwise.
            if (SupportApi.getInstance().orange().multiscreen().support_ott_cloudcast) {
                mSearchHelper.setText(getContext().getString(R.string.tp_no_dev_helper_three));
            } else {
                if (ConnectivityMgr.getInstance().getConnectivityType() == ConnectivityMgr.ConnectivityType.WIFI) {
                    mSearchHelper.setText(getContext().getString(R.string.tp_no_dev_helper));
                } else {
                    mSearchHelper.setText("");
                }
            }
        }

        // This check sits outside the flag, so every onFinishInflate without Wi-Fi shows not-found
        // and hides the spinner.
        if (ConnectivityMgr.getInstance().getConnectivityType() != ConnectivityMgr.ConnectivityType.WIFI) {
            mSearchInfo.setText(mSearchInfo3);
            mSearchLoading.setVisibility(INVISIBLE);
        }

    }

    /**
     * The field is typed as the base listener but built as the extended one, so it also receives
     * the search start and stop callbacks. onDevsChanged is left empty.
     */
    private DlnaPublic.IDlnaDevsListener mDevsListener = new DlnaPublic.IDlnaDevsListenerEx() {

        @Override
        public void onDevsChanged() {
        }

        @Override
        public void onDevAdded(Client dev) {
            // Any new device hides the helper and shows the found text.
            mSearchHelper.setVisibility(View.GONE);
            mSearchInfo.setText(mSearchInfo2);
        }

        @Override
        public void onDevRemoved(Client dev) {
            // Returns to not-found with the helper only when the last device is removed.
            if (DlnaApiProvider.getInstance().devs().devs().size() == 0) {
                mSearchHelper.setVisibility(View.VISIBLE);
                mSearchInfo.setText(mSearchInfo3);
            }
        }

        @Override
        public void onDevSearchStart() {
            // Shows the spinner in place of the button while the search runs.
            mSearchLoading.startAnimation();
            mSearchLoading.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.INVISIBLE);
            mSearchHelper.setVisibility(View.GONE);
            mSearchInfo.setText(mSearchInfo1);
        }

        @Override
        public void onSimulatedDevSearchStop() {
            // The helper is picked by the same three-way rule as in onFinishInflate, and it is
            // shown only when no device was found.
            mSearchLoading.stopAnimation();
            mSearchLoading.setVisibility(View.INVISIBLE);
            mSearchBtn.setVisibility(VISIBLE);
            if (DlnaApiProvider.getInstance().devs().devs().size() > 0) {
                mSearchHelper.setVisibility(View.GONE);
                mSearchInfo.setText(mSearchInfo2);
            } else {
                mSearchInfo.setText(mSearchInfo3);
                if (SupportApi.getInstance().orange().multiscreen().support_ott_cloudcast) {
                    mSearchHelper.setText(getContext().getString(R.string.tp_no_dev_helper_three));
                } else {
                    if (ConnectivityMgr.getInstance().getConnectivityType() == ConnectivityMgr.ConnectivityType.WIFI) {
                        mSearchHelper.setText(getContext().getString(R.string.tp_no_dev_helper));
                    } else {
                        mSearchHelper.setText("");
                    }
                }
                mSearchHelper.setVisibility(View.VISIBLE);
            }
        }

    };

}
