/*
 * Lets merged components share one adapter and copies layout fields between their data. When asked
 * for its adapter, the first MergeComponent in the module takes the module's adapter. While
 * building items, each component copies ratio and hasReasonAction from its own node data into the
 * data it is given, unless that data already holds them.
 */
package com.youku.arch.v2.core.component;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class MergeComponent extends KaleidoscopeComponent {
    public MergeComponent(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public VBaseAdapter getAdapter() {
        if (mAdapter == null) {
            synchronized (this) {
                List<IComponent> comps = getModule().getComponents();
                // Stays -1 when the module has no MergeComponent, so no index can match.
                int startIndex = -1;
                if (comps != null) {
                    for (int i = 0; i < comps.size(); i++) {
                        if (comps.get(i) instanceof MergeComponent) {
                            startIndex = i;
                            break;
                        }
                    }
                    int index = getIndex();
                    // Only the component at the first MergeComponent position reuses the module
                    // adapter. If the module has none yet, mAdapter stays null and this check runs
                    // again on the next call.
                    if (index == startIndex) {
                        //如果第一个组件是mergerComponent,则使用module的adapter
                        //从下把 module的mAdapter去复用
                        if (getModule().getAdapter() != null) {
                            mAdapter = getModule().getAdapter();
                        }
                    }
                }
            }
        }
        return mAdapter;
    }

    @Override
    public IItem createItem(Config<Node> config) throws Exception {
        // 这里做一个数据转移,把第一个mergeComponent的data数据转移到第二个
        if (config.getData() != null && config.getData().getData() != null &&
                mNode.getData() != null) {
            transferComponentData(mNode.getData(), config.getData().getData());
        }
        return super.createItem(config);
    }

    /**
     * 将第一个Component中数据中的,固定字段合并到第二个Component的数据中.
     *
     * @param fromData 第一个Component的数据
     * @param toData   第二个Component的数据
     */
    private void transferComponentData(JSONObject fromData, JSONObject toData) {
        // ratio is overwritten when the target lacks it, holds null, or holds a value without a
        // colon: a target ratio of 16 is replaced, while 16:9 is kept.
        if (fromData != null && fromData.containsKey("ratio") && toData != null &&
                (!toData.containsKey("ratio") || toData.getString("ratio") == null || !toData.getString("ratio").contains(":"))) {
            toData.put("ratio", fromData.getString("ratio"));
        }
        if (fromData != null && fromData.containsKey("hasReasonAction") && toData != null && !toData.containsKey("hasReasonAction")) {
            // Copied as an int, so a null source value becomes 0.
            toData.put("hasReasonAction", fromData.getIntValue("hasReasonAction"));
        }
    }
}
