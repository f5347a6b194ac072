/*
 * Static facade that exposes casting controls over a cloud command channel. Each control builds a
 * CloudCastCmdInfo and passes its string form to the CloudMultiScreenCmdMgr singleton; when no
 * manager instance exists, the command is dropped. Start, play, pause and seek also update
 * CloudCastOperation, so for five seconds position and state queries answer from the local action.
 * Volume, duration and media info come from the manager's cached CloudMediaInfo.
 */
package com.youku.multiscreen;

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
import com.youku.multiscreen.mtop.CloudCastCmdInfo;

public class CloudMultiScreen {
    public static int init() {
        return 0;
    }

    public static int release() {
        return 0;
    }

    public static int setCurrentClient(String id) {
        return 0;
    }

    /**
     * The manager's start gets the callback before the command is sent. Local state is reset and
     * seeded with the start position in milliseconds, while the command carries seconds; for
     * example, startMs 90500 sends position 90. The index of this start command is handed to the
     * manager before sending.
     */
    public static void startAsync(Client from, String uri, String metaData, long startMs, long durMs, ActionCallback actionCallback) {
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().start(actionCallback);
        }
        CloudCastOperation.getInstance().reset();
        CloudCastOperation.getInstance().seek(startMs);
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("start");
        builder.setUrl(uri);
        builder.setMetaData(metaData);
        builder.setPosition(startMs / 1000);
        CloudCastCmdInfo info = builder.build();
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().setStartCmdIndex(info.cmdIndex);
        }
        sendCmdToPlayer(info);
    }

    public static void playAsync(ActionCallback actionCallback) {
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("play");
        sendCmdToPlayer(builder.build());
        // The local play state is recorded after the command is handed over, so state queries
        // report PLAYING for the next five seconds.
        CloudCastOperation.getInstance().play();
    }

    public static void stopAsync(ActionCallback actionCallback) {
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("stop");
        sendCmdToPlayer(builder.build());
        // The stop command travels through the manager, so it is sent before the manager's stop is
        // called.
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().stop();
        }
    }

    public static void pauseAsync(ActionCallback actionCallback) {
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("pause");
        sendCmdToPlayer(builder.build());
        CloudCastOperation.getInstance().pause();
    }

    /**
     * Within five seconds of a start or seek, this reports the locally recorded millisecond
     * position. Otherwise it reports the manager's player position, or 0 when there is no manager.
     * success is called in every case.
     */
    public static void getCurrentPositionAsync(GetCurrentPositionCallback getCurrentPositionCallback) {
        long pos = 0;
        if (CloudCastOperation.getInstance().usingOpSeekPosition()) {
            pos = CloudCastOperation.getInstance().opSeekPosition();
        } else if (CloudMultiScreenCmdMgr.haveInst()) {
            pos = CloudMultiScreenCmdMgr.getInst().getPlayerPosition();
        }
        getCurrentPositionCallback.success(pos);
    }

    public static void seekAsync(long position, ActionCallback actionCallback) {
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("seek");
        // The command carries whole seconds while CloudCastOperation keeps milliseconds; for
        // example, 125700 sends 125 and records 125700.
        builder.setPosition(position / 1000);
        sendCmdToPlayer(builder.build());
        CloudCastOperation.getInstance().seek(position);
    }

    public static void setMuteAsync(boolean desiredMute, ActionCallback actionCallback) {
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("mute");
        builder.setMute(desiredMute);
        sendCmdToPlayer(builder.build());
    }

    public static void getMuteAsync(GetMuteCallback getMuteCallback) {
    }

    public static void setVolumeAsync(int volume, ActionCallback actionCallback) {
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("volume");
        builder.setVolume(volume);
        sendCmdToPlayer(builder.build());
    }

    /**
     * Volume is read from the manager's cached media info and narrowed from long to int. With no
     * manager or no info, failure gets -1.
     */
    public static void getVolumeAsync(GetVolumeCallback getVolumeCallback) {
        CloudMediaInfo mediaInfo = null;
        if (CloudMultiScreenCmdMgr.haveInst()) {
            mediaInfo = CloudMultiScreenCmdMgr.getInst().getMediaInfo();
        }
        if (mediaInfo != null) {
            getVolumeCallback.success((int) mediaInfo.volume);
        } else {
            getVolumeCallback.failure(-1);
        }
    }

    public static void getMaxVolumeAsync(GetMaxVolumeCallback getMaxVolumeCallback) {
    }

    public static void getMinVolumeAsync(GetMinVolumeCallback getMinVolumeCallback) {
    }

    /**
     * A recent local play or pause wins and is mapped to PLAYING or PAUSED_PLAYBACK. Otherwise the
     * manager's player status is used, and a null state reports failure -1.
     */
    public static void getTransportStateAsync(GetTransportStateCallback getTransportStateCallback) {
        String state = null;
        if (CloudCastOperation.getInstance().usingOpState()) {
            if (CloudCastOperation.getInstance().isPlaying()) {
                state = "PLAYING";
            } else {
                state = "PAUSED_PLAYBACK";
            }
        } else if (CloudMultiScreenCmdMgr.haveInst()) {
            state = CloudMultiScreenCmdMgr.getInst().getPlayerStatus();
        }
        if (state != null) {
            getTransportStateCallback.success(state);
        } else {
            getTransportStateCallback.failure(-1);
        }
    }

    public static void getTransportStatusAsync(GetTransportStatusCallback getTransportStatusCallback) {
    }

    public static void getPlaySpeedAsync(GetPlaySpeedCallback getPlaySpeedCallback) {
    }

    /**
     * Same lookup as getVolumeAsync, but reports the cached duration.
     */
    public static void getMediaDurationAsync(GetMediaDurationCallback getMediaDurationCallback) {
        CloudMediaInfo mediaInfo = null;
        if (CloudMultiScreenCmdMgr.haveInst()) {
            mediaInfo = CloudMultiScreenCmdMgr.getInst().getMediaInfo();
        }
        if (mediaInfo != null) {
            getMediaDurationCallback.success(mediaInfo.duration);
        } else {
            getMediaDurationCallback.failure(-1);
        }
    }

    /**
     * Reports URL, metadata and duration from the same cached media info, or failure -1 when none
     * is available.
     */
    public static void getMediaInfoAsync(GetMediaInfoCallback getMediaInfoCallback) {
        CloudMediaInfo mediaInfo = null;
        if (CloudMultiScreenCmdMgr.haveInst()) {
            mediaInfo = CloudMultiScreenCmdMgr.getInst().getMediaInfo();
        }
        if (mediaInfo != null) {
            getMediaInfoCallback.success(mediaInfo.url, mediaInfo.metadata, mediaInfo.duration);
        } else {
            getMediaInfoCallback.failure(-1);
        }
    }

    public static void getCurrentURIAsync(GetCurrentURICallback getCurrentURICallback) {
    }

    public static void sendAuthenticationAsync(Client from, String password, ActionCallback actionCallback) {
    }

    public static String getVersionName() {
        return "";
    }

    public static int getVersionCode() {
        return 0;
    }

    public static int logEx(String priority, String msg) {
        return 0;
    }

    public static int setGatewayIp(String ip) {
        return 0;
    }

    /**
     * The response callback is handed to the manager before the command is sent, and the data
     * string becomes the common payload of the command.
     */
    public static void sendCommonCmd(String data, CommonCmdCallback callback) {
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().getCommonRespAsync(callback);
        }
        CloudCastCmdInfo.CmdInfoBuilder builder = new CloudCastCmdInfo.CmdInfoBuilder();
        builder.setCmd("common");
        builder.setCommon(data);
        sendCmdToPlayer(builder.build());
    }

    /**
     * Every command passes through here. Its string form is what reaches the manager, and nothing
     * is sent when no manager instance exists.
     */
    private static void sendCmdToPlayer(CloudCastCmdInfo cmd) {
        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().sendCmdToPlayer(cmd.toString());
        }
    }
}
