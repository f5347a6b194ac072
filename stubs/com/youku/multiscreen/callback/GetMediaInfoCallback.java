package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (GetMediaInfoCallback), answered by its native engine, which is not here. Called members only. */
public interface GetMediaInfoCallback {
    void success(String url, String metadata, long duration);
    void failure(int errorCode);
}
