package com.taobao.orange;

import java.util.Map;

/** Stand-in for the remote config SDK's (orange) update listener. */
public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
