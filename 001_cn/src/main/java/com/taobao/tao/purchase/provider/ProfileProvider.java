/*
 * Reports purchase-page tracking and failures to analytics. Trade and order failures raise
 * AppMonitor alarms and are also logged as one comma-joined line through AdapterForTLog. Button
 * clicks become TBS control events. Page entry and the address-tip and pay-list exposures go
 * through UTAnalytics' default tracker. Many callbacks are empty, including success events, load,
 * init, query, refresh and generate timing hooks, leave-page and dump, so calling them records
 * nothing. No state is kept between calls.
 */
package com.taobao.tao.purchase.provider;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.purchase.protocol.inject.definition.ProfileProtocol;
import com.taobao.android.purchase.protocol.inject.wrapper.ProfileWrapper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

/**
 * 打点
 * 
 */
@Implementation(injectType = InjectType.STATIC, target = ProfileWrapper.class)
public class ProfileProvider implements ProfileProtocol {

	@Override
	public void commitCtrlEvent(String uprInfo,
			HashMap<String, Object> extParams) {
		// not implementation
	}

	@Override
	public void commitTradeFail(String monitorPoint, String arg,
			String errorCode, String errorMsg) {
		// The page is fixed to "Page_buy"; the monitor point, arg, code and message are passed
		// through unchanged.
		AppMonitor.Alarm.commitFail("Page_buy",
				monitorPoint,
				arg,
				errorCode,errorMsg);
		// The logged line looks like monitorPoint=P,errorCode=E,errorMsg=M, and a null value
		// appends the text "null". arg goes to the alarm but not to the log.
		StringBuilder sb = new StringBuilder();
		sb.append("monitorPoint=").append(monitorPoint).append(",")
		.append("errorCode=").append(errorCode).append(",")
		.append("errorMsg=").append(errorMsg);
		AdapterForTLog.loge("Service", sb.toString());
	}


	@Override
	public void commitBuildOrderSuccessEvent() {
	}

	@Override
	public void commitCreateOrderSuccessEvent() {
	}

	@Override
	public void commitBuildOrderFailedEvent(String errorCode, String errorMsg) {
		// Build and create failures share the page "Page_ShowOrder" and are told apart only by the
		// monitor point, ShowOrder here and CreateOrder below.
		AppMonitor.Alarm.commitFail("Page_ShowOrder",
				"ShowOrder",
				errorCode,errorMsg);
		
		StringBuilder sb = new StringBuilder();
		sb.append("method=").append("commitBuildOrderFailedEvent").append(",")
		.append("errorCode=").append(errorCode).append(",")
		.append("errorMsg=").append(errorMsg);
		AdapterForTLog.loge("Service", sb.toString());
	}

	@Override
	public void commitCreateOrderFailedEvent(String errorCode, String errorMsg) {
		AppMonitor.Alarm.commitFail("Page_ShowOrder",
				"CreateOrder",errorCode,errorMsg);
		StringBuilder sb = new StringBuilder();
		sb.append("method=").append("commitCreateOrderFailedEvent").append(",")
		.append("errorCode=").append(errorCode).append(",")
		.append("errorMsg=").append(errorMsg);
		AdapterForTLog.loge("Service", sb.toString());
	}

	@Override
	public void commitChangeShipAddressEvent() {
		// Address changes, back and confirm clicks are all counted as button events on
		// "Page_ConfirmOrder", told apart by the control name.
		TBS.Adv.ctrlClickedOnPage("Page_ConfirmOrder", CT.Button, "Address");
	}

	@Override
	public void commitClickBackButtonEvent() {
		TBS.Adv.ctrlClickedOnPage("Page_ConfirmOrder", CT.Button, "Back");
	}

	@Override
	public void commitDatePickerClickedEvent() {
	}

	@Override
	public void commitEvent(PurchaseEvent event,
			HashMap<String, Object> data) {
	}

