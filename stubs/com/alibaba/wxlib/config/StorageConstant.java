// Stand-in for the IM SDK's storage paths (com.alibaba.wxlib.config, outside code): a folder in
// the app's cache.
package com.alibaba.wxlib.config;

import com.alibaba.wxlib.util.SysUtil;

public class StorageConstant {
    public static String getDebugLogcatPath() {
        return SysUtil.sApp.getCacheDir().getAbsolutePath() + "/wxlib/";
    }
}
