// Stand-in for the Alibaba member SDK's MemberSDK (com.ali.auth.third.core): hands out its services;
// the only one here is the sign-in service, whose account (Taobao) is never signed in.
package com.ali.auth.third.core;

import com.ali.auth.third.login.LoginService;

public class MemberSDK {
    private static final LoginService LOGIN_SERVICE = new LoginService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == LoginService.class ? (T) LOGIN_SERVICE : null;
    }
}
