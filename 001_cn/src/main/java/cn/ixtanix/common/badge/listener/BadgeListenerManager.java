package cn.ixtanix.common.badge.listener;

import cn.ixtanix.common.badge.DMBadgeListener;
import cn.ixtanix.common.badge.bean.BadgeNodeItem;

import java.util.List;

public interface BadgeListenerManager {
    void registerListener(String nodeId, DMBadgeListener listener);

    void registerListener(List<String> nodeIds, DMBadgeListener listener);

    void notifyListener(String nodeId, BadgeNodeItem badgeNodeItem);

    void notifyFailListener(List<String> nodeIds, String errorCode, String errorMsg);

    void unRegisterListener(String nodeId, DMBadgeListener listener);

    void unRegisterListener(List<String> nodeIds, DMBadgeListener listener);
}
