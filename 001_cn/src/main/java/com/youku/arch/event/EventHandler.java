/*
 * Receives an event's type string and data map and returns a boolean result.
 */
package com.youku.arch.event;

import java.util.Map;

public interface EventHandler {
    boolean onMessage(String type, Map<String, Object> data);
}
