/*
 * Merges the items of neighbouring page components into one component when responsive layout is on
 * and the data-process config marks their types for merging. mergeComponent first checks, through
 * isMergeComponent and getComponentType, that the first relevant component has a configured type.
 * It then walks the list, keeping one current target component and moving later items into it.
 * When a module is given, the emptied components are removed from it, and each target's adapter is
 * refreshed by hopping from the page's DOM thread to the UI thread.
 */
package com.youku.arch.v2.responsive.util;

import com.alibaba.responsive.IDataProcess;
import com.alibaba.responsive.a;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.responsive.util.ResponsiveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *对ResponsiveLayout组件做处理，把需要展示在同一个组件的数据合并到一起
 */
public class DataMergeUtils {

    /**
     * Hot-patch hook: when AndroidInstantRuntime reports a patch for a method's key, each method
     * hands its arguments to it and returns instead of running the body below.
     */
    private static transient IpChange $ipChange;
    //将多个组件的item合并成一个组件
    public static void mergeComponent(List<IComponent> rawComponents, IModule module) {
        if (AndroidInstantRuntime.support($ipChange, "45745")) {
            $ipChange.ipc$dispatch("45745", new Object[]{rawComponents, module});
            return;
        }
        if (!ResponsiveUtil.isSupportResponsiveLayout()) {
            return;
        }

        if (rawComponents == null || rawComponents.isEmpty()) {
            return;
        }
        // The merge config comes from the IDataProcess obtained here; when there is none, nothing
        // is merged.
        IDataProcess dataProcess = a.a().b();
        if (dataProcess == null) {
            return;
        }
        // Lists are merged only when the first relevant component, found after getComponentType
        // skips its ignored types, has a merge-configured type.
        if(!isMergeComponent(rawComponents, dataProcess)){
            return;
        };
        int type = 0;
        int tempType = 0;
        IComponent tmpComponent = null;
        IItem item;
        IComponent removedComponent;
        List<IComponent> removedComponentList = new ArrayList();
        // tmpComponent is the current merge target and tempType is its type. With types [A, A, B],
        // where A and B are both configured, both later components empty into the first. With [A,
        // C, C], where C is not configured, C differs from A, so A is refreshed and C becomes the
        // target; the second C then merges into it because the types are equal.
        for (int i = 0, len = rawComponents.size(); i < len; ++i) {
            removedComponent = rawComponents.get(i);
            // Components of type 0 or 12998 are passed over and never become targets or get
            // merged.
            if (removedComponent == null || removedComponent.getType() == 0 || removedComponent
                    .getType() == 12998) {
                continue;
            }
            type = removedComponent.getType();
            // Until a merge-configured component is seen, non-configured components are passed
            // over without becoming a target.
            if (tmpComponent == null) {
                if (dataProcess.isMergeConfig(type)) {
                    tmpComponent = removedComponent;
                    tempType = type;
                }
            } else if (dataProcess.isMergeConfig(type) && dataProcess.isMergeConfig(tempType)) {
                if (removedComponent.getItems() != null) {
                    for (int j = 0, size = removedComponent.getItems().size(); j < size; ++j) {
                        item = removedComponent.getItems().get(j);
                        if (item != null) {
                            // Each item is re-parented to the target and appended at the target's
                            // current child count, so it lands after the items already there.
                            item.setComponent(tmpComponent);
                            removedComponent.removeItem(item);
                            tmpComponent.addItem(tmpComponent.getChildCount(), item);
                        }
                    }
                    // Emptied components are only collected here; they are removed from the module
                    // after the loop, and only when a module was passed.
                    removedComponentList.add(removedComponent);
                }
            } else if (tempType == type) {
                if (removedComponent.getItems() != null) {
                    for (int j = 0, size = removedComponent.getItems().size(); j < size; ++j) {
                        item = removedComponent.getItems().get(j);
                        if (item != null) {
                            item.setComponent(tmpComponent);
                            removedComponent.removeItem(item);
                            tmpComponent.addItem(tmpComponent.getChildCount(), item);
                        }
                    }
                    removedComponentList.add(removedComponent);
                }
            } else if (tempType != type) {
                // The run has ended, so the finished target is refreshed before the new component
                // takes its place with its own type.
                notifyComponentAdapterDataSetChanged(tmpComponent);
                tmpComponent = removedComponent;
                tempType = type;
            }
        }
        if (!removedComponentList.isEmpty() && null != module) {
            for (IComponent rComponent : removedComponentList) {
                module.removeComponent(rComponent);
            }
        }
        // The last target is refreshed here because no type change follows it; a null target is
        // ignored.
        notifyComponentAdapterDataSetChanged(tmpComponent);
    }

    /**
     * Schedules an adapter refresh, first through the page's locked DOM thread and then on the UI
     * thread. The refresh sets the item count to the size of the adapter's data and has the
     * container update its content adapter. Does nothing when the component or its adapter is
     * null.
     */
    private static void notifyComponentAdapterDataSetChanged(final IComponent tmpComponent) {
        if (AndroidInstantRuntime.support($ipChange, "45772")) {
            $ipChange.ipc$dispatch("45772", new Object[]{tmpComponent});
            return;
        }
        if (tmpComponent != null && tmpComponent.getAdapter() != null) {
            tmpComponent.getPageContext().runOnDomThreadLocked(new Runnable() {
                @Override
                public void run() {
                    if (AndroidInstantRuntime.support($ipChange, "45955")) {
                        $ipChange.ipc$dispatch("45955", new Object[]{this});
                        return;
                    }
                    tmpComponent.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AndroidInstantRuntime.support($ipChange, "46057")) {
                                $ipChange.ipc$dispatch("46057", new Object[]{this});
                                return;
                            }
                            // Rechecked on the UI thread, where the adapter's data list is also
                            // required to be non-null.
                            if (tmpComponent != null && tmpComponent.getAdapter() != null &&
                                    tmpComponent.getAdapter().getData() != null) {
                                tmpComponent.getAdapter().setItemCount(tmpComponent.getAdapter().getData().size());
                                tmpComponent.getContainer().updateContentAdapter();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 检测是否是需要合并的组件
     */
    public static boolean isMergeComponent(List<IComponent> components,IDataProcess dataProcess){
        if(AndroidInstantRuntime.support($ipChange,"45815")){
            return (boolean) $ipChange.ipc$dispatch("45815", new Object[]{components,dataProcess});
        }
        // getComponentType returns 0 for an empty list, a null component or an all-skipped prefix,
        // so the answer then depends on whether type 0 is configured.
        int componentType = getComponentType(components, 0);
        return dataProcess.isMergeConfig(componentType);

    }

    // 跳过前几个特定类型的组件，取第一个有效组件的类型
    private static int getComponentType(List<IComponent> components,int index){
        if(AndroidInstantRuntime.support($ipChange,"45819")){
            return (int) $ipChange.ipc$dispatch("45819", new Object[]{components,index});
        }
        // Only indices 0 to 2 are examined. Types 14900 to 14906, 100999 and 14180 are skipped, so
        // [14901, 14180, 5] yields 5. Three skipped types in a row, an index past the list end, or
        // a null component yield 0.
        if(index>2){
            return 0;
        }
        if (components != null && components.size() > index) {
            IComponent component = components.get(index);
            if(component != null){
                int componentType = component.getType();
                if(componentType>=14900&&componentType<=14906||
                        componentType ==100999||componentType ==14180){
                    return getComponentType(components,index+1);
                }else{
                    return componentType;
                }
            }
        }
        return 0;
    }
}
