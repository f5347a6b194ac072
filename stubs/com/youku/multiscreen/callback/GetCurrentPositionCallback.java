package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (GetCurrentPositionCallback), answered by its native engine, which is not here. Called members only. */
public interface GetCurrentPositionCallback {
    void success(long position);
    void failure(int errorCode);
}
