/*
 * Fetches playback info for a video from the UPS server and turns the reply into a success or an
 * error for an OnVideoRequestListener. The constructor builds one UpsClient whose data source gets
 * retry timeouts from remote config. requestVideoUrl then sets per-request values on that client
 * (anti-theft params, domain, ccode, user agent, video type), adds extra query parameters and lets
 * the client's callback run handleUpsResult. That method copies anti-theft info into the
 * SdkVideoInfo, sorts the reply into one of four failures or a success, and on success preloads
 * first slices and starts watching for Wi-Fi changes, which it reports as a local
 * NETWORK_SWITCH_EVENT broadcast.
 */
package com.youku.playerservice.data.request.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainParams;
import com.youku.player.util.AppLogger;
import com.youku.player.util.OrangeConfigProxy;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.data.request.PlayRequest;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.proxy.UtProxy;
import com.youku.playerservice.util.ClarityUtil;
import com.youku.playerservice.util.LogUtil;
import com.youku.playerservice.util.M3u8Config;
import com.youku.playerservice.util.NetworkUtils;
import com.youku.playerservice.util.TaskExecutor;
import com.youku.playerservice.util.UtConstants;
import com.youku.shuttleproxy.ShuttleProxy;
import com.youku.uplayer.NetCacheSource;
import com.youku.upsplayer.IVideoInfoCallBack;
import com.youku.upsplayer.UpsClient;
import com.youku.upsplayer.module.AntiTheftChainInfo;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.FirstSlice;
import com.youku.upsplayer.module.PlayError;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.util.AntiTheftChainUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tb.UpsStat;
import tb.VideoInfoError;
import tb.UpsRequestOptions;
import tb.VideoRequestParams;

public class UpsService {
    /**
     * Static, so every instance writes it: it holds the UPS quality string of the most recent
     * requestVideoUrl call, and the last request wins.
     */
    public static String preferredClarity;

    private Context appContext;
    private PlayerConfig playerConfig;
    private PlayTimeTrack playTimeTracker;
    private UpsClient upsClient;
    /**
     * Overwritten by each requestVideoUrl call with that request's video source.
     */
    private String videoSource;
    /**
     * Action of the local broadcast sent by both watchers below, with a boolean extra "is_wifi"
     * giving the new state.
     */
    public static final String NETWORK_SWITCH_EVENT = "com.youku.phone.ups.host_switch";
    /**
     * Created on the first successful reply on API 21 and above, then reused; later successes
     * unregister it before registering it again.
     */
    private NetworkChangeCallback networkCallback;
    boolean hostSwitchEnabled = false;
    boolean networkCheckEnabled = true;

    public UpsService(Context appContext, PlayerConfig playerConfig, PlayTimeTrack playTimeTracker,PlayRequest proxyInfo) {
        this.appContext = appContext;
        // The timeouts may be null when config parsing fails; UpsDataSource gets them along with
        // proxyInfo.
        this.upsClient = new UpsClient(appContext, new UpsDataSource(appContext, getUpsRetryTimeouts(),proxyInfo));
        // Anti-theft params stay null until requestVideoUrl sets a fresh set for each request.
        this.upsClient.setAntiTheftChainParams((AntiTheftChainParams) null);
        this.playTimeTracker = playTimeTracker;
        this.playerConfig = playerConfig;
    }

    /**
     * Parses a comma-separated list of milliseconds from config key ups_retry; the default
     * "5000,30000" gives {5000, 30000}. Any item that fails to parse makes the whole result null:
     * "5000, 30000" fails on the leading space and "5000,,30000" on the empty item. A trailing
     * comma is harmless, since split drops trailing empty strings, so "5000," gives {5000}.
     */
    private int[] getUpsRetryTimeouts() {
        int[] upsRetryTimeouts = null;
        String str = OrangeConfigProxy.getInstance().getConfig("player_network_ups", "ups_retry", "5000,30000");
        if (!TextUtils.isEmpty(str)) {
            AppLogger.debug("UpsService", "getTimeOut " + str);
            String[] strArr = str.split(",");
            if (strArr.length > 0) {
                int[] iArr = new int[strArr.length];
                for (int i = 0; i < strArr.length; i++) {
                    if (strArr[i] == null) {
                        return null;
                    }
                    try {
                        iArr[i] = Integer.valueOf(strArr[i]);
                    } catch (Exception e) {
                        AppLogger.error("UpsService", e.toString());
                        return null;
                    }
                }
                upsRetryTimeouts = iArr;
            }
        }
        return upsRetryTimeouts;
    }

