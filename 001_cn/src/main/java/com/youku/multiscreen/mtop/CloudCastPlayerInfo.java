/*
 * Snapshot of a cast player's state: device description, playback status, the current video's id,
 * title and url, duration, position, volume, mute, danmaku, speed and a cmdIndex. Instances come
 * from the no-argument constructor or from PlayerInfoBuilder, and an existing instance can be
 * overwritten field by field with copyPlayerInfo. isStopped derives an active or stopped answer
 * from the status string, reset returns playback fields to a stopped state, and toString renders
 * the object as JSON with fastjson.
 */
package com.youku.multiscreen.mtop;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class CloudCastPlayerInfo implements Serializable {
    /**
     * Values expected in status; isStopped treats PLAYING, PAUSED_PLAYBACK and TRANSITIONING as
     * active and everything else, including NONE, STOPPED, null or an unlisted string, as stopped.
     */
    public static final String CLOUD_CAST_NONE_STATUS         =  "NONE";
    public static final String CLOUD_CAST_PAUSED_STATUS       =  "PAUSED_PLAYBACK";
    public static final String CLOUD_CAST_TRANSITIONING_STATUS =  "TRANSITIONING";
    public static final String CLOUD_CAST_PLAYING_STATUS      =  "PLAYING";
    public static final String CLOUD_CAST_STOPPED_STATUS      =  "STOPPED";

    public String manufacturer;
    public String model;
    public String modelDescription;
    public String modelVersion;
    public String devName;
    public String status;
    public String vid;
    public String videoTitle; //视频名称
    public String url;
    public long   duration;
    public long   position;
    public long   volume;
    public boolean mute;
    public String common;
    public boolean danmaku;
    public long speed;
    public String dopAbilities;
    public long cmdIndex;

    /**
     * Leaves every field at its default (strings null, numbers 0, flags false), so isStopped
     * returns true.
     */
    public CloudCastPlayerInfo() {

    }

    /**
     * Copies all 18 builder fields one to one; common and dopAbilities have no builder setter, so
     * they stay null unless the builder's public fields were assigned directly.
     */
    public CloudCastPlayerInfo(PlayerInfoBuilder builder) {
        manufacturer     =  builder.manufacturer;
        model            =  builder.model;
        modelDescription =  builder.modelDescription;
        modelVersion     =  builder.modelVersion;
        devName          =  builder.devName;
        status           =  builder.status;
        vid              =  builder.vid;
        videoTitle       =  builder.videoTitle;
        url              =  builder.url;
        common           =  builder.common;
        dopAbilities     =  builder.dopAbilities;
        duration         =  builder.duration;
        position         =  builder.position;
        volume           =  builder.volume;
        mute             =  builder.mute;
        danmaku          =  builder.danmaku;
        speed            =  builder.speed;
        cmdIndex         =  builder.cmdIndex;
    }

    /**
     * Overwrites all 18 fields of this instance with those of src; string fields end up referring
     * to the same objects as src, and a null src throws NullPointerException.
     */
    public void copyPlayerInfo(CloudCastPlayerInfo src) {
        manufacturer = src.manufacturer;
        model = src.model;
        modelDescription = src.modelDescription;
        modelVersion = src.modelVersion;
        devName = src.devName;
        status = src.status;
        vid = src.vid;
        videoTitle = src.videoTitle;
        url = src.url;
        common = src.common;
        dopAbilities = src.dopAbilities;
        duration = src.duration;
        position = src.position;
        volume = src.volume;
        mute = src.mute;
        danmaku = src.danmaku;
        speed = src.speed;
        cmdIndex = src.cmdIndex;
    }

    /**
     * Compares case-insensitively, so "playing" counts as active; e.g. "NONE" gives true,
     * "PAUSED_PLAYBACK" gives false, and a null status gives true without reaching
     * equalsIgnoreCase.
     */
    public boolean isStopped() {
        return ((status == null)
                || (!status.equalsIgnoreCase(CloudCastPlayerInfo.CLOUD_CAST_PLAYING_STATUS)
                   && !status.equalsIgnoreCase(CloudCastPlayerInfo.CLOUD_CAST_PAUSED_STATUS)
                   && !status.equalsIgnoreCase(CloudCastPlayerInfo.CLOUD_CAST_TRANSITIONING_STATUS)));
    }

    /**
     * Clears only position, common and duration and sets status to STOPPED, so isStopped becomes
     * true; device fields, vid, title, url, volume, mute, danmaku, speed and cmdIndex keep their
     * values.
     */
    public void reset() {
        position = 0;
        common   = null;
        duration = 0;
        status   = CLOUD_CAST_STOPPED_STATUS;

    }

    /**
     * Mutable staging object; each setter stores its argument unchanged and returns the builder
     * for chaining, and build() can be called repeatedly to produce separate instances with the
     * same values.
     */
    public static class PlayerInfoBuilder {
        public String manufacturer;
        public String model;
        public String modelDescription;
        public String modelVersion;
        public String devName;
        public String status;
        public String vid;
        public String videoTitle;
        public String url;
        public long   duration;
        public long   position;
        public long volume;
        public boolean mute;
        public String common;
        public boolean danmaku;
        public long speed;
        public String dopAbilities;
        public long   cmdIndex;

        public PlayerInfoBuilder() {
        }

        public PlayerInfoBuilder setManufacturer(String value) {
            manufacturer = value;
            return this;
        }

        public PlayerInfoBuilder setModel(String value) {
            model = value;
            return this;
        }

        public PlayerInfoBuilder setModelDescription(String value) {
            modelDescription = value;
            return this;
        }

        public PlayerInfoBuilder setModelVersion(String value){
            modelVersion = value;
            return this;
        }

        public PlayerInfoBuilder setDevName(String value){
            devName = value;
            return this;
        }

        public PlayerInfoBuilder setStatus(String value) {
            status = value;
            return this;
        }

        public PlayerInfoBuilder setVid(String value) {
            vid = value;
            return this;
        }

        public PlayerInfoBuilder setVideoTitle(String value) {
            videoTitle = value;
            return this;
        }

        public PlayerInfoBuilder setUrl(String value) {
            url = value;
            return this;
        }

        public PlayerInfoBuilder setDuration(long value) {
            duration = value;
            return this;
        }

        public PlayerInfoBuilder setPosition(long value) {
            position = value;
            return this;
        }

        public PlayerInfoBuilder setVolume(long value) {
            volume = value;
            return this;
        }

        public PlayerInfoBuilder setMute(boolean value) {
            mute = value;
            return this;
        }

        public PlayerInfoBuilder setDamaku(boolean value) {
            danmaku = value;
            return this;
        }

        public PlayerInfoBuilder setSpeed(long value) {
            speed = value;
            return this;
        }

        /**
         * Sets the value copied into cmdIndex; unlike CloudCastCmdInfo, nothing here generates or
         * increments it.
         */
        public PlayerInfoBuilder setCmdIndex(long value) {
            cmdIndex = value;
            return this;
        }

        public CloudCastPlayerInfo build() {
            return new CloudCastPlayerInfo(this);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
