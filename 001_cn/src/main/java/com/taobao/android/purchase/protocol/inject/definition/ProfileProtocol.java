package com.taobao.android.purchase.protocol.inject.definition;

import android.content.Context;

import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.HashMap;

/**
 * What the order page reports to tracking and timing: its events, its failures and the stages of
 * building and creating an order. The app's ProfileProvider implements it; ProfileWrapper hands
 * the calls on.
 */
public interface ProfileProtocol {
    void commitCtrlEvent(String uprInfo, HashMap<String, Object> extParams);

    void commitTradeFail(String monitorPoint, String arg, String errorCode, String errorMsg);

    void commitBuildOrderSuccessEvent();

    void commitCreateOrderSuccessEvent();

    void commitBuildOrderFailedEvent(String errorCode, String errorMsg);

    void commitCreateOrderFailedEvent(String errorCode, String errorMsg);

    void commitChangeShipAddressEvent();

    void commitClickBackButtonEvent();

    void commitDatePickerClickedEvent();

    void commitEvent(PurchaseEvent event, HashMap<String, Object> data);

    void commitClickConfirmButtonEvent(BuyEngine buyEngine);

    void commitClickMyselConfirmButtonEvent();

    void commitClickHelpShoppingConfirmButtonEvent();

    void commitEnterPageEvent(Context context, int from);

    void commitLeavePageEvent(Context context, int from);

    void watchBuildOrderLoadStart();

    void watchBuildOrderLoadEnd();

    void watchBuildOrderInitStart();

    void watchBuildOrderInitEnd();

    void watchBuildOrderQueryStart();

    void watchBuildOrderQueryEnd();

    void watchBuildOrderRefreshStart();

    void watchBuildOrderRefreshEnd();

    void watchCreateOrderLoadStart();

    void watchCreateOrderLoadEnd();

    void watchCreateOrderGenerateStart();

    void watchCreateOrderGenerateEnd();

    void watchCreateOrderQueryStart();

    void watchCreateOrderQueryEnd();

    void dump();

    void addressFloatTipHasBeenClick();

    void addressFloatTipHasBeenShow();

    void showHelpPayersExposure();
}
