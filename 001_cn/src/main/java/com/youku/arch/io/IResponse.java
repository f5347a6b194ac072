package com.youku.arch.io;

public interface IResponse {
    long getId();

    long getTimestamp();

    String getRetCode();

    boolean isSuccess();
}
