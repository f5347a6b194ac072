/*
 * Declares the back-intercept service contract: app session start, end and status, scene
 * registration and interception, data fetching, per-string shown-today checks and marks, total
 * show counts, and a home-data update hook.
 */
package com.youku.middlewareservice.provider.backintercept;

import com.alibaba.fastjson.JSONObject;
import com.youku.backintercept.protocol.IBackInterceptScene;

public interface BackInterceptProvider {
    void appSessionStart();

    void appSessionEnd();

    boolean isAppSessionStarted();

    void regist(IBackInterceptScene scene);

    void unregist(IBackInterceptScene scene);

    boolean isVVHappened();

    boolean isPlayerPageVVHappend();

    boolean interceptBack(IBackInterceptScene scene);

    void fetchData();

    boolean isShownToday(String s);

    void markShownToday(String s);

    void onHomeDataUpdated(JSONObject jsonObject);

    String getNoDuplicationShowIds();

    int getTotalShowCount(String s);
}
