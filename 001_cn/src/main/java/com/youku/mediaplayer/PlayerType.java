package com.youku.mediaplayer;

/**
 * The decoder a MediaPlayerCore plays with.
 */
public enum PlayerType {
    YOUKU_PLAYER, ANDROID_PLAYER, IJK_PLAYER, EXO_PLAYER
}
