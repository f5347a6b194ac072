// Stand-in for Tencent X5's com.tencent.smtt.sdk.ValueCallback (outside code, not served): the
// callback a file chooser answers through.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
