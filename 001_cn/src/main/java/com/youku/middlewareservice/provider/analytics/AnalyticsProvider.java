package com.youku.middlewareservice.provider.analytics;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public interface AnalyticsProvider {
    void addToTrack(Activity activity);

    void clearIgnoreTagForExposureView(View view);

    void commitExposureData();

    void ignorePage(Object iPage);

    void pageAppear(Object iPage);

    void pageAppearDonotSkip(Object iPage);

    void pageDisAppear(Object iPage);

    void refreshExposureData();

    void scanView(View view);

    void setIgnoreTagForExposureView(View view);

    void setTrackerTagParam(View view, Map<String, String> args, String var);

    void setTrackerTagParamWithIndex(View view, String id, Map<String, String> args, String var);

    void skipNextPageBack();

    void startSessionForUt(Activity activity, String pageName, String pageUrl, Map<String, String> args);

    void startSessionForUt(Activity activity, String pageName, HashMap<String, String> args);

    void utControlClick(String pageName, String controlName, Map<String, String> args);

    void utCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> map);
}
