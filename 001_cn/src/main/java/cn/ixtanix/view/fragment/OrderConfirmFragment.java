/*
 * Runs the order confirmation screen. onCreate reads a price id and a quantity from the arguments.
 * onActivityCreated asks OrderController for the prepared order, with the reply going to
 * prepareHandler, and then wires the screen's click and touch listeners. bindConfirmData fills in
 * the project details and builds the delivery spinner from confirmResult. showAddress then shows
 * one of two panels, chosen by addressResult.type, and for a shown postal address it stores the
 * address's PKID and requests the amount and pay way through amountHandler. sendData takes results
 * back from the address editor, and the static accessors let other classes read and write the
 * fragment's private state.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.listenner.AddToOrderConfirmListener;
import cn.ixtanix.model.DeliveryMethod;
import cn.ixtanix.model.OrderConfirmAddress;
import cn.ixtanix.model.OrderConfirmAddressResult;
import cn.ixtanix.model.OrderConfirmResult;
import cn.ixtanix.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.OrderConfirmCreateHandler;
import unnamed.DeliverySpinnerListener;
import unnamed.AmountHandler;
import unnamed.AddressListHandler;
import unnamed.PrepareOrderHandler;
import unnamed.AddAddressClickListener;
import unnamed.ScrollTouchListener;
import unnamed.ConfirmClickListener;
import unnamed.PayWayClickListener;
import unnamed.ConfirmBackClickListener;

/** 下单确认的Fragment */
public class OrderConfirmFragment extends DamaiSuperFragment implements
		AddToOrderConfirmListener {

	/** rootView */
	private View rootView;
	
	/** 外部传来的参数 */
	private long priceId;
	/**
	 * Quantity from the arguments; a missing key gives 0.
	 */
	private int buySum;

	/** 标记 */
	private int ticketType;
	/**
	 * PKID of the address last shown in the postal panel. It is sent with the amount request, and
	 * resetAddressPkid sets it back to 0.
	 */
	private long addressPkid;
	private int selectedIndex;
	private String contactName;
	private String contactPhone;
	private String contactAddress;
	/**
	 * Stored and returned through the static accessors only; nothing in this class reads it.
	 */
	private String confirmToken;
	/**
	 * showAddress reads isVcard from this in both branches, so it must be set before showAddress
	 * runs.
	 */
	private DeliveryMethod selectedDeliveryMethod;
	/**
	 * Set to true by sendData case 100 just before the address list is refetched. Only
	 * resetAddressChanged clears it.
	 */
	private boolean addressChanged = false;
	
	/** Handler */
	private Handler addressHandler = new OrderConfirmCreateHandler(this);
	// 处理更新支付方式和金额总计
	private Handler amountHandler = new AmountHandler(this);
	// 处理显示地址列表
	private Handler addressListHandler = new AddressListHandler(this);
	// 处理加载初始订单内容
	private Handler prepareHandler = new PrepareOrderHandler(this);

	/** 地址相关控件 */
	// 配送地址下拉
	private ArrayList<String> spinnerItems;
	// 用来存放地址和地址pkid的映射
	private HashMap<String, Integer> indexMap;
	/**
	 * Takes the pkid returned by the address editor only when it is non-zero, so a 0 keeps the
	 * earlier value.
	 */
	private long addressId;
	/**
	 * Its type picks the panel in showAddress: 0 shows the address panel, 1 shows the pickup form,
	 * and any other value changes no view. Its ad list holds the addresses.
	 */
	private OrderConfirmAddressResult addressResult;
	private OrderConfirmResult confirmResult;

	/** 配送方式相关 */
	private HashMap<String, DeliveryMethod> deliveryMethodMap;
	/**
	 * Delivery names in server order. Spinner positions index this list, and deliveryMethodMap
	 * maps each name back to its DeliveryMethod.
	 */
	private ArrayList<String> deliveryNames;
	/**
	 * Created in bindConfirmData, so it is null until the confirm data has been bound.
	 */
	private Spinner deliverySpinner;
	
	// 配送地址
	private Spinner addressSpinner;

	/**
	 * Each static accessor below reads or writes exactly one field of the given fragment and has
	 * no other side effects.
	 */
	public static long getPriceId(OrderConfirmFragment fragment) {
		return fragment.priceId;
	}

	public static int getBuySum(OrderConfirmFragment fragment) {
		return fragment.buySum;
	}

	public static void setTicketType(OrderConfirmFragment fragment, int ticketType) {
		fragment.ticketType = ticketType;
	}

	public static int getTicketType(OrderConfirmFragment fragment) {
		return fragment.ticketType;
	}

	/**
	 * Puts the PKID back to its initial value of 0.
	 */
	public static void resetAddressPkid(OrderConfirmFragment fragment) {
		fragment.addressPkid = 0l;
	}

	public static long getAddressPkid(OrderConfirmFragment fragment) {
		return fragment.addressPkid;
	}

	public static void setSelectedIndex(OrderConfirmFragment fragment, int index) {
		fragment.selectedIndex = index;
	}

	public static int getSelectedIndex(OrderConfirmFragment fragment) {
		return fragment.selectedIndex;
	}

	public static void setContactName(OrderConfirmFragment fragment, String name) {
		fragment.contactName = name;
	}

	public static String getContactName(OrderConfirmFragment fragment) {
		return fragment.contactName;
	}

	public static void setContactPhone(OrderConfirmFragment fragment, String phone) {
		fragment.contactPhone = phone;
	}

	public static String getContactPhone(OrderConfirmFragment fragment) {
		return fragment.contactPhone;
	}

	public static void setContactAddress(OrderConfirmFragment fragment, String address) {
		fragment.contactAddress = address;
	}

	public static String getContactAddress(OrderConfirmFragment fragment) {
		return fragment.contactAddress;
	}

	public static void setConfirmToken(OrderConfirmFragment fragment, String confirmToken) {
		fragment.confirmToken = confirmToken;
	}

	public static String getConfirmToken(OrderConfirmFragment fragment) {
		return fragment.confirmToken;
	}

	public static void setSelectedDeliveryMethod(OrderConfirmFragment fragment, DeliveryMethod deliveryMethod) {
		fragment.selectedDeliveryMethod = deliveryMethod;
	}

	public static DeliveryMethod getSelectedDeliveryMethod(OrderConfirmFragment fragment) {
		return fragment.selectedDeliveryMethod;
	}

	public static boolean isAddressChanged(OrderConfirmFragment fragment) {
		return fragment.addressChanged;
	}

	public static void resetAddressChanged(OrderConfirmFragment fragment) {
		fragment.addressChanged = false;
	}

	public static long getAddressId(OrderConfirmFragment fragment) {
		return fragment.addressId;
	}

	/** 设置地址下拉 */
	public static void setAddressSpinner(OrderConfirmFragment fragment, Spinner addressSpinner) {
		// Only stores the reference; neither showAddress nor bindConfirmData use this spinner.
		fragment.addressSpinner = addressSpinner;
	}

	public static Spinner getAddressSpinner(OrderConfirmFragment fragment) {
		return fragment.addressSpinner;
	}

	public static void setSpinnerItems(OrderConfirmFragment fragment, ArrayList<String> spinnerItems) {
		fragment.spinnerItems = spinnerItems;
	}

	public static ArrayList<String> getSpinnerItems(OrderConfirmFragment fragment) {
		return fragment.spinnerItems;
	}

	/**
	 * The map from address text to index is kept as supplied; this class never fills or reads it.
	 */
	public static void setIndexMap(OrderConfirmFragment fragment, HashMap<String, Integer> indexMap) {
		fragment.indexMap = indexMap;
	}

	public static HashMap<String, Integer> getIndexMap(OrderConfirmFragment fragment) {
		return fragment.indexMap;
	}
	
	public static void setConfirmResult(OrderConfirmFragment fragment, OrderConfirmResult confirmResult) {
		fragment.confirmResult = confirmResult;
	}
	
	public static OrderConfirmResult getConfirmResult(OrderConfirmFragment fragment) {
		return fragment.confirmResult;
	}
	
	public static HashMap<String, DeliveryMethod> getDeliveryMethodMap(OrderConfirmFragment fragment) {
		return fragment.deliveryMethodMap;
	}
	
	public static void setAddressResult(OrderConfirmFragment fragment, OrderConfirmAddressResult addressResult) {
		fragment.addressResult = addressResult;
	}
	
	public static OrderConfirmAddressResult getAddressResult(OrderConfirmFragment fragment) {
		return fragment.addressResult;
	}
	
	public static View getRootView(OrderConfirmFragment fragment) {
		return fragment.rootView;
	}

	/** 获取Handler的方法 */
	public static Handler getAddressHandler(OrderConfirmFragment fragment) {
		return fragment.addressHandler;
	}

	public static Handler getAddressListHandler(OrderConfirmFragment fragment) {
		return fragment.addressListHandler;
	}

	/** 提供给别的类使用的显示地址的方法 */
	public static void showAddressForFragment(OrderConfirmFragment fragment, int addressPkid) {
		// The int is passed straight to showAddress, where it is used as a list position rather
		// than a PKID.
		fragment.showAddress(addressPkid);
	}

	/** 显示地址 */
	private void showAddress(int addressPkid) {
		// Needs addressResult, selectedDeliveryMethod and confirmResult to be set, because every
		// branch dereferences them.
		if (addressResult.type == 0) {
			rootView.findViewById(R.id.order_confirm_have_address)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.order_confirm_order_ticket).setVisibility(View.GONE);

			// 如果有地址
			if ((addressResult.ad != null) && (addressResult.ad.size() > 0)) {
				rootView.findViewById(R.id.order_confirm_address).setVisibility(
						View.VISIBLE);
				rootView.findViewById(R.id.order_confirm_no_address).setVisibility(
						View.GONE);

				// The argument indexes ad: 0 picks the first address, and a value past the end
				// throws IndexOutOfBoundsException from ArrayList.get.
				OrderConfirmAddress address = addressResult.ad.get(addressPkid);

				TextView username = (TextView) rootView
						.findViewById(R.id.ordercomfirm_receiver);
				username.setText(address.UserName);
				TextView phone = (TextView) rootView
						.findViewById(R.id.ordercomfirm_receiver_telep);
				phone.setText(address.Phone);
				TextView deliveryAddress = (TextView) rootView
						.findViewById(R.id.ordercomfirm_delivery_address);
				deliveryAddress.setText(address.Address);

				// Stores the address's own PKID, not the list position, and the amount request
				// below sends this value.
				this.addressPkid = address.PKID;

				/** 再请求一次接口，告诉支付方式和金额总计 */
				OrderController.getInstance().getOrderConfirmAmountAndPayWay(
						SharedPreferenceUtil.getLoginKey(getActivity()),
						priceId, buySum, ticketType, this.addressPkid,
						getActivity(), amountHandler);
			} else {
				// With no addresses, the placeholder is made clickable to add one. addressPkid
				// keeps its old value and no amount request is sent.
				rootView.findViewById(R.id.order_confirm_address).setVisibility(View.GONE);
				rootView.findViewById(R.id.order_confirm_no_address).setVisibility(View.VISIBLE);

				//跳转到增加新地址的页面
				rootView.findViewById(R.id.order_confirm_no_address).setOnClickListener(
								new AddAddressClickListener(this));
			}
			
			// 邮寄类型票
			if (selectedDeliveryMethod.isVcard) {
				rootView.findViewById(R.id.ordercomfirm_ic_delivery_code).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.ordercomfirm_ic_delivery_code).setVisibility(View.GONE);
			}

			// 是否显示验证码
			if (confirmResult.isValidateCode) {
				rootView.findViewById(R.id.show_validate_code).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.show_validate_code).setVisibility(View.GONE);
			}
		} else if (addressResult.type == 1) {
			rootView.findViewById(R.id.order_confirm_have_address).setVisibility(View.GONE);
			rootView.findViewById(R.id.order_confirm_order_ticket).setVisibility(View.VISIBLE);

			// Only a ticketType of exactly 9 shows the pickup-address hint. The value comes in
			// through setTicketType.
			if (ticketType == 9) {
				rootView.findViewById(R.id.ordercomfirm_ic_find_ticket_address).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.ordercomfirm_ic_find_ticket_address).setVisibility(View.GONE);
			}

			if ((addressResult.ad != null) && (addressResult.ad.size() > 0)) {
				// The pickup form is prefilled from the first address only. The else branch clears
				// both fields so that text from an earlier call does not remain.
				OrderConfirmAddress address = addressResult.ad.get(0);
				EditText username = (EditText) rootView
						.findViewById(R.id.ordercomfirm_ticket_mr);
				username.setText(address.UserName);
				EditText phone = (EditText) rootView
						.findViewById(R.id.ordercomfirm_ticket_mrphone);
				phone.setText(address.Phone);
			} else {
				EditText username = (EditText) rootView
						.findViewById(R.id.ordercomfirm_ticket_mr);
				username.setText("");
				EditText phone = (EditText) rootView
						.findViewById(R.id.ordercomfirm_ticket_mrphone);
				phone.setText("");
			}

			// 邮寄类型票
			if (selectedDeliveryMethod.isVcard) {
				rootView.findViewById(R.id.ordercomfirm_oc_delivery_code).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.ordercomfirm_oc_delivery_code).setVisibility(View.GONE);
			}

			// 是否显示验证码
			if (confirmResult.isValidateCode) {
				rootView.findViewById(R.id.show_validate_code_oc).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.show_validate_code_oc).setVisibility(View.GONE);
			}
		}
	}

	/** 重新显示时隐藏底部导航栏 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Acts only when the fragment becomes visible again, by hiding the activity view with
			// this numeric id. Being hidden does nothing.
			getActivity().findViewById(2131165372).setVisibility(View.GONE);
		}
	}

	/** 地址页面返回数据时回调这个方法 */
	@Override
	public void sendData(int type, long pkid) {
		// The view is hidden, the top back-stack entry is popped, and the view is shown again.
		// FragmentManager.popBackStack only enqueues the pop, so it runs after this method
		// returns.
		getActivity().findViewById(2131165372).setVisibility(View.GONE);

		// 弹出地址编辑页面
		getFragmentManager().popBackStack();
		getActivity().findViewById(2131165372).setVisibility(View.VISIBLE);

		// type 100 refetches the address list, type 200 shows the address at position 0, and any
		// other type only does the pop above.
		switch (type) {
		// 编辑地址确认后
		case 100:
			// 获取更新地址之后的地址列表
			if (pkid != 0) {
				// A pkid of 0 leaves addressId unchanged, while addressChanged is still set.
				this.addressId = pkid;
			}
			this.addressChanged = true;
			// The new list goes to addressListHandler. The request carries the current ticketType
			// and login key.
			OrderController.getInstance().getOrderConfirmAddress(
					SharedPreferenceUtil.getLoginKey(getActivity()),
					ticketType, getActivity(), addressListHandler);
			break;
		case 200:
			// 直接显示第一个地址
			showAddress(0);
			break;

		default:
			break;
		}
	}

	/** 生命周期函数 */

	/** create时获取bundle中的数据 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取bundle
		Bundle bundle = getArguments();
		// Needs non-null arguments, because a null Bundle throws a NullPointerException here. A
		// missing key gives 0.
		this.priceId = bundle.getLong("priceId", 0);
		this.buySum = bundle.getInt("buySum", 0);
	}

	/** Activity创建后向服务端请求数据 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so rootView already exists for the listener setup below, and
		// the prepare request is sent before the listeners are attached.
		super.onActivityCreated(savedInstanceState);

		// 隐藏底部导航栏
		getActivity().findViewById(2131165372).setVisibility(View.GONE);

		/** 拿到表单提交数据 */
		OrderController.getInstance().prepareToCreateOrder(priceId, buySum,
				SharedPreferenceUtil.getLoginKey(getActivity()), getActivity(),prepareHandler);


		/** 给控件设置监听 */
		// 滑动下方控件和中间控件冲突
		rootView.findViewById(R.id.order_confirm_scroll).setOnTouchListener(
				new ScrollTouchListener(this));

		// 提交确认订单信息
		rootView.findViewById(R.id.order_confirm_commit_order)
				.setOnClickListener(new ConfirmClickListener(this));

		// 支付方式
		rootView.findViewById(R.id.mypayway).setOnClickListener(new PayWayClickListener(this));

		// 确认订单返回
		rootView.findViewById(R.id.order_confirm_back).setOnClickListener(new ConfirmBackClickListener(this));
	}

	/** 创建View */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the FragmentManager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_order_confirm,
				container, false);
		return rootView;
	}

	/** 绑定从服务端请求到的数据 */
	public static void bindConfirmData(final OrderConfirmFragment fragment) {

		/** 确认单数据 */
		TextView title = (TextView) fragment.rootView
				.findViewById(R.id.ordercomfirm_project_name);
		// Needs confirmResult to be set and rootView to be inflated. sellPrice, sum and
		// deliveryAmount go through String.valueOf, so they show in Java's default number text
		// with no formatting.
		title.setText(fragment.confirmResult.projectName);

		TextView city = (TextView) fragment.rootView
				.findViewById(R.id.ordercomfirm_project_address);
		city.setText(fragment.confirmResult.venueName);

		TextView date = (TextView) fragment.rootView
				.findViewById(R.id.ordercomfirm_date);
		date.setText(fragment.confirmResult.startTime);

		TextView price = (TextView) fragment.rootView
				.findViewById(R.id.ordercomfirm_project_price);
		price.setText(String.valueOf(fragment.confirmResult.sellPrice));

		TextView number = (TextView) fragment.rootView
				.findViewById(R.id.ordercomfirm_project_number);
		number.setText(String.valueOf(fragment.confirmResult.sum));

		TextView remark = (TextView) fragment.rootView
				.findViewById(R.id.ordercomfirm_project_remark);
		remark.setText(String.valueOf(fragment.confirmResult.deliveryAmount));

		// 配送方式-生成下拉菜单
		fragment.deliveryNames = new ArrayList<String>();

		// 名称与方式对应
		fragment.deliveryMethodMap = new HashMap<String, DeliveryMethod>();
		// Both collections are rebuilt on every call, so a repeat bind replaces the entries rather
		// than appending. A duplicate name shows twice in the spinner, but the map keeps only the
		// last method with that name.
		for (int ii = 0; ii < fragment.confirmResult.deliveryMethod.size(); ii++) {
			DeliveryMethod deliveryMethod = fragment.confirmResult.deliveryMethod
					.get(ii);
			fragment.deliveryNames.add(deliveryMethod.name);
			fragment.deliveryMethodMap.put(deliveryMethod.name,
					deliveryMethod);

		}

		fragment.deliverySpinner = (Spinner) fragment.rootView
				.findViewById(R.id.ordercomfirm_delivery_type_spinner);
		ArrayAdapter<String> deliveryAdapter = new ArrayAdapter<String>(
				fragment.getActivity(), R.layout.order_confirm_spinner_item,
				fragment.deliveryNames);

		// 下拉的方式
		deliveryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The closed spinner uses order_confirm_spinner_item and the open list uses the platform
		// dropdown layout. Positions match deliveryNames.
		fragment.deliverySpinner.setAdapter(deliveryAdapter);

		/**  设置下拉框监听 */
		fragment.deliverySpinner
				.setOnItemSelectedListener(new DeliverySpinnerListener(fragment));
	}

}
