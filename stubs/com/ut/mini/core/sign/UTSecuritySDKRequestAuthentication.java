/*
 * Stand-in for the UT analytics SDK's security-SDK signer (com.ut.mini.core.sign).
 */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String mAppkey;

    public UTSecuritySDKRequestAuthentication(String appkey) {
        mAppkey = appkey;
    }

    public UTSecuritySDKRequestAuthentication(String appkey, String authCode) {
        mAppkey = appkey;
    }

    @Override
    public String getAppkey() {
        return mAppkey;
    }
}
