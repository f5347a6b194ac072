package com.youku.playerservice.data;

/**
 * The playing state of one video info; the player service reads and writes its fields.
 */
public class PlayState {
}
