package com.youku.playerservice.util;

import android.content.Context;
import android.text.TextUtils;

import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.constants.UpsVideoQuality;
import com.youku.playerservice.constants.VideoQuality;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.Master;

import java.util.List;

/**
 * Picks a video's stream by quality and language, and maps between the player's and the play-info
 * server's quality codes.
 */
public class ClarityUtil {
    private static final int[][] QUALITIES = {
            {VideoQuality.VIDEO_QUALITY_3GPHD, UpsVideoQuality.VIDEO_QUALITY_3GPHD},
            {VideoQuality.VIDEO_QUALITY_SD, UpsVideoQuality.VIDEO_QUALITY_SD},
            {VideoQuality.VIDEO_QUALITY_HD, UpsVideoQuality.VIDEO_QUALITY_HD},
            {VideoQuality.VIDEO_QUALITY_HD2, UpsVideoQuality.VIDEO_QUALITY_HD2},
            {VideoQuality.VIDEO_QUALITY_HD3, UpsVideoQuality.VIDEO_QUALITY_HD3},
            {VideoQuality.VIDEO_QUALITY_4K, UpsVideoQuality.VIDEO_QUALITY_4K},
            {VideoQuality.VIDEO_QUALITY_AUTO, UpsVideoQuality.VIDEO_QUALITY_AUTO},
            {VideoQuality.VIDEO_QUALITY_DOLBY, UpsVideoQuality.VIDEO_QUALITY_DOLBY}};

    public static int toUpsQuality(int quality) {
        for (int[] q : QUALITIES) if (q[0] == quality) return q[1];
        return UpsVideoQuality.VIDEO_QUALITY_UNKNOWN;
    }

    /** The player quality of the server's start clarity code; unknown for a missing one. */
    public static int transUpsStartClarity(String upsClarity) {
        if (!TextUtils.isEmpty(upsClarity) && TextUtils.isDigitsOnly(upsClarity)) {
            int ups = Integer.parseInt(upsClarity);
            for (int[] q : QUALITIES) if (q[1] == ups) return q[0];
        }
        return VideoQuality.VIDEO_QUALITY_UNKNOWN;
    }

    private static boolean langMatches(BitStream bs, String langCode) {
        return TextUtils.isEmpty(langCode) || TextUtils.isEmpty(bs.getLanguage()) || langCode.equals(bs.getLanguage());
    }

    /** The stream of the asked quality in the language, else the lowest one in that language. */
    public static BitStream getBitStream(Context context, int quality, String langCode, SdkVideoInfo videoInfo, PlayerConfig playerConfig) {
        if (videoInfo == null || videoInfo.getBitStreams() == null) return null;
        for (BitStream bs : videoInfo.getBitStreams()) {
            if (bs.getQuality() == quality && langMatches(bs, langCode)) return bs;
        }
        return getLowBitStream(langCode, videoInfo);
    }

    /** The stream of lowest resolution in the language. */
    public static BitStream getLowBitStream(String langCode, SdkVideoInfo videoInfo) {
        BitStream low = null;
        if (videoInfo != null && videoInfo.getBitStreams() != null) {
            for (BitStream bs : videoInfo.getBitStreams()) {
                if (langMatches(bs, langCode) && (low == null || bs.getHeight() * bs.getWidth() < low.getHeight() * low.getWidth())) low = bs;
            }
        }
        return low;
    }

    /** 1 when the list already holds an adaptive (auto) stream, else 0. */
    public static int getMasterQuality(List<BitStream> bitStreams) {
        if (bitStreams != null) {
            for (BitStream bs : bitStreams) if (bs.getQuality() == VideoQuality.VIDEO_QUALITY_AUTO) return 1;
        }
        return 0;
    }

    /** Adds one adaptive (auto) stream per master playlist. */
    public static void addMasterBitStreams(Master[] masters, List<BitStream> bitStreams, List<BitStream> fallbackStreams) {
        if (masters == null) return;
        for (Master master : masters) {
            BitStream bs = new BitStream(null, VideoQuality.VIDEO_QUALITY_AUTO, 0, master.stream_type, null, false, 0, 0, 0, 0, 0);
            bs.setM3u8Url(master.url);
            bitStreams.add(bs);
        }
    }
}
