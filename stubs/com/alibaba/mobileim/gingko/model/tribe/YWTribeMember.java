// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.gingko.model.tribe;

/** A group member: its account and role (2 manager, 4 member). */
public class YWTribeMember {
    private final String appKey;
    private final String userId;
    private final int tribeRole;

    public YWTribeMember(String appKey, String userId, int tribeRole) {
        this.appKey = appKey;
        this.userId = userId;
        this.tribeRole = tribeRole;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public int getTribeRole() {
        return tribeRole;
    }
}
