/*
 * Declares an analytics contract that extends AnalyticsProvider. It re-declares inherited page,
 * view-exposure, session and event methods with @Override. It also adds methods of its own:
 * startup-page callbacks keyed by an Activity and its intent Uri, per-Activity String getters, a
 * getter for the last control arguments, and sampled custom events. The declarations carry no
 * state and fix no call order; all behaviour lives in implementations.
 */
package com.youku.middlewareservice.provider.youku.analytics;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.youku.middlewareservice.provider.analytics.AnalyticsProvider;

import java.util.HashMap;
import java.util.Map;

public interface YoukuAnalyticsProvider extends AnalyticsProvider {
    /**
     * Of the startup callbacks, this one takes the most data: a launch type and five further long
     * values alongside the Activity and Uri. The declaration does not fix their units.
     */
    void AppStartPageBack(Activity activity, Uri intentUri, long launchType, long time, long startlauncher, long bizReadyTime, long duration);

    void AppStartPageCreate(Activity activity, Uri intentUri);

    void AppStartPageError(Activity activity, Uri intentUri, int errorcode, String msg);

    void AppStartPageInit(Activity activity, Uri intentUri, long time);

    void AppStartPageLoad(Activity activity, Uri intentUri, long time);

    void AppStartPageRender(Activity activity, Uri intentUri, long time);

    @Override
    void addToTrack(Activity activity);

    void arouseLaunchSendReadyToDraw(Activity activity);

    @Override
    void clearIgnoreTagForExposureView(View view);

    @Override
    void commitExposureData();

    /**
     * Each of these three getters takes an Activity, despite the parameter name pageName, and
     * returns a String.
     */
    String getDefaultTrackerPageScmPre(Activity pageName);

    String getDefaultTrackerPageSpmPre(Activity pageName);

    String getDefaultTrackerPageSpmUrl(Activity pageName);

    /**
     * Takes no argument, so whatever map it returns depends entirely on the implementation's own
     * state.
     */
    Map<String, String> getLastControlArgsMap();

    @Override
    void ignorePage(Object iPage);

    @Override
    void pageAppear(Object iPage);

    @Override
    void pageAppearDonotSkip(Object iPage);

    @Override
    void pageDisAppear(Object iPage);

    @Override
    void refreshExposureData();

    @Override
    void scanView(View view);

    @Override
    void setIgnoreTagForExposureView(View view);

    @Override
    void setTrackerTagParam(View view, Map<String, String> args, String var);

    @Override
    void setTrackerTagParamWithIndex(View view, String id, Map<String, String> args, String var);

    @Override
    void skipNextPageBack();

    @Override
    void startSessionForUt(Activity activity, String pageName, String pageUrl, Map<String, String> args);

    /**
     * Overloads the method above by dropping pageUrl and taking a HashMap instead of a Map. The
     * two differ in arity, so calls never resolve ambiguously.
     */
    @Override
    void startSessionForUt(Activity activity, String pageName, HashMap<String, String> args);

    @Override
    void utControlClick(String pageName, String controlName, Map<String, String> args);

    @Override
    void utCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> map);

    void utSamplingCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> map);

    void utSamplingCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> map, String sampling);
}
