package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.DeliveryMethod;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * Choosing how the tickets are delivered: the addresses (or the ticket taker) that way needs are
 * fetched (answered on the fragment's address handler).
 */
public class DeliverySpinnerListener implements AdapterView.OnItemSelectedListener {
	private final OrderConfirmFragment fragment;

	public DeliverySpinnerListener(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		DeliveryMethod method = OrderConfirmFragment.getDeliveryMethodMap(fragment).get(parent.getItemAtPosition(position));
		if (method == null) {
			return;
		}
		OrderConfirmFragment.setSelectedIndex(fragment, position);
		OrderConfirmFragment.setSelectedDeliveryMethod(fragment, method);
		OrderConfirmFragment.setTicketType(fragment, method.delivMethodId);
		OrderConfirmFragment.resetAddressPkid(fragment);
		OrderController.getInstance().getOrderConfirmAddress(SharedPreferenceUtil.getLoginKey(fragment.getActivity()),
				method.delivMethodId, fragment.getActivity(), OrderConfirmFragment.getAddressHandler(fragment));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
