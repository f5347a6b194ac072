// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

/** One kit per signed-in user id. */
public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    public static synchronized Object getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(userId, kit);
        }
        return kit;
    }
}
