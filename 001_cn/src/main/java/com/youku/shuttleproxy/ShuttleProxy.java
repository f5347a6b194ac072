/*
 * Static hooks for a playback proxy: seeking, loading start and stop, stopping and speed setting.
 * Each hook first checks isEnabled, and because isEnabled always returns false, each call logs
 * that the proxy is switched off and returns. Past that gate, a hook would only log its arguments
 * in debug mode and log a warning for an empty url. Config lookups go through the orangeProxy
 * holder, whose default forwards to OrangeConfigProxy.
 */
package com.youku.shuttleproxy;

import android.text.TextUtils;

import com.youku.player.util.AppLogger;
import com.youku.player.util.OrangeConfigProxy;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ShuttleProxy
{
  /**
   * String forms of 1, 2 and 0; VALUE_ONE and FLAG_ON hold the same text.
   */
  private static final String VALUE_ONE = String.valueOf(1);
  private static final String VALUE_TWO = String.valueOf(2);
  private static final String FLAG_ON = String.valueOf(1);
  private static final String FLAG_OFF = String.valueOf(0);
  private static final AtomicBoolean started = new AtomicBoolean(false);
  private static volatile int cachedVersion = -1;
  private static volatile int cachedMode = -1;
  private static volatile int cachedLevel = -1;
  private static AtomicBoolean orangeLoaded = new AtomicBoolean(false);
  /**
   * The default lookup passes namespace, key and default straight to
   * OrangeConfigProxy.getInstance().getConfig and returns its result.
   */
  private static AtomicReference<OrangeProxyInterface> orangeProxy = new AtomicReference<OrangeProxyInterface>(new OrangeProxyInterface()
  {
    @Override
    public String get(String nameSpace, final String key, String defaultValue)
    {
      String value = OrangeConfigProxy.getInstance().getConfig(nameSpace, key, defaultValue);

      return value;
    }
  });
  
  /**
   * Returns the constant false, so every hook below stops at its first branch after logging.
   */
  public static boolean isEnabled()
  {

        return false;
  
  }
  
  /**
   * Past the gate this only logs; an empty url is reported but does not end the method early,
   * since nothing follows the check.
   */
  public static void seek2(String url, int msec)
  {
    if (!isEnabled())
    {
      AppLogger.log("ShuttleProxy", "seek() - player proxy is switched off");
      return;
    }
    // Checking DEBUG first avoids building the concatenated message when debug logging is off.
    if (AppLogger.DEBUG) {
      AppLogger.debug("ShuttleProxy", "seek() - url:" + url + " msec:" + msec);
    }
    if (TextUtils.isEmpty(url)) {
      AppLogger.log("ShuttleProxy", "seek() - url is null");
    }
  }
  
  /**
   * Follows the same gate-then-log steps as seek2 and also records whether the url belongs to an
   * ad.
   */
  public static void onPlayerStartLoading2(String url, boolean isAd)
  {
    if (!isEnabled())
    {
      AppLogger.log("ShuttleProxy", "onPlayerStartLoading() - player proxy is switched off");
      return;
    }
    if (AppLogger.DEBUG) {
      AppLogger.debug("ShuttleProxy", "onPlayerStartLoading() - url:" + url + " isAd:" + isAd);
    }
    if (TextUtils.isEmpty(url)) {
      AppLogger.log("ShuttleProxy", "onPlayerStartLoading() - url is null");
    }
  }
  
  public static void onPlayerStopLoading2(String url, boolean isAd)
  {
    if (!isEnabled())
    {
      AppLogger.log("ShuttleProxy", "onPlayerStopLoading() - player proxy is switched off");
      return;
    }
    if (AppLogger.DEBUG) {
      AppLogger.debug("ShuttleProxy", "onPlayerStopLoading() - url:" + url + " isAd:" + isAd);
    }
    if (TextUtils.isEmpty(url)) {
      AppLogger.log("ShuttleProxy", "onPlayerStopLoading() - url is null");
    }
  }
  
  public static void stopProxy2(String url)
  {
    if (!isEnabled())
    {
      AppLogger.log("ShuttleProxy", "stopProxy() - player proxy is switched off");
      return;
    }
    if (AppLogger.DEBUG) {
      AppLogger.debug("ShuttleProxy", "stopProxy() - url:" + url);
    }
    if (TextUtils.isEmpty(url)) {
      AppLogger.log("ShuttleProxy", "stopProxy() - url is null");
    }
  }
  
  /**
   * Unlike the url hooks, there is no empty-input check here; use and multiplier are only logged.
   */
  public static void setSpeedMultiplier2(boolean use, float multiplier)
  {
    if (!isEnabled())
    {
      AppLogger.log("ShuttleProxy", "setSpeedMultiplier() - player proxy is switched off");
      return;
    }
    if (AppLogger.DEBUG) {
      AppLogger.debug("ShuttleProxy", "setSpeedMultiplier() - use:" + use + " multiplier:" + multiplier);
    }
  }
  

  /**
   * Pluggable config lookup held by orangeProxy; returns a string for a namespace and key, with
   * defaultValue supplied by the caller.
   */
  public static abstract interface OrangeProxyInterface
  {
    public abstract String get(String nameSpace, String key, String defaultValue);
  }
}
