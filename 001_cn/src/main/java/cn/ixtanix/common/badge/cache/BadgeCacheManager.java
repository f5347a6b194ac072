package cn.ixtanix.common.badge.cache;

import cn.ixtanix.common.badge.bean.BadgeNodeItem;
import cn.ixtanix.common.badge.utils.BadgeConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The last known state of each node for the current user, keyed by BadgeConfig.getKey.
 */
public class BadgeCacheManager {
    private final ConcurrentHashMap<String, BadgeNodeItem> cache = new ConcurrentHashMap<>();

    /**
     * A node is news when it is not cached yet, or when its version is newer than the cached one,
     * or its count differs at the same version.
     */
    public boolean checkNotify(BadgeNodeItem item) {
        BadgeNodeItem cached = getNodeItem(item.getNodeId());
        if (cached == null) {
            return true;
        }
        if (item.getVersion() != cached.getVersion()) {
            return item.getVersion() > cached.getVersion();
        }
        return item.getCount() != cached.getCount();
    }

    public void updateCache(BadgeNodeItem item) {
        cache.put(BadgeConfig.getKey(item.getNodeId()), item);
    }

    public BadgeNodeItem getNodeItem(String nodeId) {
        return nodeId == null ? null : cache.get(BadgeConfig.getKey(nodeId));
    }

    public void clear() {
        cache.clear();
    }
}
