/*
 * Handles a purchase event by treating its component as a ship-date picker component and its
 * context as an Activity, then showing a new picker panel for that component.
 */
package com.taobao.android.purchase.kit.event;

import android.app.Activity;

import com.taobao.android.purchase.kit.view.panel.ShipDatePickerPanel;
import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.trade.event.EventResult;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ShipDatePickerComponent;

/**
 * Desc:物流客户送货时间选择器事件订阅者
 */
public class ShipDatePickerSubscriber extends AbsSubscriber {

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        // The base handler runs before the casts below.
        super.handleEvent(event);
        ShipDatePickerComponent component = (ShipDatePickerComponent) event.component;
        Activity activity = (Activity) event.context;

        ShipDatePickerPanel panel = new ShipDatePickerPanel(activity);
        // SUCCESS is returned as soon as show returns, without waiting on any choice made in the
        // panel.
        panel.show(component);

        return EventResult.SUCCESS;
    }
}
