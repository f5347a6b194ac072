package com.youku.arch.v2.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page node tree from its JSON: id, level, type, more, layout, style, data, config and
 * the child nodes under "nodes".
 */
public class FastJsonParser {

    public static Node parse(JSONObject json) {
        return parse(null, json);
    }

    public static Node parse(Node parent, JSONObject json) {
        if (json == null) {
            return null;
        }
        Node node = new Node();
        node.parent = parent;
        node.rawJson = json;
        node.id = json.getLongValue("id");
        node.level = json.getIntValue("level");
        node.type = json.getIntValue("type");
        node.more = json.getBooleanValue("more");
        node.layout = json.getJSONObject("layout");
        node.data = json.getJSONObject("data");
        node.config = json.getJSONObject("config");
        JSONObject style = json.getJSONObject("style");
        if (style != null) {
            Style nodeStyle = new Style();
            nodeStyle.setData(style);
            node.style = nodeStyle;
        }
        JSONArray nodes = json.getJSONArray("nodes");
        if (nodes != null) {
            List<Node> children = new ArrayList<>(nodes.size());
            for (int i = 0; i < nodes.size(); i++) {
                Node child = parse(node, nodes.getJSONObject(i));
                if (child != null) {
                    children.add(child);
                }
            }
            node.children = children;
        }
        return node;
    }
}
