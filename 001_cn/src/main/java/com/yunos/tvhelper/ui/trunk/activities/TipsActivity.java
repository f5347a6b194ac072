/*
 * Opens a WindVane web view on the remotely configured tips URL, or on a fixed fallback address
 * when that value is empty. It then finishes at once, so it leaves no screen of its own.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.os.Bundle;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.TextUtil;
import com.youku.interaction.utils.WebViewUtils;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;

public class TipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty configured URL selects the fallback address.
        if(TextUtil.isNotEmpty(SupportApi.getInstance().orange().multiscreen().proj_tv_url))
            WebViewUtils.launchWindVaneWebView(this,
                    SupportApi.getInstance().orange().multiscreen().proj_tv_url);
        else
            WebViewUtils.launchWindVaneWebView(this,
                    "https://promo.example/wow/tvact/act/tv_tips");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
