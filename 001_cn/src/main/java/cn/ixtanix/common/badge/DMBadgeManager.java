/*
 * Gives the app one shared entry point for badge nodes: registering listeners per node id and
 * asking for nodes to be queried or marked. It builds a listener manager once, then a BadgeUpdater
 * holding that same manager, then a login monitor whose callback is the updater, and finally
 * starts the monitor. Listener calls go to the listener manager, while query and mark calls go to
 * the updater.
 */
package cn.ixtanix.common.badge;

import cn.ixtanix.common.badge.listener.BadgeListenerManager;
import cn.ixtanix.common.badge.update.BadgeLoginMonitor;
import cn.ixtanix.common.badge.update.BadgeLoginMonitorImpl;
import cn.ixtanix.common.badge.update.BadgeUpdater;

import java.util.List;

public class DMBadgeManager {
    private static DMBadgeManager instance;
    private boolean hasInit = false;
    private BadgeUpdater badgeUpdator;
    private BadgeListenerManager badgeListenerManager;
    private BadgeLoginMonitor badgeLoginMonitor;

    /**
     * Synchronized, so only one instance and one started login monitor are created, even when
     * first calls happen concurrently.
     */
    public static synchronized DMBadgeManager getInstance() {
        if (instance == null) {
            instance = new DMBadgeManager();
            // The constructor has already run init, so the hasInit flag makes this second call do
            // nothing.
            instance.init();
        }
        return instance;
    }

    private DMBadgeManager() {
        init();
    }

    private void init() {
        if (!hasInit) {
            badgeListenerManager = new BadgeListenerManagerImpl();
            // The updater shares the listener manager used by the register and unregister methods
            // below.
            badgeUpdator = new BadgeUpdater(badgeListenerManager);
            badgeLoginMonitor = new BadgeLoginMonitorImpl();
            // The callback is set before startLoginMonitor, so the updater is in place when
            // monitoring begins.
            badgeLoginMonitor.setLoginCallback(badgeUpdator);
            badgeLoginMonitor.startLoginMonitor();
            hasInit = true;
        }
    }

    /**
     * 注册监听
     *
     * @param nodeId
     * @param listener
     */
    public void registerListener(String nodeId, DMBadgeListener listener) {
        badgeListenerManager.registerListener(nodeId, listener);
    }

    /**
     * 注册监听
     *
     * @param nodeIds  支持多个节点
     * @param listener
     */
    public void registerListener(List<String> nodeIds, DMBadgeListener listener) {
        badgeListenerManager.registerListener(nodeIds, listener);
    }

    /**
     * 解除监听
     *
     * @param nodeId
     * @param listener
     */
    public void unRegisterListener(String nodeId, DMBadgeListener listener) {
        badgeListenerManager.unRegisterListener(nodeId, listener);
    }

    /**
     * 解除多个监听
     *
     * @param nodeIds
     * @param listener
     */
    public void unRegisterListener(List<String> nodeIds, DMBadgeListener listener) {
        badgeListenerManager.unRegisterListener(nodeIds, listener);
    }

    /**
     * 查询红点接口，支持多个节点查询
     *
     * @param nodeIds
     */
    public void queryNode(List<String> nodeIds) {
        // Both the list form and the single-id form go straight to the updater, with no checks
        // here.
        badgeUpdator.queryNode(nodeIds);
    }

    /**
     * 查询红点接口
     *
     * @param nodeIds
     */
    public void queryNode(String nodeIds) {
        badgeUpdator.queryNode(nodeIds);
    }

    /**
     * 清除节点上的红点
     *
     * @param nodeIds
     */
    public void markNode(String nodeIds) {
        badgeUpdator.markNode(nodeIds);
    }


}
