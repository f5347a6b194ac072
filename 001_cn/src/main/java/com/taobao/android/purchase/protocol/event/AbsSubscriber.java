package com.taobao.android.purchase.protocol.event;

import com.taobao.android.purchase.protocol.inject.wrapper.ProfileWrapper;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.EventSubscriber;
import com.taobao.android.trade.event.ThreadMode;

import java.util.HashMap;

/**
 * Base of the order page's subscribers: called on the main thread; its own handling reports the
 * event to the page's profiler.
 */
public abstract class AbsSubscriber implements EventSubscriber<PurchaseEvent> {

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        ProfileWrapper.commitEvent(event, new HashMap<String, Object>());
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
