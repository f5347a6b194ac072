/*
 * Re-applies responsive layout to components and modules when the available screen width or
 * orientation changes. The notify methods post to the UI thread, update the page container's
 * content adapter, let each adapter's layout helper recompute through onResponsive, and then mark
 * rows as changed. responsiveDisplayNum recomputes a component's displayNum render limit from its
 * portrait count and the current column count. resetIPreRenderPropsSize clears cached pre-render
 * sizes so that items are measured again. Errors inside the UI tasks are swallowed unless the app
 * is debuggable.
 */
package com.youku.arch.v2.responsive.util;

import com.alibaba.android.vlayout.c;
import com.alibaba.responsive.IDataProcess;
import com.alibaba.responsive.a;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.layouthelper.DynamicStaggeredGridLayoutHelper;
import com.youku.arch.layouthelper.GridFixAutoStatLayoutHelper;
import com.youku.arch.layouthelper.StaggeredGridLayoutHelper;
import com.youku.arch.layouthelper.UcGridFixAutoStatLayoutHelper;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.item.GenericItem;
import com.youku.arch.v2.responsive.LayoutSpan;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.responsive.util.SpanUtil;

import java.util.List;

public class ResponsiveLayoutDataUtils {

    /**
     * Hot-patch hook: a patch registered for a method's key replaces that method's body.
     */
    private static transient IpChange $ipChange;

    public static void notifyResponsiveLayoutAdapterChanged(final IContext pageContext,final List<IComponent> responsiveLayoutComponents) {
        if (AndroidInstantRuntime.support($ipChange, "45825")) {
            $ipChange.ipc$dispatch("45825", new Object[]{pageContext,responsiveLayoutComponents});
            return;
        }
        // The list must be non-null; an empty list posts no UI task at all.
        if(!responsiveLayoutComponents.isEmpty()) {
            pageContext.runOnUIThread(new Runnable() {
                public void run() {
                    if (AndroidInstantRuntime.support($ipChange, "45715")) {
                        $ipChange.ipc$dispatch("45715", new Object[]{this});
                        return;
                    }
                    try {
                        // The container's content adapter is updated before the per-component
                        // helpers run and before any rows are marked changed.
                        pageContext.getPageContainer().updateContentAdapter();
                        for (IComponent component : responsiveLayoutComponents) {
                            responsiveLayoutAdapter(component);
                            if (component.getAdapter() != null) {
                                // Marks rows 0 up to the child count as changed so that bound
                                // views lay out again with the new span.
                                component.getAdapter().notifyItemRangeChanged(0, component.getChildCount());
                            }
                        }
                    } catch (Exception e) {
                        // Failures are rethrown only in debuggable builds; otherwise the rest of
                        // the refresh is dropped silently.
                        if (AppInfoProviderProxy.isDebuggable()) {
                            throw e;
                        }
                    }
                }
            });
        }
    }

    /**
     * 针对component中的layouthelper做处理
     */
    public static void responsiveLayoutAdapter(IComponent component) {
        if(AndroidInstantRuntime.support($ipChange,"45831")){
            $ipChange.ipc$dispatch("45831", new Object[]{component});
            return;
        }
        // Components without an adapter have no layout helper to update, so they are skipped.
        if (component.getAdapter() != null) {
            responsiveLayoutHelper(component);
        }
    }
    public static void responsiveLayoutHelper(IComponent component) {
        if(AndroidInstantRuntime.support($ipChange,"45842")){
            $ipChange.ipc$dispatch("45842", new Object[]{component});
            return;
        }
        // Only four grid and staggered helper types react, each receiving the page's activity; any
        // other helper, or none, is left as it is.
        c layoutHelper = component.getAdapter().getLayoutHelper();
        if(layoutHelper!=null){
            if(layoutHelper instanceof GridFixAutoStatLayoutHelper){
                ((GridFixAutoStatLayoutHelper) layoutHelper).onResponsive(component.getPageContext().getActivity());
            }else if(layoutHelper instanceof StaggeredGridLayoutHelper){
                ((StaggeredGridLayoutHelper) layoutHelper).onResponsive(component.getPageContext().getActivity());
            }else if(layoutHelper instanceof DynamicStaggeredGridLayoutHelper){
                ((DynamicStaggeredGridLayoutHelper) layoutHelper).onResponsive(component.getPageContext().getActivity());
            }else if(layoutHelper instanceof UcGridFixAutoStatLayoutHelper){
                ((UcGridFixAutoStatLayoutHelper) layoutHelper).onResponsive(component.getPageContext().getActivity());
            }
        }
    }

