package com.youku.arch.io;

public interface Callback {
    void onResponse(IResponse response);
}
