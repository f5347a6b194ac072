/*
 * Gives the component its node's data as raw JSON text, and answers the change_content
 * notification by moving the adapter's render window forward. Any other topic goes to the parent
 * class.
 */
package com.youku.arch.v2.core.component;

import com.youku.arch.io.Callback;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.NoProguard;

import java.util.Map;

@NoProguard
public class KaleidoscopeComponent extends GenericComponent<ComponentValue> implements Callback {
    private static final String TAG = "KaleidoscopeComponent";

    public KaleidoscopeComponent(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public String getRawJson() {
        return mNode.getData() != null ? mNode.getData().toString() : null;
    }

    @Override
    public boolean onMessage(String topic, Map<String, Object> eventMap) {
        switch (topic) {
            case "kubus://component/notification/change_content":
                try {
                    // A missing or non-Integer displayNum throws here; the exception is printed
                    // and the topic is still reported as handled.
                    int num = (Integer) eventMap.get("displayNum");
                    getAdapter().setRenderCount(num);
                    // The start moves forward by the shown count; for example, start 6 with
                    // displayNum 3 becomes 9.
                    int start = getAdapter().getRenderStart() + num;
                    getAdapter().setRenderStart(start);
                    getAdapter().notifyItemRangeChanged(0, getAdapter().getItemCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return super.onMessage(topic, eventMap);
    }
}
