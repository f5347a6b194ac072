// Stand-in for the ACCS channel SDK's IAppReceiver (com.taobao.accs).
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onUnbindApp(int errorCode);

    Map<String, String> getAllServices();

    String getService(String serviceId);
}
