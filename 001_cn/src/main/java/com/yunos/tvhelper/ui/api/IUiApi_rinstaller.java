/*
 * Declares the UI entry point for opening the built-in installer, plus the class name of the
 * bundle providing it.
 */
package com.yunos.tvhelper.ui.api;

import android.app.Activity;

public interface IUiApi_rinstaller {

    public static final String bundle = "com.yunos.tvhelper.ui.rinstaller.UiRinstallerBu";

    /**
     * 打开内置的投屏专用安装方案
     */
    void openCibnInstaller(Activity activity, UiApiDef.CibnInstallerOpt opt);
}
