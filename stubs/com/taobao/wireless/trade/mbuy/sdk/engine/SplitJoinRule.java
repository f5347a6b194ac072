// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// rule the page registers to merge the components of one tag. Written from its callers.
package com.taobao.wireless.trade.mbuy.sdk.engine;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;

import java.util.List;

/** Turns the parsed components into the rows the page shows. */
public interface SplitJoinRule {
    List<Component> execute(List<Component> input);
}
