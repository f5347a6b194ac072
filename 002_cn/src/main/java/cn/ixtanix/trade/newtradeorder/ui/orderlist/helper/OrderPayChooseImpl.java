/*
 * Click callbacks for viewing seats, choosing seats and reminders, each given the clicked view.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.helper;

import android.view.View;

public interface OrderPayChooseImpl {
    //点击查看座位

    void onLookSeatClick(View view);

    //点击选择座位

    void onChooseSeatClick(View view);

    //点击提示
    void onRemindClick(View view);
}
