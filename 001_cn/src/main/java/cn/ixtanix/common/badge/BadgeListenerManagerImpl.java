/*
 * Keeps a list of listeners for each badge node id and calls them when that node changes or a
 * query fails. Registration and removal change the lists under a lock on this object. Notification
 * copies a list under the same lock and then calls the listeners outside it, so a listener may
 * unregister itself inside its own callback. A list is created on first registration and stays in
 * the map once it is empty.
 */
package cn.ixtanix.common.badge;

import android.text.TextUtils;

import cn.ixtanix.common.badge.bean.BadgeNodeItem;
import cn.ixtanix.common.badge.listener.BadgeListenerManager;
import cn.ixtanix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BadgeListenerManagerImpl implements BadgeListenerManager {
    /**
     * The map gives lock-free lookup of a node's list, but the lists are plain ArrayLists, so
     * every change or copy of one happens inside synchronized(this).
     */
    private ConcurrentHashMap<String, List<DMBadgeListener>> listenerMap = new ConcurrentHashMap<String, List<DMBadgeListener>>();

    @Override
    public void registerListener(String nodeId, DMBadgeListener listener) {
        if (TextUtils.isEmpty(nodeId) || listener == null) {
            return;
        }
        List<DMBadgeListener> list = listenerMap.get(nodeId);
        synchronized (this) {
            // Read again under the lock so that two threads registering the same new node cannot
            // each create and put a separate list.
            list = listenerMap.get(nodeId);
            if (list == null) {
                list = new ArrayList<>();
                listenerMap.put(nodeId, list);
            }
            // A listener is stored at most once per node.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void registerListener(List<String> nodeIds, DMBadgeListener listener) {
        if (StringUtil.getListSize(nodeIds) == 0 || listener == null) {
            return;
        }
        for (String nodeId : nodeIds) {
            registerListener(nodeId, listener);
        }
    }

    @Override
    public void notifyListener(String nodeId, BadgeNodeItem badgeNodeItem) {
        if (nodeId == null || badgeNodeItem == null) {
            return;
        }
        List<DMBadgeListener> list = listenerMap.get(nodeId);
        if (list != null) {
            // Iterating a copy made under the lock lets a callback unregister without causing
            // ConcurrentModificationException.
            List<DMBadgeListener> cloneList = new ArrayList<>();
            synchronized (this) {
                cloneList.addAll(list);
            }
            for (DMBadgeListener listener : cloneList) {
                listener.badgeChanged(nodeId, badgeNodeItem);
            }
        }
    }

    @Override
    public void notifyFailListener(List<String> nodeIds, String errorCode, String errorMsg) {
        if (StringUtil.getListSize(nodeIds) == 0) {
            return;
        }
        // At most one failure callback is made per call: the first listener of the first node in
        // nodeIds that has a list receives the whole nodeIds list. For [A, B], where A has no list
        // and B has [L1, L2], only L1 is called, once.
        boolean failNotify=false;
        for (String nodeId : nodeIds) {
            List<DMBadgeListener> list = listenerMap.get(nodeId);
            if (list != null) {
                List<DMBadgeListener> cloneList = new ArrayList<>();
                synchronized (this) {
                    cloneList.addAll(list);
                }
                for (DMBadgeListener listener : cloneList) {
                    listener.badgeQueryFail(nodeIds, errorCode, errorMsg);
                    failNotify=true;
                    break;
                }
                if(failNotify){
                    break;
                }
            }
        }
    }

    @Override
    public void unRegisterListener(String nodeId, DMBadgeListener listener) {
        if (TextUtils.isEmpty(nodeId) || listener == null) {
            return;
        }
        // An empty list stays in the map after its last listener is removed.
        List<DMBadgeListener> list = listenerMap.get(nodeId);
        synchronized (this) {
            if (list != null && list.contains(listener)) {
                list.remove(listener);
            }
        }
    }

    @Override
    public void unRegisterListener(List<String> nodeIds, DMBadgeListener listener) {
        if (StringUtil.getListSize(nodeIds) == 0 || listener == null) {
            return;
        }
        for (String nodeId : nodeIds) {
            unRegisterListener(nodeId, listener);
        }
    }
}
