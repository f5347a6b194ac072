/*
 * Tracks one display level's pop requests: at most one current request plus a waiting list. Adding
 * picks the highest-priority request, or lets a force-pop request of strictly higher priority
 * preempt the current one. Removing clears the current request if it is named and promotes the
 * next waiting one. Both paths set each chosen request to SHOWING if it already has a layer, or to
 * READY with an onReady callback otherwise. The volatile dirty flag records changes until dispose
 * clears it.
 */
package com.alibaba.poplayer.layermanager;

import java.util.ArrayList;

class LayerInfo {

    private final int mLevel;

    private PopRequest currentPopRequest;

    private WaittingList mWaittingList;

    /**
     * This flag is set by adding, by removing the current request and by readyToShow, and is
     * cleared only by dispose.
     */
    private volatile boolean isDirty;

    public LayerInfo(int level) {
        this.mLevel = level;
        mWaittingList = new WaittingList();
        isDirty = false;
    }

    public int getLevel() {
        return mLevel;
    }


    /**
     * The caller's list is changed: the chosen request is taken out of it. Requests left over that
     * do not have enqueue set are dropped rather than queued.
     */
    public void addPopRequests(ArrayList<PopRequest> requests) {
        if (currentPopRequest == null) {
            isDirty = true;
            //不存在正在弹窗的config，则取高优先级的先弹窗
            PopRequest choosedPopRequests = getHighestPriorityConfigInArray(requests);
            currentPopRequest = choosedPopRequests;
            if (choosedPopRequests.getLayer() != null) {
                choosedPopRequests.setStatus(PopRequest.Status.SHOWING);
            } else {
                choosedPopRequests.setStatus(PopRequest.Status.READY);
                choosedPopRequests.getStatusCallBacks().onReady(choosedPopRequests);
            }
            requests.remove(choosedPopRequests);

            //移除后的放到waittingList
            for (PopRequest req : requests) {
                if (req.getPopParam().enqueue) {
                    mWaittingList.add(req);
                }
            }

        } else {
            // A new request takes over only if it has forcePopRespectingPriority set and its
            // priority is strictly higher than the current one's.
            PopRequest highPriority = getHighestPriorityWithForcePop(requests, currentPopRequest);
            if (highPriority != null) {
                //如果有更高优先级的，则把当前正在弹窗的先移到waittingList，再把更高优先级的放到弹窗
                isDirty = true;
                // A request that is pushed out is queued to wait again only if it allows
                // enqueueing. Otherwise it is removed and told through onForceRemoved.
                if (currentPopRequest.getPopParam().enqueue) {
                    mWaittingList.add(currentPopRequest);
                    currentPopRequest.setStatus(PopRequest.Status.WAITTING);
                } else {
                    currentPopRequest.setStatus(PopRequest.Status.REMOVED);
                    currentPopRequest.getStatusCallBacks().onForceRemoved(currentPopRequest);
                }

                if (highPriority.getLayer() != null) {
                    highPriority.setStatus(PopRequest.Status.SHOWING);
                } else {
                    highPriority.setStatus(PopRequest.Status.READY);
                    highPriority.getStatusCallBacks().onReady(highPriority);
                }
                currentPopRequest = highPriority;
                requests.remove(highPriority);
            }

            for (PopRequest req : requests) {
                if (req.getPopParam().enqueue) {
                    mWaittingList.add(req);
                }
            }

        }

    }


    public void removePopRequests(ArrayList<PopRequest> remove) {
        // Removing the current request leaves the slot empty. Every other listed request is then
        // marked REMOVED and dropped from the waiting list.
        if (remove.contains(currentPopRequest)) {
            //删除的是当前正在弹窗的
            isDirty = true;

            currentPopRequest.setStatus(PopRequest.Status.REMOVED);
            remove.remove(currentPopRequest);
            currentPopRequest = null;
        }

        for (PopRequest req : remove) {
            req.setStatus(PopRequest.Status.REMOVED);
        }

        mWaittingList.remove(remove);


        // The next waiting request fills the slot only if the current request was removed or none
        // was showing.
        if (currentPopRequest == null) {
            PopRequest pollRequest = mWaittingList.poll();
            if (pollRequest != null) {
                if (pollRequest.getLayer() != null) {
                    pollRequest.setStatus(PopRequest.Status.SHOWING);
                } else {
                    pollRequest.setStatus(PopRequest.Status.READY);
                    pollRequest.getStatusCallBacks().onReady(pollRequest);
                }
                currentPopRequest = pollRequest;
            }
        }
    }

    public void readyToShow() {
        isDirty = true;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void dispose() {
        isDirty = false;
    }

    public PopRequest getCurrentPopRequest() {
        return currentPopRequest;
    }

    //相同level下获取最高优先级的
    public static PopRequest getHighestPriorityConfigInArray(ArrayList<PopRequest> popRequests) {

        // Because the search starts at -1, negative priorities are never chosen. The strict
        // comparison keeps the earliest request on a tie: for priorities [3, 7, 7], index 1 wins.
        // An empty list returns null.
        int choosedArrayIndex = -1;
        int currentPriority = -1;
        int tempPriority;
        for (int i = 0; i < popRequests.size(); i++) {
            tempPriority = popRequests.get(i).getPopParam().priority;
            if (tempPriority > currentPriority) {
                currentPriority = tempPriority;
                choosedArrayIndex = i;
            }
        }
        return choosedArrayIndex >= 0 ? popRequests.get(choosedArrayIndex) : null;
    }

    public static PopRequest getHighestPriorityWithForcePop(ArrayList<PopRequest> popRequests, PopRequest currentPopRequest) {
        int choosedArrayIndex = -1;
        int currentPriority = -1;
        int tempPriority;
        for (int i = 0; i < popRequests.size(); i++) {
            if (popRequests.get(i).getPopParam().forcePopRespectingPriority) {
                tempPriority = popRequests.get(i).getPopParam().priority;
                if (tempPriority > currentPriority) {
                    currentPriority = tempPriority;
                    choosedArrayIndex = i;
                }
            }
        }
        PopRequest request = choosedArrayIndex >= 0 ? popRequests.get(choosedArrayIndex) : null;
        // Example: the current request has priority 5, A has priority 7 with force-pop set, and B
        // has priority 9 without it. A is returned. If A had priority 5, the result would be null.
        if (request != null && request.getPopParam().priority <= currentPopRequest.getPopParam().priority) {
            return null;
        }
        return request;
    }
}
