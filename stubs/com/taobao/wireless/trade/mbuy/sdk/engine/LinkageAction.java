// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// order engine that the purchase kit (com.taobao.tao.purchase) drives. Written from its calls.
package com.taobao.wireless.trade.mbuy.sdk.engine;

/** What a change asks of the page: redraw, ask the server for the adjusted order, or submit. */
public enum LinkageAction {
    REFRESH, REQUEST, ORDER
}
