package com.youku.playerservice;

/**
 * The settings a player runs with, as {@link Player#getPlayerConfig()} hands them out.
 */
public class PlayV8Config extends PlayerConfig {
}
