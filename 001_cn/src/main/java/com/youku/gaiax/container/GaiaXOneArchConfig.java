/*
 * Sorts integer node types into GaiaX container categories and builds the matching component for a
 * node. isGaiaXType combines the 30001–31000 range with the dynamic set. Whether 12287 and 12276
 * fall in the dynamic set depends on a discovery switch that is read lazily and then cached. Finer
 * checks split types into multi-column, ad and video sub-ranges.
 */
package com.youku.gaiax.container;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.gaiax.container.arch.component.GaiaXComponent;
import com.youku.gaiax.container.arch.component.multi.GaiaXMultiColumnComponent;
import com.youku.middlewareservice.provider.support.FunctionSupportProviderProxy;
import com.youku.upgc.dynamic.orange.YKDynamicOrangeConfig;

public class GaiaXOneArchConfig {

    /**
     * Cached discovery switch. Null means it has not been read yet; the first dynamic-type check
     * that gets past the fixed types fills it, and it is kept from then on.
     */
    public static Boolean FUN_DISCOVER = null;

    public static boolean isGaiaXType(int type) {
        return isGaiaX30000To31000(type) || isGaiaX31500To32999(type);
    }

    /**
     * The lower bound is exclusive, so 30000 is not a GaiaX type but 31000 is.
     */
    public static boolean isGaiaX30000To31000(int i) {
        return i > 30000 && i <= 31000;
    }

    /**
     * 动态化类型：固定的几个类型、发现频道开关下的视频类型，以及 31500~32999 区间
     */
    public static boolean isGaiaX31500To32999(int type) {
        if (type == 12275 || type == 12278 || type == 12286 || type == 12288 || type== 12284) {
            return true;
        }
        if (FUN_DISCOVER == null) {
            FUN_DISCOVER = FunctionSupportProviderProxy.isSupported("DISCOVER") && YKDynamicOrangeConfig.video2Gaiax();
        }
        /**
         * 发现频道开关打开时，12287 与 12276 也走容器
         */
        if (FUN_DISCOVER != null && FUN_DISCOVER) {
            if (type == 12287 || type == 12276) {
                return true;
            }
        }

        return type >= 31500 && type <= 32999;
    }

    public static boolean isGaiaXWithAdType(int type) {
        // The ad range is 31750–31798, with both bounds exclusive, and every video type also
        // counts as ad.
        return (type > 31749 && type < 31799) || isGaiaXWithVideoType(type);
    }

    public static boolean isGaiaXVideoOrAdType(Node node) {
        if (node != null) {
            int type = node.getType();
            return isGaiaXWithVideoType(type) || isGaiaXWithAdType(type);
        }
        return false;
    }

    public static boolean isGaiaXWithMultiType(int type) {
        return type >= 31800 && type <= 31899;
    }

    public static boolean isGaiaXWithVideoType(int type) {
        // 12287 and 12276 count as video here whatever the discovery switch says, unlike in
        // isGaiaX31500To32999.
        return type == 12287 || type == 12276 || (type >= 31900 && type <= 31999) || isGaiaXWithAdVideoType(type);
    }

    public static boolean isGaiaXWithAdVideoType(int i) {
        return i > 31999 && i < 32100;
    }

    public static GenericComponent createComponent(IContext iContext, Node node) {
        if (node != null) {
            int type = node.getType();
            if (isGaiaXType(type)) {
                // The multi-column test runs only after isGaiaXType passes; for example 31850 gets
                // GaiaXMultiColumnComponent and 31900 gets GaiaXComponent.
                if (isGaiaXWithMultiType(type)) {
                    return new GaiaXMultiColumnComponent(iContext, node);
                } else {
                    return new GaiaXComponent(iContext, node);
                }
            }
        }
        // A null node or a non-GaiaX type gives null.
        return null;
    }
}
