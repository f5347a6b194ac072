/*
 * Shows the current order summary from Configure.orderInfoEntity in a full-screen PopupWindow
 * dropped below a given view. Each show call inflates a fresh layout and looks up its views by
 * resource name through ResourceUtil. It starts with the summary area expanded and the open button
 * hidden, then wires two click listeners that collapse the area and dismiss the window.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

/**
 * 订单信息弹出窗口
 */
public final class OrderPopup {

	private TextView merchantNameView;
	private TextView amountView;
	private TextView orderIdView;
	private TextView tradeTimeView;
	private TextView cupsQidView;
	private Button closeButton;
	/**
	 * Package-private, like openButton and popupWindow, so that CollapseOrderListener and
	 * CloseOrderListener can change it.
	 */
	LinearLayout moreLayout;
	private TextView moreBackground;
	Button openButton;

	private LinearLayout msgLayout;
	PopupWindow popupWindow;

	public final void show(final Context context, View view) {
		final View contentView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId("plugin_unionpay_include_showorder", context), null);
		// A new window is built on every call, replacing the reference held from any earlier show.
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		merchantNameView = (TextView) contentView
				.findViewById(ResourceUtil.getId("paytypeswitch_merchantname_tv", context));
		amountView = (TextView) contentView.findViewById(ResourceUtil
				.getId("paytypeswitch_amount_tv", context));
		orderIdView = (TextView) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_orderid_tv", context));
		tradeTimeView = (TextView) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_tradetime_tv", context));
		cupsQidView = (TextView) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_cupsQid_tv", context));
		closeButton = (Button) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_close_btn", context));

		moreLayout = (LinearLayout) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_ordermore_ll", context));
		moreBackground = (TextView) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_ordermore_ll_background", context));
		openButton = (Button) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_open_btn", context));
		msgLayout = (LinearLayout) contentView.findViewById(ResourceUtil.getId(
				"paytypeswitch_ordermsg_ll", context));

		// 显示头部的概要信息
		moreLayout.setVisibility(View.VISIBLE);
		moreBackground.setVisibility(View.VISIBLE);
		openButton.setVisibility(View.GONE);

		// With no order entity, the text views keep their layout defaults.
		if (null != Configure.orderInfoEntity) {
			// Each view gets the entity field the code pairs with it here; the merchant name view,
			// for one, receives getTransDate.
			merchantNameView.setText(Configure.orderInfoEntity.getTransDate());
			// The amount is skipped when null; otherwise the formatted amount gets the localized
			// yuan suffix from resources.
			if (null != Configure.orderInfoEntity.getTransAmount()) {
				amountView.setText(StringUtil2.formatAmount(Configure.orderInfoEntity
						.getTransAmount())
						+ context.getResources().getString(
								ResourceUtil.getStringId("paytypeswitch_yuan_text", context)));
			}
			orderIdView.setText(Configure.orderInfoEntity.getTransTime());
			tradeTimeView.setText(StringUtil2
					.formatTradeTime(Configure.orderInfoEntity
							.getTransCurrency()));
			cupsQidView.setText(Configure.orderInfoEntity.getCupsQid());
		}

		/** *************点击事件处理开始，依次是详情信息、关闭按钮*******************************/
		msgLayout.setOnClickListener(new CollapseOrderListener(this));
		// The close button and the message area get listeners that behave the same: collapse the
		// summary and dismiss the window.
		closeButton.setOnClickListener(new CloseOrderListener(this));
		/** *************点击事件处理结束*******************************/

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();// 关闭
		}
		// Anchors the window below view; the context's window must be attached for the popup to be
		// shown.
		popupWindow.showAsDropDown(view);
		// 显示窗口
	}
}
