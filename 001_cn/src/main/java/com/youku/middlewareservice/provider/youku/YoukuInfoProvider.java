/*
 * An interface that bundles app-wide lookups (tokens, identifiers, cookies, user agent,
 * debug-center flags, launch time and main-page checks) with alarm reporting and a few home-page
 * actions. Implementations decide the results and side effects.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public interface YoukuInfoProvider {
    String getSToken();

    String getUserAgent();

    String getPro(Context context);

    String getCna(Context context);

    String getUserNumberId();

    boolean getProfileDEBUG();

    void appAlarm(String module, String monitorPoint, String errorCode, String errorMsg);

    long getTimeStamp();

    String getInitData();

    String getYKTK();

    String getCookie();

    String getGUID();

    String getStatisticsParameter(String key, String defaultValue);

    String getDataSourceGuid();

    String getDataSourcePid();

    int getDebugCenterDebug();

    /**
     * The overloads that take defaultValue pass a fallback to the implementation, while the
     * no-argument forms leave the fallback entirely to it.
     */
    int getDebugCenterDebug(int defaultValue);

    String getDebugCenterDevice(String defaultValue);

    int getDebugCenterGray();

    int getDebugCenterGray(int defaultValue);

    long getLaunchTime();

    boolean isMainPage(String className);

    boolean isMainPage(Activity activity);

    boolean isHighEnd();

    String getYoukuAdDomain();

    String getYtid();

    String getWirelessPid();

    String getPid();

    /**
     * The three home-page methods declare RemoteException, so callers must catch it or propagate
     * it.
     */
    boolean homePageCheckInNav(Context context, int channelId, int position) throws RemoteException;

    boolean homePageCheckInNavByChannelKey(Context context, String channelKey) throws RemoteException;

    void homePageShowBubbleTip() throws RemoteException;

    void launchGoPlay(Context context, Bundle bundle);
}
