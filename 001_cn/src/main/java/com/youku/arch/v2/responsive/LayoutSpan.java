/*
 * Reads the "span" entry from a component type's layout params in the page's component config, and
 * either applies it to a component or returns it. Both methods fetch the config map from
 * ComponentConfigManager using the page activity and the "component_config_file" path, then index
 * it by component type. When the span is stored as something other than an Integer, they parse its
 * string form and write the Integer back into the params, so later reads take the Integer branch.
 * setLayoutSpan acts only when responsive layout is supported and the layout type is grid,
 * staggered or dynamicstaggered. getLayoutSpan returns 0 when any step finds nothing.
 */
package com.youku.arch.v2.responsive;

import android.util.SparseArray;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.arch.v2.view.config.ComponentConfigManager;
import com.youku.responsive.util.ResponsiveUtil;

public class LayoutSpan {
    private static transient /* synthetic */ IpChange $ipChange;

    /**
     * Pushes the configured span into the component through setResponsiveSpan. The component keeps
     * its current span when responsive layout is unsupported, or when the config map, bean,
     * layout, params or span entry is missing.
     */
    public static void setLayoutSpan(IComponent iComponent) {
        ComponentConfigBean.ComponentBean.LayoutBean layout;
        IpChange ipChange = $ipChange;
        // When a replacement is registered for this method id, the call is routed to it and the
        // body below is skipped.
        if (AndroidInstantRuntime.support(ipChange, "45721")) {
            ipChange.ipc$dispatch("45721", new Object[]{iComponent});
        } else if (ResponsiveUtil.isSupportResponsiveLayout()) {
            SparseArray<ComponentConfigBean.ComponentBean> componentConfigs = ComponentConfigManager.getInstance().getComponentConfigs(iComponent.getPageContext().getActivity(), iComponent.getPageContext().getConfigManager().getPathConfig("component_config_file"));
            if (componentConfigs != null) {
                ComponentConfigBean.ComponentBean componentBean = componentConfigs.get(iComponent.getType());
                if (componentBean != null && (layout = componentBean.getLayout()) != null && layout.getParams() != null) {
                    Object obj = layout.getParams().get("span");
                    if (obj != null) {
                        int intValue;
                        if (obj instanceof Integer) {
                            intValue = ((Integer) obj).intValue();
                        } else {
                            // A non-Integer span such as the String "3" is read through
                            // String.valueOf, parsed to 3 and cached back as Integer 3. A
                            // non-numeric value makes Integer.valueOf throw NumberFormatException
                            // out of this method.
                            intValue = Integer.valueOf(String.valueOf(obj)).intValue();
                            layout.getParams().put("span", Integer.valueOf(intValue));
                        }
                        String layoutType = layout.getLayoutType();
                        // c starts at 65535, meaning no match. It becomes 0, 1 or 2 only when the
                        // hash matches and equals confirms the exact string, so any other layout
                        // type leaves the component's span unchanged.
                        char c = 65535;
                        switch (layoutType.hashCode()) {
                            case 3181382:
                                if (layoutType.equals("grid")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 1092246445:
                                if (layoutType.equals("dynamicstaggered")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case 1839260940:
                                if (layoutType.equals("staggered")) {
                                    c = 1;
                                    break;
                                }
                                break;
                        }
                        switch (c) {
                            case 0:
                            case 1:
                            case 2:
                                iComponent.setResponsiveSpan(intValue);
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the configured span for component type i, or 0 if the config map, bean, layout,
     * params or span entry is missing. Unlike setLayoutSpan, it neither checks responsive support
     * nor looks at the layout type.
     */
    public static int getLayoutSpan(IContext iContext, int i) {
        ComponentConfigBean.ComponentBean.LayoutBean layout;
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "45785")) {
            return ((Integer) ipChange.ipc$dispatch("45785", new Object[]{iContext, Integer.valueOf(i)})).intValue();
        }
        SparseArray<ComponentConfigBean.ComponentBean> componentConfigs = ComponentConfigManager.getInstance().getComponentConfigs(iContext.getActivity(), iContext.getConfigManager().getPathConfig("component_config_file"));
        if (componentConfigs != null) {
            ComponentConfigBean.ComponentBean componentBean = componentConfigs.get(i);
            if (!(componentBean == null || (layout = componentBean.getLayout()) == null || layout.getParams() == null)) {
                Object obj = layout.getParams().get("span");
                if (obj != null) {
                    if (obj instanceof Integer) {
                        return ((Integer) obj).intValue();
                    }
                    int intValue = Integer.valueOf(String.valueOf(obj)).intValue();
                    layout.getParams().put("span", Integer.valueOf(intValue));
                    return intValue;
                }
            }
        }
        return 0;
    }
}
