/*
 * Plain holder of public, mutable crash-dump settings: where dumps are stored, the upload server,
 * the process name and app version, and on/off flags, with no logic of its own.
 */
package com.uc.webview.export.extension;

import com.uc.webview.export.annotations.Api;

/**
 * breakpad的配置。
 * Config of breakpad.
 */
@Api
public class BreakpadConfig {
    /**
     * 崩溃堆栈的存储路径
     */
    public String dumpPath;
    /**
     * 上传服务的地址。
     */
    public String serverUrl;
    /**
     * 出错时的进程名
     */
    public String processName;
    /**
     * 是否打开了breakpad
     */
    public boolean isDumpEnabled;
    /**
     * 是否上传崩溃信息
     */
    public boolean isUploadEnabled;

    /**
     * Plain flag with no Javadoc; nothing in this class reads or checks it.
     */
    public boolean isNativeCrashEnabled;
    /**
     * 出错时的应用版本
     */
    public String appVersion;
}
