/*
 * Sends the buyer to the address editor when a town-address reminder is acted on, first clearing
 * the reminder component's order-blocking flag. The navigator is injected in the constructor and
 * resolved through its lazy wrapper on each event.
 */
package com.taobao.android.purchase.kit.event;

import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;
import com.taobao.android.trade.event.EventResult;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.TownRemindComponent;

/**
 * 修改乡镇地址
 */
public class TownRemindUpdateSubscriber extends AbsSubscriber {
    @ExternalInject
    public Lazy<NavigateProtocol> navigator;


    public TownRemindUpdateSubscriber() {
        // Injection happens at construction, before any event arrives, because handleEvent reads
        // the navigator field directly.
        InjectEngine.inject(this);
    }

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        // If the lazy wrapper yields no navigator, nothing is changed and SUCCESS is still
        // returned; the block flag is cleared only when the editor is opened.
        if (null != navigator.get()) {
            TownRemindComponent component = (TownRemindComponent) event.component;
            component.setBlockOrder(false);
            navigator.get().openAddressEditor(event.context, component, 16);
        }
        return EventResult.SUCCESS;

    }

}
