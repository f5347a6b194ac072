// Stand-in for the IM push SDK's connection service (com.alibaba.tcms.service, outside code): no
// push server can be reached here, so it keeps no connection.
package com.alibaba.tcms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TCMSService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
