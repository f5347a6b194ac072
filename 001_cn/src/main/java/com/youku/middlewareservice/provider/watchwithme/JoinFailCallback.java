/*
 * A one-method callback that is handed an ErrorInfo when joining fails.
 */
package com.youku.middlewareservice.provider.watchwithme;

// 暴露到外面的callback接口
public interface JoinFailCallback {
    void callback(ErrorInfo errorInfo);
}
