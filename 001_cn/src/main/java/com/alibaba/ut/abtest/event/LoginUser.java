/*
 * Read-only holder of a user's id and nickname.
 */
package com.alibaba.ut.abtest.event;

public class LoginUser {

    private String userId;
    private String userNick;

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

}
