package unnamed;

import android.view.View;
import android.widget.AdapterView;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.DeliveryMethod;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;

/**
 * Choosing how the tickets are delivered: the addresses (or the ticket taker) that way needs are
 * fetched (answered on the fragment's address handler).
 */
public class ChooseSeatDeliverySelectedListener implements AdapterView.OnItemSelectedListener {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatDeliverySelectedListener(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		DeliveryMethod method = (DeliveryMethod) OrderConfirmChooseSeatFragment.getDeliveryMethods(fragment).get(parent.getItemAtPosition(position));
		if (method == null) {
			return;
		}
		OrderConfirmChooseSeatFragment.setDeliveryMethod(fragment, method);
		OrderConfirmChooseSeatFragment.resetAddressPkid(fragment);
		OrderController.getInstance().getOrderConfirmAddress(SharedPreferenceUtil.getLoginKey(fragment.getActivity()),
				method.delivMethodId, fragment.getActivity(), OrderConfirmChooseSeatFragment.getAddressHandler(fragment));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
