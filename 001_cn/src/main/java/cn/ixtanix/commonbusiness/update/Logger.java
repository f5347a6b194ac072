package cn.ixtanix.commonbusiness.update;

import android.util.Log;

import com.alibaba.android.common.ILogger;

/**
 * The "common_logger" service that LoggerServiceProxy creates: update messages go to logcat.
 */
public class Logger implements ILogger {
    @Override
    public void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
