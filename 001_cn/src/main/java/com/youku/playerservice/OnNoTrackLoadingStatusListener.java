package com.youku.playerservice;

public interface OnNoTrackLoadingStatusListener {
}
