/*
 * Contract each pop-up layer meets so the manager can match its trigger event, gate and open it,
 * forward events and close it.
 */
package com.youku.arch.v2.poplayer;

import com.youku.kubus.Event;

public interface IPoplayerBase<PromptControlLayerInfo> {
    String getShowEvent();

    boolean preRequest();

    boolean needRemovedOnFragmentDestroy();

    PromptControlLayerInfo getLayerInfo();

    void initCallBack();

    void onReceiveEvent(Event event);

    public void setCloseCb(PopLayerManager.CloseCb closeCb);
}
