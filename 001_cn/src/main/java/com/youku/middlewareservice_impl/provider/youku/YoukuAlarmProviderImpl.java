package com.youku.middlewareservice_impl.provider.youku;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.middlewareservice.provider.youku.YoukuAlarmProvider;

/** Raises the app's alarms as failure points of the app monitor. */
public class YoukuAlarmProviderImpl implements YoukuAlarmProvider {

    @Override
    public void alarm(String point, String code, String message) {
        AppMonitor.Alarm.commitFail("youku_alarm", point, code, message);
    }

    @Override
    public void alarm(String point, String code, String message, String extra) {
        AppMonitor.Alarm.commitFail("youku_alarm", point, code, message + " " + extra);
    }

    @Override
    public void alarm(String param1, String param2, String param3, String param4, String param5, String param6,
                      String param7, String param8, String param9, String param10, String param11) {
        AppMonitor.Alarm.commitFail("youku_alarm", param1, param2, param3);
    }

    @Override
    public boolean isMatchWhiteList() {
        return false;
    }
}
