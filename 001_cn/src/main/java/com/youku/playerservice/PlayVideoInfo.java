/*
 * Holds the parameters of one play request: video id, play type, quality, start point, cache and
 * feed settings, a direct play URL, headers and a DRM flag mask. It also keeps free-form boolean,
 * double, string and object maps, read through typed getters that fall back to defaults. Each
 * constructor creates a fresh PlayStatistics and probes the device for Widevine, adding the
 * WIDEVINE bit to the mask only when the API level, MediaDrm and provisioning checks all pass.
 * Getters such as getExtraId, isSkipFlag and getVrType read the property maps under fixed keys.
 */
package com.youku.playerservice;

import android.media.MediaDrm;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.youku.playerservice.data.PlayExtras;
import com.youku.playerservice.data.request.PlayRequest;
import com.youku.playerservice.statistics.PlayStatistics;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayVideoInfo {

    /**
     * Play-type codes compared by equality, as isLive does, not tested as bits: PLAY_USER_FILE is
     * 5, which equals PLAY_DOWNLOAD_OFFLINE | PLAY_LIVE, so a bit test would confuse it with both.
     */
    public static final int PLAY_DOWNLOAD_OFFLINE = 1;
    public static final int PLAY_ONLINE = 0x2;
    public static final int PLAY_LIVE = 0x4;
    public static final int PLAY_USER_FILE = 0x5;
    /**
     * DT_* values are single bits combined in drmFlags, and each matches the DrmType value of the
     * same name, so addDrmType(DrmType.WIDEVINE) sets DT_WIDEVINE (8).
     */
    public static final int DT_DEFAULT = 1;
    public static final int DT_COPYRIGHT = 2;
    public static final int DT_CHINA = 4;
    public static final int DT_WIDEVINE = 8;
    public static final int DT_PLAYREADY = 16;
    public static final int DT_FAIRPLAY = 32;
    /**
     * Scheme id handed to MediaDrm.isCryptoSchemeSupported in checkWidevine.
     */
    public static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final int FEEDMODE_NOFEED = 0;
    public static final int FEEDMODE_FEED = 1;
    public static final int FEEDMODE_VERTICAL = 2;
    public static String INLINE_TAG = "inline";

    /**
     * Holds one of the PLAY_* codes; only PLAY_LIVE makes isLive true.
     */
    public int playType;
    /**
     * Both constructors assign a new PlayStatistics here.
     */
    public PlayStatistics playStatistics;

    // 以下为播放参数
    public String source; // 视频来源
    public String vid;
    @Deprecated
    private String showId;
    public String category;
    @Deprecated
    public String qualityName;
    public String subtitle;
    public String cover;
    public boolean cache;
    public String cacheDir;
    public int feedMode;
    public boolean forceCache;
    public boolean muted;
    @Deprecated
    public String language;
    @Deprecated
    public boolean offline; // 是否离线
    public boolean preload; // 是否预加载
    private boolean autoSwitch = true;
    /**
     * -1 means no quality was requested; getQuality and getRequestQuality both return this field.
     */
    public int quality = -1;
    /**
     * -1 means no start point; getPoint and getStartPoint both return it.
     */
    @Deprecated
    public int point = -1;
    public int retryCount = 0;
    public boolean autoDetect;
    private boolean loopPlay;
    private int streamMode;
    private String sceneType;
    /**
     * A non-null, non-zero-length value is what makes isUrlPlay return true.
     */
    private String playUrl;
    private String playlist;
    public Map<String, String> headers;
    private PlayRequest requestParams;
    private String alias;
    private String definition;
    private PlayExtras playExtras;

    private int videoType;
    private int drmFlags = DT_DEFAULT | DT_COPYRIGHT | DT_CHINA;
    /**
     * ConcurrentHashMap rejects null keys and values, so a lookup with a null key throws
     * NullPointerException instead of returning a default.
     */
    private Map<String, Object> extraObjects = new ConcurrentHashMap<>();
    private Map<String, Boolean> booleanProps = new ConcurrentHashMap<>();
    private Map<String, Double> doubleProps = new ConcurrentHashMap<>();
    private Map<String, String> stringProps = new ConcurrentHashMap<>();

    private Bundle options = new Bundle();

    @Deprecated
    public String sessionId = null;
    @Deprecated
    public long startTime = 0;

    /**
     * Falls back to defaultValue only when no entry exists; a stored false is returned as false.
     */
    public boolean getBooleanProp(String prop, boolean defaultValue) {
        Boolean value = booleanProps.get(prop);
        return value != null ? value : defaultValue;
    }

    /**
     * String.valueOf turns a null value into the text "null", so the map never receives a null and
     * a later read returns that text rather than null.
     */
    public void setStringProp(String key, String value) {
        stringProps.put(key, String.valueOf(value));
    }

    /**
     * Returns null when the key has no entry.
     */
    public String getStringProp(String key) {
        return stringProps.get(key);
    }

    public String getStringPropOrDefault(String key, String defaultValue) {
        String value = stringProps.get(key);
        return value != null ? value : defaultValue;
    }

    public void setDoubleProp(String key, double value) {
        doubleProps.put(key, value);
    }

    /**
     * For example, with no "vrType" entry this returns the passed default.
     */
    public double getDoublePropOrDefault(String key, double defaultValue) {
        Double value = doubleProps.get(key);
        return value != null ? value : defaultValue;
    }

    // Read by SdkVideoInfo and UpsService under these names.
    public String drmKey;

    /**
     * Same field as getQuality, so -1 when no quality was asked for.
     */
    public int getRequestQuality() { return quality; }

    public int getStartPoint() { return point; }

    public boolean isLive() { return playType == PLAY_LIVE; }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike; both mean not a URL play.
     */
    public boolean isUrlPlay() { return !TextUtils.isEmpty(playUrl); }

    /**
     * These getters read fixed keys from the string map and return null when unset.
     */
    public String getExtraId() { return getStringProp("extraId"); }

    public String getPlayerTag() { return getStringProp("playerTag"); }

    public String getRequestTag() { return getStringProp("requestTag"); }

    public String getStreamData() { return getStringProp("streamData"); }

    /**
     * False unless "skipFlag" was stored as true.
     */
    public boolean isSkipFlag() { return getBooleanProp("skipFlag", false); }

    /**
     * The double is truncated toward zero by the cast, so a stored 2.9 yields 2; with no entry the
     * result is 0.
     */
    public int getVrType() { return (int) getDoublePropOrDefault("vrType", 0); }

    /**
     * Thin aliases over getBooleanProp and getStringProp.
     */
    public boolean getBoolean(String key, boolean defaultValue) { return getBooleanProp(key, defaultValue); }

    public String getString(String key) { return getStringProp(key); }

    public String getAlias() {
        return alias;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getDrmFlags() {
        return drmFlags;
    }

    /**
     * Replaces the whole mask, including any Widevine bit the constructor added.
     */
    public void setDrmFlags(int drmFlags) {
        this.drmFlags = drmFlags;
    }

    /**
     * Bitwise OR, so adding a type twice leaves the mask unchanged; from the default, 7 | 8 = 15.
     */
    public void addDrmType(DrmType drmType) {
        this.drmFlags |= drmType.getValue();
    }

    public PlayRequest getRequestParams() {
        return requestParams;
    }

    /**
     * The && chain short-circuits: MediaDrm and provisioning are queried only on Android N or
     * later, and provisioning only when the scheme is supported. On any failure the mask keeps its
     * defaults and only a log line is written.
     */
    private void checkWidevine() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID) && ProvisionAuthenticator.isProvisioned()) {
            addDrmType(DrmType.WIDEVINE);
            Log.d("WIDEVINE_DETECT", "widevine supported");
        } else {
            Log.d("WIDEVINE_DETECT", "widevine not supported");
        }
    }

    /**
     * Same setup as the String constructor, but vid stays null.
     */
    @Deprecated
    public PlayVideoInfo() {
        playStatistics = new PlayStatistics();
        checkWidevine();
    }

    /**
     * Each construction calls checkWidevine, so building an instance queries MediaDrm on
     * supporting devices.
     */
    public PlayVideoInfo(String vid) {
        this.vid = vid;
        playStatistics = new PlayStatistics();
        checkWidevine();
    }

    public int getPlayType() {
        return playType;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Setters return this for chaining, e.g. new PlayVideoInfo(vid).setQuality(q).setMuted(true).
     */
    public PlayVideoInfo setSubtitle(String subtitle) {
        this.subtitle = subtitle;

        return this;
    }

    public String getCategory() {
        return category;
    }

    public PlayVideoInfo setCategory(String category) {
        this.category = category;

        return this;
    }

    public String getVid() {
        return this.vid;
    }

    public PlayVideoInfo setVid(String vid) {
        this.vid = vid;

        return this;
    }

    public String getCover() {
        return this.cover;
    }

    public boolean isCache() {
        return cache;
    }

    public int getFeedMode() {
        return feedMode;
    }

    public boolean isMuted() {
        return muted;
    }

    public PlayVideoInfo setMuted(boolean isMuted) {
        this.muted = isMuted;

        return this;
    }

    public String getSource() {
        return source;
    }

    public String getLanguage() {
        return language;
    }

    public PlayVideoInfo setLanguage(String language) {
        this.language = language;

        return this;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public int getQuality() {
        return quality;
    }

    public PlayVideoInfo setQuality(int quality) {
        this.quality = quality;

        return this;
    }

    public int getPoint() {
        return point;
    }

    public boolean isOffline() {
        return offline;
    }

    public PlayVideoInfo setOffline(boolean offline) {
        this.offline = offline;

        return this;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isLoopPlay() {
        return loopPlay;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getDefinition() {
        return definition;
    }

    public String getPlaylist() {
        return playlist;
    }

    public String getQualityName() {
        return qualityName;
    }

    /**
     * Returns null when nothing is stored under key; the lock is taken on this instance.
     */
    public synchronized Object getExtraObject(String key) {
        return extraObjects.get(key);
    }

    public PlayExtras getPlayExtras() {
        return playExtras;
    }

    @Override
    public String toString() {
        // Builds a debug line that starts with a space; null fields print as "null".
        StringBuilder info = new StringBuilder();
        info.append(" vid:");
        info.append(vid);
        info.append(" showId:");
        info.append(showId);
        info.append(" point:");
        info.append(point);
        info.append(" quality:");
        info.append(quality);
        info.append(" lang:");
        info.append(language);
        info.append(" isCache:");
        info.append(cache);
        info.append(" playType:");
        info.append(playType);
        return info.toString();
    }

    @Deprecated
    public String getShowId() {
        return showId;
    }

    /**
     * Enum form of the DT_* bits with matching values; addDrmType ORs getValue() into drmFlags.
     */
    public enum DrmType {
        DEFAULT(1),
        COPYRIGHT(2),
        CHINA(4),
        WIDEVINE(8),
        PLAYREADY(16),
        FAIRPLAY(32);
        private final int mValue;

        DrmType(int flag) {
            this.mValue = flag;
        }

        public int getValue() {
            return mValue;
        }
    }
}
