// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// order engine that the purchase kit (com.taobao.tao.purchase) drives. Written from its calls.
package com.taobao.wireless.trade.mbuy.sdk.engine;

/** The page, told of each change a user makes to a component. */
public interface LinkageDelegate {
    void respondToLinkage(LinkageNotification notification);
}
