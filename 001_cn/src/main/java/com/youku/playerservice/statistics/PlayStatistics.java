package com.youku.playerservice.statistics;

/**
 * Statistics a play request carries.
 */
public class PlayStatistics {
}
