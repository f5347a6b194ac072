/*
 * Wraps the base span calculation. When ResponsiveManager has no span processor, it registers a
 * YKSpanCountProcess and then delegates with the application context.
 */
package com.youku.responsive.util;

import com.alibaba.responsive.ResponsiveManager;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.responsive.adapter.YKSpanCountProcess;

import tb.BaseSpanUtil;

public class SpanUtil extends BaseSpanUtil {

    /**
     * @param column 列数
     */
    public static float getResponsiveSpanByContainerWidthDp(float width, int column) {
        if (ResponsiveManager.getInstance().getSpanCountProcess() == null) {
            ResponsiveManager.getInstance().setSpanCountProcess(new YKSpanCountProcess());
        }
        return BaseSpanUtil.getResponsiveSpanByContainerWidthDp(AppInfoProviderProxy.getApplication(), width, column);
    }

}
