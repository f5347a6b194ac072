package com.youku.playerservice.data;

import com.youku.playerservice.constants.VideoQuality;

/**
 * A video quality by its {@link VideoQuality} code, with a short name.
 */
public class QualityLevel {
    public static final int DEFAULT = VideoQuality.VIDEO_QUALITY_HD;

    public final int code;
    public final String desc;

    public QualityLevel(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static QualityLevel fromQuality(int quality) {
        switch (quality) {
            case VideoQuality.VIDEO_QUALITY_HD2: return new QualityLevel(quality, "1080p");
            case VideoQuality.VIDEO_QUALITY_HD: return new QualityLevel(quality, "720p");
            case VideoQuality.VIDEO_QUALITY_SD: return new QualityLevel(quality, "480p");
            case VideoQuality.VIDEO_QUALITY_3GPHD: return new QualityLevel(quality, "320p");
            case VideoQuality.VIDEO_QUALITY_4K: return new QualityLevel(quality, "4K");
            case VideoQuality.VIDEO_QUALITY_AUTO: return new QualityLevel(quality, "auto");
            default: return new QualityLevel(quality, String.valueOf(quality));
        }
    }
}
