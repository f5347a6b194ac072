/*
 * Debug page that shows one line of version information. When the view is created it formats
 * R.string.debug_verinfo with a fixed version string, the app's version name and code, and two
 * values from SupportApi's ut() accessor. It then logs the text and puts it in the page's
 * TextView.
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

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class DebugUnit_verInfo extends BaseFragment {

    private String tag() {
        return LogEx.tag(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debugunit_verinfo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String verinfo = LegoApp.ctx().getString(R.string.debug_verinfo,
                "2.0.75.1",
                LegoApp.verName(), LegoApp.verCode(),
                SupportApi.api().ut().utdid(), SupportApi.api().ut().bucket());
        LogEx.i(tag(), "ver info: " + verinfo);

        // The same formatted text is both logged and displayed, so the log line matches exactly
        // what the page shows.
        view(TextView.class).setText(verinfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
