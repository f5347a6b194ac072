package com.youku.playerservice.util;

public class PlayerTags {
    public static final String TAG = "PlayerService";
}
