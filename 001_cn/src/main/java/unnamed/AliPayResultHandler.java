package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.AliPayFragment;

/**
 * Alipay's answer ("resultStatus={...};memo={...};result={...}"): 9000 means paid, and the user goes
 * to the order list; anything else leaves the order waiting for payment.
 */
public class AliPayResultHandler extends Handler {
	private final AliPayFragment fragment;

	public AliPayResultHandler(AliPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		AliPayFragment.callDismissProgress(fragment);
		if (fragment.getActivity() == null) {
			return;
		}
		String result = msg.obj == null ? "" : msg.obj.toString();
		if ("9000".equals(resultStatus(result))) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_pay_done, Toast.LENGTH_SHORT).show();
			AliPayFragment.jumpToOrderList(fragment);
		} else {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_pay_unfinished, Toast.LENGTH_SHORT).show();
		}
	}

	static String resultStatus(String result) {
		int start = result.indexOf("resultStatus={");
		if (start < 0) {
			return null;
		}
		start += "resultStatus={".length();
		int end = result.indexOf('}', start);
		return end < 0 ? null : result.substring(start, end);
	}
}
