package com.youku.multiscreen.callback;

/** Stand-in for the multiscreen SDK's callback (GetTransportStateCallback), answered by its native engine, which is not here. Called members only. */
public interface GetTransportStateCallback {
    void success(String state);
    void failure(int errorCode);
}
