/*
 * Debug unit that opens the projection booster screen. Two buttons fill a ProjBoosterParam with a
 * fixed page address, a button label and colors. One button pairs NORMAL_2 mode with a video id,
 * the other LIVE_WEEX mode with a live id. The param is then passed to UiApi.openProjBooster with
 * the current activity.
 */
package com.yunos.tvhelper.ui.trunk.debug;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class DebugUnit_projBooster extends BaseFragment {
    private String tag() {
        return LogUtil.tag(this);
    }

    private static final String URL = "https://faq.example/wow/tvact/act/duopingfaq?spm=a1zap.8214577.0.0.740d5f98L97GGQ";

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debugunit_projbooster, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view().findViewById(R.id.debug_proj_booster_normal).setOnClickListener(
                this.mClickListener);

        view().findViewById(R.id.debug_proj_booster_live).setOnClickListener(
                this.mClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The param is filled before the view check, but only used when the view still exists.
            UiApiDef.ProjBoosterParam param = new UiApiDef.ProjBoosterParam();

            param.url = URL;
            param.btnText = "ProjBooster";
            // Colors are given as #rrggbb strings: red background and white text.
            param.btnColorBg = "#ff0000";
            param.btnColorFg = "#ffffff";

            if (stat().haveView()) {
                if (R.id.debug_proj_booster_normal == v.getId()) {
                    param.projMode = DlnaPublic.DlnaProjMode.NORMAL_2;
                    param.vid = "XMzk2MjYzMTIxNg==";
                } else if (R.id.debug_proj_booster_live == v.getId()) {
                    param.projMode = DlnaPublic.DlnaProjMode.LIVE_WEEX;
                    param.vid = "8001813";
                } else {
                    AssertUtil.check(false);
                }

                // Nothing is sent for an unknown id except the failed assertion, since projMode
                // and vid would stay unset.
                UiApi.instance().openProjBooster(activity(), param);
            }
        }
    };
}
