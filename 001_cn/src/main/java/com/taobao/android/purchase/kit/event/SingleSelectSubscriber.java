/*
 * Opens a single-choice panel for the select component carried by a purchase event and writes the
 * chosen option id back into that component through a listener. After the panel is shown, it
 * reports a promotion click for tracking. The result is SUCCESS whether or not that report
 * succeeds.
 */
package com.taobao.android.purchase.kit.event;

import android.app.Activity;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseUTHelper;

import com.taobao.android.purchase.kit.view.panel.SingleSelectPanel;
import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.trade.event.EventResult;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.SelectComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.SelectOption;

/**
 * Desc:单选
 */
public class SingleSelectSubscriber extends AbsSubscriber {

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        super.handleEvent(event);

        final SelectComponent selectComponent = (SelectComponent) event.component;
        final Activity activity = (Activity) event.context;

        SingleSelectPanel<SelectComponent, SelectOption> panel = new SingleSelectPanel<SelectComponent, SelectOption>(activity);
        // The component is changed only when the panel calls this listener, not in handleEvent
        // itself; each reported selection overwrites the selected id.
        panel.setOnSelectListener(new SingleSelectPanel.OnSelectListener() {
            @Override
            public void onOptionSelected(String value) {
                selectComponent.setSelectedId(value);
            }
        });

        panel.show(selectComponent);// 显示单选面板

        // The report is sent after show, and any exception from it is swallowed, so a tracking
        // failure cannot undo the panel or change the result.
        try {
            UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getPromotionClickBuilder(activity));
        } catch (Exception e) {
            // 埋点上报失败不影响选择
        }
        return EventResult.SUCCESS;
    }

}
