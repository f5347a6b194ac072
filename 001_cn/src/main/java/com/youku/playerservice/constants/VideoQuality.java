/*
 * Lists the local quality codes, numbered differently from UpsVideoQuality: HD is 1 here and 3
 * there, HD2 is 0 here and 4 there, and AUTO is 3 here and 99 there.
 */
package com.youku.playerservice.constants;

public interface VideoQuality {
    // 清晰度
    int VIDEO_QUALITY_UNKNOWN = -1;

    int VIDEO_QUALITY_HD = 1; // 720p
    int VIDEO_QUALITY_SD = 2;

    int VIDEO_QUALITY_AUTO = 3;

    int VIDEO_QUALITY_HD2 = 0; // 1080p

    int VIDEO_QUALITY_HD3 = 4;

    int VIDEO_QUALITY_3GPHD = 5;

    int VIDEO_QUALITY_4K = 6;

    /**
     * 声音豆点
     */
    int VIDEO_QUALITY_SOUND = 9;

    /**
     * 高清 HDR
     */
    int VIDEO_QUALITY_HD_HDR = 11;

    /**
     * 标清 HDR
     */
    int VIDEO_QUALITY_SD_HDR = 12;

    /**
     * 1080P HDR
     */
    int VIDEO_QUALITY_HD2_HDR = 10;
    
    /**
     * 1080P HDR60
     */
    int VIDEO_QUALITY_HD2_HDR_HFR = 20;
    
    /**
     * Each HFR code is its HDR code plus 10: 10 becomes 20, 14 becomes 24, 16 becomes 26.
     */
    int VIDEO_QUALITY_HD3_HDR = 14;
    
    int VIDEO_QUALITY_HD3_HDR_HFR = 24;

    /**
     * 2160P HDR
     */
    int VIDEO_QUALITY_4K_HDR = 16;

    /**
     * 2160P HDR60
     */
    int VIDEO_QUALITY_4K_HDR_HFR = 26;

    /**
     * 1080p 杜比Vison
     */
    int VIDEO_QUALITY_HD2_PWHDR = 40;

    /**
     * 1080p 杜比Vison
     */
    int VIDEO_QUALITY_HD2_PWHDR_HFR = 50;
    
    /**
     * Each PWHDR code is the matching HDR code plus 30 (10 to 40, 14 to 44, 16 to 46), and its HFR
     * form adds another 10 (44 to 54).
     */
    int VIDEO_QUALITY_HD3_PWHDR = 44;
    
    int VIDEO_QUALITY_HD3_PWHDR_HFR = 54;

    /**
     * 4K 杜比Vison
     */
    int VIDEO_QUALITY_4K_PWHDR = 46;

    /**
     * 4K 杜比Vison
     */
    int VIDEO_QUALITY_4K_PWHDR_HFR = 56;

    /**
     * This 99 equals AUTO in UpsVideoQuality.
     */
    int VIDEO_QUALITY_DOLBY = 99;

}
