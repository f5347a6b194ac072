/*
 * Registers the app's four responsive implementations with the shared ResponsiveManager, but only
 * when responsive layout is supported. Each one is set only if the manager has none yet, so an
 * implementation registered earlier is kept and a repeated init changes nothing.
 */
package com.youku.responsive.adapter;

import com.alibaba.responsive.ResponsiveManager;
import com.youku.responsive.util.ResponsiveUtil;

public class YKResponsiveLayout {
    public static void init() {
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            if (ResponsiveManager.getInstance().getDataProcess() == null) {
                ResponsiveManager.getInstance().setDataProcess(new YKDataProcess());
            }
            if (ResponsiveManager.getInstance().getDisableOritationActivity() == null) {
                ResponsiveManager.getInstance().setDisableOritationActivity(new YKDisableOritationActivity());
            }
            if (ResponsiveManager.getInstance().getConfig() == null) {
                ResponsiveManager.getInstance().setConfig(new YKConfig());
            }
            if (ResponsiveManager.getInstance().getSpanCountProcess() == null) {
                ResponsiveManager.getInstance().setSpanCountProcess(new YKSpanCountProcess());
            }
        }
    }
}
