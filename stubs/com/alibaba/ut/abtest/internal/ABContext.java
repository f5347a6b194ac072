// Stand-in for the A/B test SDK's context (com.alibaba.ut.abtest.internal, outside code): the
// signed-in user it buckets for, and its experiment service.
package com.alibaba.ut.abtest.internal;

import com.alibaba.ut.abtest.bucketing.decision.DecisionService;

public class ABContext {
    private static final ABContext INSTANCE = new ABContext();
    private final DecisionService decisionService = new DecisionService();
    private String userId;
    private String userNick;

    public static ABContext getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public DecisionService getDecisionService() {
        return decisionService;
    }
}
