/*
 * Stand-in for the DinamicX template engine's DXEngineConfig (outside code): the business module
 * an engine renders for.
 */
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    private final String mBizType;

    public DXEngineConfig(String bizType) {
        mBizType = bizType;
    }
}
