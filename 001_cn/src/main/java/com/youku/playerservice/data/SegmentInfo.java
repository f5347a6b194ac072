package com.youku.playerservice.data;

/**
 * One file segment of a stream: its file id, size, lengths and urls.
 */
public class SegmentInfo {
    public final String fileId;
    public final long size;
    public final int videoMilliseconds;
    public final int audioMilliseconds;
    public final String cdnUrl;
    public final String rtmpUrl;
    public final String ad;
    private String[] cdnBackup;

    public SegmentInfo(String fileId, long size, int videoMilliseconds, int audioMilliseconds, String cdnUrl,
                       String rtmpUrl, String ad) {
        this.fileId = fileId;
        this.size = size;
        this.videoMilliseconds = videoMilliseconds;
        this.audioMilliseconds = audioMilliseconds;
        this.cdnUrl = cdnUrl;
        this.rtmpUrl = rtmpUrl;
        this.ad = ad;
    }

    public void setCdnBackup(String[] cdnBackup) {
        this.cdnBackup = cdnBackup;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String[] getCdnBackup() {
        return cdnBackup;
    }
}
