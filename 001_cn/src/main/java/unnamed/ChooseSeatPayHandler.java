package unnamed;

import android.os.Handler;
import android.os.Message;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import android.widget.Toast;
import cn.ixtanix.model.OrderCreateResult;

/**
 * The placed order: its details open to be paid; a refusal shows the server's reason.
 */
public class ChooseSeatPayHandler extends Handler {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatPayHandler(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || OrderConfirmChooseSeatFragment.getRootView(fragment) == null) {
			return;
		}
		if (!(msg.obj instanceof OrderCreateResult)) {
			return;
		}
		OrderCreateResult created = (OrderCreateResult) msg.obj;
		if (created.orderid <= 0) {
			Toast.makeText(fragment.getActivity(), created.error, Toast.LENGTH_SHORT).show();
			return;
		}
		OrderConfirmChooseSeatFragment.setOrderCreateResult(fragment, created);
		OrderConfirmChooseSeatFragment.showOrderDetail(fragment);
	}
}
