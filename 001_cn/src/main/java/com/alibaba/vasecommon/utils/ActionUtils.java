package com.alibaba.vasecommon.utils;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a node's action up to its page through the presenter's service, as a "doAction" event.
 */
public class ActionUtils {

    public static void doAction(IService service, Action action) {
        if (service == null || action == null) {
            return;
        }
        Map<String, Object> extra = new HashMap<>(2);
        extra.put("action", action);
        service.invokeService("doAction", extra);
    }
}
