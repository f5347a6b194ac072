package com.taobao.orange;

/** Stand-in for the remote config SDK's (orange) namespace update listener. */
public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean isForceCheckUpdate);
}
