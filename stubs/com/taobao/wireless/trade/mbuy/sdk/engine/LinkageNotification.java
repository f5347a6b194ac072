// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// order engine that the purchase kit (com.taobao.tao.purchase) drives. Written from its calls.
package com.taobao.wireless.trade.mbuy.sdk.engine;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;

/** A change of one component, and what it asks of the page. */
public class LinkageNotification {

    private final LinkageAction linkageAction;
    private final Component trigger;

    public LinkageNotification(LinkageAction linkageAction, Component trigger) {
        this.linkageAction = linkageAction;
        this.trigger = trigger;
    }

    public LinkageAction getLinkageAction() {
        return linkageAction;
    }

    public Component getTrigger() {
        return trigger;
    }

    /** Whether the rows themselves changed (not only their values); a redraw of values keeps them. */
    public boolean isRefreshStructure() {
        return false;
    }
}