	@Override
	public void commitClickConfirmButtonEvent(BuyEngine buyEngine) {

		TBS.Adv.ctrlClickedOnPage("Page_ConfirmOrder", CT.Button, "OK");

		Component townRemindComponent = buyEngine.getComponentByTag(ComponentTag.TOWN_REMIND, null);

		// A present but HIDDEN town-remind component is not counted. When it is shown and fails
		// validation, one confirm click yields three events: OK, the town-remind submit and the
		// town-remind block.
		if (townRemindComponent != null && townRemindComponent.getStatus() != ComponentStatus.HIDDEN) {

			TBS.Adv.ctrlClickedOnPage("Page_ConfirmOrder", CT.Button, "buy_createOrder_button_submit_townRemind"); // 提交地址按钮统计

			if (!townRemindComponent.validate().isValid()) { // 详细地址栏校验失败

				TBS.Adv.ctrlClickedOnPage("Page_ConfirmOrder", CT.Button, "buy_createOrder_block_townRemind");

			}

		}

	}

	@Override
	public void commitClickMyselConfirmButtonEvent() {
		// These two confirm buttons are counted on their own pages rather than on
		// "Page_ConfirmOrder".
		TBS.Adv.ctrlClickedOnPage("Page_paymyselfbtn", CT.Button, "OK");
	}

	@Override
	public void commitClickHelpShoppingConfirmButtonEvent() {
		TBS.Adv.ctrlClickedOnPage("Page_payformebtn", CT.Button, "family");
	}

	@Override
	public void commitEnterPageEvent(Context context, int from) {
		// Only the tracker's page name is updated; from is not used.
		UTAnalytics.getInstance().getDefaultTracker().updatePageName(context, "Page_ConfirmOrder");
	}

	@Override
	public void commitLeavePageEvent(Context context, int from) {

	}

	@Override
	public void watchBuildOrderLoadStart() {

	}

	@Override
	public void watchBuildOrderLoadEnd() {

	}

	@Override
	public void watchBuildOrderInitStart() {

	}

	@Override
	public void watchBuildOrderInitEnd() {

	}

	@Override
	public void watchBuildOrderQueryStart() {

	}

	@Override
	public void watchBuildOrderQueryEnd() {

	}

	@Override
	public void watchBuildOrderRefreshStart() {

	}

	@Override
	public void watchBuildOrderRefreshEnd() {

	}

	@Override
	public void watchCreateOrderLoadStart() {

	}

	@Override
	public void watchCreateOrderLoadEnd() {

	}

	@Override
	public void watchCreateOrderGenerateStart() {

	}

	@Override
	public void watchCreateOrderGenerateEnd() {

	}

	@Override
	public void watchCreateOrderQueryStart() {

	}

	@Override
	public void watchCreateOrderQueryEnd() {

	}

	@Override
	public void dump() {

	}

	/**
	 * 地址的浮动标签被点击事件
	 */
	@Override
	public void addressFloatTipHasBeenClick() {
		// A control hit carrying only the control name, sent without a page name of its own.
		UTHitBuilders.UTControlHitBuilder build = new UTHitBuilders.UTControlHitBuilder("Button-BottomAddress");
		UTAnalytics.getInstance().getDefaultTracker().send(build.build());
	}

	/**
	 * 底部浮层地址曝光日志
	 */
	@Override
	public void addressFloatTipHasBeenShow() {

		// Both exposure hits use page "Page_ConfirmOrder" and event id 2201 and differ only in the
		// third argument; the remaining arguments are null.
		UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Page_ConfirmOrder",
				2201,
				"Page_ConfirmOrder_Button-BottomAddressExposure"
				, null
				, null
				, null);
		UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
	}

	/**
	 * 代付页面弹层曝光
	 */
	@Override
	public void showHelpPayersExposure() {

		UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Page_ConfirmOrder",
				2201,
				"Page_paylistpagelayer"
				, null
				, null
				, null);
		UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

	}


}
