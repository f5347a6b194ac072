package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.PayResult;
import cn.ixtanix.view.fragment.AliPayFragment;

/**
 * The server's Alipay order for the payment: handed to Alipay to pay; a refusal shows the
 * server's reason.
 */
public class AliPayStatusHandler extends Handler {
	private final AliPayFragment fragment;

	public AliPayStatusHandler(AliPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		PayResult result = (PayResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (!result.ps || result.s == null) {
			Toast.makeText(fragment.getActivity(), result.error != null ? result.error
					: fragment.getString(R.string.oldviews_pay_unfinished), Toast.LENGTH_SHORT).show();
			return;
		}
		AliPayFragment.startAlipay(fragment, result.s);
	}
}
