/*
 * Handles a purchase event for a cascade component by toggling it between folded and unfolded. It
 * then has the purchase activity's view builder reload so the new state is shown.
 */
package com.taobao.tao.purchase.event;

import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.trade.event.EventResult;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.CascadeComponent;

public class CheckCascadeSubscriber extends AbsSubscriber {

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        // The casts assume the event carries a CascadeComponent and a PurchaseCoreActivity
        // context; any other type throws ClassCastException.
        CascadeComponent component = (CascadeComponent) event.component;
        if (!component.isExpand()) {
            component.unfold();
        } else {
            component.fold();
        }

        PurchaseCoreActivity activity = (PurchaseCoreActivity) event.context;
        // Runs after the toggle so the reload reflects the component's new expanded state.
        activity.viewBuilder.reloadData(true);

        return EventResult.SUCCESS;
    }

}
