// Stand-in for the PopLayer popup SDK (outside code, not served): where the popup engine logs.
package com.alibaba.poplayer.norm;

public interface ILogAdapter {
    void Logi(String message, Object... objects);

    void Loge(String message);
}
