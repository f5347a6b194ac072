/*
 * Builds component Config objects from small JSON trees made in code. Each tree is a level-2
 * component node whose "nodes" array holds one level-3 child of the same type; FastJsonParser
 * turns the tree into a Node, which becomes the data of a new Config bound to the given context.
 * The two tab builders also collect titled level-1 sections into a "tabs" array under the child's
 * data, and differ only in the fixed type they use.
 */
package com.youku.arch.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.FastJsonParser;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class ConfigBuilderUtil {

    /**
     * 组装指定组件类型的Config
     */
    public static Config<Node> generateComponentConfig(int componentType, IContext context) {
        // The child carries only level and type, with no data.
        JSONObject bodyNode = new JSONObject();
        bodyNode.put("level", 3);
        bodyNode.put("type", componentType);

        JSONArray listBody = new JSONArray();
        listBody.add(bodyNode);

        JSONObject componentNode = new JSONObject();
        componentNode.put("level", 2);
        componentNode.put("type", componentType);
        componentNode.put("nodes", listBody);

        // The Config type matches the type written into both JSON levels.
        Config<Node> config = new Config<>(context);
        config.setType(componentType);
        config.setData(FastJsonParser.parse(componentNode));

        return config;
    }

    /**
     * 组装带Tab的组件类型的Config
     */
    public static Config<Node> generateTabComponentConfig(List<Node> sections, IContext context) {
        JSONArray titleList = new JSONArray();
        // sections must not be null. Only level-1 nodes whose data has a non-empty "title" become
        // tabs; for example, three sections where one has no title give two tabs.
        for (Node node : sections) {
            if (node.getLevel() == 1 && node.getData() != null && !TextUtils.isEmpty(node.getData().getString("title"))) {// 如果title为空的话不添加到tab中
                // The data is serialized and parsed again, so each tab entry is a separate copy
                // that does not share state with the section's data.
                titleList.add(JSON.parseObject(node.getData().toJSONString()));
            }
        }
        JSONObject bodyNode = new JSONObject();
        bodyNode.put("level", 3);
        // The same fixed type is used on the child, on the component node and on the Config.
        bodyNode.put("type", 14907);

        JSONObject dataVal = new JSONObject();
        // An empty array is stored when no section qualifies, so "tabs" is always present.
        dataVal.put("tabs", titleList);
        bodyNode.put("data", dataVal);

        JSONArray listBody = new JSONArray();
        listBody.add(bodyNode);

        JSONObject componentNode = new JSONObject();
        componentNode.put("level", 2);
        componentNode.put("type", 14907);
        componentNode.put("nodes", listBody);

        Config<Node> config = new Config<>(context);
        config.setType(14907);
        config.setData(FastJsonParser.parse(componentNode));

        return config;
    }

    /**
     * 组装瀑布流tabContainer的Config
     */
    public static Config<Node> generateStaggeredTabComponentConfig(List<Node> sections, IContext context) {
        // Same filtering and copying as generateTabComponentConfig; only the type below differs.
        JSONArray titleList = new JSONArray();
        for (Node node : sections) {
            if (node.getLevel() == 1 && node.getData() != null && !TextUtils.isEmpty(node.getData().getString("title"))) {// 如果title为空的话不添加到tab中
                titleList.add(JSON.parseObject(node.getData().toJSONString()));
            }
        }
        JSONObject bodyNode = new JSONObject();
        bodyNode.put("level", 3);
        bodyNode.put("type", 14911);

        JSONObject dataVal = new JSONObject();
        dataVal.put("tabs", titleList);
        bodyNode.put("data", dataVal);

        JSONArray listBody = new JSONArray();
        listBody.add(bodyNode);

        JSONObject componentNode = new JSONObject();
        componentNode.put("level", 2);
        componentNode.put("type", 14911);
        componentNode.put("nodes", listBody);

        Config<Node> config = new Config<>(context);
        config.setType(14911);
        config.setData(FastJsonParser.parse(componentNode));

        return config;
    }
}
