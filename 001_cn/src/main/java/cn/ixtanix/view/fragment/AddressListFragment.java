/*
 * Lists the user's shipping addresses and opens the edit screen for one of them. onActivityCreated
 * reads the login key and asks UserController for the list, with replies going to handler. When
 * the arguments name "orderConfrimFragment", it finds the calling fragment by tag as its
 * AddToOrderConfirmListener and hides the activity's menu button. The static isFresh flag, once
 * set, makes the next onHiddenChanged clear listContainer and request the list again.
 * jumpAddressEdit hides this fragment and adds an AddressEditFragment on the back stack.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.listenner.AddToOrderConfirmListener;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.AddressList;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;

import unnamed.AddAddressClickListener;
import unnamed.AddressListBackClickListener;
import unnamed.AddressListHandler;
import unnamed.DeleteAddressHandler;

/**
 *  *  @类名: AddressListFragment
 *   * @功能描述: 收货地址列表
 *     
 */

public class AddressListFragment extends DamaiSuperFragment {

	private View rootView;

	private TextView titleView;

	// orderConfirm那里传值要的
	public boolean isFromOrderConfirm = false;

	/**
	 * Set only on the order-confirmation path, and only when a fragment with one of the two tags
	 * exists; otherwise it stays null.
	 */
	public AddToOrderConfirmListener listner;

	public FragmentManager fragmentManager;

	private AddressList addressList;

	public String loginKey;

	public LinearLayout listContainer;

	/**
	 * Static, so the flag is shared by every instance. Setting it true from anywhere causes one
	 * reload at the next hide or show, and the reload resets it.
	 */
	public static boolean isFresh;

	public static void setTitleView(AddressListFragment instance, TextView titleView) {
		instance.titleView = titleView;
	}

	public static TextView getTitleView(AddressListFragment instance) {
		return instance.titleView;
	}

	public static View getRootView(AddressListFragment instance) {
		return instance.rootView;
	}

	public static AddressList getAddressList(AddressListFragment instance) {
		return instance.addressList;
	}

	public static void setAddressList(AddressListFragment instance, AddressList addressList) {
		instance.addressList = addressList;
	}

	/**
	 * Forwards 100 and 0L to listner.sendData. It depends on listner having been set on the
	 * order-confirmation path.
	 */
	public void backToOrderConfirm() {
		listner.sendData(100, 0L);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_address_list, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			// The same string serves both as the expected "flagToAddress" value and as a fragment
			// tag.
			if ("orderConfrimFragment".equals(bundle
					.getString("flagToAddress"))) {
				if (fragmentManager.findFragmentByTag("orderConfrimFragment") != null) {
					listner = (AddToOrderConfirmListener) fragmentManager
							.findFragmentByTag("orderConfrimFragment");
				}

				// This check runs after the first, so when both tagged fragments exist the
				// seat-choosing one becomes the listener.
				if (fragmentManager
						.findFragmentByTag("orderConfirmChooseSeatFragment") != null) {
					listner = (AddToOrderConfirmListener) fragmentManager
							.findFragmentByTag("orderConfirmChooseSeatFragment");
				}
				isFromOrderConfirm = true;
				// The menu button is hidden and takes no layout space.
				getActivity().findViewById(R.id.menu_button).setVisibility(View.GONE);
			}
		}
		loginKey = SharedPreferenceUtil.getLoginKey(getActivity());

		// handler is declared further down but is a field initializer, so it already exists when
		// this request is made.
		UserController.getInstance().getAddressList(loginKey,
				getActivity(), handler);

		listContainer = (LinearLayout) rootView
				.findViewById(R.id.address_list_container);

		// The two button fields are assigned only here, after the list request has been sent.
		addAddressButton = (Button) rootView
				.findViewById(R.id.add_address_button);
		backButton = (Button) rootView.findViewById(R.id.cancel_button);
		addAddressButton.setOnClickListener(new AddAddressClickListener(this));
		backButton.setOnClickListener(new AddressListBackClickListener(this));
	}

	public Handler delAddressHandler = new DeleteAddressHandler(this);

	public Handler handler = new AddressListHandler(this);

	Button addAddressButton;

	Button backButton;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hiding and showing, as long as isFresh is set. Old rows are removed before
		// the reply adds new ones.
		if (isFresh) {
			listContainer.removeAllViews();
			UserController.getInstance().getAddressList(loginKey,
					getActivity(), handler);
			isFresh = false;
		}
	}

	/**
	 * Hides the fragment tagged "user_address_list", so this list must have been added under that
	 * tag. The address goes under "address_id", the key AddressEditFragment reads. Adding to the
	 * back stack means pressing back removes the editor and shows the list again.
	 */
	public void jumpAddressEdit(Address address) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		AddressEditFragment addressEditFragment = new AddressEditFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("address_id", address);
		addressEditFragment.setArguments(bundle);
		transaction.hide(fragmentManager
				.findFragmentByTag("user_address_list"));
		transaction.add(R.id.fragment_container, addressEditFragment,
				"user_address_edit");
		transaction.addToBackStack("user_address_edit");
		transaction.commit();
	}

}
