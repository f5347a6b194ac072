package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (GetMediaDurationCallback), answered by its native engine, which is not here. Called members only. */
public interface GetMediaDurationCallback {
    void success(long duration);
    void failure(int errorCode);
}
