// Stand-in for the OpenIM (Wangxin) IM SDK: called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

public class YWLoginParam {
    final String userId;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }
}
