/*
 * Decides whether a node is removed by matching string values at configured field paths against a
 * list of removed schema prefixes, and prunes matching nested objects, array entries and string
 * fields from the node's data in place. The constructor builds the schema list once from the
 * package value schemaRemoved, filtered through onVisitRemovedSchema, plus any extras from
 * addToRemovedSchemas. filter records its decision in the node's raw JSON under a marker key and
 * returns that value on later calls. Subclasses steer it through the protected hooks, which by
 * default remove every match.
 */
package com.youku.arch.v2.core.filter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.util.JSONOperationUtil;
import com.youku.middlewareservice.provider.support.PackageValueProviderProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:按照通用规则过滤Node数据
 */
public class DefaultNodeDataProcessor extends AbsDataProcessor<Node> {
    /**
     * Marker key in rawJson that holds the last filter decision for a node.
     */
    private static final String KEY_FILTERED = "@app_node_filtered";
    private List<String> packageRemovedSchemas = new ArrayList<>();

    public DefaultNodeDataProcessor(IContext context) {
        super(context);
        // Defaults to an empty array, which leaves the processor disabled unless
        // addToRemovedSchemas supplies schemas.
        String[] schemas = PackageValueProviderProxy.get("schemaRemoved", new String[0]);
        if (schemas != null && schemas.length > 0) {
            List<String> dataArray = Arrays.asList(schemas);
            for (String schema : dataArray) {
                if (onVisitRemovedSchema(schema)) {
                    packageRemovedSchemas.add(schema);
                }
            }
        }
        if (addToRemovedSchemas() != null && addToRemovedSchemas().size() > 0) {
            packageRemovedSchemas.addAll(addToRemovedSchemas());
        }
    }

    @Override
    public boolean enable(Node data) {
        return data != null;
    }

    /**
     * 此数据处理器是否可用
     */
    public final boolean enable() {
        return packageRemovedSchemas.size() > 0;
    }

    protected List<String> addToRemovedSchemas() {
        return new ArrayList<>();
    }

    protected boolean onVisitRemovedSchema(String value) {
        return true;
    }

    @Override
    public final boolean filter(Node data) {
        // A recorded decision is returned without checking the schemas again.
        if (data != null && data.rawJson != null && data.rawJson.containsKey(KEY_FILTERED)) {
            return data.rawJson.getBoolean(KEY_FILTERED);
        }
        // A true from the subclass hook removes the node before any schema is checked.
        if (filterNode(data)) {
            recordNodeVisited(data, true);
            return true;
        }
        // 获取指定字段列表
        String[] actionFields = getActionFields();
        // Schemas form the outer loop and fields the inner one; the first match on the node's own
        // value decides the result and ends both loops.
        if (data != null && data.data != null && packageRemovedSchemas.size() > 0 && actionFields.length > 0) {
            for (String removedSchema : packageRemovedSchemas) {
                for (int i = 0; i < actionFields.length; i++) {
                    Object actionValue = getJSONValue(data.data, actionFields[i]);
                    if (actionValue instanceof String) {
                        if (checkRemoved((String) actionValue, removedSchema)) {
                            boolean remove = needRemoveNode((String) actionValue, removedSchema, data);
                            recordNodeVisited(data, remove);
                            return remove;
                        }
                    }
                    // Runs for each schema and field pair that did not match on the node itself,
                    // so nested data may already be pruned before a later pair matches.
                    filterNodeData(data.data, removedSchema, actionFields[i]);
                }
            }
        }
        recordNodeVisited(data, false);
        return false;
    }

