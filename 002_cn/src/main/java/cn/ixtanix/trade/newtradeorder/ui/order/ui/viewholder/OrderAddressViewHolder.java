/*
 * Builds and drives the delivery-address block of an order-creation screen. It inflates an address
 * row into a holder layout, picks a default address, and shows the selected address, an
 * empty-address prompt, or nothing, depending on the delivery method and invoice flag. When
 * delivery method 1 is shown with an address, it derives a company id, sends a shipping-cost
 * request, shows the freight and posts the amount on RxBus under "freight_amount_change".
 * setDeliveryMethod redraws from fields stored by setProjectOrderInfo, so the order data is
 * expected first. Tapping the row opens a full-screen picker popup, and the add actions start the
 * add-address screen whose result comes back through addOrderAddress.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.common.util.Util;
import cn.ixtanix.commonbusiness.address.AddModifyAddressManager;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicies;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateCompanyId;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateDeliveryCompanyId;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateFreightResultBean;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderAddressUtil;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderXFlushHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.view.OrderCreateSelectAddressView;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderAddressViewHolder {
	private Activity mActivity;
	private ViewGroup mRootView;
	private View mOrderAddressRootLayout;
	private RelativeLayout mRvOrderAddress;
	private TextView mTvReceiverNamePhoneNum;
	private TextView mTvReceiverDetailAddress;
	private RelativeLayout mRvFreight;
	private TextView mTvFreightAmount;
	private RelativeLayout mRvNoAddress;

	/**
	 * Starts at 0, so calling setDeliveryMethod(0) on a fresh holder changes nothing and the block
	 * stays hidden.
	 */
	private int mCurDeliveryMethod;
	private boolean mCurIsNeedInvoice;
	/**
	 * Inner width of the name/phone TextView, in pixels; stays 0 until the first setAddress
	 * measures it after layout.
	 */
	private int mAddressWidth;

	private List<OrderSellPolicies> mSellPolicies;
	private List<OrderCreateDeliveryCompanyId> mOrderDeliveryCompanyIds;
	/**
	 * Fallback freight shown when the shipping-cost call fails or returns no result.
	 */
	private float mDefaultFreightAmount;
	private float mPurchaseTotalAmount;
	private int mPurchaseNum;
	private long mProjectId;
	private long mProjectCityId;
	/**
	 * Company id last derived by initCompanyId; it is 0 whenever isSwitchNewTrade is true.
	 */
	private long mCompanyId;
	private String mTranNo;
	private String mSubBusinessType;
	/**
	 * Selects between the two shipping-cost request variants and decides whether a company id is
	 * derived at all.
	 */
	private boolean isSwitchNewTrade = true;

	/**
	 * Built lazily on first open and reused; its content view is refreshed on every open.
	 */
	private PopupWindow mAddressSelectPopupWindow;
	private OrderCreateSelectAddressView mSelectAddressView;

	private List<OrderAddressList> mOrderAddressList;
	private OrderAddressList mSelectedAddress;

	private View.OnClickListener mOnAddAddressListener;
	private View.OnClickListener mOnSelectAddressClickListener;

	/**
	 * Clears the holder layout first, so each new holder replaces whatever the layout held before.
	 * The block starts GONE and only appears once a delivery method or invoice case asks for it.
	 */
	public OrderAddressViewHolder(Activity activity, ViewGroup rootView,
								  LinearLayout addressHolderLayout) {
		mRootView = rootView;
		mActivity = activity;
		addressHolderLayout.removeAllViews();
		// Inflated against mRootView without attaching, so the explicit LinearLayout params below
		// decide its size in the holder.
		mOrderAddressRootLayout = LayoutInflater.from(activity).inflate(R.layout.order_create_list_address, mRootView, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mOrderAddressRootLayout.setLayoutParams(params);
		mOrderAddressRootLayout.setVisibility(View.GONE);
		addressHolderLayout.addView(mOrderAddressRootLayout);
		initView(mOrderAddressRootLayout);
		initListeners();
		setupListeners();
	}

	/**
	 * Only stores data and picks the initial address; nothing is redrawn until setDeliveryMethod
	 * changes the method.
	 */
	public void setProjectOrderInfo(long projectId, String tranNo, long projectCityId, int purchaseNum, float purchaseTotalAmount, float defaultFreightAmount,
									List<OrderCreateDeliveryCompanyId> deliveryCompanyIds, List<OrderSellPolicies> sellPolicies, List<OrderAddressList> addressList, String subBusinessType) {
		mProjectId = projectId;
		mProjectCityId = projectCityId;
		mTranNo = tranNo;
		mPurchaseNum = purchaseNum;
		mPurchaseTotalAmount = purchaseTotalAmount;
		mDefaultFreightAmount = defaultFreightAmount;
		mOrderDeliveryCompanyIds = deliveryCompanyIds;
		mSellPolicies = sellPolicies;
		mOrderAddressList = addressList;
		// Must run after mOrderAddressList is assigned, because getDefaultDisplayAddress reads
		// that field.
		mSelectedAddress = getDefaultDisplayAddress();
		mSubBusinessType = subBusinessType;
	}

	private void initView(View view) {
		mRvOrderAddress = (RelativeLayout) view.findViewById(R.id.trade_order_delivery_address_rv);
		mTvReceiverNamePhoneNum = (TextView) view.findViewById(R.id.trade_order_receiver_name_phone_num_tv);
		mTvReceiverDetailAddress = (TextView) view.findViewById(R.id.trade_order_detail_address_tv);
		mRvFreight = (RelativeLayout) view.findViewById(R.id.trade_order_create_freight_rv);
		mTvFreightAmount = (TextView) view.findViewById(R.id.trade_order_freight_tv);
		mRvNoAddress = (RelativeLayout) view.findViewById(R.id.trade_order_create_no_address_rv);

	}

	private void initListeners() {
		mOnAddAddressListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both click paths report the same click event before acting.
				UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressNewClickBuild(mProjectId));
				startAddAddressActivity();
			}
		};

		mOnSelectAddressClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressNewClickBuild(mProjectId));
				showAddressSelectPopupWindow();
			}
		};
	}

	private void setupListeners() {
		mRvNoAddress.setOnClickListener(mOnAddAddressListener);
		mRvOrderAddress.setOnClickListener(mOnSelectAddressClickListener);
	}

	private void startAddAddressActivity() {
		// Request code 17 identifies the add-address result when it returns to the activity.
		AddModifyAddressManager.startAddAddressActivityForResult(mActivity, 17);
	}

	public OrderAddressList getSelectedAddress() {
		return mSelectedAddress;
	}

	/**
	 * The new-trade flag is stored on every call, but the view is redrawn only when the method
	 * differs from the current one. For example, current 1 and selected 1 leaves the view and
	 * freight untouched.
	 */
	public void setDeliveryMethod(int selectedDeliveryMethod, boolean switchNewTrade) {
		isSwitchNewTrade = switchNewTrade;
		if (mCurDeliveryMethod != selectedDeliveryMethod) {
			setDeliveryMethodAndNeedInvoice(selectedDeliveryMethod, mCurIsNeedInvoice);
		}
	}

	public long getCompanyId() {
		return mCompanyId;
	}

	/**
	 * Keeps the current invoice flag, so only the delivery method changes here.
	 */
	private void setDeliveryMethodAndNeedInvoice(int selectedDeliveryMethod, boolean isNeedInvoice) {
		mCurDeliveryMethod = selectedDeliveryMethod;
		mCurIsNeedInvoice = isNeedInvoice;
		displayConcreteAddressView();
	}

	/**
	 * 显示某种具体的地址样式
	 */
	private void displayConcreteAddressView() {
		// Method 1 wins over the invoice flag; any other method shows the address only when an
		// invoice is needed, else hides the whole block.
		if (mCurDeliveryMethod == 1) {
			setDeliveryMethodAddressView();
		} else if (mCurIsNeedInvoice) {
			setInVoiceAddressView();
		} else {
			mOrderAddressRootLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * With an address, setAddress fills the row and, for method 1, triggers the freight request;
	 * without one, the add-address prompt is shown instead.
	 */
	private void setDeliveryMethodAddressView() {
		mOrderAddressRootLayout.setVisibility(View.VISIBLE);
		if (mSelectedAddress != null) {
			setAddressViewVisible(View.VISIBLE);
			setFreightViewVisible(View.VISIBLE);
			setNoAddressViewVisible(View.GONE);
			setAddress(mSelectedAddress);
		} else {
			displayNoAddressDataView();
		}
	}

	/**
	 * Invoice-only view hides the freight row and resets freight to 0, which shows the
	 * free-shipping text and posts 0 on the bus so totals drop any earlier freight.
	 */
	private void setInVoiceAddressView() {
		mOrderAddressRootLayout.setVisibility(View.VISIBLE);
		if (mSelectedAddress != null) {
			setAddressViewVisible(View.VISIBLE);
			setFreightViewVisible(View.GONE);
			setNoAddressViewVisible(View.GONE);
			setAddress(mSelectedAddress);
			setFreightAmount(0.0f);
		} else {
			displayNoAddressDataView();
		}
	}

	private void displayNoAddressDataView() {
		setAddressViewVisible(View.GONE);
		setFreightViewVisible(View.GONE);
		setNoAddressViewVisible(View.VISIBLE);
	}

	/**
	 * Returns the first entry whose isDefault is the string "true", else the first entry, else
	 * null for a null or empty list. For example, [A(false), B(true), C(true)] yields B.
	 */
	private OrderAddressList getDefaultDisplayAddress() {
		OrderAddressList defaultOrderAddress = null;
		if (mOrderAddressList != null && mOrderAddressList.size() > 0) {
			int size = mOrderAddressList.size();
			for (int i = 0; i < size; i++) {
				OrderAddressList orderAddress = mOrderAddressList.get(i);
				if ("true".equals(orderAddress.isDefault)) {
					defaultOrderAddress = orderAddress;
					break;
				}
			}
			if (defaultOrderAddress == null) {
				defaultOrderAddress = mOrderAddressList.get(0);
			}
		}
		return defaultOrderAddress;
	}

	private void setAddressViewVisible(int visible) {
		mRvOrderAddress.setVisibility(visible);
	}

	private void setNoAddressViewVisible(int visible) {
		mRvNoAddress.setVisibility(visible);
	}

	private void setFreightViewVisible(int visible) {
		mRvFreight.setVisibility(visible);
	}

	/**
	 * Null is ignored, and an address with the same addressId as the current one causes no redraw,
	 * so reselecting it does not refetch freight.
	 */
	private void updateOrderAddress(OrderAddressList orderAddress) {
		if (orderAddress != null) {
			if (mSelectedAddress == null || orderAddress.addressId != mSelectedAddress.addressId) {
				mSelectedAddress = orderAddress;
				displayConcreteAddressView();
			}
		}
	}

	/**
	 * Inserts at index 0, so the new address heads the list the popup shows next time; the popup
	 * is closed before the view switches to it.
	 */
	public void addOrderAddress(OrderAddressList addedOrderAddress) {
		if (addedOrderAddress != null) {
			mOrderAddressList.add(0, addedOrderAddress);
			hideAddressSelectPopupWindow();
			updateOrderAddress(addedOrderAddress);
		}
	}

	/**
	 * The TextView has no width until it is laid out, so the first call posts the work to run
	 * after layout and caches the width minus horizontal padding; later calls reuse the cached
	 * width.
	 */
	private void setAddress(final OrderAddressList orderAddress) {
		if (mAddressWidth <= 0) {
			mTvReceiverNamePhoneNum.post(new Runnable() {
				@Override
				public void run() {
					mAddressWidth = mTvReceiverNamePhoneNum.getWidth() - mTvReceiverNamePhoneNum.getPaddingLeft() - mTvReceiverNamePhoneNum
							.getPaddingRight();
					setSelectedAddressData(orderAddress);
				}
			});
		} else {
			setSelectedAddressData(orderAddress);
		}
	}

	/**
	 * Puts name and phone on one line, joined by two non-breaking spaces, unless the phone part
	 * would overflow what is left on the name's last line.
	 */
	private void setSelectedAddressData(OrderAddressList orderAddress) {
		String phoneNum = orderAddress.realmobilePhone;
		String receiverName = orderAddress.realUserName;
		Paint mPaint = mTvReceiverNamePhoneNum.getPaint();

		if (TextUtils.isEmpty(receiverName)) {
			receiverName = "";
		}

		if (TextUtils.isEmpty(phoneNum)) {
			phoneNum = "";
		}
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		int receiveNameWidth = (int) mPaint.measureText(receiverName);
		// Name width modulo available width approximates the space used on the name's last line.
		// For example, width 300 and name 450 give left 150; a phone part of 120 gives 270 and
		// stays inline, while 180 gives 330 and moves to a new line.
		int left = receiveNameWidth % mAddressWidth;

		int phoneNumWidth = (int) mPaint.measureText(new SpannableStringBuilder().append("\u00A0").append("\u00A0").append(phoneNum).toString());
		if (phoneNumWidth + left > mAddressWidth) {
			spanBuilder.append(receiverName).append("\n").append(phoneNum);
		} else {
			spanBuilder.append(receiverName).append("\u00A0").
					append("\u00A0").append(phoneNum);
		}

		if (!StringUtil.isNullOrEmpty(spanBuilder.toString())) {
			mTvReceiverNamePhoneNum.setText(spanBuilder.toString());
		} else {
			mTvReceiverNamePhoneNum.setText("");
		}
		String detailAddress = OrderAddressUtil.getDetailAddress(orderAddress);
		if (!StringUtil.isNullOrEmpty(detailAddress)) {
			mTvReceiverDetailAddress.setText(detailAddress);
		} else {
			mTvReceiverDetailAddress.setText("");
		}

		// Freight is fetched only for delivery method 1; the invoice view sets it to 0 instead.
		if (mCurDeliveryMethod == 1) {
			/* 获取运费 */
			initCompanyId(orderAddress.cityId);
			executeFreightAmountRequest();
		}
	}

	/**
	 * Legacy path uses the address city, falling back to the project city when the city is 0, then
	 * maps that id through getCompanyId. The new path always uses 0.
	 */
	private void initCompanyId(int selectedCityId) {
		if (!isSwitchNewTrade) {
			int cityId = selectedCityId;
			if (cityId == 0) {
				mCompanyId = mProjectCityId;
			} else {
				mCompanyId = cityId;
			}
			mCompanyId = getCompanyId(mCompanyId);
		} else {
			mCompanyId = 0L;
		}
	}

	/**
	 * 获取运费
	 */
	private void executeFreightAmountRequest() {
		// Placeholder text stays until the success or error callback replaces it through
		// setFreightAmount.
		mTvFreightAmount.setText("运费计算中");
		// Legacy path calls version 1.0 with encrypted params, request type 100 and the company's
		// delivery template id, and reports errors through OrderXFlushHelper. The new path calls
		// 2.0 with type 101, template 0, the login key, and no error report.
		if (!isSwitchNewTrade) {
			HashMap<String, String> params = initFreightParams(mCompanyId, getDeliveryTemplateId(mCompanyId));
			params.put("tranNo", mTranNo);
			params.put("apiVersion", "v4");
			// Runs on the io scheduler and delivers on the main thread, so the callbacks may
			// update views directly.
			new TradeMtopRequest("mtop.damai.wireless.order.shippingcost", "1.0", false, true, mActivity).setEncryptParamData(params).setRequestType(100)
					.request(params, mActivity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<OrderCreateFreightResultBean>(mActivity, OrderCreateFreightResultBean.class) {
				@Override
				public void onCompleted() {

				}

				@Override
				protected void _onNext(OrderCreateFreightResultBean orderCreateFreightResultBean) {
					onReturnOrderCreateFreight(orderCreateFreightResultBean);
				}

				@Override
				protected void _onError(String errorCode, String errorMsg) {
					OrderXFlushHelper.XFlushFreightError("mtop.damai.wireless.order.shippingcost", errorCode, errorMsg, mTranNo);
					onReturnOrderCreateFreightError();
				}
			});
		} else {
			HashMap<String, String> params = initFreightParams(mCompanyId, 0);
			params.put("tranNo", mTranNo);
			params.put("apiVersion", "v4");
			params.put("loginKey", DamaiShareperfence.getLoginKey());
			new TradeMtopRequest("mtop.damai.wireless.order.shippingcost", "2.0", false, true, mActivity).setRequestType(101).request(params, mActivity).subscribeOn(Schedulers.io()).observeOn
					(AndroidSchedulers.mainThread()).map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<OrderCreateFreightResultBean>(mActivity,
					OrderCreateFreightResultBean.class) {
				@Override
				public void onCompleted() {

				}

				@Override
				protected void _onNext(OrderCreateFreightResultBean orderCreateFreightResultBean) {
					onReturnOrderCreateFreight(orderCreateFreightResultBean);
				}

				@Override
				protected void _onError(String errorCode, String errorMsg) {
					onReturnOrderCreateFreightError();
				}
			});
		}

	}

	/**
	 * A null result falls back to the default freight, the same as an error.
	 */
	private void onReturnOrderCreateFreight(OrderCreateFreightResultBean orderCreateFreightResultBean) {
		if (orderCreateFreightResultBean != null) {
			float deliveryAmount = orderCreateFreightResultBean.getDeliveryAmount();
			setFreightAmount(deliveryAmount);
		} else {
			setFreightAmount(mDefaultFreightAmount);
		}
	}

	private void onReturnOrderCreateFreightError() {
		setFreightAmount(mDefaultFreightAmount);
	}

	private void sendDeliveryAmount(float freightAmount) {
		RxBus.getInstance().post("freight_amount_change", freightAmount);
	}

	/**
	 * Builds deliveryInfo as
	 * companyId|purchaseNum|countryPrefix|provinceId|cityId|totalAmount|templateId|projectId. For
	 * example, 0|2|86|1|5|360.0|0|1001, where the float total prints as 360.0. It reads
	 * mSelectedAddress, so it needs an address to be selected.
	 */
	private HashMap<String, String> initFreightParams(long companyId, int deliveryTemplateId) {
		HashMap<String, String> params = new HashMap<>();

		int provinceId = mSelectedAddress.pronviceId;
		int cityId = mSelectedAddress.cityId;
		String countryPrefix = getCountryPrefix();

		StringBuilder deliveryInfoStr = new StringBuilder();
		deliveryInfoStr.append(companyId).append("|").append(mPurchaseNum).append("|").append(countryPrefix).append("|")
				.append(provinceId).append("|").append(cityId).append("|")
				.append(mPurchaseTotalAmount).append("|").append(deliveryTemplateId).append("|").append(mProjectId);
		params.put("deliveryInfo", deliveryInfoStr.toString().trim());
		params.put("subBusinessType", mSubBusinessType);
		return params;
	}

	/**
	 * Uses the first entry with deliveryMethod 1. A listed id equal to companyId is returned as
	 * is; otherwise the project city is returned, or the first listed id when the project city is
	 * 0. If that entry's list is empty, the project city is returned, and with no method-1 entry
	 * the result is 0. For example, list [10, 20]: input 20 gives 20; input 30 gives the project
	 * city, or 10 if the city is 0.
	 */
	private long getCompanyId(long companyId) {
		long l = 0L;
		if (mOrderDeliveryCompanyIds != null && mOrderDeliveryCompanyIds.size() > 0) {
			for (OrderCreateDeliveryCompanyId orderDeliveryCompanyId : mOrderDeliveryCompanyIds) {
				if (orderDeliveryCompanyId.deliveryMethod == 1) {
					List<OrderCreateCompanyId> orderCompanyIds = orderDeliveryCompanyId.companyIds;
					if (orderCompanyIds != null && orderCompanyIds.size() > 0) {
						boolean isSuccess = true;
						for (OrderCreateCompanyId companyIds : orderCompanyIds) {
							if (companyId == companyIds.companyId) {
								return companyIds.companyId;
							} else {
								isSuccess = false;
							}
						}
						if (!isSuccess) {
							return mProjectCityId == 0 ? orderDeliveryCompanyId.companyIds.get(0).companyId : mProjectCityId;
						}
					} else {
						return mProjectCityId;
					}
				}
			}

			return l;
		}

		return l;

	}

	/**
	 * Only the first policy with a matching companyId is used; a match without a sellPolicy, no
	 * match, or an empty list all give 0.
	 */
	private int getDeliveryTemplateId(long companyId) {
		if (mSellPolicies != null && mSellPolicies.size() > 0) {
			int size = mSellPolicies.size();
			for (int i = 0; i < size; i++) {
				OrderSellPolicies orderSellPolicies = mSellPolicies.get(i);
				if (companyId == orderSellPolicies.companyId) {
					OrderSellPolicy orderSellPolicy = orderSellPolicies.sellPolicy;
					if (orderSellPolicy != null) {
						return orderSellPolicy.deliveryTemplateId;
					}
					break;
				}
			}
		}
		return 0;
	}

	/**
	 * A missing or empty prefix defaults to "86"; otherwise the prefix is trimmed.
	 */
	private String getCountryPrefix() {
		String prefix = mSelectedAddress.prefix;
		return !StringUtil.isNullOrEmpty(prefix) ? prefix.trim() : "86";
	}

	/**
	 * 设置运费
	 */
	private void setFreightAmount(float freightAmount) {
		// Zero or negative amounts show the free-shipping text; positive ones are shown as a
		// formatted price. The amount is posted in both cases so listeners always see the latest
		// freight.
		if (freightAmount <= 0.0f) {
			mTvFreightAmount.setText(TextFormatUtil.getTextFormat(mActivity, R.string.trade_create_order_free_shipping));
		} else {
			mTvFreightAmount.setText(TextFormatUtil.getTextFormat(mActivity, R.string.trade_create_order_freight, Util.getPriceString(String.valueOf(freightAmount))));
		}
		sendDeliveryAmount(freightAmount);
	}

	/**
	 * Does nothing while the popup is already showing; otherwise it refreshes the content and
	 * shows it, with a y offset equal to the root's screen y minus the value from
	 * getPopupWindowOffsetY.
	 */
	private void showAddressSelectPopupWindow() {
		if (mAddressSelectPopupWindow == null || !mAddressSelectPopupWindow.isShowing()) {
			initAddressSelectPopupWindow();
			int[] location = new int[2];
			mRootView.getLocationOnScreen(location);
			mAddressSelectPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], location[1] - getPopupWindowOffsetY());
		}
	}

	/**
	 * Returns the display height in pixels.
	 */
	private int getPopupWindowOffsetY() {
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		mActivity.getResources().getDimensionPixelSize(R.dimen.trade_order_create_selected_address_height);
		return screenHeight;
	}

	private void hideAddressSelectPopupWindow() {
		if (mAddressSelectPopupWindow != null && mAddressSelectPopupWindow.isShowing()) {
			mAddressSelectPopupWindow.dismiss();
		}
	}

	/**
	 * The content is refreshed on every call, but the window itself is created once, full screen,
	 * focusable, and dismissible by outside touch over a half-transparent black background.
	 */
	private void initAddressSelectPopupWindow() {
		initPopupWindowContentView();
		if (mAddressSelectPopupWindow == null) {
			mAddressSelectPopupWindow = new PopupWindow(mSelectAddressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mAddressSelectPopupWindow.setFocusable(true);
			mAddressSelectPopupWindow.setTouchable(true);
			mAddressSelectPopupWindow.setOutsideTouchable(true);
			mAddressSelectPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		}
	}

	/**
	 * Listeners are attached only when the view is first built, while the list and selection are
	 * pushed on every open so added addresses and the current choice appear.
	 */
	private void initPopupWindowContentView() {
		if (mSelectAddressView == null) {
			mSelectAddressView = new OrderCreateSelectAddressView(mActivity);
			mSelectAddressView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideAddressSelectPopupWindow();
				}
			});
			mSelectAddressView.setOnAddAddressClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startAddAddressActivity();
				}
			});
			mSelectAddressView.setOnCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideAddressSelectPopupWindow();
				}
			});
			mSelectAddressView.setOnAddressItemSelectedListener(new OrderCreateSelectAddressView.OnAddressItemSelectedListener() {
				@Override
				public void onItemSelected(OrderAddressList selectedAddress) {
					// Closes the popup, then switches the address; the view redraws and freight is
					// refetched only when the addressId differs.
					if (selectedAddress != null) {
						hideAddressSelectPopupWindow();
						updateOrderAddress(selectedAddress);
					}
				}
			});
		}
		mSelectAddressView.setOrderAddressListAndSelected(mOrderAddressList, mSelectedAddress);
	}
}
