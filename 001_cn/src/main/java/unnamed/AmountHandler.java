package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderConfirmAmountAndPayWay;
import cn.ixtanix.model.PayMethod;
import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * The order's amount with delivery and the ways it can be paid: the amount is shown and the first
 * way is chosen (the pay way button offers the others).
 */
public class AmountHandler extends Handler {
	private final OrderConfirmFragment fragment;

	public AmountHandler(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		OrderConfirmAmountAndPayWay result = (OrderConfirmAmountAndPayWay) msg.obj;
		if (result == null || OrderConfirmFragment.getRootView(fragment) == null) {
			return;
		}
		((TextView) OrderConfirmFragment.getRootView(fragment).findViewById(R.id.ordercomfirm_total)).setText(
				result.deliverypolicy != null ? result.deliverypolicy : result.message);
		TextView payWay = (TextView) OrderConfirmFragment.getRootView(fragment).findViewById(R.id.mypayway);
		payWay.setTag(result.PayMethods);
		if (result.PayMethods != null && !result.PayMethods.isEmpty()) {
			PayMethod first = result.PayMethods.get(0);
			payWay.setText(first.payName);
			payWay.setTag(R.id.mypayway, first.payId);
		}
	}
}