    private void recordNodeVisited(Node node, boolean isFiltered) {
        if (node == null) {
            return;
        }
        // The decision is written only when rawJson already has the marker or is null; when null,
        // a new object holding just the marker replaces it. A rawJson without the marker is left
        // as is.
        if (node.rawJson != null && node.rawJson.containsKey(KEY_FILTERED)) {
            node.rawJson.put(KEY_FILTERED, isFiltered);
        } else if (node.rawJson == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_FILTERED, isFiltered);
            node.rawJson = jsonObject;
        }
    }

    /**
     * 子类扩展，返回true会直接触发移除操作
     */
    protected boolean filterNode(Node data) {
        return false;
    }

    protected boolean needRemoveNode(String actionValue, String originSchema, Node node) {
        return true;
    }

    protected boolean needRemoveNodeDataJson(String actionValue, String originSchema, JSONObject jsonObject) {
        return true;
    }

    protected boolean needRemoveNodeDataField(String actionValue, String originSchema) {
        return true;
    }

    protected String[] getActionFields() {
        return new String[]{"action.value"};
    }

    private boolean checkRemoved(String value, String schema) {
        if (value != null && schema != null && !TextUtils.isEmpty(value)) {
            String canSetDuplicate = schema;
            if (!canSetDuplicate.contains("?")) {
                if (value.startsWith(canSetDuplicate + "/")) {
                    return false;
                }
                return value.startsWith(canSetDuplicate) || value.startsWith(canSetDuplicate + "?");
            }
            return value.startsWith(canSetDuplicate);
        }
        return false;
    }

    /**
     * 单个字段的删除
     */
    private void filterNodeData(JSONObject item, String removedSchema, String actionField) {
        // Walks every entry of item: objects are checked and searched further, arrays are checked
        // element by element and dropped once empty, and plain values are checked only when the
        // field is a single key.
        Iterator<Map.Entry<String, Object>> iterator = item.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof JSONObject) {
                filterJSONObject(actionField, removedSchema, iterator, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                Iterator<Object> filterIterator = jsonArray.iterator();

                while (filterIterator.hasNext()) {
                    Object itemData = filterIterator.next();
                    if (itemData instanceof JSONObject) {
                        filterJSONObject(actionField, removedSchema, filterIterator, (JSONObject) itemData);
                    } else {
                        // A dotted field path can only name a value inside an object, so plain
                        // array elements are skipped. Otherwise, string elements are compared
                        // using the array's own key.
                        if (actionField.contains(".")) {
                            continue;
                        }
                        if (itemData instanceof String) {
                            filterJsonStringField(actionField, removedSchema, filterIterator, key, itemData);
                        }
                    }
                }

                // An array left empty, including one that was already empty, is removed from item.
                if (jsonArray.size() == 0) {
                    iterator.remove();
                }
            } else {
                if (actionField.contains(".")) {
                    continue;
                }
                filterJsonStringField(actionField, removedSchema, iterator, key, value);
            }
        }

    }

    private void filterJSONObject(String actionField, String removedSchema, Iterator iterator, JSONObject json) {
        // The field path is resolved inside json, and a match approved by needRemoveNodeDataJson
        // takes json out of its container through the caller's iterator.
        Object actionValue = getJSONValue(json, actionField);
        if (actionValue != null && checkRemoved(String.valueOf(actionValue), removedSchema)) {
            if (needRemoveNodeDataJson(String.valueOf(actionValue), removedSchema, json)) {
                iterator.remove();
            }
        }

        // An empty object is also dropped; otherwise its own entries are searched with the same
        // schema and field.
        if (json.entrySet().size() <= 0) {
            iterator.remove();
        } else {
            this.filterNodeData(json, removedSchema, actionField);
        }

    }

    private void filterJsonStringField(String actionField, String removedSchema, Iterator iterator, String key, Object value) {
        if (value instanceof String) {
            String s = (String) value;
            // Only a string stored directly under a key equal to the whole field name is removed.
            if (TextUtils.equals(actionField, key) && checkRemoved(s, removedSchema) && needRemoveNodeDataField(s, removedSchema)) {
                iterator.remove();
            }
        }

    }

    /**
     * These static helpers pass dotted field paths such as action.value on to JSONOperationUtil or
     * JSONObjUtil.
     */
    public static Object getJSONValue(JSONObject jsonData, String keyName) {
        return JSONOperationUtil.getJSONValue(jsonData, keyName);
    }

    public static Object getNodeValue(Node node, String keyName) {
        return JSONObjUtil.getNodeValue(node, keyName);
    }

    public static void setNodeValue(Node node, String keyName, String value) {
        JSONObjUtil.setNodeValue(node, keyName, value);
    }

    public static void setJSONValue(JSONObject jsonData, String keyName, String value) {
        JSONOperationUtil.setJSONValue(jsonData, keyName, value);
    }

    public static void removeNodeValue(Node node, String keyName) {
        JSONObjUtil.removeNodeValue(node, keyName);
    }

    public static void removeJsonValue(JSON json, String keyName) {
        JSONOperationUtil.removeJSONValue(json, keyName);
    }

}
