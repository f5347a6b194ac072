package com.yunos.tvhelper.ui.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.trunk.activities.ProjBoosterActivity;

import com.youku.interaction.utils.WebViewUtils;

import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;

/**
 * The UI module's api, one instance under the names its callers use: opens the device picker, the
 * projection FAQ, help and install guide pages and the booster page.
 */
public class UiApi {
    private static final UiApi INSTANCE = new UiApi();

    /** The projection FAQ page. */
    private static final String PROJ_FAQ_URL = "https://faq.example/wow/tvact/act/duopingfaq";

    public static UiApi api() {
        return INSTANCE;
    }

    public static UiApi devpickerApi() {
        return INSTANCE;
    }

    public static UiApi instance() {
        return INSTANCE;
    }

    public static UiApi getInstance() {
        return INSTANCE;
    }

    public static UiApi trunk() {
        return INSTANCE;
    }

    public static UiApi app() {
        return INSTANCE;
    }

    /** The picker closes with the device picked, or null, told to the listener once. */
    public void openDevpicker(Activity activity, UiApiDef.DevpickerOpt opt, UiApiDef.IDevpickerListener listener) {
        DevpickerActivity.open(activity, listener);
    }

    public void openProjFaq(Activity activity) {
        WebViewUtils.launchWindVaneWebView(activity, PROJ_FAQ_URL);
    }

    /** The online help page the remote config names, else the FAQ page. */
    public void openProjHelp(Activity activity) {
        String url = SupportApi.api().orange().multiscreen().tp_guide_h5_url;
        WebViewUtils.launchWindVaneWebView(activity, StrUtil.isValidStr(url) ? url : PROJ_FAQ_URL);
    }

    /** The TV app's install guide, at the page the remote config names. */
    public void openCibnInstallGuide(Activity activity) {
        openWebView(activity, SupportApi.api().orange().multiscreen().cibn_jump_url);
    }

    public void openWebView(Activity activity, String url) {
        if (StrUtil.isValidStr(url)) {
            WebViewUtils.launchWindVaneWebView(activity, url);
        }
    }

    /** The booster page, its parameters as JSON in the "param" query of the intent's data. */
    public void openProjBooster(Activity activity, UiApiDef.ProjBoosterParam param) {
        openProjBooster(activity, JSON.toJSONString(param));
    }

    /** The booster page from its parameters' JSON, as the remote config gives it. */
    public void openProjBooster(Activity activity, String param) {
        Uri data = new Uri.Builder().scheme("tvhelper").authority("projbooster")
                .appendQueryParameter("param", param).build();
        activity.startActivity(new Intent(activity, ProjBoosterActivity.class).setData(data));
    }
}
