/*
 * Turns a purchase event into navigation. It copies the event component's purchaser list into a
 * serializable holder, puts it in a Bundle and asks the injected navigator to open the purchase
 * list editor.
 */
package cn.ixtanix.purchase.view.event;

import android.content.Context;
import android.os.Bundle;

import cn.ixtanix.purchase.view.bean.DmPurchaserTmpBean;
import cn.ixtanix.purchase.view.component.DmTicketBuyerComponent;

import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;
import com.taobao.android.trade.event.EventResult;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;

public class DmSelectPurchaserSubscriber extends AbsSubscriber {
    @ExternalInject
    public Lazy<NavigateProtocol> navigator;

    public DmSelectPurchaserSubscriber() {
        // Injection fills navigator at construction, so it is in place before handleEvent runs.
        InjectEngine.inject(this);
    }

    @Override
    public EventResult handleEvent(PurchaseEvent purchaseEvent) {
        // Without a navigator there is nowhere to open, so the event reports failure and nothing
        // is bundled.
        if(navigator.get() == null){
            return EventResult.FAILURE;
        }
        Context context = purchaseEvent.context;
        // The cast assumes the event came from a DmTicketBuyerComponent. Any other component
        // throws ClassCastException here.
        DmTicketBuyerComponent component = (DmTicketBuyerComponent)purchaseEvent.component;
        Bundle bundle = new Bundle();
        DmPurchaserTmpBean dmPurchaserTmpBean = new DmPurchaserTmpBean();
        // Only purchaserBeanList is set, so totalNum stays 0 and the other fields stay null.
        dmPurchaserTmpBean.purchaserBeanList = component.getPurchaserList();
        bundle.putSerializable("dm_bundle_purchaser", dmPurchaserTmpBean);
        navigator.get().openPurchaseListEditor(context,bundle,100);
        return EventResult.SUCCESS;
    }
}
