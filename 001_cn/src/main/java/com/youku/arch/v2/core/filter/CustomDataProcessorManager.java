/*
 * Prunes a node tree before the DOM is built, using one DefaultNodeDataProcessor. The tree is
 * walked depth first, and a node is dropped when the processor's filter says so or when all its
 * children were dropped. Each drop is mirrored in the parent's raw JSON nodes array. Nothing
 * happens after the DOM is built.
 */
package com.youku.arch.v2.core.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.DomainObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.List;

/**
 * Description:自定义的数据过滤器
 */
public class CustomDataProcessorManager implements IDataProcessorManager {
    private DefaultNodeDataProcessor defaultProcessor;

    public CustomDataProcessorManager(IContext context) {
        defaultProcessor = new DefaultNodeDataProcessor(context);
    }

    /**
     * 设置自定义Processor
     */
    @Override
    public void setCustomDataProcessor(AbsDataProcessor customDataProcessor) {
        // Any other processor type is ignored and the current one is kept.
        if (customDataProcessor instanceof DefaultNodeDataProcessor) {
            defaultProcessor = (DefaultNodeDataProcessor) customDataProcessor;
        }
    }

    /**
     * 获取自定义Processor
     */
    public AbsDataProcessor getCustomDataProcessor() {
        return defaultProcessor;
    }

    @Override
    public void beforeDOMCreate(List<Node> nodes, Object o) {
        // The no-argument enable is true only when the processor has at least one removed schema.
        if (defaultProcessor != null && defaultProcessor.enable()) {
            process(nodes);
        }
    }

    @Override
    public void afterDOMCreate(List<? extends DomainObject> modules, Object o) {

    }

    /**
     * 处理node
     */
    private void process(List<Node> nodes) {
        if (defaultProcessor == null || nodes == null || nodes.size() == 0) {
            return;
        }

        // i advances only when the node at i stays, because a removal shifts the next node into
        // slot i.
        int i = 0;
        Node node;
        while (i < nodes.size()) {
            node = nodes.get(i);
            if (node != null) {
                boolean remove = false;
                // 自定义的数据过滤
                if (defaultProcessor != null && defaultProcessor.enable(node)) {
                    remove = defaultProcessor.filter(node);
                }

                boolean recursion = false;
                // 如果有子孩子节点
                if (node.children != null && node.children.size() > 0) {
                    process(node.children);
                    recursion = true;
                }

                //如果没有children,需要在子孩子节点数据全部移除后同步移除
                if (recursion && (node.children == null || node.children.size() == 0)) {
                    remove = true;
                }

                if (remove) {
                    if (defaultProcessor != null && defaultProcessor.enable(node)) {
                        defaultProcessor.onRemove(node);
                    }
                    nodes.remove(i);

                    if (node.parent != null && node.parent.getRawJson() != null) {
                        //开始执行可能存在的移除节点操作
                        JSONObject nodeJSON = node.getRawJson();
                        // The removed node's JSON is taken out of the parent's nodes array by
                        // equality, so the raw JSON matches the pruned list.
                        JSONArray parentJSONArray = node.parent.getRawJson().getJSONArray("nodes");
                        if (parentJSONArray != null && nodeJSON != null) {
                            parentJSONArray.remove(nodeJSON);
                        }
                    }
                    continue;
                }
            }
            i++;
        }
    }
}
