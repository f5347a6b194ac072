/*
 * Keeps badge nodes in step with the server by sending query and mark requests through the request
 * helper, with node ids serialized as one JSON array. Each response is parsed into node items, and
 * an item is pushed to listeners and written to the in-memory cache only when the cache manager's
 * checkNotify returns true. Marking first settles nodes from the cache locally and drops ids
 * already at zero before the request goes out. Login and logout both clear the cache, and request
 * failures reach the fail listener with the requested ids.
 */
package cn.ixtanix.common.badge.update;

import cn.ixtanix.common.badge.bean.BadgeMarkResponse;
import cn.ixtanix.common.badge.bean.BadgeNodeItem;
import cn.ixtanix.common.badge.bean.BadgeQueryResponse;
import cn.ixtanix.common.badge.cache.BadgeCacheManager;
import cn.ixtanix.common.badge.listener.BadgeListenerManager;
import cn.ixtanix.common.badge.request.BadgeMTopCallback;
import cn.ixtanix.common.badge.request.BadgeMTopRequestHelper;
import cn.ixtanix.common.badge.utils.BadgeConfig;
import cn.ixtanix.common.badge.utils.BadgeObjectParserUtils;
import cn.ixtanix.common.badge.utils.CollectionsUtil;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.List;

public class BadgeUpdater implements BadgeLoginMonitor.LoginCallback {
    /**
     * Shared by both response paths and the local mark precheck; emptied on every login or logout
     * callback.
     */
    private BadgeCacheManager badgeCacheManager;
    private BadgeMTopRequestHelper helper;
    private BadgeListenerManager badgeListenerManager;

    public BadgeUpdater(BadgeListenerManager badgeListenerManager) {
        this.badgeListenerManager = badgeListenerManager;
        badgeCacheManager = new BadgeCacheManager();
        helper = new BadgeMTopRequestHelper();
    }

    public void queryNode(String... nodeIds) {
        if (nodeIds == null || nodeIds.length == 0) {
            return;
        }
        List<String> nodeIdList = CollectionsUtil.asArrayList(nodeIds);
        queryNode(nodeIdList);
    }

