package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (GetVolumeCallback), answered by its native engine, which is not here. Called members only. */
public interface GetVolumeCallback {
    void success(int volume);
    void failure(int errorCode);
}
