/*
 * Parses item Nodes into GaiaXItemValue objects. When the class loads, it registers a rule that
 * changes type 31902 to 31903 when the stream is not horizontal. Video or ad nodes are bound from
 * their data and other nodes use the node constructor. The node's own fields are then copied over
 * the result.
 */
package com.youku.gaiax.container.arch.item;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.typeconvert.ITypeConvertRule;
import com.youku.arch.v2.typeconvert.TypeConvertManager;
import com.youku.gaiax.container.GaiaXOneArchConfig;
import com.youku.upgc.dynamic.gaiax.config.GaiaXExpressionComputer;

public class GaiaXItemParser implements IParser<Node, ItemValue> {

    static {
        // This runs when the class is first initialized, for example at the first new
        // GaiaXItemParser(), so the rule is not registered before then.
        TypeConvertManager.addTypeConvert(31902, new ITypeConvertRule<Node, JSONObject>() {
            @Override
            public boolean isConvert(Node data, JSONObject json) {
                // 非横屏时将类型 31902 转换为 31903
                int level = data.getLevel();
                // Level 2 reads the flag from the first child node's data. Level 3 prefers a
                // top-level horizontal key and otherwise reads its own data path. Example: at
                // level 3, {"horizontal": false} converts the type to 31903 and true does not. A
                // flag that is not a Boolean, or any other level, leaves the type unchanged.
                if (level == 2) {
                    Object horizontal = GaiaXExpressionComputer.evalExpression(data.getRawJson(), "nodes[0].data.player.upsStream.horizontal");
                    if (horizontal instanceof Boolean) {
                        return !(Boolean) horizontal;
                    }
                }
                if (level == 3) {
                    JSONObject rawJson = data.getRawJson();
                    if (rawJson.containsKey("horizontal")) {
                        return !rawJson.getBooleanValue("horizontal");
                    } else {
                        Object horizontal = GaiaXExpressionComputer.evalExpression(rawJson, "data.player.upsStream.horizontal");
                        if (horizontal instanceof Boolean) {
                            return !(Boolean) horizontal;
                        }
                    }

                }
                return false;
            }

            @Override
            public int convertType(Node data, JSONObject json) {
                return 31903;
            }
        });
    }

    @Override
    public ItemValue parseElement(Node data) {
        GaiaXItemValue resultValue = null;
        resultValue = parse(data);
        //复制，将原生的数据信息转移至物料中
        renderNode(resultValue, data);
        return resultValue;
    }

    private GaiaXItemValue parse(Node data) {
        GaiaXItemValue resultValue = null;
        // Only nodes accepted by isGaiaXVideoOrAdType are bound from their data. Every other node,
        // and any failed binding, goes through the node constructor.
        if (GaiaXOneArchConfig.isGaiaXVideoOrAdType(data)) {
            resultValue = parseByFastJson(data, GaiaXItemValue.class);
        }
        if (resultValue == null) {
            resultValue = new GaiaXItemValue(data);
        }
        return resultValue;
    }

    private void renderNode(ItemValue itemValue, Node data) {
        //原样复制属性
        itemValue.setId(data.getId());
        itemValue.setParent(data.getParent());
        itemValue.setLevel(data.getLevel());
        itemValue.setType(data.getType());
        itemValue.setMore(data.isMore());
        itemValue.setData(data.getData());
        itemValue.setRawJson(data.getRawJson());
        itemValue.setRender(data.getRender());
        itemValue.setStyle(data.getStyle());
        itemValue.setChildren(data.getChildren());
        itemValue.setConfig(data.getConfig());
    }

    private <T extends ItemValue> T parseByFastJson(Node node, Class<T> clz) {
        T value = null;
        if (null != node && null != node.getData()) {
            try {
                //Data的键值初始化JAVA bean
                value = node.getData().toJavaObject(clz);
            } catch (Exception e) {
                try {
                    // Only this string-based fallback copies the node type onto the value; the
                    // first path does not.
                    value = JSONObject.parseObject(node.getData().toJSONString(), clz);
                    if (value != null)
                        value.type = node.type;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return value;
    }


}
