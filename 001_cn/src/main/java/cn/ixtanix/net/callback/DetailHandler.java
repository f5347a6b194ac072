package cn.ixtanix.net.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ixtanix.callback.DataCallBack;

/**
 * One main-thread handler shared by the detail pages: each message 1 (a timer tick) is passed to
 * the page that registered last.
 */
public class DetailHandler extends Handler {

    public static final int MSG_TICK = 1;

    private static DetailHandler sInstance;

    private DataCallBack dataCallBack;

    private DetailHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized DetailHandler getInstance() {
        if (sInstance == null) {
            sInstance = new DetailHandler();
        }
        return sInstance;
    }

    public void setDataCallBack(DataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_TICK && dataCallBack != null) {
            dataCallBack.getHandleMessage();
        }
    }
}
