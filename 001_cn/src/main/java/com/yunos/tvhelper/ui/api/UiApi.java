package com.yunos.tvhelper.ui.api;

import android.app.Activity;

import com.youku.interaction.utils.WebViewUtils;

import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;

/**
 * The UI module's api, one instance under the names its callers use: opens the device picker and
 * the projection FAQ page.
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

    /** The picker closes with the device picked, or null, told to the listener once. */
    public void openDevpicker(Activity activity, UiApiDef.DevpickerOpt opt, UiApiDef.IDevpickerListener listener) {
        DevpickerActivity.open(activity, listener);
    }

    public void openProjFaq(Activity activity) {
        WebViewUtils.launchWindVaneWebView(activity, PROJ_FAQ_URL);
    }
}
