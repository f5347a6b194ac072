package cn.ixtanix.view.fragment;

import cn.ixtanix.listenner.AddToOrderConfirmListener;

/**
 * 新增收货地址: the address form for a new address. Opened from the order confirmation's address
 * list, it hands the result back to that screen through listner.
 */
public class AddressAddFragment extends AddressEditFragment {
	public boolean isFromOrderConfirm = false;
	public AddToOrderConfirmListener listner;
}
