package cn.ixtanix.push;

import android.util.Log;

import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's binding to the ACCS channel: which service gets the data of each channel service.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";

    public static class AgooReceiver implements IAppReceiver {
        private static final Map<String, String> SERVICES = new HashMap<>();

        static {
            SERVICES.put("tlog", "cn.ixtanix.common.tlog.DamaiAccsTlogService");
        }

        @Override
        public void onBindApp(int errorCode) {
            Log.d(TAG, "onBindApp " + errorCode);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            Log.d(TAG, "onUnbindApp " + errorCode);
        }

        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }

        @Override
        public String getService(String serviceId) {
            return SERVICES.get(serviceId);
        }
    }
}
