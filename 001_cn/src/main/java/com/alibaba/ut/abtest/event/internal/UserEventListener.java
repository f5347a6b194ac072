/*
 * Copies the logged-in user's id and nick from a login event into ABContext, then asks the
 * decision service to sync experiments.
 */
package com.alibaba.ut.abtest.event.internal;

import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.LoginUser;
import com.alibaba.ut.abtest.internal.ABContext;

public class UserEventListener implements EventListener<LoginUser> {

    @Override
    public void onEvent(Event<LoginUser> event) {
        if (event.getEventValue() != null) {
            ABContext.getInstance().setUserId(event.getEventValue().getUserId());
            ABContext.getInstance().setUserNick(event.getEventValue().getUserNick());
        }

        // The sync runs even when the event carries no user, so earlier id and nick values are
        // kept.
        ABContext.getInstance().getDecisionService().syncExperiments();
    }

}
