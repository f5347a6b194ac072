package com.youku.usercenter.passport.api;

import com.youku.usercenter.passport.remote.UserInfo;

import cn.ixtanix.common.app.SessionHelper;

/** Stand-in for the video sign-in SDK (passport), which is not here: signed in is the app's own session; the user is the app's user. */
public class Passport {
    public static boolean isLogin() {
        String key = SessionHelper.getLoginKey();
        return key != null && !key.isEmpty();
    }

    public static UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        info.mUid = SessionHelper.getUserId();
        return info;
    }
}
