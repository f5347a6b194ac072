package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (CommonCmdCallback), answered by its native engine, which is not here. Called members only. */
public interface CommonCmdCallback {
    void success(String data);
    void failure(int errorCode);
}