    public void queryNode(final List<String> nodeIds) {
        if (nodeIds == null || nodeIds.size() == 0) {
            return;
        }
        // Ids go out as one JSON array, e.g. ["a","b"]; a success result that is null or not a
        // BadgeQueryResponse is ignored without notifying anyone.
        helper.query(JSON.toJSONString(nodeIds), new BadgeMTopCallback() {
            @Override
            public void success(Object ret) {
                if (ret != null && ret instanceof BadgeQueryResponse) {
                    cacheAndNotify((BadgeQueryResponse) ret);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // Failure reports the whole requested id list with the error code and message, and
                // nothing is cached.
                badgeListenerManager.notifyFailListener(nodeIds, errorCode, errorMsg);
            }
        });
    }

    /**
     * Items without a node id are skipped; for the rest, listeners are told before the cache is
     * overwritten, and both happen only when checkNotify returns true.
     */
    private void cacheAndNotify(BadgeQueryResponse response) {
        List<BadgeNodeItem> badgeNodeItems = BadgeObjectParserUtils.parseBadgeQueryResponseToNodeItem(response);
        for (BadgeNodeItem badgeNodeItem : badgeNodeItems) {
            if (badgeNodeItem == null || badgeNodeItem.getNodeId() == null) {
                continue;
            }
            boolean notify = badgeCacheManager.checkNotify(badgeNodeItem);
            if (notify) {
                notifyNodeChanged(badgeNodeItem);
                badgeCacheManager.updateCache(badgeNodeItem);
            }
        }
    }

    /**
     * Copies into an ArrayList because precheckMarkNodes removes entries from the list it is
     * given.
     */
    public void markNode(String... nodeIds) {
        if (nodeIds == null || nodeIds.length == 0) {
            return;
        }
        List<String> nodeIdList = CollectionsUtil.asArrayList(nodeIds);
        markNode(nodeIdList);
    }

    public void markNode(final List<String> nodeIds) {
        if (nodeIds == null || nodeIds.size() == 0) {
            return;
        }
        // Removes locally settled ids in place, so callers of the list overload must pass a list
        // that supports removal; if every id is removed, no request is sent.
        precheckMarkNodes(nodeIds);
        if (nodeIds.size() == 0) {
            return;
        }
        helper.mark(JSON.toJSONString(nodeIds), new BadgeMTopCallback() {
            @Override
            public void success(Object ret) {
                BadgeMarkResponse response = (BadgeMarkResponse) ret;
                if (response != null) {
                    cacheAndNotify(response);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // nodeIds is the list after precheck removals, so ids dropped as already at zero
                // are not reported here.
                badgeListenerManager.notifyFailListener(nodeIds, errorCode, errorMsg);
            }
        });
    }

    /**
     * Example: a cached count of 0 notifies with the cached item and drops the id from the
     * request; a cached count of 3 with elimination 0 and version 5 notifies and caches a copy
     * with count 0 and version 6, yet the id still goes to the server. Uncached ids and other
     * elimination values pass through unchanged.
     */
    private void precheckMarkNodes(List<String> nodeIds) {
        if (nodeIds == null) {
            return;
        }
        Iterator<String> iterator = nodeIds.iterator();
        while (iterator.hasNext()) {
            String nodeId = iterator.next();
            BadgeNodeItem badgeNodeItem = badgeCacheManager.getNodeItem(nodeId);
            if (badgeNodeItem != null) {
                if (badgeNodeItem.getCount() == 0) {
                    notifyNodeChanged(badgeNodeItem);
                    iterator.remove();
                } else if (badgeNodeItem.getElimination() == 0) {
                    // Works on a clone whose version is one above the cached item, and skips the
                    // local update if the clone is null.
                    BadgeNodeItem newBadgeNodeItem = (BadgeNodeItem) badgeNodeItem.clone();
                    if (newBadgeNodeItem != null) {
                        newBadgeNodeItem.setCount(0);
                        long version = newBadgeNodeItem.getVersion();
                        newBadgeNodeItem.setVersion(version + 1);
                        notifyNodeChanged(newBadgeNodeItem);
                        badgeCacheManager.updateCache(newBadgeNodeItem);
                    }
                }
            }
        }
    }

    /**
     * Same filter, notify and cache steps as the query path, but parsed from a mark response.
     */
    private void cacheAndNotify(BadgeMarkResponse response) {
        List<BadgeNodeItem> badgeNodeItems = BadgeObjectParserUtils.parseBadgeMarkResponseToNodeItem(response);
        for (BadgeNodeItem badgeNodeItem : badgeNodeItems) {
            if (badgeNodeItem == null || badgeNodeItem.getNodeId() == null) {
                continue;
            }
            boolean notify = badgeCacheManager.checkNotify(badgeNodeItem);
            if (notify) {
                notifyNodeChanged(badgeNodeItem);
                badgeCacheManager.updateCache(badgeNodeItem);
            }
        }
    }

    /**
     * Listeners are addressed by the item's node id; null items are ignored.
     */
    private void notifyNodeChanged(BadgeNodeItem badgeNodeItem) {
        if (badgeNodeItem != null) {
            badgeListenerManager.notifyListener(badgeNodeItem.getNodeId(), badgeNodeItem);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Called for its side effect: it refreshes BadgeConfig's stored user id and sets its
        // change flag when the session user differs.
        BadgeConfig.getUserId();
        if (badgeCacheManager != null) {
            // Drops every item cached for the previous account, so later mark prechecks cannot act
            // on them.
            badgeCacheManager.clear();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Same user id refresh and cache clear as on login.
        BadgeConfig.getUserId();
        if (badgeCacheManager != null) {
            badgeCacheManager.clear();
        }
    }
}
