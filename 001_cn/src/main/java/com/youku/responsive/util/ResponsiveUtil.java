/*
 * Adds setup to BaseResponsiveUtil: when ResponsiveManager has no config, a YKConfig is registered
 * before the support check runs.
 */
package com.youku.responsive.util;

import com.alibaba.responsive.ResponsiveManager;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.responsive.adapter.YKConfig;
import com.youku.responsive.adapter.YKResponsiveOrange;

import tb.BaseResponsiveUtil;

public class ResponsiveUtil extends BaseResponsiveUtil {

    /**
     * 是否可以使用响应式布局
     */
    public static boolean isSupportResponsiveLayout() {
        if (ResponsiveManager.getInstance().getConfig() == null) {
            ResponsiveManager.getInstance().setConfig(new YKConfig());
        }
        return BaseResponsiveUtil.isSupportResponsiveLayout(AppInfoProviderProxy.getApplication());
    }

    /**
     * 是否禁止设置LayoutParams
     */
    public static boolean isForbidChangeLayoutParams() {
        // True only when responsive layout is supported and isOpenIntelligenceUi is false.
        return isSupportResponsiveLayout() && !YKResponsiveOrange.isOpenIntelligenceUi();
    }
}
