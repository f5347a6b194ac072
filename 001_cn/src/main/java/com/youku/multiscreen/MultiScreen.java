/*
 * Binds Java to the native "multiscreen-jni" library, which discovers devices, keeps a current
 * client, controls playback and volume in both blocking and callback forms, and sends raw command
 * strings. The static initializer loads the library and pushes one JSON configuration before any
 * native method can run. The native side calls back into the static post...FromNative methods.
 * These forward device add and remove to DlnaDevs, log errors and router messages, and can report
 * discovery results as ut events. DlnaOpenPlatform calls setCurrentClient just before
 * sendCommonCmd.
 */
package com.youku.multiscreen;

import com.alibaba.fastjson.JSONObject;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.callback.ActionCallback;
import com.youku.multiscreen.callback.CommonCmdCallback;
import com.youku.multiscreen.callback.GetCurrentPositionCallback;
import com.youku.multiscreen.callback.GetCurrentURICallback;
import com.youku.multiscreen.callback.GetMaxVolumeCallback;
import com.youku.multiscreen.callback.GetMediaDurationCallback;
import com.youku.multiscreen.callback.GetMediaInfoCallback;
import com.youku.multiscreen.callback.GetMinVolumeCallback;
import com.youku.multiscreen.callback.GetMuteCallback;
import com.youku.multiscreen.callback.GetPlaySpeedCallback;
import com.youku.multiscreen.callback.GetTransportStateCallback;
import com.youku.multiscreen.callback.GetTransportStatusCallback;
import com.youku.multiscreen.callback.GetVolumeCallback;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.util.ArrayList;
import java.util.Properties;

public class MultiScreen {

    static {
        // This runs on the first use of the class, so the library is loaded and configured before
        // any native method or callback can be reached.
        LogEx.info("", "hit, load library");
        System.loadLibrary("multiscreen-jni");

        // When the remote config string is absent or does not parse, the code falls back to an
        // empty object, and the keys below are still added.
        JSONObject cfgsJson = JsonUtil.safeParseJsonObj(SupportApi.api().orange().multiscreen().multiscreen_jni_cfgs);
        if (null == cfgsJson) {
            cfgsJson = new JSONObject();
        }

        // The value is the string "true", not a boolean, and it is added only when the SSDP
        // discovery source is disabled.
        if (!DlnaPublic.DlnaDiscoverSource.SSDP.isEnabled()) {
            cfgsJson.put("close_ssdp_discovery", "true");
        }

        // Any app_shortname already present in the remote config is overwritten here.
        cfgsJson.put("app_shortname", LegoApp.appShortName());

        // The whole merged configuration goes to the native side as a single JSON string.
        setOrangeStrData(cfgsJson.toJSONString());
    }

    public static native int init();

    public static native int setRouterMac(String mac);

    public static native int setGatewayIp(String ip);

    public static native int logEx(String filePath, String level);

    public static native int setOrangeData(int cfgPro, int connTimeoutMs, boolean support2n3);

    public static native int setOrangeStrData(String cfg);

    public static native int release();

    public static native int search();

    public static native ArrayList<Client> getClients();

    public static native boolean canSetMute(int protocolType);

    public static native boolean canSetVolume(int protocolType);

    public static native int downloadDeviceDesUrls(int retryCount, String urls);

    public static native String getTransportState();

    public static native void getTransportStateAsync(GetTransportStateCallback cb);

    public static native String getTransportStatus();

    public static native void getTransportStatusAsync(GetTransportStatusCallback cb);

    public static native String getPlaySpeed();

    public static native void getPlaySpeedAsync(GetPlaySpeedCallback cb);

    public static native long getMediaDuration();

    public static native void getMediaDurationAsync(GetMediaDurationCallback cb);

    public static native boolean isMute();

    public static native void getMuteAsync(GetMuteCallback cb);

    public static native int getVolume();

    public static native void getVolumeAsync(GetVolumeCallback cb);

    public static native int getMaxVolume();

    public static native void getMaxVolumeAsync(GetMaxVolumeCallback cb);

    public static native int getMinVolume();

