/*
 * Adds one tail component to this component's module when it is added. onAdd runs the superclass
 * logic first. Unless a tail already exists, or the item count is under twice displayNum with no
 * enter key, it copies this node's data into a two-level node description. It then parses that
 * description, has the module create the component and appends it after the module's last
 * component. A registered $ipChange object can replace onAdd.
 */
package com.youku.arch.v2.core.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.FastJsonParser;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

public class ExchangeComponent extends KaleidoscopeComponent {

    public static transient volatile IpChange $ipChange;

    private IComponent mTailChangeComponent;

    public ExchangeComponent(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public void onAdd() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onAdd.()V", new Object[]{this});
        } else {
            super.onAdd();
            // Returning here keeps a repeated onAdd from appending a second tail.
            if (mTailChangeComponent != null) {
                return;
            }
            // no tail component when there are fewer than two screens of items and no "enter" entry
            if (getItems() != null && getItems().size() > 0
                    && getProperty() != null && getProperty().getData() != null
                    && getProperty().getData().containsKey("displayNum")
                    && getItems().size() < getProperty().getData().getIntValue("displayNum") * 2
                    && !getProperty().getData().containsKey("enter")) {
                // Example: displayNum 4 with 6 items and no enter key gives 6 < 8, so no tail is
                // built; with 8 items, or with an empty item list, one is.
                return;
            }

            try {
                // The string round trip gives the new node its own JSON objects rather than
                // sharing mNode.data.
                JSONObject comNodeData = JSON.parseObject(mNode.data.toJSONString());
                JSONObject comNode = new JSONObject();
                comNode.put("data", comNodeData);
                comNode.put("type", 14908);
                comNode.put("level", 3);
                JSONObject moduleNode = new JSONObject();
                JSONArray nodes = new JSONArray();
                nodes.add(comNode);
                moduleNode.put("nodes", nodes);
                moduleNode.put("type", 14908);
                moduleNode.put("level", 2);

                Config<Node> config = new Config<Node>(getPageContext());
                config.setData(FastJsonParser.parse(moduleNode));
                config.setType(14908);
                mTailChangeComponent = getModule().createComponent(config);
                // Using the current component count as the index puts the tail last.
                getModule().addComponent(getModule().getComponents().size(), mTailChangeComponent, false);
            } catch (Exception e) {
                // Failures are logged and swallowed; if createComponent threw,
                // mTailChangeComponent stays null and a later onAdd tries again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the $ipChange handler reach superclass methods by switching on the method name's hash
     * code; any name other than the single known case throws.
     */
    public static Object ipc$super(ExchangeComponent component, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 186500553:
                component.super$onAdd();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/youku/arch/v2/core/component/ExchangeComponent"));
        }
    }

    private void super$onAdd() {
        super.onAdd();
    }

}
