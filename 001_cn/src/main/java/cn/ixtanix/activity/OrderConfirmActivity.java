/*
 * Runs the order-confirmation screen for a ticket purchase. It takes a price id, a quantity and a
 * B2B2C flag from the launching intent, asks for confirmation data, and rebuilds the page from the
 * parsed result whenever the delivery method, address, coupon or yhzc selection changes. Each
 * fetch goes through initDataNew, and its reply reaches handlerNew, which fills the sections in a
 * fixed order. Fields such as pkid, currentDeliverType, mPosition, coupon, payMethodId and
 * isChooseBaoxian keep the user's choices between fetches and are sent back with each request.
 * Submitting checks the fields of the active delivery method, may first collect a verification
 * code, then posts the order, and createOrderhandler picks a payment screen by payMethodId.
 */
package cn.ixtanix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.BillInfo;
import cn.ixtanix.model.BillItem;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.model.DeliveryMethod;
import cn.ixtanix.model.OrderConfirmAddress;
import cn.ixtanix.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.model.OrderSelectYhzcItem;
import cn.ixtanix.model.PayMethod;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.parser.CreateOrderParser;
import cn.ixtanix.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.trade.parser.OrderConfirmByPKIdParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.JavaUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.MyCalendarView;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's item listener so that a tapped yhzc row reaches onSetItem;
 * initTicketView passes the activity itself as that listener when it builds the adapter.
 */
