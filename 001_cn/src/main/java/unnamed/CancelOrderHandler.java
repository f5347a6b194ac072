package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderCancelResult;
import cn.ixtanix.view.fragment.OrderDetailFragment;

/**
 * The answer to cancelling the order: the order list refreshes when it shows again and the details
 * are fetched anew (through the refresh handler); a refusal shows the server's reason.
 */
public class CancelOrderHandler extends Handler {
	private final OrderDetailFragment fragment;

	public CancelOrderHandler(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		OrderCancelResult result = (OrderCancelResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.s) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_order_cancelled, Toast.LENGTH_SHORT).show();
			OrderDetailFragment.freshOrderListFlag = true;
			OrderDetailFragment.getRefreshHandler(fragment).sendEmptyMessage(0);
		} else {
			Toast.makeText(fragment.getActivity(), result.error != null ? result.error
					: fragment.getString(R.string.oldviews_order_cancel_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
