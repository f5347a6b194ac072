/*
 * Debug unit for trying projection to a device. Each of three buttons selects a fixed media
 * address (MP4, or HLS in H.264 or H.265) and opens the device picker. A toggle decides whether
 * the picker may reuse the last device. When a device is chosen, a DLNA projection of the selected
 * address starts in NORMAL_2 mode. mProjUrl carries the choice from the click to the picker
 * callback.
 */
package com.yunos.tvhelper.ui.trunk.debug;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class DebugUnit_devs extends BaseFragment {
    private String tag() {
        return LogUtil.tag(this);
    }

    private static final String MP4_URL = "http://vodcdn.example/oss/demo-video/d964c541dafc38ffe55eea50fc00103c/video.mp4";
    private static final String M3U8_264_URL = "http://203.0.113.14/demo.user/20150521_switch/264_switch/HD_264/pingfandeshijie_HD_264.m3u8";
    private static final String M3U8_265_URL = "http://203.0.113.14/demo.user/20170513_4k_demo/265/265_demo.m3u8";

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debugunit_devs, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view().findViewById(R.id.debug_devs_mp4).setOnClickListener(
                this.mClickListener);
        view().findViewById(R.id.debug_devs_m3u8_264).setOnClickListener(
                this.mClickListener);
        view().findViewById(R.id.debug_devs_m3u8_265).setOnClickListener(
                this.mClickListener);

        this.mToggleBtn = (ToggleButton) view().findViewById(R.id.debug_devs_uselastdev);
        // The reuse-last-device toggle starts unchecked every time the view is created.
        this.mToggleBtn.setChecked(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private ToggleButton mToggleBtn;
    private String mProjUrl;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored unless the view still exists, since the handler reads mToggleBtn.
            if (stat().haveView()) {
                if (R.id.debug_devs_mp4 == v.getId()) {
                    mProjUrl = MP4_URL;
                } else if (R.id.debug_devs_m3u8_264 == v.getId()) {
                    mProjUrl = M3U8_264_URL;
                } else if (R.id.debug_devs_m3u8_265 == v.getId()) {
                    mProjUrl = M3U8_265_URL;
                } else {
                    AssertUtil.check(false);
                }

                UiApiDef.DevpickerOpt opt = new UiApiDef.DevpickerOpt();
                opt.mUseLastDevIfAvailable = mToggleBtn.isChecked();
                // The picker's answer arrives later in mDevpickerListener. mProjUrl holds the
                // address of the most recent click until then.
                UiApi.instance().openDevpicker(activity(), opt, mDevpickerListener);
            }
        }
    };

    private UiApiDef.IDevpickerListener mDevpickerListener = new UiApiDef.IDevpickerListener() {
        @Override
        public void onDevsSelected(@Nullable Client dev, UiApiDef.DevpickerSource emSource) {
            // A null device means nothing was picked, and no projection starts.
            if (null != dev) {
                DlnaApiProvider.instance().proj().start(
                        new DlnaPublic.DlnaProjReqBuilder().setDev(dev).setUrl(mProjUrl)
                                .setMode(DlnaPublic.DlnaProjMode.NORMAL_2).build());
            }
        }
    };
}
