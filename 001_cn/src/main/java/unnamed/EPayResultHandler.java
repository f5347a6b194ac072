package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.PayResult;
import cn.ixtanix.view.fragment.EPayFragment;

/**
 * The answer to paying from the wallet: paid, the user goes on to the order list; otherwise the
 * reason is shown and the order stays unpaid.
 */
public class EPayResultHandler extends Handler {
	private final EPayFragment fragment;

	public EPayResultHandler(EPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		PayResult result = (PayResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.ps) {
			EPayFragment.showResultAndExit(fragment, fragment.getString(R.string.oldviews_pay_done));
		} else {
			Toast.makeText(fragment.getActivity(), result.error != null ? result.error
					: fragment.getString(R.string.oldviews_pay_unfinished), Toast.LENGTH_SHORT).show();
		}
	}
}
