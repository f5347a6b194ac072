/*
 * Callback that receives a block of playback audio bytes.
 */
package com.youku.laifeng.easteregg;

public interface PlayDataCallBackListener {

    void onPlayDataCallBackListener(byte[] data);
}
