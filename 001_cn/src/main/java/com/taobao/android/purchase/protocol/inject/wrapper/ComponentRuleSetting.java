package com.taobao.android.purchase.protocol.inject.wrapper;

import android.content.Context;

import com.taobao.android.purchase.protocol.inject.definition.ComponentRule;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

/**
 * Static facade over the injected component rule; without one, components stay as parsed.
 */
public class ComponentRuleSetting {

    @ExternalInject
    public static ComponentRule rule;

    public static void registerRules(BuyEngine buyEngine) {
        if (rule != null) {
            rule.registerSplitJoinRule(buyEngine);
            rule.registerExpandParseRule(buyEngine);
        }
    }

    public static List<Component> reorderComponent(Context context, List<Component> components) {
        return rule != null ? rule.reorderComponent(context, components) : components;
    }

    public static boolean isExpandComponent(Component component) {
        return rule != null && rule.isExpandComponent(component);
    }
}
