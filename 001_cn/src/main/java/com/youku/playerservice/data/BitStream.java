package com.youku.playerservice.data;

import java.util.List;

/**
 * One playable stream of a video as the play-info reply lists it: its quality, format, language,
 * size, segments and DRM data.
 */
public class BitStream {
    private final String logo;
    private final int quality;
    private final int format;
    private final String streamType;
    private final String mediaType;
    private final boolean h265;
    private final int duration;
    private final long size;
    private final int hdrMode;
    private final int audioMode;
    private final int frameMode;
    private int width;
    private int height;
    private String m3u8Url;
    private String language;
    private String subtitleLang;
    private String hlsSubtitle;
    private String hlsLogo;
    private String uri;
    private String drmType;
    private String drmKey;
    private List<SegmentInfo> segments;

    public BitStream(String logo, int quality, int format, String streamType, String mediaType, boolean h265,
                     int duration, long size, int hdrMode, int audioMode, int frameMode) {
        this.logo = logo;
        this.quality = quality;
        this.format = format;
        this.streamType = streamType;
        this.mediaType = mediaType;
        this.h265 = h265;
        this.duration = duration;
        this.size = size;
        this.hdrMode = hdrMode;
        this.audioMode = audioMode;
        this.frameMode = frameMode;
    }

    public String getLogo() { return logo; }
    public int getQuality() { return quality; }
    public int getFormat() { return format; }
    public String getStreamType() { return streamType; }
    public String getMediaType() { return mediaType; }
    public boolean isH265() { return h265; }
    public int getDuration() { return duration; }
    public long getSize() { return size; }
    public boolean isHdr() { return hdrMode != 0; }
    public int getAudioMode() { return audioMode; }
    public int getFrameMode() { return frameMode; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getM3u8Url() { return m3u8Url; }
    public void setM3u8Url(String m3u8Url) { this.m3u8Url = m3u8Url; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getSubtitleLang() { return subtitleLang; }
    public void setSubtitleLang(String subtitleLang) { this.subtitleLang = subtitleLang; }
    public String getHlsSubtitle() { return hlsSubtitle; }
    public void setHlsSubtitle(String hlsSubtitle) { this.hlsSubtitle = hlsSubtitle; }
    public String getHlsLogo() { return hlsLogo; }
    public void setHlsLogo(String hlsLogo) { this.hlsLogo = hlsLogo; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getDrmType() { return drmType; }
    public void setDrmType(String drmType) { this.drmType = drmType; }
    public String getDrmKey() { return drmKey; }
    public void setDrmKey(String drmKey) { this.drmKey = drmKey; }
    public boolean isEncrypted() { return drmType != null; }
    public List<SegmentInfo> getSegments() { return segments; }
    public void setSegments(List<SegmentInfo> segments) { this.segments = segments; }

    /** The stream's clarity, its quality code. */
    public int getClarity() { return quality; }

    /** Whether the stream asks for the player's tc (enhancement) config; the play-info data read here names none. */
    public boolean isTcEnabled() { return false; }

    /** 0 for a flat video; the stream types of 3D videos end in "3d". */
    public int getStereoMode() { return streamType != null && streamType.endsWith("3d") ? 1 : 0; }
}
