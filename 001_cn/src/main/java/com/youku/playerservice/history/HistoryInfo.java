package com.youku.playerservice.history;

/**
 * Where a play stood: the video and stream, the slice's url and file, the position.
 */
public class HistoryInfo {
    public String vid;
    public String url;
    public String fileId;
    public int startPosition;
    public int width;
}
