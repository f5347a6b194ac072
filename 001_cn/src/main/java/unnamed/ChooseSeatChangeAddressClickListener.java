package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.AddressListFragment;

/**
 * "Change address": the user's addresses, to choose another for the order.
 */
public class ChooseSeatChangeAddressClickListener implements View.OnClickListener {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatChangeAddressClickListener(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AddressListFragment list = new AddressListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("flagToAddress", "orderConfrimFragment");
		list.setArguments(bundle);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.main_layout, list, "user_address_list");
		transaction.addToBackStack("user_address_list");
		transaction.commit();
	}
}
