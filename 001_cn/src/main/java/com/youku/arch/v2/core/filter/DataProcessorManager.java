/*
 * Runs data processors around DOM creation, both before and after the DOM is built: first the
 * global managers in the order they were added, then this instance's custom manager. Global
 * managers are kept in a static list, so one added through any instance runs for every instance.
 */
package com.youku.arch.v2.core.filter;

import com.youku.arch.v2.DomainObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自定义组件数据处理工具，提供模块间通用的处理工具
 */
public class DataProcessorManager {

    /**
     * 全局的数据处理器
     */
    private static List<IDataProcessorManager> globalProcessorManagers;
    /**
     * 自定义的数据处理器，在全局的数据处理器之后回调
     */
    private CustomDataProcessorManager customDataProcessorManager;

    public DataProcessorManager(IContext context) {
        customDataProcessorManager = new CustomDataProcessorManager(context);
    }

    public void addGlobalProcessorManager(IDataProcessorManager manager) {
        if (manager != null) {
            if (globalProcessorManagers == null) {
                globalProcessorManagers = new ArrayList<>();
            }
            // The same manager, compared by equals, is never added twice.
            if (!globalProcessorManagers.contains(manager)) {
                globalProcessorManagers.add(manager);
            }
        }
    }

    public void beforeDOMCreate(List<Node> nodes, Object inputData) {
        if (globalProcessorManagers != null && globalProcessorManagers.size() > 0) {
            for (IDataProcessorManager manager : globalProcessorManagers) {
                manager.beforeDOMCreate(nodes, inputData);
            }
        }
        if (customDataProcessorManager != null) {
            customDataProcessorManager.beforeDOMCreate(nodes, inputData);
        }
    }

    public void afterDOMCreate(List<? extends DomainObject> modules, Object inputData) {
        if (globalProcessorManagers != null && globalProcessorManagers.size() > 0) {
            for (IDataProcessorManager manager : globalProcessorManagers) {
                manager.afterDOMCreate(modules, inputData);
            }
        }
        if (customDataProcessorManager != null) {
            customDataProcessorManager.afterDOMCreate(modules, inputData);
        }
    }

    /**
     * 设置自定义Processor
     */
    public void setCustomDataProcessor(AbsDataProcessor customDataProcessor) {
        // Ignored unless the processor is a DefaultNodeDataProcessor, because the custom manager
        // only accepts that type.
        if (customDataProcessorManager != null) {
            customDataProcessorManager.setCustomDataProcessor(customDataProcessor);
        }
    }


    /**
     * The processor held by the old manager is handed to the new one before the swap, so custom
     * filtering carries over. Passing null leaves no custom manager, and the before and after
     * calls then skip it.
     */
    public void setCustomDataProcessorManager(CustomDataProcessorManager customDataProcessorManager) {
        if (this.customDataProcessorManager != null) {
            AbsDataProcessor processor = this.customDataProcessorManager.getCustomDataProcessor();
            if (customDataProcessorManager != null && processor != null) {
                customDataProcessorManager.setCustomDataProcessor(processor);
            }
        }
        this.customDataProcessorManager = customDataProcessorManager;
    }
}
