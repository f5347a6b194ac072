package com.youku.middlewareservice.provider.info;

public interface DeviceInfoProvider {
    boolean isTalkBackOpen();
}
