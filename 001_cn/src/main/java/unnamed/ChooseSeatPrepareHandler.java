package unnamed;

import android.os.Handler;
import android.os.Message;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import android.widget.Toast;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;

/**
 * The picked seats' order to confirm: the show, its seats and its delivery ways are shown.
 */
public class ChooseSeatPrepareHandler extends Handler {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatPrepareHandler(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || OrderConfirmChooseSeatFragment.getRootView(fragment) == null) {
			return;
		}
		if (!(msg.obj instanceof OrderConfirmInChooseSeatResult)) {
			return;
		}
		OrderConfirmInChooseSeatResult result = (OrderConfirmInChooseSeatResult) msg.obj;
		if (result.deliveryMethod == null) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		OrderConfirmChooseSeatFragment.setChooseSeatResult(fragment, result);
		OrderConfirmChooseSeatFragment.populateSeatView(fragment);
	}
}
