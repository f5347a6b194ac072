// Stand-in for the TLog remote-log SDK's TLogController (com.taobao.tao.log): keeps its settings,
// uploads nothing.
package com.taobao.tao.log;

import android.content.Context;

public class TLogController {
    private static final TLogController sInstance = new TLogController();
    private boolean mOpen;
    private String mLogLevel = "ERROR";

    public static TLogController getInstance() {
        return sInstance;
    }

    public void openLog(boolean open) {
        mOpen = open;
    }

    public void setLogLevel(String level) {
        mLogLevel = level;
    }

    public void init(Context context) {
    }

    public boolean isOpen() {
        return mOpen;
    }

    public String getLogLevel() {
        return mLogLevel;
    }
}