    /**
     * 获取displayNum的时候，需要处理一下横竖屏切换
     */
    public static void responsiveDisplayNum(IComponent component) {
        if (AndroidInstantRuntime.support($ipChange, "45874")) {
            $ipChange.ipc$dispatch("45874", new Object[]{component});
            return;
        }
        int type = component.getType();
        IDataProcess dataProcess = a.a().b();
        if (dataProcess == null) {
            return;
        }
        //只有配置支持displayNum竖屏变横屏减少数量的组件做处理
        if (dataProcess.isDisplayNumConfig(type)) {
            // phoneDisplayNum is the count configured for portrait; missing data, or a value of 0
            // or less, leaves the component untouched.
            int phoneDisplayNum = 0;
            if(component.getProperty().getData()!=null){
                phoneDisplayNum = component.getProperty().getData().getIntValue("phoneDisplayNum");
            }
            int itemCount =  component.getChildCount();
            //以竖屏跨度为基础
            int span = LayoutSpan.getLayoutSpan(component.getPageContext(), component.getType());
            //当前列数
            int responsiveSpanByScreenWidthDp = SpanUtil.getResponsiveSpanByScreenWidthDp(component.getPageContext().getActivity(), span);
            // Worked case: phoneDisplayNum 6 on 4 columns with 6 items gives x1 = ceil(6/4) = 2
            // rows and xall = 8. Since 6 < 8 and x1 > 1, y1 = 4, and because 6 > 4, displayNum
            // becomes 4, one full row. With 3 columns and 8 items, xall = 6, so displayNum is cut
            // to 6.
            if(phoneDisplayNum>0){
                // 如果处理之前小于横屏 列数，直接移除displayNum属性
                if(itemCount<responsiveSpanByScreenWidthDp){
                    component.getProperty().getData().remove("displayNum");
                    component.getProperty().getData().remove("change");
                }
                else {
                    //当前列数下 应显示行数
                    int x1 = (int) Math.ceil((double) phoneDisplayNum / responsiveSpanByScreenWidthDp);
                    //当前列数的 总数据量
                    int xall = x1 * responsiveSpanByScreenWidthDp;
                    // The items exactly fill the computed rows, so no limit is needed.
                    if (itemCount == xall) {
                        component.getProperty().getData().remove("displayNum");
                        component.getProperty().getData().remove("change");
                    }
                    //部分类型(6变4)，数据多于下一次渲染量需要做裁剪
                    else if (itemCount > xall) {
                        component.getProperty().getData().put("displayNum",xall);
                    }
                    else if (itemCount < xall) {
                        //当前一整行的情况
                        if (x1 > 1) {
                            // Falls back by one row, so that only full rows are rendered.
                            int y1 = (x1 - 1) * responsiveSpanByScreenWidthDp;
                            if (itemCount > y1) {
                                component.getProperty().getData().put("displayNum",y1);
                            } else {
                                // When x1 is 2 and the items do not exceed one row, displayNum is
                                // left unchanged.
                                if (x1 > 2) {
                                    int z1 = (x1 - 2) * responsiveSpanByScreenWidthDp;
                                    if (itemCount > z1) {
                                        component.getProperty().getData().put("displayNum",z1);
                                    } else {
                                        // There are too few items even for x1 - 2 rows, so exactly
                                        // one row of columns is shown.
                                        component.getProperty().getData().put("displayNum", responsiveSpanByScreenWidthDp);
                                    }
                                }
                            }
                        }
                        //属于第一行数据少的情况
                        else {
                            // A single computed row that the items do not fill keeps every item
                            // visible.
                            component.getProperty().getData().remove("displayNum");
                            component.getProperty().getData().remove("change");
                        }
                    }
                }
                // The adapter's render count follows the final displayNum and is set to 0 when the
                // key is absent; without an adapter only the property data changes.
                if(component.getAdapter() != null) {
                    if (component.getProperty().getData() != null && component.getProperty().getData().containsKey("displayNum")) {
                        int currentDisplayNum = component.getProperty().getData().getIntValue("displayNum");
                        component.getAdapter().setRenderCount(currentDisplayNum);
                    }
                    else {
                        component.getAdapter().setRenderCount(0);
                    }

                }
            }
        }
    }

