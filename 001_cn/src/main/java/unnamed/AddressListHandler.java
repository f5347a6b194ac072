package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.AddressList;
import cn.ixtanix.model.OrderConfirmAddressResult;
import cn.ixtanix.view.fragment.AddressListFragment;
import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * The user's addresses, one row each in the list: tapping a row edits it (or, for an order
 * confirmation, chooses it), its delete button removes it. For the order confirmation, the
 * delivery addresses after one was chosen in the list.
 */
public class AddressListHandler extends Handler {
	private AddressListFragment list;
	private OrderConfirmFragment orderConfirm;

	public AddressListHandler(AddressListFragment list) {
		this.list = list;
	}

	public AddressListHandler(OrderConfirmFragment orderConfirm) {
		this.orderConfirm = orderConfirm;
	}

	@Override
	public void handleMessage(Message msg) {
		if (orderConfirm != null) {
			showChosen((OrderConfirmAddressResult) msg.obj);
			return;
		}
		AddressList result = (AddressList) msg.obj;
		if (result == null || list.getActivity() == null) {
			return;
		}
		if (result.us == 0 && result.error != null) {
			Toast.makeText(list.getActivity(), result.error, Toast.LENGTH_SHORT).show();
		}
		AddressListFragment.setAddressList(list, result);
		list.listContainer.removeAllViews();
		if (result.ad == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(list.getActivity());
		for (final Address address : result.ad) {
			View row = inflater.inflate(R.layout.oldviews_address_item, list.listContainer, false);
			((TextView) row.findViewById(R.id.address_item_name)).setText(address.UserName + "  " + address.Phone);
			((TextView) row.findViewById(R.id.address_item_detail)).setText(
					nonNull(address.Province) + nonNull(address.City) + nonNull(address.Region) + nonNull(address.Address));
			row.setOnClickListener(v -> {
				if (list.isFromOrderConfirm && list.listner != null) {
					list.listner.sendData(100, address.PKID);
				} else {
					list.jumpAddressEdit(address);
				}
			});
			row.findViewById(R.id.address_item_delete).setOnClickListener(v -> UserController.getInstance()
					.deleteAddress(list.loginKey, address.PKID, list.getActivity(), list.delAddressHandler));
			list.listContainer.addView(row);
		}
	}

	/** Back on the order confirmation: the address chosen in the list is shown (else the first). */
	private void showChosen(OrderConfirmAddressResult result) {
		if (result == null || orderConfirm.getActivity() == null) {
			return;
		}
		OrderConfirmFragment.setAddressResult(orderConfirm, result);
		int index = 0;
		if (result.ad != null) {
			for (int i = 0; i < result.ad.size(); i++) {
				if (result.ad.get(i).PKID == OrderConfirmFragment.getAddressId(orderConfirm)) {
					index = i;
				}
			}
		}
		OrderConfirmFragment.showAddressForFragment(orderConfirm, index);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
