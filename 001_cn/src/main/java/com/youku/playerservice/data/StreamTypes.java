package com.youku.playerservice.data;

import com.youku.playerservice.constants.VideoQuality;

/**
 * Reads a play-info stream type name (such as "mp4hd2v2", "flvhd" or "audio") into its quality,
 * container format and codec flags. Unknown names give null.
 */
public class StreamTypes {
    public static class StreamTypeInfo {
        public String name;
        public int quality;
        public int format;
        public boolean h265;
        public int hdrMode;
        public int audioMode;
        public int frameMode;
    }

    public static StreamTypeInfo parse(String name) {
        if (name == null) {
            return null;
        }
        StreamTypeInfo info = new StreamTypeInfo();
        info.name = name;
        String n = name.toLowerCase();
        if (n.equals("audio")) {
            info.quality = VideoQuality.VIDEO_QUALITY_SOUND;
        } else if (n.contains("dolby")) {
            info.quality = VideoQuality.VIDEO_QUALITY_DOLBY;
            info.format = 99;
        } else if (n.contains("hd4") || n.contains("4k")) {
            info.quality = VideoQuality.VIDEO_QUALITY_4K;
        } else if (n.contains("hd3")) {
            info.quality = VideoQuality.VIDEO_QUALITY_HD3;
        } else if (n.contains("hd2")) {
            info.quality = VideoQuality.VIDEO_QUALITY_HD2;
        } else if (n.startsWith("3gphd")) {
            info.quality = VideoQuality.VIDEO_QUALITY_3GPHD;
        } else if (n.startsWith("mp4hd") || n.startsWith("mp5hd")) {
            info.quality = VideoQuality.VIDEO_QUALITY_HD;
        } else if (n.startsWith("flvhd") || n.startsWith("mp4sd") || n.startsWith("mp5sd")) {
            info.quality = VideoQuality.VIDEO_QUALITY_SD;
        } else {
            return null;
        }
        info.h265 = n.startsWith("mp5") || n.endsWith("v3");
        info.hdrMode = n.contains("hdr") ? 1 : 0;
        info.frameMode = n.contains("hfr") ? 1 : 0;
        return info;
    }
}
