package unnamed;

import android.os.Handler;
import android.os.Message;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import cn.ixtanix.model.OrderConfirmAddressResult;

/**
 * The addresses of the delivery way chosen: the first one is shown.
 */
public class ChooseSeatAddressHandler extends Handler {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatAddressHandler(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || OrderConfirmChooseSeatFragment.getRootView(fragment) == null) {
			return;
		}
		if (msg.obj instanceof OrderConfirmAddressResult) {
			OrderConfirmChooseSeatFragment.setAddressResult(fragment, (OrderConfirmAddressResult) msg.obj);
			OrderConfirmChooseSeatFragment.refreshAddressView(fragment, 0);
		}
	}
}
