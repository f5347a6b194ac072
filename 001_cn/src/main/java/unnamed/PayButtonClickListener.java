package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.EPayFragment;

/**
 * "Pay from the wallet": pays the order with the wallet password typed in (answered on the pay
 * handler); the password must be given.
 */
public class PayButtonClickListener implements View.OnClickListener {
	private final EPayFragment fragment;

	public PayButtonClickListener(EPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String password = ((EditText) EPayFragment.getRootView(fragment).findViewById(R.id.passward_et)).getText()
				.toString();
		if (password.length() == 0) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_password_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		PayParamsResult params = EPayFragment.getPayParams(fragment);
		OrderController.getInstance().useEWalletToPay(SharedPreferenceUtil.getLoginKey(fragment.getActivity()),
				params.Amount, params.proname, params.pinCode, params.tradeNO, "", "", password,
				fragment.getActivity(), EPayFragment.getPayHandler(fragment));
	}
}
