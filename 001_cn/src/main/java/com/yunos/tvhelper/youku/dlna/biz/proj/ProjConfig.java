package com.yunos.tvhelper.youku.dlna.biz.proj;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/** The projection's timings and limits, in ms where they are times. */
class ProjConfig {
    private static final int MAX_REQ_RETRY_CNT = 2;
    private static final int REQ_RETRY_DELAY = 1000;
    private static final int PLAYER_STAT_INTERVAL = 1000;
    private static final int PLAYER_PROG_INTERVAL = 1000;
    private static final int PLAYER_VOLUME_INTERVAL = 3000;
    private static final int MEDIA_INFO_INTERVAL = 3000;
    private static final int DOP_PLAYER_INFO_INTERVAL = 5000;
    /** A seek stops this far before the end, and a stop this near the end counts as complete. */
    private static final int SEEK_TAIL_MARGIN = 5000;
    private static final int STOP_CHECK_DELAY = 3000;
    private static final int KICKOUT_CHECK_DELAY = 3000;

    static int getMaxReqRetryCnt() { return MAX_REQ_RETRY_CNT; }
    static int maxReqRetryCnt() { return MAX_REQ_RETRY_CNT; }
    static int getReqRetryDelay() { return REQ_RETRY_DELAY; }
    static int reqRetryDelay() { return REQ_RETRY_DELAY; }
    static int getPlayerStatInterval() { return PLAYER_STAT_INTERVAL; }
    static int playerStatInterval() { return PLAYER_STAT_INTERVAL; }
    static int getPlayerProgInterval() { return PLAYER_PROG_INTERVAL; }
    static int playerProgInterval() { return PLAYER_PROG_INTERVAL; }
    static int getPlayerVolumeInterval() { return PLAYER_VOLUME_INTERVAL; }
    static int playerVolumeInterval() { return PLAYER_VOLUME_INTERVAL; }
    static int getPlayerMediaInfoInterval() { return MEDIA_INFO_INTERVAL; }
    static int mediaInfoInterval() { return MEDIA_INFO_INTERVAL; }
    static int getDopPlayerInfoInterval() { return DOP_PLAYER_INFO_INTERVAL; }
    static int dopPlayerInfoInterval() { return DOP_PLAYER_INFO_INTERVAL; }
    static int seekTailMargin() { return SEEK_TAIL_MARGIN; }
    static int kickoutCheckDelay() { return KICKOUT_CHECK_DELAY; }

    /** A player that stopped waits before the projection ends; one that never played ends at once. */
    static int stopCheckDelay(DlnaPublic.DlnaPlayerStat stat) {
        return DlnaPublic.DlnaPlayerStat.NONE == stat ? 0 : STOP_CHECK_DELAY;
    }

    /** Played to the end: the progress reached the tail of a known duration. */
    static boolean isPlayComplete() {
        DlnaProjMgr mgr = DlnaProjMgr.getInst();
        int duration = mgr.req().mDuration;
        return duration > 0 && mgr.getPlayerProgress() >= duration - SEEK_TAIL_MARGIN;
    }
}
