/*
 * Lists quality codes in the server's numbering; UpsService sends the requested quality as
 * preferClarity only after ClarityUtil.toUpsQuality converts it. The same names carry other
 * numbers in VideoQuality, so a value must not cross between the two sets unconverted.
 */
package com.youku.playerservice.constants;

/**
 * UPS请求的码率
 */
public interface UpsVideoQuality {
    
    
    int VIDEO_QUALITY_UNKNOWN = -1;

    int VIDEO_QUALITY_3GPHD = 1;

    int VIDEO_QUALITY_SD = 2;

    /**
     * AUTO is 99 here, while 99 means DOLBY in VideoQuality, so a local code passed on unconverted
     * would pick a different quality.
     */
    int VIDEO_QUALITY_AUTO = 99;

    int VIDEO_QUALITY_HD = 3;

    int VIDEO_QUALITY_HD2 = 4;

    int VIDEO_QUALITY_HD3 = 5;

    /**
     * 标清 HDR
     */
    int VIDEO_QUALITY_SD_HDR = 7;

    int VIDEO_QUALITY_HD_HDR = 8;

    int VIDEO_QUALITY_HD2_HDR = 9;

    int VIDEO_QUALITY_HD2_HDR_HFR = 10;

    int VIDEO_QUALITY_HD3_HDR = 11;

    int VIDEO_QUALITY_HD3_HDR_HFR = 12;

    int VIDEO_QUALITY_4K = 6;

    int VIDEO_QUALITY_4K_HDR = 13;

    int VIDEO_QUALITY_4K_HDR_HFR = 14;

    /**
     * 标清 杜比Vison
     */
    int VIDEO_QUALITY_SD_PWHDR = 15;

    /**
     * 高清 杜比Vison
     */
    int VIDEO_QUALITY_HD_PWHDR = 16;

    /**
     * 超清 杜比Vison
     */
    int VIDEO_QUALITY_HD2_PWHDR = 17;

    /**
     * HD2_HDR_HFR 杜比Vison
     */
    int VIDEO_QUALITY_HD2_PWHDR_HFR = 18;

    /**
     * The PWHDR codes run without gaps from 15 for SD to 22 for 4K HFR.
     */
    int VIDEO_QUALITY_HD3_PWHDR = 19;

    /**
     * HD3_HDR_HFR 杜比Vison
     */
    int VIDEO_QUALITY_HD3_PWHDR_HFR = 20;

    /**
     * 4k 杜比Vison
     */
    int VIDEO_QUALITY_4K_PWHDR = 21;

    /**
     * 4K_PWHDR_HFR 杜比Vison
     */
    int VIDEO_QUALITY_4K_PWHDR_HFR = 22;

    int VIDEO_QUALITY_DOLBY = 30;

}
