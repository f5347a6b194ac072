package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.AddressAddFragment;
import cn.ixtanix.view.fragment.AddressListFragment;
import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * The address list's "add": opens an empty address form over the list, handing on whether the
 * list serves an order confirmation. On an order confirmation without an address: the address
 * list to choose one from.
 */
public class AddAddressClickListener implements View.OnClickListener {
	private AddressListFragment list;
	private OrderConfirmFragment orderConfirm;

	public AddAddressClickListener(AddressListFragment list) {
		this.list = list;
	}

	public AddAddressClickListener(OrderConfirmFragment orderConfirm) {
		this.orderConfirm = orderConfirm;
	}

	@Override
	public void onClick(View v) {
		if (orderConfirm != null) {
			openAddressList();
			return;
		}
		AddressAddFragment fragment = new AddressAddFragment();
		fragment.isFromOrderConfirm = list.isFromOrderConfirm;
		fragment.listner = list.listner;
		Bundle bundle = new Bundle();
		bundle.putSerializable("address_id", new Address());
		fragment.setArguments(bundle);
		FragmentTransaction transaction = list.fragmentManager.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(list);
		transaction.add(R.id.fragment_container, fragment, "address_add");
		transaction.addToBackStack("address_add");
		transaction.commit();
	}

	/** From the order confirmation: the user's addresses, to choose one (or add one) for the order. */
	private void openAddressList() {
		AddressListFragment fragment = new AddressListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("flagToAddress", "orderConfrimFragment");
		fragment.setArguments(bundle);
		FragmentTransaction transaction = orderConfirm.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(orderConfirm);
		transaction.add(R.id.fragment_container, fragment, "user_address_list");
		transaction.addToBackStack("user_address_list");
		transaction.commit();
	}
}