    public static native void getMinVolumeAsync(GetMinVolumeCallback cb);

    public static native long getCurrentPosition();

    public static native void getCurrentPositionAsync(GetCurrentPositionCallback cb);

    public static native String getCurrentURI();

    public static native void getCurrentURIAsync(GetCurrentURICallback cb);

    public static native void getMediaInfoAsync(GetMediaInfoCallback cb);

    public static native int play();

    public static native void playAsync(ActionCallback cb);

    public static native int start(Client client, String mediaURI, String mediaInfo, long startPosition,
            long startTimeout);

    public static native void startAsync(Client client, String mediaURI, String mediaInfo, long startPosition,
            long startTimeout, ActionCallback cb);

    public static native int stop();

    public static native void stopAsync(ActionCallback cb);

    public static native int pause();

    public static native void pauseAsync(ActionCallback cb);

    public static native int setMute(boolean mute);

    public static native void setMuteAsync(boolean bMute, ActionCallback cb);

    public static native int setVolume(int volume);

    public static native void setVolumeAsync(int volume, ActionCallback cb);

    public static native int seek(long position);

    public static native void seekAsync(long position, ActionCallback cb);

    public static native Client getCurrentClient();

    /**
     * Takes a device UDN; DlnaOpenPlatform passes dev.getDeviceUuid() here.
     */
    public static native int setCurrentClient(String DeviceUDN);

    public static native int checkDeviceOnline();

    public static native int sendAuthentication(Client client, String authInfo);

    public static native void sendAuthenticationAsync(Client client, String authInfo, ActionCallback cb);

    /**
     * The reply comes back through cb; DlnaOpenPlatform passes a BaseCommonCmdCb, whose
     * new_success receives the result string and whose new_failure receives an int error code.
     */
    public static native void sendCommonCmd(String arg, CommonCmdCallback cb);

    public static native String getVersionName();

    public static native int getVersionCode();

    // only protocol 1 is handled; event 1 adds the device, event 2 removes it
    public static void postDeviceEventFromNative(int event, String deviceId, int protocol) {
        // The checks run in order, so a device is added only for a valid id with protocol 1 and
        // event 1. For example, event 1 with protocol 2 only logs "invalid protocol".
        if (!StrUtil.isValidStr(deviceId)) {
            LogEx.warn("", "null uuid");
        } else if (1 != protocol) {
            LogEx.warn("", "invalid protocol: " + protocol);
        } else if (1 == event) {
            DlnaDevs.getInstance().onDevAdded2(deviceId);
        } else if (2 == event) {
            DlnaDevs.getInstance().onDevRemoved2(deviceId);
        } else {
            LogEx.warn("", "invalid event: " + event);
        }
    }

    public static void postRouterEventFromNative(String callMsg) {
        // Router messages are only logged and are not passed on anywhere.
        LogEx.info("", "postRouterEventFromNative routerInfo" + callMsg);
    }

    public static void postStateEventFromNative(String type, Object desc) {
        // Only a String desc is logged; a desc of any other type is ignored without a trace.
        if (desc instanceof String) {
            LogEx.warn("", "err code: " + type + ", msg: " + desc);
        }
    }

    public static void postDiscoveryMsgFromNative(int retcode, int source, String sourceudn, String location,
            String extramsg) {
        // Gated by a remote config flag; when it is false, nothing is logged or reported.
        if (SupportApi.api().orange().multiscreen().need_dev_discover_ut) {
            // retcode and source are joined with no separator, so 0 and 3 print as "03".
            LogEx.info("", "postDiscoveryMsgFromNative code:" + retcode + source + "sourceudn:" + sourceudn
                    + "location" + location);
            // All five fields are stored as strings, with the two ints converted by
            // String.valueOf, and then sent as one "tp_dev_discover" event.
            Properties prop = PropUtil.putProps(new Properties(), "discover_retcode", String.valueOf(retcode),
                    "discover_source", String.valueOf(source), "discover_uuid", sourceudn, "discover_url", location,
                    "discover_extramsg", extramsg);
            SupportApi.api().ut().commitEvt("tp_dev_discover", prop);
        }
    }
}
