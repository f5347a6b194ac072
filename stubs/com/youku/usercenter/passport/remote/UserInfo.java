package com.youku.usercenter.passport.remote;

/** Stand-in for the video sign-in SDK's user (passport), which is not here: the user's id. */
public class UserInfo {
    public String mUid;
}