public class OrderConfirmActivity extends BaseActivity implements
		OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
	/**
	 * Created again on every initDataNew call; handlerNew reads its ocr field, so the reply being
	 * handled must come from the instance assigned most recently.
	 */
	OrderConfirmBuyNowParser orderConfirmBuyNowParser;
	OrderConfirmByPKIdParser orderConfirmByPKIdParser;
	/**
	 * Null until the first reply with what 100 is handled; nearly every view method reads it
	 * without a null check, so they may run only after handlerNew has assigned it.
	 */
	private OrderConfirmResult orderConfirmResult;
	/**
	 * Selects the B2B2C request pair over the default pair in both initDataNew and
	 * setOrderByPayMethod.
	 */
	boolean IsB2B2C;
	/**
	 * These ids are compared with DeliveryMethod.delivMethodId in showAllDeliverType,
	 * showCurrentDeliverType and the submit checks, while showAddressResult switches on the
	 * literals 1, 4, 9 and 10, so a change to a constant must be repeated there.
	 */
	public final static int DELIVER_TYPE_DELIVER = 1;//快递
	public final static int DELIVER_TYPE_DOOR = 4;
	public final static int DELIVER_TYPE_CARD = 9;
	public final static int DELIVER_TYPE_ELECTRONIC = 10;

	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult; payment screens
	 * use the separate literal 2000 instead.
	 */
	public static final int REQUEST_CODE_ADDADDRESS = 100;
	public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
	public static final int REQUEST_CODE_VERCODE = 102;
	public static final int REQUEST_CHOOSE_TICKET = 103;

	// 传入的参数
	long priceId;// 普通票价格id
	/**
	 * Sent as "sum" in the confirmation request and as "prosum" when the order is created.
	 */
	int ticketSum;// 购买票数

	/**
	 * Starts at 0, so the first request sends DelivMethodId 0; showAllDeliverType then sets it to
	 * the id of the first method returned.
	 */
	int currentDeliverType;// 当前的选择的配送方式

	ScrollView orderConfirmSV;
	// 项目
	ImageView projectImage;
	TextView projectName;
	TextView projectTime;
	TextView projectVenue;
	TextView ticketNum;

	// 座位信息
	LinearLayout ticket_linear;
	ImageView num_image;
	View show_set_view;

	// 配送方式
	ImageView so_btn1;
	ImageView so_btn2;
	ImageView so_btn3;
	ImageView so_btn4;
	TextView so_text1;
	TextView so_text2;
	TextView so_text3;
	TextView so_text4;
	View deliver_view;
	View choose_deliver_view;
	TextView deliver_name_and_phone;
	TextView deliver_address;
	Button create_newaddress;
	View electronic_ticket_view;
	EditText electronic_name, electronic_phone;
	View door_view;
	View choose_city_view;
	TextView city_name;
	TextView door_address_name, door_address_time;
	EditText door_username, door_userphone;
	View card_view;
	EditText card_username, card_userphone, card_shenfen_number;
	View cardnumber_view;
	EditText card_number;
	View isCode_view;
	EditText code_text;
	TextView notify_text;
	// 支付方式
	TextView tv_paytype;
	LinearLayout llPayMethod;
	/**
	 * Set to the first listed method by initPayView and changed by row taps; it decides the ext1
	 * value and the payment screen opened after creation.
	 */
	int payMethodId;
	View nopaymethod_view;
	// 发票
	View choose_fapiao;
	ImageView choose_fapiao_image;
	View fapiao_view;
	View choose_fapiao_view;
	LinearLayout fapiao_company_view;
	Spinner choose_fapiao_spinner;
	/**
	 * Keyed by display name, so two bill types with the same name leave only the last one; the
	 * spinner listener maps the chosen name back through this map.
	 */
	private HashMap<String, BillInfo> billTypeMap;// 发票key-name发票value
	private ArrayList<String> billTypeNameList;

	TextView tv_total_price;
	private TextView ticket_num;
	private TextView ticket_name;
	private TextView tv_product_price;
	private TextView tv_yunfei_price;
	private TextView tv_ticket_price;
	private TextView tv_order_price, tv_baoxian_price;
	private View baoxian_price_view;
	private MyListViewHeight list_youhuizhengce;
	TextView tv_ticket_yhzc;
	private LinearLayout ll_xzyhzc;
	private RelativeLayout rl_view;

	private OrderSelectYhzcItemAdapter selectYhzcItemAdapter;

	View btnOrderConfirmSubmit;
	TextView num_ticket_text;
	TextView price_ticket_text;
	TextView price_yunfeitext;
	LinearLayout seat_add_view;
	View has_seat_line_view;
	View show_more_seat_view;
	/**
	 * Taken from the spinner selection and sent as pInvoice only when chooseFapiaoFlag is set;
	 * because only entries with pInvoice 100 are listed, any selected value is 100.
	 */
	private int selectedBillType;

	/**
	 * Needs both orderConfirmResult and orderCreateResult to be set. Page properties are updated
	 * only for a non-zero orderid, but the event is always sent with the same four keys, for
	 * example item_id "123" and order_id "0".
	 */
	public void utCreateOrderSuccess() {
		String item_id = orderConfirmResult.projectId + "";
		String order_id = orderCreateResult.orderid + "";
		if(orderCreateResult.orderid != 0){
			Map<String, String> lMap = new HashMap<String, String>();
			lMap.put("tag", "cdo_rp");
			lMap.put("action_type", "consumption");
			lMap.put("item_id", item_id);
			lMap.put("order_id", order_id);
			UTPageHitHelper.getInstance().updatePageProperties(lMap);
		}
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("tag", "cdo_rp");
		lMap.put("action_type", "consumption");
		lMap.put("item_id", item_id);
		lMap.put("order_id", order_id);
		WdmUtils.projecDaMaiEvent(this, "OrderSucEvent", lMap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and getIntentData must run before
		// initDataNew because the request uses priceId, ticketSum and IsB2B2C.
		setView(R.layout.order_confirm_activity, 1);
		setTitle("提交订单");
		getIntentData();
		initView();
		initDataNew();
	}

	public void getIntentData() {
		// Throws if the intent has no extras at all; absent keys give 0, 0 and false through the
		// Bundle getters.
		priceId = this.getIntent().getExtras().getLong("priceid");
		ticketSum = this.getIntent().getExtras().getInt("buysum");
		IsB2B2C = this.getIntent().getExtras().getBoolean("IsB2B2C");
	}

	/**
	 * Caches every view the screen updates later, then builds the coupon, price and policy rows.
	 */
	public void initView() {
		ll_xzyhzc = (LinearLayout) findViewById(R.id.ll_xzyhzc);
		tv_ticket_yhzc = (TextView) findViewById(R.id.tv_ticket_yhzc);
		projectImage = (ImageView) findViewById(R.id.ivProjectImage);
		projectName = (TextView) findViewById(R.id.tvProjectName);
		projectTime = (TextView) findViewById(R.id.tvTime);
		projectVenue = (TextView) findViewById(R.id.tvVenue);
		ticketNum = (TextView) findViewById(R.id.num_text);

		ticket_linear = (LinearLayout) findViewById(R.id.ticket_linear);
		num_image = (ImageView) findViewById(R.id.num_image);
		show_set_view = findViewById(R.id.show_set_view);

		so_btn1 = (ImageView) findViewById(R.id.so_btn1);
		so_btn2 = (ImageView) findViewById(R.id.so_btn2);
		so_btn3 = (ImageView) findViewById(R.id.so_btn3);
		so_btn4 = (ImageView) findViewById(R.id.so_btn4);
		so_text1 = (TextView) findViewById(R.id.so_text1);
		so_text2 = (TextView) findViewById(R.id.so_text2);
		so_text3 = (TextView) findViewById(R.id.so_text3);
		so_text4 = (TextView) findViewById(R.id.so_text4);
		deliver_view = findViewById(R.id.deliever_view);
		choose_deliver_view = findViewById(R.id.choose_delieve_view);
		deliver_name_and_phone = (TextView) findViewById(R.id.name_and_phone);
		deliver_address = (TextView) findViewById(R.id.address);
		create_newaddress = (Button) findViewById(R.id.create_newaddress);

		electronic_ticket_view = findViewById(R.id.electronic_ticket_view);
		electronic_name = (EditText) findViewById(R.id.electronic_name);
		electronic_phone = (EditText) findViewById(R.id.electronic_phone);

		door_view = findViewById(R.id.door_view);
		choose_city_view = findViewById(R.id.choose_city_view);
		city_name = (TextView) findViewById(R.id.city_name);
		door_address_name = (TextView) findViewById(R.id.door_address_name);
		door_address_time = (TextView) findViewById(R.id.door_address_time);
		door_username = (EditText) findViewById(R.id.door_username);
		door_userphone = (EditText) findViewById(R.id.door_userphone);

		card_view = findViewById(R.id.card_view);
		card_username = (EditText) findViewById(R.id.card_username);
		card_userphone = (EditText) findViewById(R.id.card_userphone);
		card_shenfen_number = (EditText) findViewById(R.id.card_shenfen_number);

		cardnumber_view = findViewById(R.id.isvcard_view);
		card_number = (EditText) findViewById(R.id.card_number);

		isCode_view = findViewById(R.id.iscode_view);
		code_text = (EditText) findViewById(R.id.code_number);

		notify_text = (TextView) findViewById(R.id.notity_text);

		llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
		nopaymethod_view = findViewById(R.id.nopaymethod_view);

		choose_fapiao = findViewById(R.id.choose_fapiao);
		choose_fapiao_image = (ImageView) findViewById(R.id.choose_fapiao_image);
		fapiao_view = findViewById(R.id.fapiao_view);
		choose_fapiao_view = findViewById(R.id.choose_fapiao_view);
		fapiao_type = (TextView) findViewById(R.id.fapiao_type);
		fapiao_company_view = (LinearLayout) findViewById(R.id.fapiao_company_view);
		choose_fapiao_spinner = (Spinner) findViewById(R.id.choose_fapiao_spinner);
		btnOrderConfirmSubmit = findViewById(R.id.btnOrderConfirmSubmit);

		num_ticket_text = (TextView) findViewById(R.id.num_ticket_text);
		price_ticket_text = (TextView) findViewById(R.id.price_ticket_text);
		price_yunfeitext = (TextView) findViewById(R.id.price_yunfeitext);
		seat_add_view = (LinearLayout) findViewById(R.id.seat_add_view);
		has_seat_line_view = findViewById(R.id.has_seat_line_view);
		show_more_seat_view = findViewById(R.id.show_more_seat_view);
		orderConfirmSV = (ScrollView) findViewById(R.id.orderConfirmSV);
		// Hidden so the half-filled page is not seen before data arrives; handlerNew makes it
		// visible on any reply, successful or not.
		orderConfirmSV.setVisibility(View.GONE);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_paytype = (TextView) findViewById(R.id.tv_paytype);

		initTicketView();
		initBaoxianView();

	}

	// 初始化门票优惠券的view
	public void initTicketView() {
		ticket_num = (TextView) findViewById(R.id.youhuiquan_num);
		ticket_name = (TextView) findViewById(R.id.youhuiquan_name);
		rl_view = (RelativeLayout) findViewById(R.id.youhuiquan_view);
		baoxian_price_view = findViewById(R.id.baoxian_price_view);

		tv_product_price = (TextView) findViewById(R.id.tv_product_price);
		tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
		tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
		tv_order_price = (TextView) findViewById(R.id.tv_order_price);
		tv_baoxian_price = (TextView) findViewById(R.id.tv_baoxian_price);

		list_youhuizhengce = (MyListViewHeight) findViewById(R.id.list_youhuizhengce);
		// The adapter is bound to objectsSelectYhzcItemList, the same list SelectYhzcView clears
		// and refills, so notifyDataSetChanged there is enough to redraw the rows.
		selectYhzcItemAdapter = new OrderSelectYhzcItemAdapter(this,
				objectsSelectYhzcItemList, this);
		list_youhuizhengce.setAdapter(selectYhzcItemAdapter);

	}

	/**
	 * Asks the user to give up the yhzc selection for a coupon. On OK it clears the yhzc state,
	 * recomputes prices without the yhzc discount, then opens the coupon picker; cancel changes
	 * nothing.
	 */
	private void startCouponDialog(String strContent) {

		final YhzcDialog mCouponDialog = new YhzcDialog(this,
				R.style.myDialogTheme);
		mCouponDialog.setContent(strContent);
		mCouponDialog.show();

		mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {

			@Override
			public void onOk() {
				clearYhzc();
				setTicketView();
				setCouponData();
				mCouponDialog.dismiss();
			}

			@Override
			public void onCancel() {
				mCouponDialog.dismiss();
			}
		});
	}

	/**
	 * Packs the current discount list and the request parameters into a BuyEntity for the coupon
	 * picker, whose result returns under REQUEST_CHOOSE_TICKET. It is reached only through the row
	 * listener that setTicketView installs when buyNowDiscount is non-null.
	 */
	public void setCouponData() {
		CouponData.DiscountContainer container = new CouponData.DiscountContainer();
		container.count = orderConfirmResult.buyNowDiscount.size();
		container.list = orderConfirmResult.buyNowDiscount;
		SelectCouponsActivity.BuyEntity buy = new SelectCouponsActivity.BuyEntity();
		String loginKey = ShareperfenceUtil.getLoginKey(mContext);
		// pkid is 0 until an address is shown or chosen, so the picker then receives "0".
		buy.DeliveryAddressId = pkid + "";
		buy.priceid = priceId + "";
		buy.sum = ticketSum + "";
		buy.loginkey = loginKey;
		buy.DelivMethodId = currentDeliverType + "";
		buy.type = 0;
		SelectCouponsActivity.invoke(mContext, REQUEST_CHOOSE_TICKET, container, buy);
	}

	/**
	 * Decides which coupon applies, fills the coupon row and the price breakdown, and writes the
	 * order total. The coupon object passed back by the picker is applied first; a couponNO found
	 * in buyNowDiscount then replaces it; finally the applied coupon is checked against the
	 * current list again and dropped if it is not there.
	 */
	public void setTicketView() {
		int count = 0;
		if(orderConfirmResult.buyNowDiscount == null){
			ticket_num.setText("0张可用");
			ticket_name.setText("未使用");
			// No click listener is attached to the coupon row in this branch.
			currentUseCoupon = null;
		}else{
			 count = orderConfirmResult.buyNowDiscount
					.size();
			ticket_num.setText(count + "张可用");
			ticket_name.setText("未使用");
			rl_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mPosition other than -1 means a yhzc item is selected; coupons and yhzc
					// items exclude each other, so the user has to confirm before the picker
					// opens.
					if (mPosition != -1) {
						String strContent = "活动和优惠券不可同时使用，您是否确定用优惠券购票？";
						startCouponDialog(strContent);
					} else {
						setCouponData();
					}
				}
			});
			


			// coupon and couponNO are set only by onActivityResult for the picker and cleared by
			// choosing pay method 1 or by a yhzc confirmation; both null means no coupon.
			if (coupon == null && couponNO == null) {
				ticket_name.setText("未使用");
				currentUseCoupon = null;
			} else {
				if (coupon != null) {
					currentUseCoupon = coupon;
				}
				if (couponNO != null) {
					CouponData.Coupon tmpCoupon = null;
					for (int i = 0;i<orderConfirmResult.buyNowDiscount.size();i++) {
						// Compares as strings: the list entry's couponNo is turned into text with
						// + "" so it can match the string the picker returned.
						if (couponNO
								.equals(orderConfirmResult.buyNowDiscount.get(i).couponNo+"")) {
							tmpCoupon = orderConfirmResult.buyNowDiscount.get(i);
							break;
						}
					}
					if (tmpCoupon != null) {
						toast("添加优惠券成功");
						currentUseCoupon = tmpCoupon;
					} else {
						toast("您优惠券的优惠券已添加，但不适用于本订单");
					}
				}
				// Checks the applied coupon again because buyNowDiscount is fetched anew on each
				// refresh, for example after a delivery change; a coupon absent from the new list
				// is cleared so its amount is not subtracted.
				if (currentUseCoupon != null) {
					CouponData.Coupon tmpCoupon = null;
					for (int i = 0;i<orderConfirmResult.buyNowDiscount.size();i++) {
						if (currentUseCoupon.couponNo
								.equals(orderConfirmResult.buyNowDiscount.get(i).couponNo+"")) {
							tmpCoupon = orderConfirmResult.buyNowDiscount.get(i);
							break;
						}
					}
					if (tmpCoupon != null) {
						ticket_name.setText(currentUseCoupon.couponName);
					} else {
						ticket_name.setText("未使用");
						currentUseCoupon = null;
					}
				} else {
					ticket_name.setText("未使用");
				}
			}
		}


		LogUtil.e("a","=======================fPrivilegeAmount: "+ orderConfirmResult.projAmount);
		tv_product_price.setText(JavaUtil
				.getFloatParser(orderConfirmResult.projAmount)
				+ "元");
		// Zero delivery shows a bare "0元" without the plus sign that non-zero amounts get.
		if (orderConfirmResult.deliveryAmount == 0) {
			tv_yunfei_price.setText(0+"元");
		} else {
			tv_yunfei_price.setText("+" + orderConfirmResult.deliveryAmount
					+ "元");
		}
		if (currentUseCoupon != null) {
			tv_ticket_price.setText("-" + currentUseCoupon.couponsPrice + "元");
		} else {
			tv_ticket_price.setText("0" + "元");
		}
		float ticketprice = 0;
		if (currentUseCoupon != null) {
			// couponsPrice is held as text; parseFloat throws NumberFormatException if it is not
			// numeric.
			ticketprice = Float.parseFloat(currentUseCoupon.couponsPrice);

		}
		double fPrivilegeAmount = 0;
		if (mPosition != -1 && selectYhzcItem != null) {
			fPrivilegeAmount = selectYhzcItem.PrivilegeAmount;
			tv_ticket_yhzc.setText("-" + selectYhzcItem.PrivilegeAmount + "元");
		} else {
			tv_ticket_yhzc.setText("0元");
		}
		LogUtil.e("a","=======================fPrivilegeAmount: "+ fPrivilegeAmount);
		// Example: projAmount 380, deliveryAmount 20, coupon 50 and yhzc 0 give 380 + 20 - 50 - 0
		// = 350. If the coupon is larger than projAmount, say 400, the total becomes the delivery
		// amount alone, 20, and the yhzc amount is not subtracted either.
		double price = orderConfirmResult.projAmount
				+ orderConfirmResult.deliveryAmount - ticketprice
				- fPrivilegeAmount;
		if (orderConfirmResult.projAmount < ticketprice) {
			price = orderConfirmResult.deliveryAmount;
		}
		LogUtil.e("a","======================isChooseBaoxian:" + isChooseBaoxian);
		// The policy amount is added only while isChooseBaoxian is set; initDataNew and
		// setBaoxianView both reset it, so each fetch starts without it.
		if (isChooseBaoxian) {
			price += orderConfirmResult.policy.policyAmount;
		}
		LogUtil.e("a","======================price:" + price);
		LogUtil.e("a","======================getFloatParser:" + JavaUtil.getFloatParser(price));
		// setBaoxianView later parses this text back with Float.parseFloat, so the formatted value
		// has to stay plain numeric text.
		tv_order_price.setText(JavaUtil.getFloatParser(price));

		// Copies the order label into the total, so it must follow the setText above.
		refreshTotalPrice();
	}
	/**
	 * Looks up the policy row views and makes the intro text open a fixed terms page in
	 * ProjectDetailWebDescActivity, with the title passed as an extra.
	 */
	public void initBaoxianView(){
		baoxian_view = findViewById(R.id.choose_baoxian);
		choose_baoxian_image = (ImageView)findViewById(R.id.choose_baoxian_image);
		baoxian_name = (TextView)findViewById(R.id.baoxian_name);
		baoxian_price = (TextView)findViewById(R.id.baoxian_price);
		baoxian_intro = (TextView)findViewById(R.id.baoxian_intro);
		baoxian_intro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderConfirmActivity.this,ProjectDetailWebDescActivity.class);
				String url = "http://mapi.example/htm.aspx?id=122";
				intent.putExtra("url", url);
				intent.putExtra("title", "服务条款");
				startActivity(intent);
				
			}
		});
	}
	/**
	 * Shows the policy row only when the result has a policy. Each call resets the row to unchosen
	 * and hides the policy price line, so any refresh drops an earlier choice.
	 */
	public void setBaoxianView(){
		if(orderConfirmResult.policy != null){
			baoxian_view.setVisibility(View.VISIBLE);
			baoxian_price_view.setVisibility(View.GONE);
			isChooseBaoxian = false;
			choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
			baoxian_price.setText("（"+orderConfirmResult.policy.policyAmount+"元）");
			choose_baoxian_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unselecting flips the flag first and then lets setTicketView recompute the
					// full total, which now leaves out the policy amount.
					if(isChooseBaoxian){
						choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
						baoxian_price_view.setVisibility(View.GONE);
						isChooseBaoxian = isChooseBaoxian?false:true;
						
						setTicketView();

					}else{
						// Selecting adds the amount to the total currently shown rather than
						// recomputing: a shown 350 with policyAmount 10 becomes 360, and the total
						// label is copied from it.
						isChooseBaoxian = isChooseBaoxian?false:true;
						choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
						baoxian_price_view.setVisibility(View.VISIBLE);
						tv_baoxian_price.setText("+"+orderConfirmResult.policy.policyAmount+"元");
						String orderPrice = tv_order_price.getText().toString();
						float price = Float.parseFloat(orderPrice);
						price += orderConfirmResult.policy.policyAmount;
						tv_order_price.setText(JavaUtil.getFloatParser(price));
						tv_total_price.setText(tv_order_price.getText().toString());
					}
				}
			});
		}else{
			baoxian_view.setVisibility(View.GONE);
		}

	}
	View baoxian_view;
	ImageView choose_baoxian_image;
	TextView baoxian_name;
	TextView baoxian_price;
	TextView baoxian_intro;
	boolean isChooseBaoxian = false;

	/**
	 * Central refresh: an empty login key shows a prompt and closes the screen; otherwise a
	 * progress dialog starts and the current price, quantity, delivery type and address id are
	 * sent, with the reply handled by handlerNew. The parser is created anew each time so
	 * handlerNew reads fresh data.
	 */
	public void initDataNew() {
		String loginKey = ShareperfenceUtil.getLoginKey(this);
		if (loginKey.equals("")) {
			toast("请登录后操作");
			finish();
			return;
		}
		isChooseBaoxian = false;
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("priceid", priceId + "");
		parmas.put("sum", ticketSum + "");
		parmas.put("loginkey", loginKey);
		parmas.put("DelivMethodId", currentDeliverType + "");
		parmas.put("DeliveryAddressId", pkid + "");
		orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
		if (IsB2B2C) {
			DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, parmas,
					orderConfirmBuyNowParser, handlerNew, false);
		} else {
			DamaiHttpUtil.getOrderConfirmByPriceAndSumNew(mContext, parmas,
					orderConfirmBuyNowParser, handlerNew, false);
		}
	}

	/**
	 * Fills the header from the result, rebuilds the delivery name map, wires the fapiao toggle
	 * and the bill-type spinner, then lays out seats and delivery buttons. The image URL is only
	 * stored as the image view's tag; no image is loaded here.
	 */
	public void refreshView() {
		projectName.setText(orderConfirmResult.projectName);
		projectTime.setText(orderConfirmResult.startTime);
		projectVenue.setText(orderConfirmResult.venueName);
		ticketNum.setText(orderConfirmResult.sum + "张");

		String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(
				ImageAddress.getProjectIdImage(orderConfirmResult.projectId),
				155, 213);
		projectImage.setTag(imageUrl);
		deliveryNameList = new ArrayList<String>();
		deliveryMap = new HashMap<String, DeliveryMethod>();
		for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
			DeliveryMethod dm = orderConfirmResult.deliveryMethod.get(i);
			deliveryNameList.add(dm.name);
			deliveryMap.put(dm.name, dm);
		}
		/* 展开发票或收起发票 */
		choose_fapiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 展开后滚动到底部
				int heightBefore = orderConfirmSV.getChildAt(0)
						.getMeasuredHeight();
				if (!chooseFapiaoFlag) {
					fapiao_view.setVisibility(View.VISIBLE);
					choose_fapiao_image
							.setImageResource(R.drawable.dd_select_fapiao_press);
					orderConfirmSV.invalidate();

					View child = orderConfirmSV.getChildAt(0);
					// measure(0, 0) passes unspecified specs, so the child reports its natural
					// height; a negative difference is clamped to 0 so scrollBy never moves
					// upward.
					child.measure(0, 0);
					int heightAfter = child.getMeasuredHeight();
					int tmpCount = heightAfter - heightBefore;
					if (tmpCount < 0) {
						tmpCount = 0;
					}
					final int off = tmpCount;
					orderConfirmSV.invalidate();
					// The 50 ms delay lets the new visibility be laid out before fullScroll and
					// the extra scrollBy run.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							orderConfirmSV
									.fullScroll(ScrollView.FOCUS_DOWN);
							orderConfirmSV.scrollBy(0, off);
						}
					}, 50);

				} else {
					fapiao_view.setVisibility(View.GONE);
					choose_fapiao_image
							.setImageResource(R.drawable.dd_select_fapiao);
				}
				// Flips the flag, which also decides whether pInvoice and the company fields go
				// into the order request.
				chooseFapiaoFlag = !chooseFapiaoFlag ? true : false;
			}
		});
		billTypeNameList = new ArrayList<String>();
		billTypeMap = new HashMap<String, BillInfo>();
		for (int i = 0; i < orderConfirmResult.pInvoice.size(); i++) {
			BillInfo billInfo = orderConfirmResult.pInvoice.get(i);
			// Only entries whose pInvoice equals 100 are offered; when none qualify the whole
			// fapiao toggle is hidden.
			if (billInfo.pInvoice == 100) {
				billTypeNameList.add(billInfo.name);
				billTypeMap.put(billInfo.name, billInfo);
			}
		}
		
		if (billTypeNameList.size() == 0){
			choose_fapiao.setVisibility(View.GONE);
		}else{
			choose_fapiao.setVisibility(View.VISIBLE);
		}
		ArrayAdapter<String> spinnerBillAdapter = new ArrayAdapter<String>(
				mContext, R.layout.simple_spinner_item, billTypeNameList);
		spinnerBillAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		choose_fapiao_spinner.setAdapter(spinnerBillAdapter);
		choose_fapiao_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Clears the previous type's input rows first, so switching types replaces
						// the fields instead of adding more.
						fapiao_company_view.removeAllViews();
						String billTypeName = (String) parent.getAdapter()
								.getItem(position);
						BillInfo billInfo = billTypeMap.get(billTypeName);
						selectedBillType = billInfo.pInvoice;
						fapiao_type.setText(billInfo.name);
						if (billInfo.invoiceItem != null) {// 当前的pinviocie的编辑框选项。
							dealBill(billInfo.invoiceItem);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		setSeatView();
		showAllDeliverType();

	}

	/**
	 * Copies promotionInfoDto into the adapter's list and passes mPosition so the selected row
	 * stays marked across fetches; a null or empty list hides the section.
	 */
	public void SelectYhzcView() {
		List<OrderSelectYhzcItem> objectsSelectYhzcItem = orderConfirmResult.promotionInfoDto;
		if (objectsSelectYhzcItem != null && objectsSelectYhzcItem.size() > 0) {
			objectsSelectYhzcItemList.clear();
			objectsSelectYhzcItemList.addAll(objectsSelectYhzcItem);
			ll_xzyhzc.setVisibility(View.VISIBLE);
			selectYhzcItemAdapter.setPosition(mPosition);
			selectYhzcItemAdapter.notifyDataSetChanged();
		} else {
			ll_xzyhzc.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the count, hides the seat extras, and writes the text after the first "元" in message.
	 * Example: "5元ABC" shows "ABC"; with no "元", indexOf returns -1 and substring(0) shows the
	 * whole message.
	 */
	public void refreshseatView() {
		num_ticket_text.setText(orderConfirmResult.sum + "");

		has_seat_line_view.setVisibility(View.GONE);
		show_more_seat_view.setVisibility(View.GONE);
		String message = orderConfirmResult.message;
		if (!TextUtils.isEmpty(message)) {
			int index = message.indexOf("元");
			message.substring(0, Math.max(index, 0));
			String detail = message.substring(index + 1);
			price_yunfeitext.setText(detail);
		}

		price_ticket_text.setText(StringUtil
				.formatPrice(orderConfirmResult.projAmount));
	}

	/**
	 * Adds one row per ticket, numbered from 1, with a placeholder seat name and sellPrice without
	 * its "￥" sign; a count of 0 leaves the list empty. The list starts collapsed and the header
	 * toggles it and swaps the arrow image.
	 */
	public void setSeatView() {
		ticket_linear.setVisibility(View.GONE);
		num_image.setBackgroundResource(R.drawable.my_detailed_button);
		View view;
		TextView num;
		TextView name;
		TextView price;
		int count = orderConfirmResult.sum;
		if (ticket_linear != null) {
			ticket_linear.removeAllViews();
		}
		for (int i = 0; i < count; i++) {
			view = getLayoutInflater().inflate(R.layout.seat_item, null);
			num = (TextView) view.findViewById(R.id.num_text);
			name = (TextView) view.findViewById(R.id.name);
			price = (TextView) view.findViewById(R.id.price);
			num.setText(i + 1 + "");
			name.setText("暂无座位信息");
			price.setText(orderConfirmResult.sellPrice.replace("￥", ""));
			ticket_linear.addView(view);
		}
		show_set_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ticket_linear.getVisibility() == View.VISIBLE) {
					ticket_linear.setVisibility(View.GONE);
					num_image
							.setBackgroundResource(R.drawable.my_detailed_button);
				} else {
					ticket_linear.setVisibility(View.VISIBLE);
					num_image
							.setBackgroundResource(R.drawable.or_detailed_button);
				}
			}
		});
	}

	/**
	 * Adds one input row per bill item, tagged with the item's parm; at submit the rows are read
	 * back by the tags "company", "taxnum" and "orgnum". Only the last row shows its divider.
	 */
	public void dealBill(List<BillItem> billItems) {
		for (int i = 0; i < billItems.size(); i++) {
			BillItem billItem = billItems.get(i);
			LinearLayout llItem = (LinearLayout) getLayoutInflater().inflate(
					R.layout.bill_item, null);
			EditText etItem = (EditText) llItem
					.findViewById(R.id.etBillItem);
			View line = llItem.findViewById(R.id.line_view);
			etItem.setTag(billItem.parm);
			etItem.setHint(billItem.hint);
			if(i == billItems.size() - 1){
				line.setVisibility(View.VISIBLE);
			}else{
				line.setVisibility(View.GONE);
			}
			fapiao_company_view.addView(llItem);
		}
	}

	/**
	 * Hides all four fixed buttons, then gives the delivery methods one button each in list order.
	 * With five methods, index 4 falls to the default case, soBtn stays null and the loop stops,
	 * so methods after the fourth are not shown.
	 */
	public void showAllDeliverType() {
		so_btn1.setVisibility(View.GONE);
		so_text1.setVisibility(View.GONE);
		so_btn2.setVisibility(View.GONE);
		so_text2.setVisibility(View.GONE);
		so_btn3.setVisibility(View.GONE);
		so_text3.setVisibility(View.GONE);
		so_btn4.setVisibility(View.GONE);
		so_text4.setVisibility(View.GONE);

		for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
			ImageView soBtn = null;
			TextView soText = null;
			switch (i) {
			case 0:
				soBtn = so_btn1;
				soText = so_text1;
				break;
			case 1:
				soBtn = so_btn2;
				soText = so_text2;
				break;
			case 2:
				soBtn = so_btn3;
				soText = so_text3;
				break;
			case 3:
				soBtn = so_btn4;
				soText = so_text4;
				break;
			default:
				break;
			}
			if (soBtn == null || soText == null) {
				break;
			}
			soBtn.setVisibility(View.VISIBLE);
			soText.setVisibility(View.VISIBLE);
			final int current = i;
			DeliveryMethod dm = orderConfirmResult.deliveryMethod.get(current);
			final int idindex = dm.delivMethodId;
			// firstShow makes only the first reply pick the first method; later fetches keep the
			// type the user tapped.
			if (i == 0 && firstShow) {
				currentDeliverType = dm.delivMethodId;
				firstShow = false;
			}
			LinearLayout.LayoutParams lp = null;

			switch (dm.delivMethodId) {
			case DELIVER_TYPE_DELIVER:
				soBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.so_express_button));
				soText.setText("快递");
				lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			case DELIVER_TYPE_DOOR:
				soBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.so_door_button));
				soText.setText("上门自取");
				lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			case DELIVER_TYPE_CARD:
				soBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.so_card_button));
				soText.setText("身份证电子票");
				// The two electronic-ticket labels get a fixed 50dp width, while the others wrap
				// their content.
				lp = new LinearLayout.LayoutParams(
						MyCalendarView.dip2px(mContext, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			case DELIVER_TYPE_ELECTRONIC:
				soBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.so_electronic_button));
				soText.setText("二维码电子票");
				lp = new LinearLayout.LayoutParams(
						MyCalendarView.dip2px(mContext, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			default:
				soText.setText(dm.name);
				lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			}
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			soText.setLayoutParams(lp);

			// A tap stores the method's id and its position, then fetches again; the buttons are
			// refreshed from the reply, not here.
			soBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentDeliverType = idindex;
					currentIndex = current;
					Log.i("aa", "~getDataByDeliverId~");
					getDataByDeliverId();
				}
			});
		}
		showCurrentDeliverType();
	}

	int currentIndex = 0;
	boolean firstShow = true;

	/**
	 * Reads currentIndex as a position in the newly fetched list to show the notice, the extra id
	 * field and the matching panel, and marks the current button by disabling it and darkening its
	 * label.
	 */
	public void showCurrentDeliverType() {

		List<DeliveryMethod> deliveryMethodList = orderConfirmResult.deliveryMethod;
		if (deliveryMethodList != null && deliveryMethodList.size() > 0) {
			DeliveryMethod dm = deliveryMethodList.get(currentIndex);
			Log.i("aa", dm.delivMethodId + "~~~");
			// The separate id-number field appears when the method requires it and is not the card
			// type, which already has its own id field.
			if (dm.isVcard && dm.delivMethodId != DELIVER_TYPE_CARD) {
				cardnumber_view.setVisibility(View.VISIBLE);
			} else {
				cardnumber_view.setVisibility(View.GONE);
			}
			// A literal "null" string from the data is treated like an empty message.
			if (!TextUtils.isEmpty(dm.message) && !dm.message.equals("null")) {
				notify_text.setVisibility(View.VISIBLE);
				notify_text.setText(dm.message);
			} else {
				notify_text.setVisibility(View.GONE);
			}
			// Resets all four buttons and hides all panels first, so only the current one ends up
			// disabled and visible.
			initFourDeliverView();
			switch (currentIndex) {
			case 0:
				so_btn1.setEnabled(false);
				so_text1.setTextColor(Color.DKGRAY);
				break;
			case 1:
				so_btn2.setEnabled(false);
				so_text2.setTextColor(Color.DKGRAY);
				break;
			case 2:
				so_btn3.setEnabled(false);
				so_text3.setTextColor(Color.DKGRAY);
				break;
			case 3:
				so_btn4.setEnabled(false);
				so_text4.setTextColor(Color.DKGRAY);
				break;
			default:
				break;
			}

			switch (dm.delivMethodId) {
			case DELIVER_TYPE_DELIVER:
				deliver_view.setVisibility(View.VISIBLE);
				break;
			case DELIVER_TYPE_DOOR:
				door_view.setVisibility(View.VISIBLE);
				break;
			case DELIVER_TYPE_CARD:
				card_view.setVisibility(View.VISIBLE);
				break;
			case DELIVER_TYPE_ELECTRONIC:
				electronic_ticket_view.setVisibility(View.VISIBLE);
				break;
			}
		}
		// Address prefill is keyed by currentDeliverType, the id, while the panel above was chosen
		// through the position.
		showAddressResult();
	}

	public void getDataByDeliverId() {
		initDataNew();
	}

	public void initFourDeliverView() {
		so_btn1.setEnabled(true);
		so_text1.setTextColor(Color.parseColor("#7d7d7d"));

		so_btn2.setEnabled(true);
		so_text2.setTextColor(Color.parseColor("#7d7d7d"));

		so_btn3.setEnabled(true);
		so_text3.setTextColor(Color.parseColor("#7d7d7d"));

		so_btn4.setEnabled(true);
		so_text4.setTextColor(Color.parseColor("#7d7d7d"));

		deliver_view.setVisibility(View.GONE);
		electronic_ticket_view.setVisibility(View.GONE);
		door_view.setVisibility(View.GONE);
		card_view.setVisibility(View.GONE);
	}

	/**
	 * For express, pkid 0 shows the first address; otherwise the list is searched and an unmatched
	 * pkid falls back to index 0. Example: PKIDs [7, 9] with pkid 9 show index 1; with pkid 5 they
	 * show index 0, and showAddress sets pkid to 7.
	 */
	public void showAddressResult() {
		Log.i("aa", "currentDeliverType" + currentDeliverType);
		switch (currentDeliverType) {
		case 1:
			deliver_view.setVisibility(View.VISIBLE);
			choose_deliver_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							AddressListActivity.class);
					intent.putExtra("addressid", pkid + "");
					intent.putExtra("type", "choose");
					startActivityForResult(intent, REQUEST_CODE_CHOOSEADDRESS);
				}
			});
			create_newaddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AddAddressActivity.class);
					startActivityForResult(intent, REQUEST_CODE_ADDADDRESS);
				}
			});
			if (orderConfirmResult.adds == null
					|| orderConfirmResult.adds.size() == 0) {
				deliver_name_and_phone.setText("您还没有收货地址");
				deliver_address.setText("");
			} else {
				if (pkid == 0) {
					showAddress(0);
				} else {
					for (int j = 0; j < orderConfirmResult.adds.size(); j++) {
						OrderConfirmAddress addressItem = orderConfirmResult.adds
								.get(j);
						if (addressItem.PKID == pkid) {
							showAddress(j);
							break;
						} else if (j == orderConfirmResult.adds.size() - 1) {
							showAddress(0);
						}

					}
				}
			}

			break;
		// Door, card and electronic types prefill name and phone from the first address; with no
		// addresses the fields are emptied and the phone comes from the value stored through
		// ShareperfenceUtil, if any.
		case 4:
			door_view.setVisibility(View.VISIBLE);
			if (orderConfirmResult.adds == null
					|| orderConfirmResult.adds.size() == 0) {
				door_username.setText("");
				door_userphone.setText("");
				if (!TextUtils.isEmpty(ShareperfenceUtil
						.getAlipayPhone(mContext))) {
					door_userphone.setText(ShareperfenceUtil
							.getAlipayPhone(mContext));
				}
			} else {
				OrderConfirmAddress address = orderConfirmResult.adds.get(0);
				door_username.setText(address.UserName);
				door_userphone.setText(address.Phone);
			}
			break;
		case 9:
			card_view.setVisibility(View.VISIBLE);
			if (orderConfirmResult.adds == null
					|| orderConfirmResult.adds.size() == 0) {
				card_username.setText("");
				card_userphone.setText("");
				if (!TextUtils.isEmpty(ShareperfenceUtil
						.getAlipayPhone(mContext))) {
					card_userphone.setText(ShareperfenceUtil
							.getAlipayPhone(mContext));
				}
			} else {
				OrderConfirmAddress address = orderConfirmResult.adds.get(0);
				card_username.setText(address.UserName);
				card_userphone.setText(address.Phone);
			}
			break;
		case 10:
			electronic_ticket_view.setVisibility(View.VISIBLE);
			if (orderConfirmResult.adds == null
					|| orderConfirmResult.adds.size() == 0) {
				electronic_name.setText("");
				electronic_phone.setText("");
				if (!TextUtils.isEmpty(ShareperfenceUtil
						.getAlipayPhone(mContext))) {
					electronic_phone.setText(ShareperfenceUtil
							.getAlipayPhone(mContext));
				}
			} else {
				OrderConfirmAddress address = orderConfirmResult.adds.get(0);
				electronic_name.setText(address.UserName);
				electronic_phone.setText(address.Phone);
			}
			break;
		}
	}

	/**
	 * Also sets pkid, so later fetches and the order request carry the address that is displayed.
	 */
	public void showAddress(int addressIndex) {
		OrderConfirmAddress address = orderConfirmResult.adds.get(addressIndex);
		deliver_name_and_phone.setText(address.UserName + "    "
				+ address.Phone);
		deliver_address.setText(address.Province + address.City
				+ address.Regoin + address.Address);
		pkid = address.PKID;
	}

	long pkid = 0;// 当前的选中的地址的PKid

	public void getDataByPKId(long pkid) {
		initDataNew();

	}

	/**
	 * Filled at submit from the bill input rows by tag and sent only when chooseFapiaoFlag is set.
	 */
	String company = null;
	String taxnum = null;
	String orgnum = null;

	/**
	 * Installs the submit handler and rebuilds the pay-method list; it runs after every fetch and
	 * from refreshYhzc, so the list always reflects the current yhzcPayId filter.
	 */
	public void initPayView() {
		btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("aa", "time--->" + System.currentTimeMillis());
				// Made unclickable to block a double submit; each failed check enables it again,
				// as do onResume and createOrderhandler.
				btnOrderConfirmSubmit.setClickable(false);
				// Cleared so values from a previously active delivery type do not carry into this
				// request.
				userName = null;
				cellPhone = null;
				idCard = null;
				validateCode = null;
				try {
					DeliveryMethod dm = orderConfirmResult.deliveryMethod
							.get(currentIndex);
					if (dm.isVcard && dm.delivMethodId != DELIVER_TYPE_CARD) {
						if (TextUtils.isEmpty(card_number.getText().toString())) {
							toast("身份证号码不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						idCard = card_number.getText().toString()
								.trim();// 设置身份证号码
					}
					// Express only requires at least one address; the chosen one is sent through
					// pkid.
					switch (dm.delivMethodId) {
					case DELIVER_TYPE_DELIVER:
						if (orderConfirmResult.adds == null
								|| orderConfirmResult.adds.size() == 0) {
							toast("请添加收货地址");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						break;
					case DELIVER_TYPE_DOOR:
						if (TextUtils.isEmpty(door_username.getText()
								.toString())) {
							toast("姓名不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						if (TextUtils.isEmpty(door_userphone.getText()
								.toString())) {
							toast("电话不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						userName = door_username.getText().toString().trim();
						cellPhone = door_userphone.getText().toString().trim();

						break;
					case DELIVER_TYPE_ELECTRONIC:
						if (TextUtils.isEmpty(electronic_name.getText()
								.toString())) {
							toast("姓名不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						if (TextUtils.isEmpty(electronic_phone.getText()
								.toString())) {
							toast("电话不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						userName = electronic_name.getText().toString().trim();
						cellPhone = electronic_phone.getText().toString()
								.trim();
						break;

					case DELIVER_TYPE_CARD:
						if (TextUtils.isEmpty(card_username.getText()
								.toString())) {
							toast("姓名不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						if (TextUtils.isEmpty(card_userphone.getText()
								.toString())) {
							toast("电话不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
						if (TextUtils.isEmpty(card_shenfen_number.getText()
								.toString())) {
							toast("身份证号码不能为空");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}

						userName = card_username.getText().toString().trim();
						cellPhone = card_userphone.getText().toString().trim();
						idCard = card_shenfen_number.getText().toString()
								.trim();
						break;
					}
					// Each child is a bill_item row from dealBill, and its EditText tag holds the
					// parm used as the request key.
					for (int j = 0; j < fapiao_company_view.getChildCount(); j++) {
					    EditText et = (EditText) fapiao_company_view.getChildAt(j).findViewById(R.id.etBillItem);
						if ("company".equals(et.getTag().toString())) {
							company = et.getText().toString();
						}
						if ("taxnum".equals(et.getTag().toString())) {
							taxnum = et.getText().toString();
						}
						if ("orgnum".equals(et.getTag().toString())) {
							orgnum = et.getText().toString();
						}
					}

					// For pay method 5 the API support level is compared with a fixed threshold;
					// below it the user is asked to choose another method and the button is
					// enabled again.
					if (payMethodId == 5) {
						IWXAPI api = WXAPIFactory.createWXAPI(mContext,
								"YOUR_WX_APP_ID");
						boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
						if (!isPaySupported) {
							toast("当前微信版本不支持微信支付，请选择其他支付方式");
							btnOrderConfirmSubmit.setClickable(true);
							return;
						}
					}
					// Reached only when every check passes; it either collects a verification code
					// first or creates the order directly.
					isNeedVerCode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Removes the old rows so that repeated calls do not list the methods twice.
		if (llPayMethod == null) {
			llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
		} else {
			llPayMethod.removeAllViews();
		}
		TextView lastLine = null;
		choose_pay_view = findViewById(R.id.choose_pay_view);
		choose_pay_view.setVisibility(View.VISIBLE);
		if (orderConfirmResult.payMethods == null
				|| orderConfirmResult.payMethods.size() == 0) {
			// 隐藏支付方式的模块
			choose_pay_view.setVisibility(View.GONE);
		} else {
			boolean hasSetFirstWay = false;// 标记是否是第一次
			for (int i = 0; i < orderConfirmResult.payMethods.size(); i++) {
				PayMethod pm = orderConfirmResult.payMethods.get(i);
				RelativeLayout payMehtodItem = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.pay_method_item, null);
				ImageView payIcon = (ImageView) payMehtodItem
						.findViewById(R.id.ivPayMethodIcon);
				ImageView paySelectIcon = (ImageView) payMehtodItem
						.findViewById(R.id.ivSelectedPayMethod);
				TextView payName = (TextView) payMehtodItem
						.findViewById(R.id.tvPayMethodName);
				TextView tvPayMethodDesc = (TextView) payMehtodItem
						.findViewById(R.id.tvPayMethodDesc);
				TextView line = ((TextView) payMehtodItem.findViewById(R.id.tvpayline));
				if(!TextUtils.isEmpty(pm.payColor)){
					int color = Color.parseColor("#" + pm.payColor);
					tvPayMethodDesc.setTextColor(color);
				}
				payMehtodItem.setTag(pm);
				tvPayMethodDesc.setText(pm.payDesc);
				payName.setText(pm.payName);
				int payMethodIconId = 0;
				// yhzcPayId 0 means no filter; otherwise only methods whose payTypeId equals it
				// are listed, so yhzcPayId 3 keeps only payTypeId 3.
				if (yhzcPayId == 0 || yhzcPayId == pm.payTypeId) {
					// 添加支付方式，添加对应到选择事件
					switch (pm.payId) {
					case 1:
						payMethodIconId = R.drawable.or_cod_con;
						break;
					case 2:
						payMethodIconId = R.drawable.or_kj_icon;
						break;
					case 3:
						payMethodIconId = R.drawable.or_html_icon;
						break;
					case 5:
						payMethodIconId = R.drawable.or_wx_con;
						break;
					case 8:
						payMethodIconId = R.drawable.dd_up_icon;
						break;
					case 9:
						payMethodIconId = R.drawable.or_ew_icon;
						break;
					case 12:
						payMethodIconId = R.drawable.dd_china_icon;// "中国银行"
						break;
					case 13:
						payMethodIconId = R.drawable.or_pf_con;// "浦发红包"
						break;
					case 15:
						payMethodIconId = R.drawable.dd_icbc_icon;// "工商银行"
						break;
					}
					// A method whose payId has no icon case is left out of the list entirely.
					if (payMethodIconId != 0) {
						payIcon.setImageResource(payMethodIconId);
						payMehtodItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PayMethod selectedPm = (PayMethod) v.getTag();
								payMethodId = selectedPm.payId;
								changePayMethodState(payMethodId);
								Log.i("aa", "onclick" + payMethodId);
								// Choosing pay method 1 drops any chosen coupon and recomputes the
								// prices.
								if (selectedPm.payId == 1) {
									coupon = null;
									couponNO = null;
									setTicketView();
								}
							}
						});
						String accesstoken = ShareperfenceUtil
								.getAlipayAccesstoken(mContext);
						// With no stored access token every listed method is added and the first
						// becomes the default, its select icon disabled as the marker; with a
						// token only payId 2 is added and selected.
						if (TextUtils.isEmpty(accesstoken)) {
							llPayMethod.addView(payMehtodItem);
							if (!hasSetFirstWay) {
								hasSetFirstWay = true;
								payMethodId = pm.payId;
								paySelectIcon.setEnabled(false);
								tv_paytype.setText("使用" + pm.payName);
							} else {
								paySelectIcon.setEnabled(true);
							}
							lastLine = line;
						} else {
							if (pm.payId == 2) {
								payMethodId = pm.payId;
								tv_paytype.setText("使用" + pm.payName);
								llPayMethod.addView(payMehtodItem);
								paySelectIcon.setEnabled(false);
								lastLine = line;
							}
						}

					}
				}

			}
			// If nothing was added, the list is hidden, a notice is shown and submitting is
			// blocked.
			if (llPayMethod.getChildCount() == 0) {
				llPayMethod.setVisibility(View.GONE);
				nopaymethod_view.setVisibility(View.VISIBLE);
				btnOrderConfirmSubmit.setEnabled(false);
				btnOrderConfirmSubmit.setClickable(false);
			} else {
				llPayMethod.setVisibility(View.VISIBLE);
				nopaymethod_view.setVisibility(View.GONE);
				btnOrderConfirmSubmit.setEnabled(true);
				btnOrderConfirmSubmit.setClickable(true);
			}
			// Hides the divider under the last added row.
			if(lastLine != null){
				lastLine.setVisibility(View.GONE);
			}
		}
	}

	public void refreshTotalPrice() {
		tv_total_price.setText(tv_order_price.getText().toString());
	}

	TextView fapiao_type;
	View choose_pay_view;

	private String cellPhone;
	private String idCard;
	private String userName;

	/**
	 * When a verification code is required, the code screen returns it under REQUEST_CODE_VERCODE
	 * and onActivityResult then calls setOrderByPayMethod; otherwise the order is created at once.
	 */
	public void isNeedVerCode() {
		if (orderConfirmResult.isIdentifyingCode) {
			Intent intent = new Intent(this, OrderConfirmVerCodeActivity.class);
			intent.putExtra("projectId", orderConfirmResult.projectId + "");
			startActivityForResult(intent, REQUEST_CODE_VERCODE);
		} else {
			setOrderByPayMethod();
		}
	}

	/**
	 * Builds and posts the create-order request, with the reply going to createOrderhandler. The
	 * delivery type is sent under both DelivMethodId and delivmeth, ext1 is 22 for pay method 16
	 * and 2 otherwise, and each optional key is added only when its choice is active.
	 */
	public void setOrderByPayMethod() {
		String loginKey = ShareperfenceUtil.getLoginKey(this);
		if (loginKey.equals("")) {
			toast("请登录后操作");
			finish();
		} else {
			btnOrderConfirmSubmit.setEnabled(false);
			btnOrderConfirmSubmit.setClickable(false);
			startProgressDialog();
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("DelivMethodId", currentDeliverType + "");
			parmas.put("priceId", priceId + "");
			parmas.put("prosum", ticketSum + "");
			parmas.put("loginkey", loginKey);
			parmas.put("delivmeth", currentDeliverType + "");
			parmas.put("addrPkid", pkid + "");
			if (payMethodId == 16) {
				parmas.put("ext1", String.valueOf(22));
			} else {
				parmas.put("ext1", String.valueOf(2));
			}
			parmas.put("payid", payMethodId + "");
			parmas.put("username", userName);
			parmas.put("phone", cellPhone);
			parmas.put("cardv", idCard);
			if (orderConfirmResult.isIdentifyingCode) {
				parmas.put("IdentifyingCode", verCode);
			}
			parmas.put("pageurl", "http://m.example/orderlist.aspx");// 支付宝支付后返回地址
			if (mPosition != -1 && selectYhzcItem != null) { // 参与优惠活动购票
				parmas.put("activeId", selectYhzcItem.ActivyId + "");
			}
			// A saved value from the "vercode" preferences, keyed by project id, is sent as
			// ValidateCode; the empty default means the key is left out.
			SharedPreferences sp = getSharedPreferences("vercode", MODE_PRIVATE);
			validateCode = sp.getString(orderConfirmResult.projectId + "", "");
			if (!TextUtils.isEmpty(validateCode)) {
				parmas.put("ValidateCode", validateCode);
			}
			if(isChooseBaoxian){
				parmas.put("attachInsuranceId", orderConfirmResult.policy.attachInsuranceId+"");
			}
			if (chooseFapiaoFlag) {
				parmas.put("pInvoice", selectedBillType + "");
				parmas.put("company", company);
				parmas.put("taxnum", taxnum);
				parmas.put("orgnum", orgnum);
			}
			String accesstoken = ShareperfenceUtil
					.getAlipayAccesstoken(mContext);
			if (!TextUtils.isEmpty(accesstoken)) {
				parmas.put("extern_token", accesstoken);
			}
			if(currentUseCoupon != null){
				parmas.put("couponNo", currentUseCoupon.couponNo + "");
			}
			createOrderParser = new CreateOrderParser();
			LogUtil.e("a","================sssss===IsB2B2C:" + IsB2B2C);
			if (IsB2B2C) {
				DamaiHttpUtil.getB2B2CCreatOrder(mContext, parmas,
						createOrderParser, createOrderhandler, false);
			} else {
				DamaiHttpUtil.getCreatOrder(mContext, parmas,
						createOrderParser, createOrderhandler, false);
			}

		}

	}

	boolean chooseFapiaoFlag = false;
	/**
	 * -1 means no yhzc item is selected; clearYhzc restores it.
	 */
	int mPosition = -1;
	/**
	 * Holds the second comma-separated part of the selected item's PayChannel and filters the pay
	 * methods; 0 means no filter.
	 */
	int yhzcPayId = 0;
	/**
	 * couponNO and coupon come from the coupon picker and are never both set; currentUseCoupon
	 * holds the one setTicketView resolved.
	 */
	String couponNO;
	CouponData.Coupon coupon;// 直接传递过来的优惠券
	CouponData.Coupon currentUseCoupon;

	/**
	 * Address results fetch again, payment results of 1000 pass on and close the screen, a
	 * verification code triggers order creation, and the coupon picker result updates couponNO or
	 * coupon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ADDADDRESS) {
			if (resultCode == RESULT_OK) {
				getDataByDeliverId();
			}
		} else if (requestCode == REQUEST_CODE_CHOOSEADDRESS) {
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				// An absent pkid extra gives 0, which makes showAddressResult fall back to the
				// first address.
				pkid = b.getLong("pkid");
				getDataByDeliverId();
			}
		} else if (requestCode == 2000) {
			LogUtil.e("a","finish" + requestCode);
			if (resultCode == 1000) {
				setResult(1000);
				finish();
			}
		} else if (requestCode == REQUEST_CODE_VERCODE) {
			Log.i("aa", "finish" + requestCode);
			if (resultCode == RESULT_OK) {
				verCode = data.getExtras().getString("code");
				Log.i("aa", "finish-->" + verCode);
				setOrderByPayMethod();
			}
		} else if (requestCode == REQUEST_CHOOSE_TICKET) {
			if (resultCode == RESULT_OK) {
				if (data == null) {
					coupon = null;
					couponNO = null;
				} else {
					if (data.getExtras().containsKey("couponNO")) {
						couponNO = data.getExtras().getString("couponNO");
						coupon = null;
					} else if (data.getExtras().containsKey("coupon")) {
						coupon = (CouponData.Coupon) data.getExtras()
								.getSerializable("coupon");
						couponNO = null;
					}
				}
			}
			// Runs for any result code, so closing the coupon picker without choosing still drops
			// the yhzc selection and fetches again.
			clearYhzc();
			initDataNew();
		}
	}

	/**
	 * what 100 means the parse succeeded. When os is true the sections are filled in this order:
	 * refreshView must precede setTicketView and setBaoxianView because it sets the delivery type
	 * on the first load, and setBaoxianView comes last since it resets the policy choice. When os
	 * is false the server error is shown and the screen closes.
	 */
	Handler handlerNew = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			int result = msg.what;
			orderConfirmSV.setVisibility(View.VISIBLE);
			if (result == 100) {
				orderConfirmResult = orderConfirmBuyNowParser.ocr;
				if (orderConfirmResult.os) {
					SelectYhzcView();
					refreshView();
					refreshseatView();
					initPayView();
					setTicketView();
					setBaoxianView();
				} else {
					toast(orderConfirmResult.error);
					finish();
				}
			} else {
				toast();
			}
		};
	};
	private String validateCode;
	String verCode = "";
	private ArrayList<String> deliveryNameList;
	private HashMap<String, DeliveryMethod> deliveryMap;

	CreateOrderParser createOrderParser;
	OrderCreateResult orderCreateResult;
	/**
	 * Enables the button again for any reply. When os is true, payment starts and the event is
	 * logged; when us equals 2, the order screen opens with the order id and this one closes with
	 * result 1000; otherwise the error text is shown.
	 */
	Handler createOrderhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			OrderActivity.froms = "damai";
			int result = msg.what;
			btnOrderConfirmSubmit.setEnabled(true);
			btnOrderConfirmSubmit.setClickable(true);
			
			if (result == 100) {
				orderCreateResult = createOrderParser.orderCreateResult;
				if (orderCreateResult.os) {
					toast("下单成功");
					createOrderSuccess();
					utCreateOrderSuccess();
				} else {
					if (orderCreateResult.us == 2) {
						utCreateOrderSuccess();
						Intent intent = new Intent(mContext, OrderActivity.class);
						intent.putExtra("orderid", "" + orderCreateResult.orderid);
						startActivity(intent);
						setResult(1000);
						finish();
					} else {
						toast(orderCreateResult.error);
					}
				}
			} else {
				toast(); 
			}
		}
	};

	/**
	 * Marks the tapped method by disabling its select icon, enables the others, and updates the
	 * pay-type label.
	 */
	private void changePayMethodState(int clickedPayMethod) {
		for (int i = 0; i < llPayMethod.getChildCount(); i++) {
			RelativeLayout itemLayout = (RelativeLayout) llPayMethod
					.getChildAt(i);
			PayMethod pm = (PayMethod) itemLayout.getTag();
			ImageView paySelectIcon = (ImageView) itemLayout
					.findViewById(R.id.ivSelectedPayMethod);
			if (pm.payId == clickedPayMethod) {
				paySelectIcon.setEnabled(false);
				tv_paytype.setText("使用" + pm.payName);
			} else {
				paySelectIcon.setEnabled(true);
			}
		}
	}

	/**
	 * Opens the payment screen matching payMethodId with PayParm and the order id, using request
	 * code 2000 so a 1000 result closes this screen. Methods 16 and 17 use the same WapPayActivity
	 * type string as 12; method 1 shows a dialog whose button opens the order; any other id opens
	 * the order list and closes.
	 */
	public void createOrderSuccess() {
		LogUtil.i("msg","create order success!");
		if (payMethodId == 2) {
			Intent intent = new Intent(mContext, AliPayActivity.class);
			intent.putExtra("alipay_param", orderCreateResult.PayParm);
			intent.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(intent, 2000);
		} else if (payMethodId == 9) {
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "damai_wallet");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 3) {
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("type", "zhufubao_wappay");
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 12) { // 中国银行
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "china_bank");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 7) { // 招商银行
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "zhaoshang_bank");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 13) { // 浦发银行
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "pufa_bank");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 15) {
			LogUtil.e("a","                      wappay_url:      " + orderCreateResult.PayParm);
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "icbc_bank");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 16) {
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "china_bank");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);
		} else if (payMethodId == 17) {
			Intent it = new Intent(mContext, WapPayActivity.class);
			it.putExtra("wappay_url", orderCreateResult.PayParm);
			it.putExtra("type", "china_bank");
			it.putExtra("orderid", "" + orderCreateResult.orderid);
			startActivityForResult(it, 2000);

		} else {
			if (payMethodId == 1) {
				final long orderid = orderCreateResult.orderid;
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("温馨提示");
				builder.setMessage("选择“货到付款”的订单，以工作人员电话最终确认为准");
				builder.setNegativeButton("查看订单", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext, OrderActivity.class);
						intent.putExtra("orderid", "" + orderCreateResult.orderid);
						startActivity(intent);
						setResult(1000);
						finish();
					}
				});
				builder.show();
			} else if (payMethodId == 5) {
				Intent it = new Intent(mContext, DamaiWXPayActivity.class);
				it.putExtra("orderId", orderCreateResult.orderid + "");
				it.putExtra("PayParm", orderCreateResult.PayParm);
				LogUtil.i("msg","init data:" + orderCreateResult.orderid + "  payparm"+ orderCreateResult.PayParm);
				startActivityForResult(it, 2000);

				// Assigns this activity and mContext to static fields of WXPayEntryActivity after
				// the pay screen is started.
				WXPayEntryActivity.context2 = this;
				 WXPayEntryActivity.context = mContext;

			} else if (payMethodId == 8) { // 银联
				Intent intent = new Intent(mContext, UnionPayActivity.class);
				intent.putExtra("uninpay_param", orderCreateResult.PayParm);
				intent.putExtra("orderid", "" + orderCreateResult.orderid);
				startActivityForResult(intent, 2000);
			} else {
				Intent intent = new Intent(mContext, OrderActivity.class);
				startActivity(intent);
				setResult(1000);
				finish();
			}

		}
		
		
		
	}

	/**
	 * Header action 4 closes the screen with result 101; other actions are ignored.
	 */
	@Override
	public void dealHeaderClick(int type) {
		if (type == 4) {
			setResult(101);
			finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Restores clicking on the submit button, for example after returning from a payment or
		// code screen.
		btnOrderConfirmSubmit.setClickable(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 处理优惠政策dialog

	@Override
	public void onSetItem(final int position, final OrderSelectYhzcItem selectYhzcItem) {
		// Set before any dialog; if the user cancels, onCancel calls clearYhzc and it returns to
		// -1.
		mPosition = position;
		if (currentUseCoupon != null) {
			startYhzcDialog(position, selectYhzcItem);
		} else {
			refreshYhzc(position, selectYhzcItem);
		}
	}

	private OrderSelectYhzcItem selectYhzcItem;

	/**
	 * On OK clears every coupon field, stores the selection, takes yhzcPayId from PayChannel, and
	 * fetches again. Example: PayChannel "x,3" gives yhzcPayId 3; an empty PayChannel gives 0.
	 */
	private void startYhzcDialog(final int position,
			final OrderSelectYhzcItem yhzcItem) {
		final YhzcDialog mCouponDialog = new YhzcDialog(this,
				R.style.myDialogTheme);
		String strContent = "活动和优惠券不可同时使用，您是否确定参与优惠活动购票？";
		mCouponDialog.setContent(strContent);
		mCouponDialog.show();

		mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {

			@Override
			public void onOk() {
				coupon = null;
				couponNO = null;
				currentUseCoupon = null;
				mPosition = position;
				selectYhzcItem = yhzcItem;
				if (!TextUtils.isEmpty(selectYhzcItem.PayChannel)) {
					String[] s = selectYhzcItem.PayChannel.split(",");
					yhzcPayId = Integer.parseInt(s[1]);
				} else {
					yhzcPayId = 0;
				}
				mCouponDialog.dismiss();
				initDataNew();
			}

			@Override
			public void onCancel() {
				mCouponDialog.dismiss();
				clearYhzc();
			}

		});

	}

	List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<OrderSelectYhzcItem>();

	/**
	 * Applies a yhzc choice without a new fetch: it stores the selection, sets the pay filter from
	 * PayChannel, recomputes the totals and rebuilds the pay list. A position of -1 clears the
	 * filter.
	 */
	public void refreshYhzc(int position, OrderSelectYhzcItem yhzcItem) {
		mPosition = position;
		selectYhzcItem = yhzcItem;// 优惠政策的item;
		if (mPosition != -1) {
			if (!TextUtils.isEmpty(yhzcItem.PayChannel)) {
				String[] s = yhzcItem.PayChannel.split(",");
				yhzcPayId = Integer.parseInt(s[1]);
			} else {
				yhzcPayId = 0;
			}
		} else {
			yhzcPayId = 0;
		}
		setTicketView();
		initPayView();
	}

	/**
	 * Resets the selection, the adapter's highlighted row and the pay filter; the callers then
	 * recompute the prices or fetch again.
	 */
	public void clearYhzc() {
		mPosition = -1;
		selectYhzcItem = null;
		if (selectYhzcItemAdapter != null)
			selectYhzcItemAdapter.setPosition(-1);
		yhzcPayId = 0;
	}
}
