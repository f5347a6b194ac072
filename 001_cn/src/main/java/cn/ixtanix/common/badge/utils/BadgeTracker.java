/*
 * Static tracking hook taking an event name and string options; its body is empty.
 */
package cn.ixtanix.common.badge.utils;

import java.util.Map;

public class BadgeTracker {

    public static void track(String event, Map<String, String> opt) {

    }
}
