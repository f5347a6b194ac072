// Stand-in for the IM SDK's channel (com.alibaba.mobileim.channel, outside code): the running
// application.
package com.alibaba.mobileim.channel;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

public class IMChannel {
    public static Application getApplication() {
        return SysUtil.getApplication();
    }
}
