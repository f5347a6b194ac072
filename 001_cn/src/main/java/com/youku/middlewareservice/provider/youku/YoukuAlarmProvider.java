package com.youku.middlewareservice.provider.youku;

public interface YoukuAlarmProvider {
    void alarm(String param1, String param2, String param3);

    void alarm(String param1, String param2, String param3, String param4);

    void alarm(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11);

    boolean isMatchWhiteList();
}
