// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// order engine that the purchase kit (com.taobao.tao.purchase) drives. Written from its calls.
package com.taobao.wireless.trade.mbuy.sdk.engine;

/** What a change asks of the page: redraw, or ask the server for the adjusted order. */
public enum LinkageAction {
    REFRESH, ORDER
}
