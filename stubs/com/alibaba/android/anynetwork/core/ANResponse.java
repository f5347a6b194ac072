/*
 * Stand-in for the network SDK's ANResponse (outside code): a() tells success, b() is the body.
 */
package com.alibaba.android.anynetwork.core;

public class ANResponse {

    private final boolean mSuccess;
    private final String mBody;

    public ANResponse(boolean success, String body) {
        this.mSuccess = success;
        this.mBody = body;
    }

    public boolean a() {
        return mSuccess;
    }

    public String b() {
        return mBody;
    }
}
