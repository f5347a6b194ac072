package com.youku.playerservice.data;

import com.youku.playerservice.PlayVideoInfo;

/**
 * A video played from a file on the device (a download or the user's own file): its path and
 * subtitle.
 */
public class LocalInfo {
    private final String path;
    private final String subtitle;

    public LocalInfo(PlayVideoInfo playVideoInfo) {
        path = playVideoInfo.getPlayUrl();
        subtitle = playVideoInfo.getSubtitle();
    }

    public String getPath() {
        return path;
    }

    public boolean hasSubtitle() {
        return subtitle != null;
    }

    public String getFirstSubtitleUrl() {
        return subtitle;
    }

    public String getSecondSubtitleUrl() {
        return null;
    }

    public boolean isH265() {
        return false;
    }

    /** A local file has one stream, which every stream request gets. */
    public boolean matches(BitStream bitStream) {
        return true;
    }
}
