package com.youku.playerservice;

/**
 * Settings of one player: the play-info client's ccode, user agent and domain, the video type,
 * decoding and surface choices.
 */
public class PlayerConfig {
    private String cCode;
    private String userAgent;
    private String defaultUpsDomain;
    private int videoType;
    private int surfaceType;
    private boolean hardwareDecodeEnabled = true;
    private int hardwareDecodeMode;
    private int autoQuality;

    public String getCCode() { return cCode; }
    public PlayerConfig setCCode(String cCode) { this.cCode = cCode; return this; }
    public String getUserAgent() { return userAgent; }
    public PlayerConfig setUserAgent(String userAgent) { this.userAgent = userAgent; return this; }
    public String getDefaultUpsDomain() { return defaultUpsDomain; }
    public PlayerConfig setDefaultUpsDomain(String defaultUpsDomain) { this.defaultUpsDomain = defaultUpsDomain; return this; }
    public int getVideoType() { return videoType; }
    public PlayerConfig setVideoType(int videoType) { this.videoType = videoType; return this; }
    public int getSurfaceType() { return surfaceType; }
    public PlayerConfig setSurfaceType(int surfaceType) { this.surfaceType = surfaceType; return this; }
    public boolean isHardwareDecodeEnabled() { return hardwareDecodeEnabled; }
    public PlayerConfig setHardwareDecodeEnabled(boolean enabled) { this.hardwareDecodeEnabled = enabled; return this; }
    public int getHardwareDecodeMode() { return hardwareDecodeMode; }
    public PlayerConfig setHardwareDecodeMode(int mode) { this.hardwareDecodeMode = mode; return this; }
    public int getAutoQuality() { return autoQuality; }
    public PlayerConfig setAutoQuality(int autoQuality) { this.autoQuality = autoQuality; return this; }
}
