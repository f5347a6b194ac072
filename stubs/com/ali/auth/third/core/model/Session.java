// Stand-in for the Alibaba member SDK's Session (com.ali.auth.third.core.model): the signed-in
// Taobao account.
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
}
