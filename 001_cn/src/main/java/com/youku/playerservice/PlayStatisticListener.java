package com.youku.playerservice;

public interface PlayStatisticListener {
}
