/*
 * Describes one cloud-cast command. A builder collects the command name, url, metadata, common
 * payload, position, volume and mute flag, and build() passes the builder to the constructor. The
 * constructor copies those fields and stamps the instance with the next value of a process-wide
 * counter. The url, metaData and common setters pass their argument through r.a before storing it,
 * while the other setters store values unchanged. toString renders the instance as JSON with
 * fastjson.
 */
package com.youku.multiscreen.mtop;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.r;

import java.io.Serializable;

public class CloudCastCmdInfo implements Serializable {
    /**
     * Command-name strings for the cmd field; nothing in this class checks that cmd holds one of
     * them.
     */
    public static final String CLOUD_CAST_START_CMD  =  "start";
    public static final String CLOUD_CAST_PLAY_CMD   =  "play";
    public static final String CLOUD_CAST_STOP_CMD   =  "stop";
    public static final String CLOUD_CAST_PAUSE_CMD  =  "pause";
    public static final String CLOUD_CAST_SEEK_CMD   =  "seek";
    public static final String CLOUD_CAST_VOLUME_CMD =  "volume";
    public static final String CLOUD_CAST_MUTE_CMD   =  "mute";

    public static final String CLOUD_CAST_COMMON_CMD =  "common";
    public String cmd;
    public String url;
    public String metaData;
    public String common;
    public long   position;
    public long   volume;
    public boolean mute;

    /**
     * Shared by all instances; it starts at 0 and only grows, so the first command built in the
     * process gets index 1.
     */
    private static long lastCmdIndex = 0;
    public long cmdIndex;

    public CloudCastCmdInfo(CmdInfoBuilder builder) {
        cmd      = builder.cmd;
        url      = builder.url;
        metaData = builder.metaData;
        common   = builder.common;
        position = builder.position;
        volume   = builder.volume;
        cmdIndex = builder.cmdIndex;
        mute     = builder.mute;

        // 指令计数
        lastCmdIndex++;
        cmdIndex = lastCmdIndex;
    }

    public static class CmdInfoBuilder {
        public String     cmd;
        public String     url;
        public String     metaData;
        public String     common;
        public long       position;
        public long       volume;
        public long       cmdIndex;
        public boolean    mute;

        public CmdInfoBuilder() {
        }

        public CmdInfoBuilder setCmd(String value) {
            cmd = value;
            return this;
        }

        public CmdInfoBuilder setUrl(String value) {
            url = r.a(value);
            return this;
        }

        public CmdInfoBuilder setMetaData(String value) {
            metaData = r.a(value);
            return this;
        }

        public CmdInfoBuilder setCommon(String value) {
            common = r.a(value);
            return this;
        }

        public CmdInfoBuilder setPosition(long value) {
            position = value;
            return this;
        }

        public CmdInfoBuilder setVolume(long value) {
            volume = value;
            return this;
        }

        public CmdInfoBuilder setMute(boolean value) {
            mute = value;
            return this;
        }

        public CloudCastCmdInfo build() {
            return new CloudCastCmdInfo(this);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
