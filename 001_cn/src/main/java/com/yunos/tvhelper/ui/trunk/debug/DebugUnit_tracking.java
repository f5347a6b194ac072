/*
 * Debug page that lets a user pick a device and then shows the outcome of a DLNA tracking request
 * for it. A button click opens the device picker and clears the info text. The picker listener
 * starts tracking on the chosen device, and the tracking listener writes either the result's
 * string form or "failed" into the info text view. The text view reference is set when the view is
 * created and cleared when it is destroyed, so callbacks that arrive later find null and do
 * nothing.
 */
package com.yunos.tvhelper.ui.trunk.debug;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class DebugUnit_tracking extends BaseFragment {

    private String tag() {
        return LogEx.tag(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debugunit_tracking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view().findViewById(R.id.debug_tracking_btn).setOnClickListener(mClickListener);
        this.mTrackingInfoView = (TextView) view().findViewById(R.id.debug_tracking_info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.mTrackingInfoView = null;
    }

    private TextView mTrackingInfoView;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // guard
            if (!stat().haveView()) {
                return;
            }

            if (R.id.debug_tracking_btn == v.getId()) {
                final UiApiDef.DevpickerOpt opt = new UiApiDef.DevpickerOpt();
                opt.mUseLastDevIfAvailable = false;
                UiApi.api().openDevpicker(activity(), opt, mDevpickerListener);

                // The old result is cleared right after the picker opens, so stale text is not
                // shown while a new device is being chosen.
                mTrackingInfoView.setText("");
            }
        }
    };

    private UiApiDef.IDevpickerListener mDevpickerListener = new UiApiDef.IDevpickerListener() {
        @Override
        public void onDevsSelected(@Nullable Client dev, UiApiDef.DevpickerSource emSource) {
            // A null device means nothing was picked; tracking starts only for a real device, and
            // its outcome is delivered to mTrackingListener.
            if (null != dev) {
                DlnaApiProvider.api().tracking().start(dev, mTrackingListener);
            }
        }
    };

    private DlnaPublic.IDlnaTrackingListener mTrackingListener = new DlnaPublic.IDlnaTrackingListener() {
        @Override
        public void onTrackingResult(Client dev, @NonNull DlnaPublic.DlnaUriInfo result) {
            // Tracking results can arrive after onDestroyView has set the view reference to null;
            // this check drops them in that case instead of touching a destroyed view.
            if (null != mTrackingInfoView) {
                mTrackingInfoView.setText(result.toString());
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTrackingFailed(Client dev) {
            // Same null guard as for success, so a late failure after the view is gone is ignored.
            if (null != mTrackingInfoView) {
                mTrackingInfoView.setText("failed");
            }
        }
    };

}
