/*
 * Callback interface with a single method that an implementer uses to remove the cover.
 */
package com.youku.playerservice;

public interface RemoveCoverListener {

    // 移除封面
    void removeCover();
}
