package unnamed;

import android.view.View;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.AliPayFragment;

/**
 * "Pay with Alipay": asks the server for the Alipay order of this payment (answered on the status
 * handler, which hands it to Alipay).
 */
public class AliPayClickListener implements View.OnClickListener {
	private final AliPayFragment fragment;

	public AliPayClickListener(AliPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PayParamsResult params = AliPayFragment.getPayParams(fragment);
		OrderController.getInstance().useAliToPay(SharedPreferenceUtil.getLoginKey(fragment.getActivity()),
				params.Amount, params.proname, params.pinCode, params.tradeNO, "", "", fragment.getActivity(),
				AliPayFragment.getStatusHandler(fragment));
	}
}
