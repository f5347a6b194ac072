package cn.ixtanix.player.listener;

/**
 * Told of what the user does with a video player, for the analytics reports.
 */
public interface OnPlayerUTReportListener {
    void onPauseOrPlayClick(String vid, int type);

    void onSeekBarClick(String vid);

    void onMuteBtnClick(String vid, int isChecked);

    void fullScreenBtnClick(String vid);

    void returnSmallScreen(String vid);

    void playEnd(String vid, int episodeSize);

    void playStart(String vid);
}
