/*
 * Callback that takes an audio buffer and returns a byte array.
 */
package com.youku.laifeng.easteregg;

public interface RecordDataCallBackListener {

    public byte[] onPlayDataCallBackListener(byte[] buffer);
}
