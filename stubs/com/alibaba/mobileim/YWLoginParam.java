// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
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
