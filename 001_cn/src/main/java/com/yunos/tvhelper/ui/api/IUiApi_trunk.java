package com.yunos.tvhelper.ui.api;

import android.app.Activity;

/**
 * UI module's api
 */
public interface IUiApi_trunk {

    /**
     * Fully qualified class name of the bundle providing this API, held as a string.
     */
    public static final String bundle = "com.yunos.tvhelper.ui.trunk.UiTrunkBu";

    void ignoreNextUseLastDev();

    void openControlPanel(Activity activity, UiApiDef.IControlPanelListener listener);

    void openDevpicker(Activity activity, UiApiDef.DevpickerOpt opt, UiApiDef.IDevpickerListener listener);

    void openCibnInstallGuide(Activity activity);

    /**
     * 引导客户反馈
     * @param activity 跳转发起者
     */
    void openProjFeedback(Activity activity);

    /**
     * @param activity 跳转发起者
     */
    void openProjBooster(Activity activity, UiApiDef.ProjBoosterParam param);
    
    /**
     * @param activity 跳转发起者
     */
    void openProjBooster(Activity activity, String chargeFlage);

    /**
     * @param activity 跳转发起者
     * @param url 页面url
     */
    void openWebView(Activity activity, String url);

    /**
     * 引导客户到常见问题主页面
     * @param activity 跳转发起者
     */
    void openProjFaq(Activity activity);

    /**
     * 引导客户进入在线求助页面
     * @param activity 跳转发起者
     */
    void openProjHelp(Activity activity);
}
