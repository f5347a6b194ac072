/*
 * Debug unit that shows the configuration debug string for the MULTISCREEN Orange namespace. One
 * button fetches the string through SupportApi and writes it into a text view.
 */
package com.yunos.tvhelper.ui.trunk.debug;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.tvhelper.support.api.OrangePublic;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class DebugUnit_orange extends BaseFragment {
    private String tag() {
        return LogUtil.tag(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debugunit_orange, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view().findViewById(R.id.debug_get_orange).setOnClickListener(
                this.mClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored unless the view still exists, because updateOrangeCfg looks up
            // its text view through view().
            if (stat().haveView()) {
                if (R.id.debug_get_orange == v.getId()) {
                    updateOrangeCfg();
                }
            }
        }
    };

    /**
     * Reads the string fresh on each click, so the text shows the configuration at that moment.
     */
    private void updateOrangeCfg() {
        String strCfg = SupportApi.instance()
                .orange()
                .getCfgDebugStr(OrangePublic.OrangeNamespace.MULTISCREEN);

        ((TextView) view().findViewById(R.id.debug_orange_cfg))
                .setText(strCfg);
    }
}
