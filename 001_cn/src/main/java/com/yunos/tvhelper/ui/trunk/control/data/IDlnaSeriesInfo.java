/*
 * Read-only accessors for a series entry: display texts and their types, stage, image, mark
 * styling, video id, language code and a politics-sensitivity flag.
 */
package com.yunos.tvhelper.ui.trunk.control.data;

/**
 * Dlna投屏播放器会用到的数据结构
 */
public interface IDlnaSeriesInfo {

    boolean isPoliticsSensitive();

    String getSCM();

    String getTitle();

    String getSummary();

    String getSummaryType();

    String getSubtitle();

    String getSubtitleType();

    String getStage();

    String getImgUrl();

    String getActionType();

    int getMarkBgId();

    int getMarkBgColor();

    String getMarkText();

    String getPlayTextColor();

    String getVideoId();

    String getLangCode();
}
