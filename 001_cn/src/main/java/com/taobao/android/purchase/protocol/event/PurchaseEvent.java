package com.taobao.android.purchase.protocol.event;

import android.content.Context;

import com.taobao.android.trade.event.Event;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;

/**
 * An action on a component of the order page (open the buyer list, pick an address, submit),
 * posted to the page's event center under its event id.
 */
public class PurchaseEvent implements Event {

    public Context context;
    public Component component;
    private final int eventId;

    public PurchaseEvent(Context context, Component component, int eventId) {
        this.context = context;
        this.component = component;
        this.eventId = eventId;
    }

    @Override
    public int getEventId() {
        return eventId;
    }
}
