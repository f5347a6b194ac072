// Stand-in for the A/B test SDK's experiment service (outside code): no experiment server can be
// reached here, so a sync brings no experiment.
package com.alibaba.ut.abtest.bucketing.decision;

public class DecisionService {
    public void syncExperiments() {
    }
}
