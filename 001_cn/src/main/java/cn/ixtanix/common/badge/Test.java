/*
 * Holds two groups of badge node ids and two listeners that remove themselves after their first
 * callback. On a badge change, each listener unregisters from that node. On a query failure, it
 * unregisters from every node id passed to the callback. Removing itself inside a callback depends
 * on the listener manager iterating a copy of its list.
 */
package cn.ixtanix.common.badge;

import cn.ixtanix.common.badge.bean.BadgeNodeItem;

import java.util.ArrayList;
import java.util.List;

public class Test {

    private static DMBadgeManager manager;

    /**
     * Filled in the static block below with the same ids as the arrays further down.
     */
    private static List<String> secNodeList = new ArrayList<>();
    private static List<String> thirdNodeList = new ArrayList<>();

    static {
        secNodeList.add("DM_MSGBOX_NOTICE");
        secNodeList.add("DM_MSGBOX_RECOMMEND");
        secNodeList.add("DM_MSGBOX_ATTENTION_REPLY");
        thirdNodeList.add("DM_MSGBOX_ATTENTION");
        thirdNodeList.add("DM_MSGBOX_REPLY");
    }

    private static String rootNode="DM_MSGBOX";
    private static String[] secNodeStr={"DM_MSGBOX_NOTICE","DM_MSGBOX_RECOMMEND","DM_MSGBOX_ATTENTION_REPLY"};
    private static String[] thirdNodeStr={"DM_MSGBOX_ATTENTION","DM_MSGBOX_REPLY"};

    /**
     * The field is read inside its own anonymous class. By the time a callback runs, static
     * initialization has finished and the field is set.
     */
    private static DMBadgeListener listener = new DMBadgeListener() {
        @Override
        public void badgeChanged(String nodeId, BadgeNodeItem badgeNodeItem) {
            manager.unRegisterListener(nodeId,listener);
        }

        @Override
        public void badgeQueryFail(List<String> nodeIds, String errorCode, String errorMsg) {
            manager.unRegisterListener(nodeIds,listener);
        }
    };

    /**
     * Same one-shot behaviour as listener, kept as a separate instance so its registrations are
     * tracked and removed separately.
     */
    private static DMBadgeListener markListener = new DMBadgeListener() {
        @Override
        public void badgeChanged(String nodeId, BadgeNodeItem badgeNodeItem) {
            manager.unRegisterListener(nodeId,markListener);
        }

        @Override
        public void badgeQueryFail(List<String> nodeIds, String errorCode, String errorMsg) {
            manager.unRegisterListener(nodeIds,markListener);
        }
    };
}
