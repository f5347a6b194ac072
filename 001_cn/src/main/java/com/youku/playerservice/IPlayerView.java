package com.youku.playerservice;

/**
 * The view a player renders into.
 */
public interface IPlayerView {
}
