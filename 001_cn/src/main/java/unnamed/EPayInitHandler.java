package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.R;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.view.fragment.EPayFragment;

/**
 * Sets the wallet page up once shown: paying is offered only with an active wallet that this order
 * may be paid from.
 */
public class EPayInitHandler extends Handler {
	private final EPayFragment fragment;

	public EPayInitHandler(EPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		PayParamsResult params = EPayFragment.getPayParams(fragment);
		if (EPayFragment.getRootView(fragment) == null || params == null) {
			return;
		}
		EPayFragment.getRootView(fragment).findViewById(R.id.pay_btn).setEnabled(params.IsActive && params.IsSuportEpay);
	}
}
