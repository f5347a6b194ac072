/*
 * Counts presses of the send-code button by adding one to the verification-code component's click
 * count each time the event arrives, after the base handler runs.
 */
package com.taobao.android.purchase.kit.event;

import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.trade.event.EventResult;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.VerificationCodeComponent;

/**
 * 发送验证码
 */
public class VerificationCodeSubscriber extends AbsSubscriber {

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        super.handleEvent(event);

        VerificationCodeComponent vcComponent = (VerificationCodeComponent) event.component;
        // The count is read from and written back to the same component, so repeated events
        // accumulate: 0 becomes 1, then 2.
        vcComponent.setBtnClickCount(vcComponent.getBtnClickCount() + 1);

        return EventResult.SUCCESS;
    }
}
