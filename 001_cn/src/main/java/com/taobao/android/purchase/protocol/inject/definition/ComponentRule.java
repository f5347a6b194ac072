package com.taobao.android.purchase.protocol.inject.definition;

import android.content.Context;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

/**
 * The app's rules for turning the order's components into rows: which to split into their parts,
 * which to join, and their order.
 */
public interface ComponentRule {

    boolean isExpandComponent(Component component);

    void registerSplitJoinRule(BuyEngine buyEngine);

    void registerExpandParseRule(BuyEngine buyEngine);

    List<Component> reorderComponent(Context context, List<Component> components);
}
