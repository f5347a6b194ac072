package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.model.OrderConfirmResult;
import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * What the order confirmation shows for the chosen price and count (show, venue, time, price,
 * ways of delivery); a refusal shows the server's reason.
 */
public class PrepareOrderHandler extends Handler {
	private final OrderConfirmFragment fragment;

	public PrepareOrderHandler(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		OrderConfirmResult result = (OrderConfirmResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (!result.os || result.deliveryMethod == null) {
			Toast.makeText(fragment.getActivity(), result.error != null ? result.error : result.message,
					Toast.LENGTH_SHORT).show();
			return;
		}
		OrderConfirmFragment.setConfirmResult(fragment, result);
		OrderConfirmFragment.bindConfirmData(fragment);
	}
}
