package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderAuthDragLinearView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderTradeDragLinearView;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:订单提交页，开场选座
 */
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter,OrderConfirmTradeModel>
        implements OrderConfirmTradeContract.View,OrderInvoiceHelper.OnSelectInvoiceTypeListener,OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {

    CouponData.Coupon currentUseCoupon; // 优惠券实体对象
	private OrderConfirmInChooseSeatResult orderConfirmResult;  // 大麦网订单确认返回实体对象
    // orderCreateResult订单创建实体对象，可以获取订单号，用来支付时使用
    OrderCreateResult orderCreateResult;
    private List<OrderConfirmAddress> addressList;

	private long performId; // 场次id
	/**
	 * Default pay method id. It is kept when a confirm response lists no pay methods.
	 */
	int payId = 2;  // 当前支付方式的id
	private OrderPreview orderPreview = new OrderPreview();
	private List<PayMethod> paymehods = new ArrayList<PayMethod>(); // 支持的支付方式
    boolean isbbc = false; // 是否bbc票
	boolean taobaoflag=false; // 是否是淘票票
    /**
     * Reset to true whenever a confirm response is handled.
     */
    Boolean bSate = true;
	boolean chooseFapiaoFlag=false;  //是否选择发票
	int currentDeliverType = 0; // 当前配送方式
	/**
	 * currentDeliverType and currentIndex hold the accepted choice, and the Tmp pair holds the
	 * choice awaiting a confirm response.
	 */
	int currentIndex = 0;
	int currentDeliverTypeTmp = 0;  //当前配送方式的临时变量
	int currentIndexTmp = 0;
	String seatsId;
	int cityId;
	public  Activity context;
	/**
	 * -1 means no qualification is selected. The points toggle checks this value together with
	 * currentUseCoupon.
	 */
	int mPosition=-1; //优惠资格

    private DisplayImageOptions options;
	ImageView projectImage;
	TextView projectName, projectTime, projectVenue, ticketNum;
    TextView tv_taopiao;
	LinearLayout ticket_linear;
    View show_set_view;
	OrderTradeDragLinearView ll_ypyz_seataddview;
	MyScrollViewOfMapview orderConfirmSV;

    /**
     * 描述：数量
     */
    ImageView num_image;
	ImageView so_btn1,so_btn2,so_btn3,so_btn4;
	TextView so_text1,so_text2,so_text3,so_text4;
	/**
     * 描述：快递
     */
	View deliver_view,choose_deliver_view; // 快递view
	TextView deliver_name_and_phone,deliver_address;
	Button create_newaddress;  // 添加地址

	/**
     * 描述：电子票
     */
	View electronic_ticket_view;
	EditText electronic_name,electronic_phone;

	/**
     * 描述：到火车站、机场取票
     */
	View door_view;
	TextView city_name;
    TextView door_address_name,door_address_time;
	EditText door_username,door_userphone;
	View choose_city_view;

	View card_view;
	EditText card_username,card_userphone;
	View ll_shenfen_view;
	EditText card_shenfen_number;

	/**
     * 描述：到站取票时输入证件号码
     */
	View cardnumber_view;
    EditText card_number;

	/**
     * 描述：到站取票时输入验证码
     */
	View isCode_view;
    EditText code_text;
    /**
     * 描述:打码提示
     */
    TextView notify_text;

	TextView price_ticket_text,num_ticket_text,price_yunfeitext;

	LinearLayout seat_add_view;

	/**
     * 描述:支付方式
     */
	LinearLayout llPayMethod;
	LinearLayout ll_pay_more;
	ImageView iv_pay_more;
	TextView tv_pay_more;
	int payMethodId;
	private LinearLayout mProtocolLayout;

    /**
     * 描述：是否不支持支付方式
     */
	View nopaymethod_view;
	/**
     * 描述：是否开发票
     */
	View choose_fapiao,choose_fapiao_click;
	ImageView choose_fapiao_image;
    View invoiceTypeLayout, invoiceTypeArrow, fapiao_view;
    LinearLayout fapiao_company_view;

	/**
     * 描述：btn提交
     */
	View btnOrderConfirmSubmit;

	/**
     * 描述：购票留言
     */
	private EditText damai_liuyan;
	private CheckBox checkbox_ty;
	View has_seat_line_view;
	private LinearLayout ll_xzyhzc;
	ImageView iv_line;
	TextView btn_ypyz_choose;
	LinearLayout ll_ypyz_view;
	TextView tv_ypyz_shownum;
	View show_more_seat_view;

	TextView tv_total_price, tv_paytype;
    /**
     * 用户积分 starts
     */
    private TextView tv_userScore_name;
	private ImageView iv_userScore_check;
	private RelativeLayout rl_userScore_yuan;
	private TextView tv_userScore_yuan;
	/**
     * 用户积分 ends
     */

	int yhzcPayId = 0;
    private OrderAuthDragLinearView order_authencion_dragview;
    private TextView order_authencion_choose_tv;
	private LinearLayout order_authencion_llyt;
	private LinearLayout ll_userScore_select;
	private LinearLayout order_invoice_address_llyt;

    private FrameLayout rootView;
	private LinearLayout ll_all_order_price;
    private RelativeLayout rl_transportation_price;
    private RelativeLayout rl_copon_price;
    private RelativeLayout rl_yhzc_price;
    TextView tv_ticket_yhzc;

    private LinearLayout ll_bottom_height;
    private LinearLayout ll_paydetail;

    /**
     * 订单确认返回后刷新页面，确认结果为空时关闭页面
     */
    private void handlerOrderConfirm(OrderConfirmBodyModel model) {
        stopProgressDialog();
        bSate = true;
        orderConfirmSV.setVisibility(View.VISIBLE);
        if (orderConfirmResult != null) {
            // A confirm response commits the pending delivery type and index from the Tmp fields.
            // The else branch does the reverse and rolls the Tmp fields back to the committed
            // values, so a failed request leaves the last accepted selection in place.
            currentDeliverType = currentDeliverTypeTmp;
            currentIndex = currentIndexTmp;
            addressList = orderConfirmResult.adds;
            ticketNum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_a_toast,
                    new Object[]{"" + orderConfirmResult.tickSum}));
            // The sub items are read before the views refresh, but the policy is applied after
            // them. getOrderPolicy then sees the delivery type committed just above.
            OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(model);
            refreshView();
            refreshseatView();
            if (orderSubItems != null) {
                // Replaces orderConfirmResult with the policy-adjusted result. Every setter below,
                // and the pay method lookup, reads the replaced object.
                orderConfirmResult = OrderConfirmSeatHelper.getInstance()
                        .getOrderPolicy(currentDeliverType, orderConfirmResult, orderSubItems);
            }
            setOrderAuthencion();
            setMemberPayScoreDto();
            SelectYhzcView();
            setTicketView();
            setNewTradePay();
            setBaoxianView();
            // With an empty pay method list, payId keeps its previous value (2 on first load) and
            // paymehods is left unchanged.
            if (!orderConfirmResult.payMethods.isEmpty()) {
                payId = orderConfirmResult.payMethods.get(0).payId;
                paymehods = orderConfirmResult.payMethods;
            }
            // payMethodId mirrors payId so the selection shown and the selection kept start out
            // equal.
            payMethodId = payId;
            changePayMethodState(payId);
        } else {
            currentDeliverTypeTmp = currentDeliverType;
            currentIndexTmp = currentIndex;
            if (orderConfirmResult != null && orderConfirmResult.us != 0) {
                ToastUtil.getInstance().showToast(this, orderConfirmResult.error);
            }
            // With no confirm result there is nothing to show, so the page closes.
            finish();
        }
    }

    private void handlerCreateOrder() {
        stopProgressDialog();
        // Set before the result check, so it is assigned even when creation returned nothing.
        OrderActivity.fromWhere = "damai";
        // The submit button is re-enabled whether or not an order was created, so the user can
        // retry after a failure.
        btnOrderConfirmSubmit.setEnabled(true);
        btnOrderConfirmSubmit.setClickable(true);
        if (orderCreateResult != null) {
            ToastUtil.getInstance()
                    .showToast(this, getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
            createNewTradeOrderSuccess();
            utCreateOrderSuccess();
            // The invoice type is saved only when an order was created and an invoice was chosen.
            if (chooseFapiaoFlag) {
                saveInvoiceType();
            }
        }
    }

    public void utCreateOrderSuccess() {
        UTHelper.getInstance()
                .reportCustomProject(TradeOrderUTHelper.getInstance()
                .getConfirmSumbitCustomBuild(orderConfirmResult, orderCreateResult));
    }

    public int getLayoutId() {
        return R.layout.order_new_confirm_activity;
    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getOrderConfirmPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so the price list reflects changes made
        // on other screens.
        isShowPriceList();
    }

    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to 0 for cityid and performId and to false for isbbc. A missing
        // seat_ids leaves seatsId null.
        cityId = bundle.getInt("cityid",0);
        seatsId = bundle.getString("seat_ids");
        isbbc = bundle.getBoolean("isbbc");
		performId = bundle.getLong("performId");
        // Read under the key "taopiaoflag", which differs from the field name.
        taobaoflag = getIntent().getBooleanExtra("taopiaoflag", false);
        // If the cast throws, orderPreview keeps its initial empty instance. If the extra is
        // absent, getSerializableExtra returns null and orderPreview becomes null.
        try {
            orderPreview = (OrderPreview) getIntent().getSerializableExtra(OrderPreview.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void initView() {

        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
		context = this;
        // Intent data must be read before initDataNew at the end of this method uses it.
        getIntentData();
		// Cleared before any view is bound, so address selections left in the helper do not carry
		// into this page.
		TradeConfirmHelper.clearAddressSet();
        rootView = (FrameLayout) findViewById(R.id.my_content_view);
        order_invoice_address_llyt = (LinearLayout) findViewById(R.id.order_invoice_address_llyt);

        ll_xzyhzc = (LinearLayout) findViewById(R.id.ll_xzyhzc);
		ll_bottom_height = (LinearLayout) findViewById(R.id.ll_bottom_height);
		ll_paydetail = (LinearLayout) findViewById(R.id.ll_paydetail);

		ll_all_order_price = (LinearLayout) findViewById(R.id.ll_all_order_price);
		ll_all_order_price = (LinearLayout) findViewById(R.id.ll_all_order_price);
        rl_transportation_price = (RelativeLayout) findViewById(R.id.rl_transportation_price);
        rl_copon_price = (RelativeLayout) findViewById(R.id.rl_copon_price);
        rl_yhzc_price = (RelativeLayout) findViewById(R.id.rl_yhzc_price);
        tv_ticket_yhzc = (TextView) findViewById(R.id.tv_ticket_yhzc);

        projectImage = (ImageView) findViewById(R.id.ivProjectImage);
		projectName = (TextView) findViewById(R.id.tvProjectName);
        projectTime = (TextView) findViewById(R.id.tvTime);
		projectVenue = (TextView) findViewById(R.id.tvVenue);
        ticketNum = (TextView) findViewById(R.id.num_text);
        tv_taopiao = (TextView) findViewById(R.id.tv_taopiao);
        ticket_linear = (LinearLayout) findViewById(R.id.ticket_linear);
        show_set_view = findViewById(R.id.show_set_view);
        num_image= (ImageView) findViewById(R.id.num_image);
        so_btn1= (ImageView) findViewById(R.id.so_btn1);
        so_btn2= (ImageView) findViewById(R.id.so_btn2);
		so_btn3= (ImageView) findViewById(R.id.so_btn3);
		so_btn4= (ImageView) findViewById(R.id.so_btn4);
        so_text1= (TextView) findViewById(R.id.so_text1);
        so_text2= (TextView) findViewById(R.id.so_text2);
        so_text3= (TextView) findViewById(R.id.so_text3);
		so_text4= (TextView) findViewById(R.id.so_text4);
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
        ll_shenfen_view = findViewById(R.id.ll_shenfen_view);
        card_shenfen_number= (EditText) findViewById(R.id.card_shenfen_number);
		cardnumber_view = findViewById(R.id.isvcard_view);
        card_number= (EditText) findViewById(R.id.card_number);
        isCode_view = findViewById(R.id.iscode_view);
        code_text = (EditText) findViewById(R.id.code_number);
        notify_text = (TextView) findViewById(R.id.notity_text);

        llPayMethod= (LinearLayout) findViewById(R.id.llPayMethod);
        ll_pay_more= (LinearLayout) findViewById(R.id.ll_pay_more);
		iv_pay_more= (ImageView) findViewById(R.id.iv_pay_more);
		tv_pay_more= (TextView) findViewById(R.id.tv_pay_more);
        nopaymethod_view = findViewById(R.id.nopaymethod_view);
		choose_fapiao = findViewById(R.id.choose_fapiao);
        choose_fapiao_click= findViewById(R.id.choose_fapiao_click);
        choose_fapiao_image= (ImageView) findViewById(R.id.choose_fapiao_image);
        invoiceTypeLayout = findViewById(R.id.layout_invoice_type);
        invoiceTypeLayout.setOnClickListener(this);

        invoiceTypeArrow = findViewById(R.id.iv_invoice_type_arrow);

        fapiao_view = findViewById(R.id.fapiao_view);
        fapiao_company_view = (LinearLayout) findViewById(R.id.fapiao_company_view);
		btnOrderConfirmSubmit = findViewById(R.id.btnOrderConfirmSubmit);
        checkbox_ty = (CheckBox) findViewById(R.id.checkbox_ty);
		damai_liuyan= (EditText) findViewById(R.id.damai_liuyan);
		mProtocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);
        // Called after ll_bottom_height and ll_paydetail have been looked up above.
        modifyBottomHeight();
		//显示协议
		TextView service = (TextView) findViewById(R.id.protocol_service);
		service.setOnClickListener(mProtocolClickListener);
		TextView protocol_refund = (TextView) findViewById(R.id.protocol_refund);
		protocol_refund.setOnClickListener(mProtocolClickListener);
		TextView protocol_return_goods = (TextView) findViewById(R.id.protocol_return_goods);
		protocol_return_goods.setOnClickListener(mProtocolClickListener);

        num_ticket_text = (TextView) findViewById(R.id.num_ticket_text);
		price_ticket_text= (TextView) findViewById(R.id.price_ticket_text);
		price_yunfeitext= (TextView) findViewById(R.id.price_yunfeitext);
		seat_add_view = (LinearLayout) findViewById(R.id.seat_add_view);
		ll_ypyz_view = (LinearLayout) findViewById(R.id.ll_ypyz_view);
		tv_ypyz_shownum = (TextView) findViewById(R.id.tv_ypyz_shownum);
		ll_ypyz_seataddview = (OrderTradeDragLinearView) findViewById(R.id.ll_ypyz_seataddview);
		btn_ypyz_choose = (TextView) findViewById(R.id.btn_ypyz_choose);
		iv_line = (ImageView) findViewById(R.id.iv_line);
		has_seat_line_view = findViewById(R.id.has_seat_line_view);
		show_more_seat_view = findViewById(R.id.show_more_seat_view);
        orderConfirmSV =  (MyScrollViewOfMapview) findViewById(R.id.orderConfirmSV);
        // Hidden until handlerOrderConfirm makes it visible, so partly filled views are never
        // shown.
        orderConfirmSV.setVisibility(View.GONE);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        ll_userScore_select = (LinearLayout) findViewById(R.id.ll_userScore_select);
        // Toggles paying with user points. The check image's tag holds the current state, starting
        // as false.
        ll_userScore_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean tag = (Boolean) iv_userScore_check.getTag();
                // Cleared on every toggle, whichever branch runs.
                yhzcPayId = 0;
                if (tag) {
                    refreshJiFen(false);
                } else if (currentUseCoupon != null || mPosition != -1) {
                    startJiFenDialog();
                } else {
                    refreshJiFen(true);
                }
            }
        });

        tv_userScore_name = (TextView) findViewById(R.id.tv_userScore_name);
        iv_userScore_check = (ImageView) findViewById(R.id.iv_userScore_check);
        iv_userScore_check.setTag(false);
        rl_userScore_yuan = (RelativeLayout) findViewById(R.id.rl_userScore_yuan);
        tv_userScore_yuan = (TextView) findViewById(R.id.tv_userScore_yuan);

        order_authencion_llyt = (LinearLayout) findViewById(R.id.order_authencion_llyt);
        order_authencion_choose_tv = (TextView) findViewById(R.id.order_authencion_choose_tv);
        order_authencion_dragview = (OrderAuthDragLinearView) findViewById(R.id.order_authencion_dragview);

		// Ticket and insurance views are set up before initDataNew, which loads data with the
		// initial delivery type 0.
		initTicketView();
		initBaoxianView();
		initDataNew(currentDeliverType);
	}
}
