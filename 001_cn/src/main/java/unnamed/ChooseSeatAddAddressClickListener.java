package unnamed;

import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;

/**
 * No address yet: the user's address list, to add one for the order (as "change address" opens it).
 */
public class ChooseSeatAddAddressClickListener extends ChooseSeatChangeAddressClickListener {

	public ChooseSeatAddAddressClickListener(OrderConfirmChooseSeatFragment fragment) {
		super(fragment);
	}
}
