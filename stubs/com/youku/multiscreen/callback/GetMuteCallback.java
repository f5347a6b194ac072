package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (GetMuteCallback), answered by its native engine, which is not here. Called members only. */
public interface GetMuteCallback {
}
