package com.youku.playerservice;

public interface PlayerTrackInfoListener {
}
