package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.util.SharedPreferenceUtil;

/**
 * "Place order": the picked seats are ordered with the pay way and address (or ticket taker) chosen.
 */
public class ChooseSeatSubmitClickListener implements View.OnClickListener {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatSubmitClickListener(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Spinner payWays = OrderConfirmChooseSeatFragment.getPayWaySpinner(fragment);
		if (OrderConfirmChooseSeatFragment.getDeliveryMethod(fragment) == null || payWays == null || payWays.getSelectedItem() == null) {
			Toast.makeText(fragment.getActivity(), "请选择配送方式和支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		Integer payWay = (Integer) OrderConfirmChooseSeatFragment.getPayWayIndexes(fragment).get(payWays.getSelectedItem());
		View root = OrderConfirmChooseSeatFragment.getRootView(fragment);
		String name = ((EditText) root.findViewById(R.id.layout_without_bank_card_name_input)).getText().toString();
		String phone = ((EditText) root.findViewById(R.id.layout_without_bank_card_phone_number_input)).getText().toString();
		OrderController.getInstance().createOrderInChooseSeat(OrderConfirmChooseSeatFragment.getSeatsId(fragment),
				OrderConfirmChooseSeatFragment.getCityId(fragment), payWay, OrderConfirmChooseSeatFragment.getAddressPkid(fragment),
				SharedPreferenceUtil.getLoginKey(fragment.getActivity()), phone, name, "", "", fragment.getActivity(),
				OrderConfirmChooseSeatFragment.getPayHandler(fragment));
	}
}