    /**
     * Watcher for API levels below 21: every connectivity-change broadcast re-sends
     * NETWORK_SWITCH_EVENT with the current Wi-Fi state, without comparing it to the previous
     * state.
     */
    private static class NetworkHostSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isWifi = NetworkUtils.isWifi(context);
            Intent switchEvent = new Intent();
            switchEvent.setAction(NETWORK_SWITCH_EVENT);
            switchEvent.putExtra("is_wifi", isWifi);
            LocalBroadcastManager.getInstance(context).sendBroadcast(switchEvent);
        }
    }

    /**
     * One static instance shared by all UpsService objects, so the unregister-then-register in
     * handleUpsResult replaces an earlier registration instead of adding another.
     */
    private static NetworkHostSwitchReceiver networkHostSwitchReceiver = new NetworkHostSwitchReceiver();

    /**
     * Remembers the Wi-Fi state at creation and broadcasts only when a newly available network
     * differs from it. Example: created on Wi-Fi (true), a cellular network comes up, its type is
     * not TYPE_WIFI, so it broadcasts is_wifi=false and stores false; a second cellular
     * onAvailable then sends nothing.
     */
    @TargetApi(21)
    private static class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
        private boolean isWifi;
        private Context appContext;

        public NetworkChangeCallback(Context context) {
            // Keeps the application context, so the long-lived callback holds no shorter-lived
            // context.
            this.appContext = context.getApplicationContext();
            this.isWifi = NetworkUtils.isWifi(appContext);
        }

        @Override
        public void onAvailable(Network network) {
            checkNetworkType(network);
        }

        /**
         * A lost network sends no event; a change is seen only when another network becomes
         * available.
         */
        @Override
        public void onLost(Network network) {

        }

        private void checkNetworkType(Network network) {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            // A null NetworkInfo, as when the network is gone by the time it is queried, counts as
            // not Wi-Fi.
            boolean isWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
            if (isWifi != this.isWifi) {
                Intent intent = new Intent();
                intent.setAction(NETWORK_SWITCH_EVENT);
                intent.putExtra("is_wifi", isWifi);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                this.isWifi = isWifi;
            }
        }
    }

    /**
     * Starts an asynchronous request whose result reaches listener through handleUpsResult. A null
     * sdkVideoInfo returns at once and the listener is never called; videoRequestParams is
     * dereferenced and must not be null.
     */
    public void requestVideoUrl(VideoRequestParams videoRequestParams, Map<String, String> map, UpsRequestOptions upsRequestOptions, final SdkVideoInfo sdkVideoInfo, final OnVideoRequestListener listener, String preloadSource) {

        AppLogger.debug("UpsService", "getVideoUrl");

        if (sdkVideoInfo == null) {
            AppLogger.error("UpsService", "empty sdkvideoinfo");
            return;
        }

        videoSource = videoRequestParams.videoSource;

        AntiTheftChainParams antiTheftChainParams = new AntiTheftChainParams();
        antiTheftChainParams.setCcode(videoRequestParams.ccode);
        // Server environment 0 is sent on every request.
        antiTheftChainParams.setServerEnv(0);

        antiTheftChainParams.setContext(appContext);

        antiTheftChainParams.setUtid(videoRequestParams.utid);

        antiTheftChainParams.setClientType(AntiTheftChainClientType.Internal);

        antiTheftChainParams.setClientTs(videoRequestParams.clientTs);

        antiTheftChainParams.setVid(videoRequestParams.vid);

        // The raw client IP goes into the anti-theft params before the next line rewrites the
        // request's field, so only the UPS request sees the normalized form.
        antiTheftChainParams.setClientIp(videoRequestParams.clientIp);

        videoRequestParams.clientIp = NetworkUtils.normalizeIp(videoRequestParams.clientIp);


        // The domain is read from config on every call, so a config change applies from the next
        // request.
        upsClient.setUpsDomain(getUpsDomain());

        upsClient.setCCode(playerConfig.getCCode());

        upsClient.setUserAgent(playerConfig.getUserAgent());

        int videoType = playerConfig.getVideoType();
        // requestType 2 forces video type 2 whatever PlayerConfig says.
        videoType = videoRequestParams.requestType == 2 ? 2 : videoType;
        upsClient.setVideoType(videoType);
        upsClient.setAntiTheftChainParams(antiTheftChainParams);
        LogUtil.trace("ups getVideoUrl");


        Map<String, String> extendParams = new HashMap<>();
        // The master playlist flags are sent only while M3u8Config enables them.
        if (M3u8Config.isMasterEnabled()) {
            extendParams.put("master_m3u8", "1");
            extendParams.put("extag", URLEncoder.encode("EXT-X-PRIVINF"));
        }
        // Converts the requested quality from VideoQuality numbering to UPS numbering, since the
        // two sets differ.
        extendParams.put("preferClarity", String.valueOf(ClarityUtil.toUpsQuality(sdkVideoInfo.getRequestedQuality())));

        final PlayVideoInfo playVideoInfo = sdkVideoInfo.getPlayVideoInfo();
        if (playVideoInfo != null) {
            // A JSON object of string pairs in upsExtras is merged after the defaults, so its keys
            // override them; for example {"preferClarity":"4"} replaces the computed value. A
            // parse failure is swallowed and the request goes on with the defaults.
            String s = playVideoInfo.getString("upsExtras");
            if (!TextUtils.isEmpty(s)) {
                try {
                    Map<String, String> extraParams = JSONObject.parseObject(s, new TypeReference<Map<String, String>>() {
                    });
                    extendParams.putAll(extraParams);
                } catch (Exception e) {
                }
            }
        }
        preferredClarity = String.valueOf(ClarityUtil.toUpsQuality(sdkVideoInfo.getRequestedQuality()));

        // The extra parameters and the caller's map are passed to the client separately.
        upsClient.getVideoInfo(videoRequestParams, extendParams, map, upsRequestOptions, new IVideoInfoCallBack() {
            @Override
            public void onGetVideoInfoResult(VideoInfo videoInfo, UpsStat upsStat) {
                LogUtil.trace("ups getVideoUrl success " + videoInfo);


                handleUpsResult(sdkVideoInfo, videoInfo, upsStat, listener,preloadSource);
            }
        });
    }

    /**
     * Order matters: anti-theft info is copied first because sendPreloadLog reads it from
     * sdkVideoInfo. The reply then takes one of five paths: no stat (ups code 101), stat not
     * successful (its code), a server error other than -2004 (the error's code), no VideoInfo or
     * no stream (28001), or success.
     */
    private void handleUpsResult(final SdkVideoInfo sdkVideoInfo, final VideoInfo videoInfo, final UpsStat upsStat, final OnVideoRequestListener callBack, String preloadSource) {
        if (upsStat != null) {
            sdkVideoInfo.antiTheftChainInfo = upsStat.antiTheftChainInfo;
        }
        // Only these two preload sources produce the preload log.
        if ("history_preload".equals(preloadSource) || "lianbo_preload".equals(preloadSource)) {
            sendPreloadLog(sdkVideoInfo, "upsGetVideoInfo", preloadSource);
        }
        AppLogger.debug("UpsService", "checkResult");
        // The request time is stored before onUpsRequestEnd so the tracker sees it; with a null
        // stat only onUpsRequestEnd runs.
        if (playTimeTracker != null) {
            if (upsStat != null) {
                playTimeTracker.upsRequestTime = upsStat.requestTime;
            }
            playTimeTracker.onUpsRequestEnd();
        }

        if (upsStat == null) {
            final VideoInfoError videoInfoError = new VideoInfoError(sdkVideoInfo);
            // Only the ups code is set; the error code and message keep whatever VideoInfoError
            // starts with.
            videoInfoError.setUpsCode(101);
            reportRequestError(callBack, videoInfoError);
        } else if (!upsStat.success) {
            final VideoInfoError videoInfoError = new VideoInfoError(sdkVideoInfo);
            videoInfoError.setUpsCode(upsStat.code);
            videoInfoError.setErrorCode(upsStat.code);
            videoInfoError.setErrorMsg(upsStat.errorMsg);
            videoInfoError.setUpsStat(upsStat);
            reportRequestError(callBack, videoInfoError);
        } else {
            if (videoInfo != null) {
                sdkVideoInfo.setRawUpsData(upsStat.rawUpsData);
            }

            // A ckey error is logged even when the request otherwise succeeds.
            if (upsStat.antiTheftChainInfo != null && upsStat.antiTheftChainInfo.ckeyError) {
                AntiTheftChainUtil.sendUtLog(AntiTheftChainClientType.Internal, AntiTheftChainUtLogType.CKEYERROR, upsStat.antiTheftChainInfo);
            }

            // Error -2004 is let through to the stream check, so a reply carrying -2004 and a
            // stream is treated as success.
            if (videoInfo != null && videoInfo.getError() != null && videoInfo.getError().code != -2004) {
                final PlayError error = videoInfo.getError();

                sdkVideoInfo.setErrorNote(error.note);

                final VideoInfoError videoInfoError = new VideoInfoError(sdkVideoInfo);
                videoInfoError.setUpsCode(upsStat.code);
                videoInfoError.setErrorCode(error.code);
                videoInfoError.setNote(error.note);
                videoInfoError.setUpsStat(upsStat);
                // The SdkVideoInfo is still filled from the reply before failing, so the listener
                // can read it together with the note; on this path it is filled on the current
                // thread, not the main thread.
                sdkVideoInfo.setVideoInfo(appContext, videoInfo, playerConfig);
                AppLogger.debug("UpsService", "server err: " + error.code);
                AppLogger.debug("UpsService", "note " + error.note);
                reportRequestError(callBack, videoInfoError);
            } else if (videoInfo == null || videoInfo.getStream() == null) {
                LogUtil.log("ups", "stat.rawUpsData = " + upsStat.rawUpsData);
                final VideoInfoError videoInfoError = new VideoInfoError(sdkVideoInfo);
                videoInfoError.setUpsCode(upsStat.code);
                videoInfoError.setErrorCode(28001);
                videoInfoError.setErrorMsg("UPS返回信息节点异常导致解析不到播放地址");
                videoInfoError.setUpsStat(upsStat);
                reportRequestError(callBack, videoInfoError);
            } else {
                // First-slice preload is skipped while ShuttleProxy is enabled; the config default
                // "true" turns it on and any other string turns it off.
                if (!ShuttleProxy.isEnabled()) {
                    try {
                        String enableFirstSlicePreload = OrangeConfigProxy.getInstance().getConfig("youku_player_config", "enable_first_slice_preload", "true");

                        if (enableFirstSlicePreload.equals("true")) {
                            // If getFirstSlice returned null, the for-each would throw and the
                            // catch below would log it without failing the request; empty slice
                            // URLs are skipped.
                            for (FirstSlice slice : videoInfo.getFirstSlice()) {
                                if (!TextUtils.isEmpty(slice.firstSlice)) {
                                    NetCacheSource.getInstance().cacheUrlForFeeds(slice.firstSlice);
                                }
                                if (!TextUtils.isEmpty(slice.openingSlice)) {
                                    NetCacheSource.getInstance().cacheUrlForFeeds(slice.openingSlice);
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.debug("UpsService", "preload first slice error:" + e);
                        e.printStackTrace();
                    }
                }

                // postHandle
                new TaskExecutor().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            AppLogger.debug("UpsService", "ups to main thread");
                            sdkVideoInfo.setVideoInfo(appContext, videoInfo, playerConfig);
                            callBack.onSuccess(sdkVideoInfo);
                        }
                    }
                });

                new TaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onStat(upsStat);
                        }
                    }
                });


                // Re-registers the watcher after each success: an existing callback is
                // unregistered first so the same object is never registered twice, and
                // registration happens only when ACCESS_NETWORK_STATE is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } else {
                        networkCallback = new NetworkChangeCallback(appContext);
                    }
                    int checkSelfPermissionResult = ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_NETWORK_STATE");
                    if (checkSelfPermissionResult == PackageManager.PERMISSION_GRANTED) {
                        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
                    }

                } else {
                    // unregisterReceiver throws IllegalArgumentException when the receiver is not
                    // yet registered, as on the first success; swallowing it lets the register
                    // call below always run.
                    try {
                        appContext.unregisterReceiver(networkHostSwitchReceiver);
                    } catch (IllegalArgumentException e) {
                    }
                    appContext.registerReceiver(networkHostSwitchReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                }
            }
        }
    }

    /**
     * Failures are delivered through a TaskExecutor task, not the main thread; with a null
     * callback the error is only logged.
     */
    private void reportRequestError(final OnVideoRequestListener callBack, final VideoInfoError error) {
        new TaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.trace("report ups err: " + error.getErrorCode());
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }
        });
    }

    /**
     * Uses the ups_domain config value and falls back to PlayerConfig's default when it is null or
     * empty; protected, so a subclass can supply another domain.
     */
    protected String getUpsDomain() {
        String domain = OrangeConfigProxy.getInstance().getConfig("player_network_ups", "ups_domain", null);
        if (TextUtils.isEmpty(domain)) {
            domain = playerConfig.getDefaultUpsDomain();
        }
        return domain;
    }


    /**
     * arg1 becomes the custom event name; nothing is sent when sdkVideoInfo is null. Besides the
     * custom event it sends a VODSTART anti-theft log.
     */
    private void sendPreloadLog(SdkVideoInfo sdkVideoInfo, String arg1, String preloadType) {
        AppLogger.debug("UpsService", "antiTheftChainLog--->arg1:" + arg1 + ",preloadType:" + preloadType);
        if (sdkVideoInfo != null) {
            Map<String, String> aLiLogMap = new HashMap<>();
            aLiLogMap.put("preloadType", preloadType);
            fillAntiTheftParams(aLiLogMap, sdkVideoInfo.antiTheftChainInfo, sdkVideoInfo.getVid());
            UtProxy.getInstance().trackCustomEvent(null, "", arg1, UtConstants.PAGE_NAME, 0L, aLiLogMap);
            AntiTheftChainUtil.sendUtLog(AntiTheftChainClientType.Internal, AntiTheftChainUtLogType.VODSTART, sdkVideoInfo.antiTheftChainInfo);
        }
    }


    /**
     * With null atci the map keeps only what the caller put in, here just preloadType, and even
     * vid is left out. Appending "" turns a null field into the string "null" instead of a null
     * entry, and error_msg is added only when ckeyError is set and a message exists.
     */
    private static void fillAntiTheftParams(Map<String, String> aLiLogMap, AntiTheftChainInfo atci, String vid) {
        if (atci != null) {
            aLiLogMap.put("utdid", atci.utdid + "");
            aLiLogMap.put("psid", atci.psid + "");
            aLiLogMap.put("ups_client_netip", atci.clientNetIp + "");
            aLiLogMap.put("ckey", atci.ckey + "");
            aLiLogMap.put("vid", vid + "");
            aLiLogMap.put("title", atci.title + "");

            aLiLogMap.put("log_type", "3");

            aLiLogMap.put("ccode", atci.ccode + "");
            aLiLogMap.put("uid", atci.uid + "");
            aLiLogMap.put("vip", atci.vip + "");

            if (atci.ckeyError && atci.errorMsg != null) {
                aLiLogMap.put("error_msg", atci.errorMsg);
            }
            // Both branches give "null" for a missing client id, matching how the other fields
            // render null.
            if (atci.clientId != null) {
                aLiLogMap.put("client_id", atci.clientId + "");

            } else {
                aLiLogMap.put("client_id", "null");
            }
        }
    }
}
