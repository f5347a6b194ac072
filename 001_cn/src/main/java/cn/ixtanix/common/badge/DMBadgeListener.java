package cn.ixtanix.common.badge;

import cn.ixtanix.common.badge.bean.BadgeNodeItem;

import java.util.List;

/**
 * Told when a red-dot node changes, or when a query for nodes fails.
 */
public interface DMBadgeListener {
    void badgeChanged(String nodeId, BadgeNodeItem badgeNodeItem);

    void badgeQueryFail(List<String> nodeIds, String errorCode, String errorMsg);
}
