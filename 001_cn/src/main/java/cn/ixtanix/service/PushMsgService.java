/*
 * On each start, launches the thread from SingleTon.getInstance if it is not running; binding is
 * not supported.
 */
package cn.ixtanix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ixtanix.model.SingleTon;

/**
 * 推送消息服务
 */

public class PushMsgService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            Thread threadUtil = SingleTon.getInstance(this);
            // Checking isAlive first avoids calling start on a thread that is already running; any
            // exception from getting or starting it is dropped.
            if (!threadUtil.isAlive()) {
                threadUtil.start();
            }
        } catch (Exception e) {

        }

    }
}