    /**
     * 重置item及虚拟item中preRenderDTO的size，
     * 让横竖屏有变换的数据，可以重新测量
     */
    public static void resetIPreRenderPropsSize(IComponent component) {
        if (AndroidInstantRuntime.support($ipChange, "45880")) {
            $ipChange.ipc$dispatch("45880", new Object[]{component});
            return;
        }
        // getItems() must not return null. Items that are not GenericItem, or that have no
        // preRenderDTO, keep their cached sizes.
        for (IItem item : component.getItems()) {
            if(item instanceof GenericItem) {
                if (item.getProperty() != null && item.getProperty().preRenderDTO != null) {
                    item.getProperty().preRenderDTO.resetSize();
                }
            }
        }
        // The virtual item is reset under the same conditions as the real items.
        if(component.getVirtualItem()!=null){
            if(component.getVirtualItem() instanceof GenericItem){
                if (component.getVirtualItem().getProperty()!=null && component.getVirtualItem().getProperty().preRenderDTO!=null)
                {
                    component.getVirtualItem().getProperty().preRenderDTO.resetSize();
                }
            }
        }
    }
    /**************************************相关模块*****************************************************/

    public static void notifyResponsiveLayoutAdapterChanged(final IContext pageContext,final IModule module) {
        if (AndroidInstantRuntime.support($ipChange, "45923")) {
            $ipChange.ipc$dispatch("45923", new Object[]{pageContext, module});
            return;
        }
        // Same flow as the component-list version, but the task is always posted, and every row is
        // marked changed using the adapter's own item count rather than a child count.
        pageContext.runOnUIThread(new Runnable() {

            public void run() {
                if (AndroidInstantRuntime.support($ipChange, "46063")) {
                    $ipChange.ipc$dispatch("46063", new Object[]{this});
                    return;
                }
                try {
                    pageContext.getPageContainer().updateContentAdapter();
                    responsiveLayoutAdapter(module);
                    if (null != module.getAdapter()) {
                        module.getAdapter().notifyItemRangeChanged(0, module.getAdapter().getItemCount());
                    }
                } catch (Exception e) {
                    // Rethrown only in debuggable builds; otherwise the error is dropped.
                    if (AppInfoProviderProxy.isDebuggable()) {
                        throw e;
                    }
                }
            }
        });
    }

    public static void responsiveLayoutAdapter(IModule module) {
        if(AndroidInstantRuntime.support($ipChange,"45961")){
            $ipChange.ipc$dispatch("45961", new Object[]{module});
            return;
        }
        // Modules without an adapter are skipped.
        if (module.getAdapter() != null) {
            responsiveLayoutHelper(module);
        }
    }


    public static void responsiveLayoutHelper(IModule module) {
        if(AndroidInstantRuntime.support($ipChange,"45965")){
            $ipChange.ipc$dispatch("45965", new Object[]{module});
            return;
        }
        // Only three helper types receive onResponsive here; UcGridFixAutoStatLayoutHelper, which
        // the component version handles, is left as it is.
        c layoutHelper = module.getAdapter().getLayoutHelper();
        if(layoutHelper!=null){
            if(layoutHelper instanceof GridFixAutoStatLayoutHelper){
                ((GridFixAutoStatLayoutHelper) layoutHelper).onResponsive(module.getPageContext().getActivity());
            }else if(layoutHelper instanceof StaggeredGridLayoutHelper){
                ((StaggeredGridLayoutHelper) layoutHelper).onResponsive(module.getPageContext().getActivity());
            }else if(layoutHelper instanceof DynamicStaggeredGridLayoutHelper){
                ((DynamicStaggeredGridLayoutHelper) layoutHelper).onResponsive(module.getPageContext().getActivity());
            }
        }

    }

}
