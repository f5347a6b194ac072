/*
 * Close button handler for OrderPopup that collapses the summary area, shows the open button again
 * and dismisses the popup window.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.View;

final class CloseOrderListener implements View.OnClickListener {
	final OrderPopup popup;

	CloseOrderListener(OrderPopup orderPopup) {
		popup = orderPopup;
	}

	@Override
	public final void onClick(View v) {		// 隐藏头部的概要信息
		popup.moreLayout.setVisibility(View.GONE);
		// 显示展开按钮
		popup.openButton.setVisibility(View.VISIBLE);
		popup.popupWindow.dismiss();
	}
}
