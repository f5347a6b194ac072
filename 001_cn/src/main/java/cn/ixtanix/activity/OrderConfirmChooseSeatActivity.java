/*
 * Builds and submits an order for seats chosen on an earlier screen. onCreate reads the city, seat
 * ids and isbbc flag from the intent, and initDataNew requests an order preview. The preview
 * arrives in handlerNew, which spreads it over the project header, seat list, delivery options,
 * invoice spinner, promotion list, coupon summary, insurance toggle and payment list. Changing the
 * delivery method, address or coupon sends a new preview request and redraws the page. Submit
 * validates the current delivery method's fields, may pass through a verification-code screen,
 * then setOrderByPayMethod posts the order, and createOrderhandler opens the payment screen
 * matching payMethodId or the order page.
 */
package cn.ixtanix.activity;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import cn.ixtanix.activity.SelectCouponsActivity.BuyEntity;
import cn.ixtanix.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.adapter.OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.BillInfo;
import cn.ixtanix.model.BillItem;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.model.DeliveryMethod;
import cn.ixtanix.model.OrderConfirmAddress;
import cn.ixtanix.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.model.OrderSelectYhzcItem;
import cn.ixtanix.model.PayMethod;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.parser.CreateOrderParser;
import cn.ixtanix.parser.OrderConfirmSeatParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.JavaUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.MyCalendarView;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.trade.view.YhzcDialog.OnDialogClickListener;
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
 * 功能说明: 按座下单界面
 */
public class OrderConfirmChooseSeatActivity extends BaseActivity implements OnSelectYhzcItemClickListener {

    /**
     * Request codes passed to startActivityForResult and dispatched in onActivityResult. The
     * payment screens use the literal 2000 instead, and a result code of 1000 from them closes
     * this page as well.
     */
    public static final int REQUEST_CODE_ADDADDRESS = 100;
    public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
    public static final int REQUEST_CODE_VERCODE=102;
    public static final int REQUEST_CHOOSE_TICKET = 103;
    /**
     * Values of DeliveryMethod.delivMethodId that this page renders. showAllDeliverType picks icon
     * and label by them, showCurrentDeliverType and showAddressResult show the matching input
     * panel, and the submit listener validates the matching fields. A method with any other id
     * still gets a visible button slot, but no icon, label or panel is set for it here.
     */
    public static final int DELIVER_TYPE_DELIVER = 1;
    public static final int DELIVER_TYPE_DOOR = 4;
    public static final int DELIVER_TYPE_CARD = 9;
    public static final int DELIVER_TYPE_ELECTRONIC = 10;
    /**
     * Reference to this instance. It is used as the Context for requests, intents and dialogs,
     * and is assigned in onCreate.
     */
    public Activity context;
    /**
     * Receives the parsed preview. initDataNew creates a new instance for each request, and
     * handlerNew reads its orderConfirmInChooseSeatResult once that request finishes, so an older
     * answer is never read through a newer parser.
     */
    OrderConfirmSeatParser parser;
    /**
     * The latest accepted preview result. Nearly every view method dereferences it without a null
     * check, so they may only run after handlerNew has accepted a non-null result whose os flag is
     * true.
     */
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    LinearLayout seat_add_view;
    TextView num_ticket_text;
    TextView price_ticket_text;
    TextView price_yunfeitext;

    ImageView projectImage;
    TextView projectName;
    TextView projectTime;
    TextView projectVenue;

    TextView ticketNum;
    LinearLayout ticket_linear;
    View show_set_view;
    ImageView num_image;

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
    EditText electronic_name;
    EditText electronic_phone;

    View door_view;
    View choose_city_view;
    TextView city_name;
    TextView door_address_name;
    TextView door_address_time;
    EditText door_username;
    EditText door_userphone;

    View card_view;
    EditText card_username;
    EditText card_userphone;
    EditText card_shenfen_number;

    View cardnumber_view;
    EditText card_number;
    View isCode_view;
    EditText code_text;//验证码输入框
    TextView notify_text;//配送方式文本

    LinearLayout llPayMethod;//支付方式

    View nopaymethod_view;
    View choose_pay_view;

    View choose_fapiao;
    ImageView choose_fapiao_image;
    View fapiao_view;
    View choose_fapiao_view;
    TextView fapiao_type;
    LinearLayout fapiao_company_view;

    Spinner choose_fapiao_spinner;

    View btnOrderConfirmSubmit;

    /**
     * Invoice types offered in the spinner, keyed by display name. refreshView fills them, and the
     * spinner listener looks the chosen name up and copies its pInvoice into selectedBillType for
     * the create-order request.
     */
    private ArrayList<String> billTypeNameList;
    private HashMap<String, BillInfo> billTypeMap;
    private int selectedBillType;

    /**
     * Built by refreshView from deliveryMethod and keyed by name. If two entries share a name, the
     * later one replaces the earlier in the map while both stay in the name list.
     */
    private ArrayList<String> deliveryNameList;
    private HashMap<String, DeliveryMethod> deliveryMap;
    TextView ticket_num;
    TextView ticket_name;
    RelativeLayout rl_view;
    TextView tv_product_price;
    TextView tv_yunfei_price;
    TextView tv_ticket_price;
    TextView tv_order_price;
    View has_seat_line_view;
    View show_more_seat_view;
    View baoxian_view;
    ImageView choose_baoxian_image;
    View baoxian_price_view;
    TextView baoxian_name;
    TextView baoxian_price;
    TextView tv_baoxian_price;
    TextView baoxian_intro;
    ScrollView orderConfirmSV;

    TextView tv_paytype;
    TextView tv_total_price;

    private MyListViewHeight list_youhuizhengce;
    private LinearLayout  ll_xzyhzc;
    TextView tv_ticket_yhzc;


    /**
     * Copied from the intent. It chooses between the two preview endpoints in initDataNew and the
     * two create-order endpoints in setOrderByPayMethod, and it is forwarded to the coupon picker.
     */
    boolean isbbc = false;
    /**
     * Whether the insurance policy is added. initDataNew resets it before each request and
     * setBaoxianView resets it on redraw, so each reload starts unselected. While true,
     * setTicketView adds policyAmount to the order price and the request carries
     * attachInsuranceId.
     */
    boolean isChooseBaoxian = false;
    /**
     * Toggled by the invoice row. The create-order request includes the invoice type and the
     * company, taxnum and orgnum fields only while it is true. Reloads do not reset it.
     */
    boolean chooseFapiaoFlag = false;
    /**
     * Seat rows beyond the second, which the expand button hides or shows. refreshseatView clears
     * it on each rebuild so rows from an earlier result are not toggled.
     */
    ArrayList<View> seatMoreView = new ArrayList<View>();
    /**
     * Divider under the second seat row. It is only set when there are more than two seats, and it
     * is recoloured when the extra rows collapse.
     */
    ImageView cline_image = null;
    /**
     * delivMethodId of the chosen delivery method, sent as both DelivMethodId and delivmeth. It
     * stays 0 until showAllDeliverType first runs and adopts the first method's id, so the very
     * first preview request carries 0.
     */
    int currentDeliverType = 0;
    /**
     * Position of the chosen method in deliveryMethod. It picks the disabled button and the
     * DeliveryMethod read at submit, so it has to stay within the list size returned by each
     * reload.
     */
    int currentIndex = 0;
    /**
     * Lets showAllDeliverType adopt the first listed method only once, so later reloads keep the
     * user's choice of delivery method.
     */
    boolean firstShow = true;
    /**
     * Id of the delivery address in use. 0 means none chosen yet, in which case showAddressResult
     * shows the first saved address and adopts its PKID. It is sent in the preview, coupon and
     * create-order requests.
     */
    long pkid = 0;
    /**
     * payId of the selected payment method. initPayView sets it to the default item, item clicks
     * change it, and createOrderSuccess branches on it to open the matching payment screen.
     */
    int payMethodId;

    /**
     * cityId and seatsId come from the intent and go into the preview, coupon-picker and
     * create-order requests; cityId is 0 when the extra is missing.
     */
    int cityId;
    String seatsId;
    long priceId;
    int ticketSum;

    /**
     * Contact details gathered by the submit listener for the current delivery method. They are
     * cleared at each submit, so values collected for another method are not sent. validateCode is
     * read from preferences in setOrderByPayMethod instead.
     */
    private String userName;
    private String cellPhone;
    private String idCard;
    private String validateCode;


    /**
     * Create-order answer and its parser. A new parser is created per submission, and
     * createOrderhandler, createOrderSuccess and utCreateOrderSuccess read the result after the
     * request completes.
     */
    OrderCreateResult orderCreateResult;
    CreateOrderParser createOrderParser;

    /**
     * Invoice fields read at submit from the inputs dealBill created, matched by each EditText's
     * tag. A later submit that finds no field with a given tag keeps the earlier value.
     */
    String company = null;
    String taxnum = null;
    String orgnum = null;

    /**
     * Code returned by the verification screen. It is sent as IdentifyingCode only when the
     * preview says a code is required.
     */
    String verCode="";

    /**  从相应界面返回后重新加载数据 */
    Handler handlerNew = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            stopProgressDialog();
            // A what of 100 means the preview request finished. Any other value shows a generic
            // toast and leaves the previous result and views untouched. The scroll view is made
            // visible in both cases, because initView hides it until the first answer arrives.
            int i = message.what;
            orderConfirmSV.setVisibility(View.VISIBLE);
            if (i == 100) {
                orderConfirmResult = parser.orderConfirmInChooseSeatResult;
                // A missing result or an os flag of false closes the page, since every later step
                // reads orderConfirmResult.
                if (orderConfirmResult == null || !orderConfirmResult.os) {
                    if (orderConfirmResult == null) {
                        toast();
                    } else {
                        toast(orderConfirmResult.error);
                    }
                    finish();
                    return;
                }

                // Order matters here. addressList must be set before refreshView, which ends in
                // showAddressResult. setTicketView runs after initPayView so the bottom bar gets
                // the freshly computed price and not the one left from the previous result.
                addressList = orderConfirmResult.adds;
                SelectYhzcView();
                refreshView();
                refreshseatView();

                initPayView();
                setTicketView();

                setBaoxianView();

            } else {
                toast();
            }

        }

    };


    Handler createOrderhandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            stopProgressDialog();
            OrderActivity.froms = "damai";
            // Submit is enabled again whatever the outcome, because setOrderByPayMethod disabled
            // it before sending.
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
            int i = message.what;
            // A what of 100 means the request returned. os true goes on to payment. us equal to 2
            // still reports the order, opens the created order's page and closes with result 1000.
            // Anything else shows the server's error text.
            if (i == 100) {
                orderCreateResult = createOrderParser.orderCreateResult;
                if (orderCreateResult.os) {
                    toast("下单成功");
                    createOrderSuccess();
                    utCreateOrderSuccess();

                } else {

                    if (orderCreateResult.us == 2) {
                        utCreateOrderSuccess();
                        Intent intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("orderid", orderCreateResult.orderid+"");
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
     * Reports the created order to analytics. Page properties are updated only for a nonzero order
     * id, while the OrderSucEvent is sent every time with the same tag, action type, project id
     * and order id. Both orderConfirmResult and orderCreateResult must already be set.
     */
    public void utCreateOrderSuccess() {

        if (orderCreateResult.orderid != 0) {
            Map<String, String> lMap = new HashMap<>();
            lMap.put("tag", "cdo_rp");
            lMap.put("action_type","consumption");
            lMap.put("item_id", String.valueOf(orderConfirmResult.projectId));
            lMap.put("order_id", orderCreateResult.orderid+"");
            UTPageHitHelper.getInstance().updatePageProperties(lMap);
        }

        Map<String, String> lMap = new HashMap<>();
        lMap.put("tag", "cdo_rp");
        lMap.put("action_type","consumption");
        lMap.put("item_id", String.valueOf(orderConfirmResult.projectId));
        lMap.put("order_id", orderCreateResult.orderid+"");
        WdmUtils.projecDaMaiEvent(mContext, "OrderSucEvent", lMap);

    }

    /**
     * The order is fixed. The layout must be set before initView looks views up, and the intent
     * extras must be read before initDataNew sends cityId and seatsId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_confirm_activity, 1);
        setTitle("提交订单");
        context = this;
        getIntentData();
        initView();
        initDataNew();
    }


    /**
     * getExtras is dereferenced directly, so the activity must be started with extras. cityid
     * defaults to 0 and isbbc to false when absent.
     */
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        cityId = bundle.getInt("cityid", 0);
        seatsId = bundle.getString("seat_ids");
        isbbc = bundle.getBoolean("isbbc");
    }

    /**
     * Binds every view field once. The scroll view starts hidden and only handlerNew shows it.
     * This must run before any handler delivers a result, since those methods use the fields
     * without checks.
     */
    public void initView() {

        ll_xzyhzc = (LinearLayout) findViewById(R.id.ll_xzyhzc);//参与优惠政策
        tv_ticket_yhzc = (TextView) findViewById(R.id.tv_ticket_yhzc);

        projectImage = (ImageView) findViewById(R.id.ivProjectImage);
        projectName = (TextView) findViewById(R.id.tvProjectName);
        projectTime = (TextView) findViewById(R.id.tvTime);
        projectVenue = (TextView) findViewById(R.id.tvVenue);

        ticketNum = (TextView) findViewById(R.id.num_text);
        ticket_linear = (LinearLayout) findViewById(R.id.ticket_linear);
        show_set_view = findViewById(R.id.show_set_view);
        num_image = (ImageView) findViewById(R.id.num_image);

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
        isCode_view = findViewById(R.id.iscode_view);//验证码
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
        orderConfirmSV.setVisibility(View.GONE);

        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);

        initTicketView();
        initBaoxianView();

    }

    /**
     * Binds the coupon row, the price summary lines and the promotion list that setTicketView and
     * SelectYhzcView fill.
     */
    public void initTicketView() {
        ticket_num=(TextView)findViewById(R.id.youhuiquan_num);
        ticket_name=(TextView)findViewById(R.id.youhuiquan_name);
        rl_view=(RelativeLayout)findViewById(R.id.youhuiquan_view);
        baoxian_price_view = findViewById(R.id.baoxian_price_view);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_baoxian_price = (TextView) findViewById(R.id.tv_baoxian_price);

        list_youhuizhengce = (MyListViewHeight) findViewById(R.id.list_youhuizhengce);

    }

    /**
     * coupon holds a pick from the coupon list and couponNO a coupon entered by number;
     * onActivityResult keeps at most one of them set. setTicketView resolves them against
     * buyNowDiscount into currentUseCoupon, which alone drives the discount line and the couponNo
     * request parameter.
     */
    CouponData.Coupon coupon;//选择返回的优惠券
    CouponData.Coupon currentUseCoupon;//当前使用情况
    String couponNO;//当前使用的序列号

    /**
     * Asks the user to give up the selected promotion in favour of coupons. Confirming clears the
     * promotion, redraws prices without it, then opens the coupon picker. Cancelling only closes
     * the dialog.
     */
    private void startCouponDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        String strContent = "活动和优惠券不可同时使用，你是否确定参与优惠券活动购票";
        mCouponDialog.setContent(strContent);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }

            @Override
            public void onOk() {
                clearYhzc();
                setTicketView();

                setCouponData();


                mCouponDialog.dismiss();
            }
        });
    }

    /**
     * Opens the coupon picker with the available coupons and a purchase description of type 0,
     * identified by price id and quantity. The listener in setTicketView sends type 1 with city
     * and seat ids instead. Both return through REQUEST_CHOOSE_TICKET.
     */
    public void setCouponData() {
        CouponData.DiscountContainer container = new CouponData.DiscountContainer();
        container.count = orderConfirmResult.buyNowDiscount.size();
        container.list = orderConfirmResult.buyNowDiscount;

        SelectCouponsActivity.BuyEntity buy = new SelectCouponsActivity.BuyEntity();
        String loginKey = ShareperfenceUtil.getLoginKey(mContext);
        buy.DeliveryAddressId = "" + pkid;
        buy.priceid = "" + priceId;
        buy.sum = "" + ticketSum;
        buy.loginkey = loginKey;
        buy.DelivMethodId = "" + currentDeliverType;
        buy.type = 0;
        buy.isbbc = isbbc;

        SelectCouponsActivity.invoke(mContext, REQUEST_CHOOSE_TICKET, container, buy);
    }


    /**
     * Recomputes the coupon row and the price summary from orderConfirmResult, coupon, couponNO,
     * the selected promotion and the insurance flag, then copies the order price to the bottom
     * bar. It also settles currentUseCoupon, which setOrderByPayMethod sends.
     */
    public void setTicketView() {
        if (orderConfirmResult.buyNowDiscount == null) {
            ticket_num.setText("0张可用");
            ticket_name.setText("未使用");
            currentUseCoupon = null;
        } else {
            int count = orderConfirmResult.buyNowDiscount.size();
            ticket_num.setText(count + "张可用");
            ticket_name.setText("未使用");
             /* 优惠券dialog */
            rl_view.setOnClickListener(new OnClickListener() {
                // Reads buyNowDiscount when clicked, so the picker always gets the list from the
                // latest accepted result.
                @Override
                public void onClick(View v) {
                    CouponData.DiscountContainer container = new CouponData.DiscountContainer();
                    container.count = orderConfirmResult.buyNowDiscount.size();
                    container.list = orderConfirmResult.buyNowDiscount;

                    BuyEntity buy = new BuyEntity();
                    String loginKey = ShareperfenceUtil.getLoginKey(mContext);
                    buy.cityid = "" + cityId;
                    buy.seatids = "" + seatsId;
                    buy.DeliveryAddressId = "" + pkid;
                    buy.loginkey = loginKey;
                    buy.DelivMethodId = "" + currentDeliverType;
                    buy.type = 1;
                    buy.isbbc = isbbc;

                    SelectCouponsActivity.invoke(mContext, REQUEST_CHOOSE_TICKET, container, buy);

                }
            });

            // With neither a picked coupon nor a typed number, no discount applies.
            if (coupon == null && couponNO == null) {
                ticket_name.setText("未使用");
                currentUseCoupon = null;
            } else {
                int i;
                if (coupon != null) {
                    currentUseCoupon = coupon;
                }

                /*按序列号添加优惠券的处理*/
                if (couponNO != null) {
                    CouponData.Coupon tmpCoupon = null;
                    // A typed number overrides a picked coupon, since it replaces
                    // currentUseCoupon. Matching compares couponNo as text. A number that matches
                    // no available coupon only shows a warning and leaves currentUseCoupon as it
                    // was.
                    for (i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (couponNO.equals("" + orderConfirmResult.buyNowDiscount.get(i).couponNo)) {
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

              /*选择优惠券的处理*/
                if (currentUseCoupon != null) {

                    CouponData.Coupon tmpCoupon = null;
                    // Checks the coupon in use against the current list again, so a coupon the
                    // latest result no longer offers is shown as unused and dropped from the
                    // request.
                    for (i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (currentUseCoupon.couponNo.equals("" + orderConfirmResult.buyNowDiscount.get(i).couponNo)) {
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


        // The product line shows the ticket amount before any discount.
        tv_product_price.setText(JavaUtil.getFloatParser(orderConfirmResult.projAmount) + "元");

        // Freight shows as a plain 0 or with a leading plus sign.
        if (orderConfirmResult.deliveryAmount == 0) {
            tv_yunfei_price.setText("0元");
        } else {
            tv_yunfei_price.setText("+" + orderConfirmResult.deliveryAmount + "元");
        }

        if (currentUseCoupon != null) {
            tv_ticket_price.setText("-" + currentUseCoupon.couponsPrice + "元");
        } else {
            tv_ticket_price.setText("0元");
        }

        // couponsPrice is a string, and Float.parseFloat throws on a value that is not numeric.
        float ticketprice = 0;
        if (currentUseCoupon != null) {
            ticketprice = Float.parseFloat(currentUseCoupon.couponsPrice);
        }

        double fPrivilegeAmount = 0;

        // The promotion discount only counts while a list row is selected, that is while mPosition
        // is not -1 and an item is stored.
        if (mPosition != -1 && selectYhzcItem != null) {
            fPrivilegeAmount = selectYhzcItem.PrivilegeAmount;
            tv_ticket_yhzc.setText("-" + selectYhzcItem.PrivilegeAmount + "元");
        } else {
            tv_ticket_yhzc.setText("0元");
        }

        // For example, projAmount 360, deliveryAmount 10, a 20 coupon and a 15 promotion give 360
        // + 10 - 20 - 15 = 335.
        double price = orderConfirmResult.projAmount + orderConfirmResult.deliveryAmount - ticketprice - fPrivilegeAmount;

        // A coupon larger than the ticket amount leaves only the freight, with the promotion
        // ignored as well. For example, projAmount 50 with an 80 coupon and 10 freight gives 10.
        if (orderConfirmResult.projAmount < ticketprice) {
            price = orderConfirmResult.deliveryAmount;
        }


        // Insurance is added after that clamp, so in the case above a 5 policy makes the price 15.
        if(isChooseBaoxian){
            price=price+orderConfirmResult.policy.policyAmount;
        }

        // Later price changes start from this text: the insurance toggle parses it back into a
        // number and refreshTotalPrice copies it to the bottom bar.
        tv_order_price.setText(JavaUtil.getFloatParser(price));

        refreshTotalPrice();

    }

    /**
     * Binds the insurance views once. The terms label opens a fixed page in the in-app web viewer,
     * titled 服务条款 (terms of service).
     */
    public void initBaoxianView() {
        baoxian_view = findViewById(R.id.choose_baoxian);
        choose_baoxian_image = (ImageView) findViewById(R.id.choose_baoxian_image);
        baoxian_name = (TextView) findViewById(R.id.baoxian_name);
        baoxian_price = (TextView) findViewById(R.id.baoxian_price);
        baoxian_intro = (TextView) findViewById(R.id.baoxian_intro);

        baoxian_intro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmChooseSeatActivity.this, ProjectDetailWebDescActivity.class);

                String url="http://mapi.ticketapp.example/htm.aspx?id=122";
                intent.putExtra("url", url);
                intent.putExtra("title", "服务条款");
                startActivity(intent);

            }
        });

    }

    /**
     * Shows the insurance row only when the result carries a policy, reset to unselected with its
     * amount in the label. This must run after setTicketView, because the toggle edits the order
     * price text that method writes.
     */
    public void setBaoxianView() {

        if (orderConfirmResult.policy != null) {
            baoxian_view.setVisibility(View.VISIBLE);
            baoxian_price_view.setVisibility(View.GONE);
            isChooseBaoxian = false;
            choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
            baoxian_price.setText("（" + orderConfirmResult.policy.policyAmount + "元）");

            choose_baoxian_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    //先选上

                    if (isChooseBaoxian) {

                        // Unselecting flips the flag first, so the full recompute in setTicketView
                        // leaves the policy out.
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                        baoxian_price_view.setVisibility(View.GONE);
                        isChooseBaoxian = !isChooseBaoxian;

                        setTicketView();

                    } else {

                        // Selecting adds the policy to the displayed price instead of recomputing:
                        // with 335 shown and a 5 policy the text becomes 340. This relies on the
                        // order price text parsing as a float.
                        isChooseBaoxian = !isChooseBaoxian;
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);

                        baoxian_price_view.setVisibility(View.VISIBLE);
                        tv_baoxian_price.setText("+" + orderConfirmResult.policy.policyAmount + "元");

                        String orderPrice = tv_order_price.getText().toString();

                        float price = Float.parseFloat(orderPrice);

                        price = price + orderConfirmResult.policy.policyAmount;

                        tv_order_price.setText(JavaUtil.getFloatParser(price));

                        // The bottom total is written directly here rather than through
                        // refreshTotalPrice.
                        tv_total_price.setText(tv_order_price.getText().toString());

                    }


                }
            });

        } else {
            baoxian_view.setVisibility(View.GONE);
        }

    }

    /**
     * Requests a fresh preview for the current city, seats, delivery method and address, and the
     * answer lands in handlerNew, which redraws the page. Changes of delivery method, address and
     * coupon, and a confirmed promotion, all come back through here. Without a login key the page
     * closes instead.
     */
    public void initDataNew() {

        String loginKey = ShareperfenceUtil.getLoginKey(this);
        if (loginKey.equals("")) {
            toast("请登录后操作");
            finish();
        } else {

            // Insurance is reset before the request because the redraw rebuilds prices without it.
            isChooseBaoxian = false;

            startProgressDialog();
            HashMap<String, String> parmas = new HashMap<String, String>();
            parmas.put("cityid", "" + cityId);
            parmas.put("seatids", "" + seatsId);
            parmas.put("loginkey", "" + loginKey);
            parmas.put("DelivMethodId", "" + currentDeliverType);
            parmas.put("DeliveryAddressId", "" + pkid);
            // A new parser per request, so handlerNew reads this request's own result.
            parser = new OrderConfirmSeatParser();
            if (isbbc) {
                DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(context, parmas, parser, handlerNew, false);
            } else {
                DamaiHttpUtil.getOrderConfirmBySeatNew(context, parmas, parser, handlerNew, false);
            }
        }
    }

    /**
     * Fills the header, the seat detail list, the delivery name map, the invoice controls and the
     * delivery buttons from the current result. The invoice row listener and the spinner adapter
     * are replaced on each reload.
     */
    public void refreshView() {

        projectName.setText(orderConfirmResult.projectName);
        projectTime.setText(orderConfirmResult.startTime);
        projectVenue.setText(orderConfirmResult.venueName);
        ticketNum.setText(orderConfirmResult.data.size() + "张");

        setSeatView();

        // The image address is built for a 155 by 213 size and only stored as the view's tag; no
        // image is loaded here.
        String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(ImageAddress.getProjectIdImage(orderConfirmResult.projectId), 155, 213);
        projectImage.setTag(imageUrl);

        deliveryNameList = new ArrayList<String>();
        deliveryMap = new HashMap<String, DeliveryMethod>();
        for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
            DeliveryMethod dm = orderConfirmResult.deliveryMethod.get(i);
            deliveryNameList.add(dm.name);
            deliveryMap.put(dm.name, dm);
        }

        choose_fapiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Measures the content before and after showing the invoice form. After a short
                // delay it scrolls to the bottom and then on by the growth, so the new form comes
                // into view. A negative difference counts as 0.
                final int heightBefore = orderConfirmSV.getChildAt(0).getMeasuredHeight();

                if (!chooseFapiaoFlag) {
                    fapiao_view.setVisibility(View.VISIBLE);

                    choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao_press);

                    orderConfirmSV.invalidate();

                    View view = orderConfirmSV.getChildAt(0);
                    // measure(0, 0) passes unspecified measure specs, so the child reports its
                    // natural height with the form now visible.
                    view.measure(0, 0);
                    int heightAfter = view.getMeasuredHeight();
                    int off = heightAfter - heightBefore;
                    if (off < 0) {
                        off = 0;
                    }
                    final int finalOff = off;

                    orderConfirmSV.invalidate();
                    // The 50 ms delay lets the layout pass apply the visibility change before the
                    // scroll.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderConfirmSV.fullScroll(View.FOCUS_DOWN);
                            orderConfirmSV.scrollBy(0, finalOff);
                        }
                    }, 50);
                } else {
                    fapiao_view.setVisibility(View.GONE);
                    choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao);
                }
                chooseFapiaoFlag = !chooseFapiaoFlag;

            }
        });

        billTypeNameList = new ArrayList<String>();
        billTypeMap = new HashMap<String, BillInfo>();
        // The loop starts at index 1, so the first pInvoice entry is never offered, and only
        // entries whose pInvoice equals 100 are listed. Duplicate names map to the last matching
        // entry.
        for (int i = 1; i < orderConfirmResult.pInvoice.size(); i++) {
            BillInfo billInfo = orderConfirmResult.pInvoice.get(i);
            if (billInfo.pInvoice == 100) {
                billTypeNameList.add(billInfo.name);
                billTypeMap.put(billInfo.name, billInfo);
            }
        }

        // Without an eligible type the whole invoice option is hidden.
        if (billTypeNameList.size() == 0) {
            choose_fapiao.setVisibility(View.GONE);
        } else {
            choose_fapiao.setVisibility(View.VISIBLE);
        }

        // 为开发票Spinner添加适配器
        ArrayAdapter<String> spinnerBillAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, billTypeNameList);
        spinnerBillAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        choose_fapiao_spinner.setAdapter(spinnerBillAdapter);

        choose_fapiao_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Changing type discards the previous type's input rows before dealBill builds the
                // new ones, so text typed into them is lost. billTypeMap is looked up by the
                // displayed name.
                fapiao_company_view.removeAllViews();
                Adapter adapter = parent.getAdapter();
                String billTypeName = (String) adapter.getItem(position);
                BillInfo billInfo = billTypeMap.get(billTypeName);
                selectedBillType = billInfo.pInvoice;
                fapiao_type.setText(billInfo.name);
                if (billInfo.invoiceItem != null) {
                    dealBill(billInfo.invoiceItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs last because it needs deliveryMethod and ends by filling the address panel.
        showAllDeliverType();
    }

    /**
     * Promotion state: objectsSelectYhzcItem is the latest list, mPosition the selected row or -1
     * for none, and selectYhzcItem the chosen entry. The discount and the activeId parameter apply
     * only while mPosition is not -1 and selectYhzcItem is set.
     */
    List<OrderSelectYhzcItem> objectsSelectYhzcItem;
    int mPosition = -1;
    private OrderSelectYhzcItem selectYhzcItem;
    OrderSelectYhzcItemAdapter selectYhzcItemAdapter;

    /**
     * 优惠政策
     */
    public void SelectYhzcView() {

        // Later reloads build a new adapter for the new list and push the current mPosition into
        // it so the highlight survives a refresh.
        objectsSelectYhzcItem = orderConfirmResult.promotionInfoDto;

        // The promotion section is hidden when the result carries no promotions.
        if (objectsSelectYhzcItem != null && objectsSelectYhzcItem.size() > 0) {
            ll_xzyhzc.setVisibility(View.VISIBLE);
            if (selectYhzcItemAdapter == null) {
                selectYhzcItemAdapter = new OrderSelectYhzcItemAdapter(this, objectsSelectYhzcItem, this);
                list_youhuizhengce.setAdapter(selectYhzcItemAdapter);
            } else {
                selectYhzcItemAdapter = new OrderSelectYhzcItemAdapter(this, objectsSelectYhzcItem, this);
                selectYhzcItemAdapter.setPosition(mPosition);
                list_youhuizhengce.setAdapter(selectYhzcItemAdapter);
            }
        } else {
            ll_xzyhzc.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the seat rows with index, price, area and seat number, and shows the ticket count
     * and freight text. Rows after the second can be collapsed through show_more_seat_view.
     * mInflater comes from the base class.
     */
    public void refreshseatView() {
        String message = orderConfirmResult.message;

        // The text after the first "元" of message, or the whole message without one, is shown as
        // the freight part.
        int index = message.indexOf("元");

        String price = message.substring(0, Math.max(index, 0));
        String yunfei = message.substring(index + 1);

        // The ticket price label is taken from projAmount, not from the message text.
        price_ticket_text.setText(StringUtil.formatPrice(orderConfirmResult.projAmount));

        price_yunfeitext.setText(yunfei);

        if (orderConfirmResult.data != null && orderConfirmResult.data.size() > 0) {
            int count = 0;
            seatMoreView.clear();
            seat_add_view.removeAllViews();
            boolean moretwo = false;
            // With three or more seats the list can collapse. For example, five seats keep rows 1
            // and 2 fixed and put rows 3 to 5 into seatMoreView.
            if (orderConfirmResult.data.size() > 2) {
                moretwo = true;
            }

            // Reset so a reload with two or fewer seats keeps no divider reference from an earlier
            // list.
            cline_image = null;

            for (int i = 0; i < orderConfirmResult.data.size(); i++) {
                View ticket_item = mInflater.inflate(R.layout.order_detail_new_seat_item, null);
                TextView tv_index = (TextView) ticket_item.findViewById(R.id.tv_index);
                TextView tv_price = (TextView) ticket_item.findViewById(R.id.tv_price);
                TextView tv_seat_name = (TextView) ticket_item.findViewById(R.id.tv_seat_name);
                TextView tv_area_name = (TextView) ticket_item.findViewById(R.id.tv_area_name);
                ImageView line_image = (ImageView) ticket_item.findViewById(R.id.line_image);

                OrderConfirmInChooseSeatPromotionSeat p = orderConfirmResult.data.get(i);
                tv_index.setText(i + 1 + "");
                tv_price.setText(getPriceString(p.seatPrice) + "");
                tv_area_name.setText(p.area);
                // An empty seat number shows 暂无座位信息 (no seat information), and spaces are removed
                // from the text shown.
                String seatString = "" + (StringUtil.isNullOrEmpty(p.seatNo) ? "暂无座位信息" : p.seatNo);
                seatString = seatString.replaceAll(" ", "");
                seatString.trim();
                tv_seat_name.setText(seatString);
                seat_add_view.addView(ticket_item, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                count++;

                if (i > 1) {
                    seatMoreView.add(ticket_item);
                }

                if (i == 1 && moretwo) {
                    cline_image = line_image;
                }

                // With at most two seats the last row's divider is hidden, since nothing follows
                // it.
                if (!moretwo) {
                    if (i == orderConfirmResult.data.size() - 1) {
                        line_image.setVisibility(View.GONE);
                    }
                }


            }
            num_ticket_text.setText(count + "");
            has_seat_line_view.setVisibility(View.VISIBLE);
        } else {
            // Without seat rows the count falls back to the result's sum.
            num_ticket_text.setText(orderConfirmResult.sum + "");
            has_seat_line_view.setVisibility(View.GONE);
        }
        if (seatMoreView.size() > 0) {
            show_more_seat_view.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.seat_image_btn)).setImageResource(R.drawable.dd_more1_pic);
            show_more_seat_view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each extra row flips on its own. Since they all start visible, they move
                    // together. Collapsing also colours the second row's divider.
                    for (int i = 0; i < seatMoreView.size(); i++) {
                        if (seatMoreView.get(i).getVisibility() == View.VISIBLE) {
                            seatMoreView.get(i).setVisibility(View.GONE);
                            ((ImageView) findViewById(R.id.seat_image_btn)).setImageResource(R.drawable.dd_more_pic);
                            if (cline_image != null) {
                                cline_image.setBackgroundColor(0xffdbdbdb);
                            }
                        } else {
                            seatMoreView.get(i).setVisibility(View.VISIBLE);
                            ((ImageView) findViewById(R.id.seat_image_btn)).setImageResource(R.drawable.dd_more1_pic);

                        }
                    }
                }
            });
        } else {
            show_more_seat_view.setVisibility(View.GONE);
        }
    }

    /**
     * Strips a ￥ sign and up to two trailing zeros plus a bare trailing dot from a decimal price.
     * For example, "￥180.00" becomes "180.00", then "180.0", "180." and "180", while "180.50"
     * becomes "180.5". Strings without a dot keep their zeros, so "200" stays "200". A null
     * argument throws.
     */
    public String getPriceString(String s) {
        String ss = s;
        if (ss.contains("￥")) {
            ss = ss.replace("￥", "").trim();
        }
        if (ss.contains(".")) {
            if (ss.endsWith("0")) {
                ss = ss.substring(0, ss.length() - 1);
            }
            if (ss.endsWith("0")) {
                ss = ss.substring(0, ss.length() - 1);
            }
            if (ss.endsWith(".")) {
                ss = ss.substring(0, ss.length() - 1);
            }
        }

        return ss;
    }

    /**
     * Fills the hidden per-seat detail list under the ticket count and wires its header to toggle
     * the list with a matching arrow image. Prices here only lose the ￥ sign, unlike the rows
     * built in refreshseatView.
     */
    public void setSeatView() {
        ticket_linear.setVisibility(View.GONE);
        num_image.setBackgroundResource(R.drawable.my_detailed_button);

        List<OrderConfirmInChooseSeatPromotionSeat> dataSeat = orderConfirmResult.data;
        if (ticket_linear != null) {
            ticket_linear.removeAllViews();
        }
        for (int i = 0; i < dataSeat.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.seat_item, null);
            TextView num = (TextView) view.findViewById(R.id.num_text);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView price = (TextView) view.findViewById(R.id.price);
            OrderConfirmInChooseSeatPromotionSeat seat = dataSeat.get(i);
            num.setText("" + (i + 1));
            name.setText(seat.seatNo);
            price.setText(seat.seatPrice.replace("￥", ""));
            ticket_linear.addView(view);
        }
        show_set_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ticket_linear.getVisibility() == View.VISIBLE) {
                    ticket_linear.setVisibility(View.GONE);
                    num_image.setBackgroundResource(R.drawable.my_detailed_button);
                } else {
                    ticket_linear.setVisibility(View.VISIBLE);
                    num_image.setBackgroundResource(R.drawable.or_detailed_button);
                }

            }
        });
    }

    /**
     * Adds one input per invoice item and tags each EditText with the item's parm, so the submit
     * listener can find company, taxnum and orgnum by tag. Only the last row shows its divider.
     * The caller clears fapiao_company_view first.
     */
    public void dealBill(List<BillItem> billItems) {
        for (int i = 0; i < billItems.size(); i++) {
            BillItem billItem = billItems.get(i);
            LinearLayout llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
            EditText etItem = (EditText) llItem.findViewById(R.id.etBillItem);
            View line = llItem.findViewById(R.id.line_view);

            etItem.setTag(billItem.parm);
            etItem.setHint(billItem.hint);
            if (i == billItems.size() - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            fapiao_company_view.addView(llItem);
        }
    }

    /**
     * Shows up to four delivery buttons, one per deliveryMethod entry in order, with icon and
     * label chosen by delivMethodId. A click records the method's id and position and reloads the
     * preview, so the page redraws for the new method.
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
            ImageView btn = null;
            TextView text = null;
            switch (i) {
                case 0:
                    btn = so_btn1;
                    text = so_text1;
                    break;
                case 1:
                    btn = so_btn2;
                    text = so_text2;
                    break;
                case 2:
                    btn = so_btn3;
                    text = so_text3;
                    break;
                case 3:
                    btn = so_btn4;
                    text = so_text4;
                    break;
            }
            // A fifth or later method has no button slot, so the loop ends there.
            if (btn == null || text == null) {
                break;
            }
            btn.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            final int current = i;
            DeliveryMethod dm = orderConfirmResult.deliveryMethod.get(current);
            final int idindex = dm.delivMethodId;
            // The first method is adopted only on the first render; reloads keep
            // currentDeliverType.
            if (i == 0 && firstShow) {
                currentDeliverType = dm.delivMethodId;
                firstShow = false;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The ID-card and QR-code labels are fixed at 50 dp wide; the other labels wrap their
            // text.
            switch (dm.delivMethodId) {
                case DELIVER_TYPE_DELIVER:
                    btn.setImageDrawable(getResources().getDrawable(R.drawable.so_express_button));
                    text.setText("快递");
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case DELIVER_TYPE_DOOR:
                    btn.setImageDrawable(getResources().getDrawable(R.drawable.so_door_button));
                    text.setText("上门自取");
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case DELIVER_TYPE_CARD:
                    btn.setImageDrawable(getResources().getDrawable(R.drawable.so_card_button));
                    text.setText("身份证电子票");
                    lp = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case DELIVER_TYPE_ELECTRONIC:
                    btn.setImageDrawable(getResources().getDrawable(R.drawable.so_electronic_button));
                    text.setText("二维码电子票");
                    lp = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
            }
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            text.setLayoutParams(lp);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentDeliverType = idindex;
                    currentIndex = current;
                    getDataByDeliverId();
                }
            });

        }
        // Called last so the buttons exist before the selected one is disabled.
        showCurrentDeliverType();
    }

    /**
     * Shows the panel and hint for the method at currentIndex. The separate ID-number field
     * appears only when the method requires one and is not the ID-card method, whose panel has its
     * own field. The selected button is disabled and its label darkened to mark it.
     */
    public void showCurrentDeliverType() {
        DeliveryMethod dm = orderConfirmResult.deliveryMethod.get(currentIndex);
        if (!dm.isVcard) {
            cardnumber_view.setVisibility(View.GONE);
        } else {
            if(dm.delivMethodId!=DELIVER_TYPE_CARD){
            cardnumber_view.setVisibility(View.VISIBLE);}
            else {
                cardnumber_view.setVisibility(View.GONE);
            }
        }

        // The hint is hidden when it is empty or the literal text null.
        if (TextUtils.isEmpty(dm.message) || dm.message.equals("null")) {
            notify_text.setVisibility(View.GONE);
        } else {
            notify_text.setVisibility(View.VISIBLE);
            notify_text.setText(dm.message);
        }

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
        }


        // Panels are chosen here by the method's id, while showAddressResult switches on
        // currentDeliverType. The two agree as long as currentIndex and currentDeliverType are set
        // together, as the button listener does.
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
        showAddressResult();
    }

    /**
     * A delivery or address change reloads the whole preview, because the preview request carries
     * both values.
     */
    public void getDataByDeliverId() {
        initDataNew();
    }

    /**
     * Saved addresses from the latest result. The same list prefills contact names for the pickup,
     * ID-card and QR-code methods.
     */
    private List<OrderConfirmAddress> addressList;

    /**
     * Resets all four buttons to enabled grey and hides all four panels before the current one is
     * shown.
     */
    public void initFourDeliverView() {
        so_btn1.setEnabled(true);
        so_text1.setTextColor(0xff7d7d7d);
        so_btn2.setEnabled(true);
        so_text2.setTextColor(0xff7d7d7d);
        so_btn3.setEnabled(true);
        so_text3.setTextColor(0xff7d7d7d);
        so_btn4.setEnabled(true);
        so_text4.setTextColor(0xff7d7d7d);

        deliver_view.setVisibility(View.GONE);
        electronic_ticket_view.setVisibility(View.GONE);
        door_view.setVisibility(View.GONE);
        card_view.setVisibility(View.GONE);
    }

    /**
     * Fills the panel for currentDeliverType. Courier delivery wires address choosing and
     * creating, both of which return through onActivityResult and a reload, and shows the address
     * matching pkid. The other methods prefill name and phone from the first saved address, or
     * clear them when there is none.
     */
    public void showAddressResult() {
        switch (currentDeliverType) {
            case DELIVER_TYPE_DELIVER:
                deliver_view.setVisibility(View.VISIBLE);
                choose_deliver_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddressListActivity.class);
                        intent.putExtra("addressid", pkid + "");
                        intent.putExtra("type", "choose");
                        startActivityForResult(intent, REQUEST_CODE_CHOOSEADDRESS);
                    }
                });
                create_newaddress.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddAddressActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADDADDRESS);
                    }
                });
                if (addressList == null || addressList.size() == 0) {
                    deliver_name_and_phone.setText("您还没有收货地址");
                    deliver_address.setText("");
                } else {
                    // With no address chosen yet, the first one is shown and adopted as pkid.
                    if (pkid == 0) {
                        showAddress(0);
                    } else {
                        // A pkid not found in the list falls back to the first address, which is
                        // checked when the loop reaches the last entry without a match.
                        for (int i = 0; i < addressList.size(); i++) {
                            OrderConfirmAddress address2 = addressList.get(i);
                            if (address2.PKID == pkid) {
                                showAddress(i);
                                break;
                            } else {
                                if (i == addressList.size() - 1) {
                                    showAddress(0);
                                }
                            }
                        }
                    }
                }
                break;

            case DELIVER_TYPE_DOOR:
                door_view.setVisibility(View.VISIBLE);
                OrderConfirmAddress address;
                if (addressList == null || addressList.size() == 0) {
                    door_username.setText("");
                    door_userphone.setText("");
                } else {
                    address = addressList.get(0);
                    door_username.setText(address.UserName);
                    door_userphone.setText(address.Phone);
                }
                break;

            case DELIVER_TYPE_CARD:
                card_view.setVisibility(View.VISIBLE);
                if (addressList == null || addressList.size() == 0) {
                    card_username.setText("");
                    card_userphone.setText("");
                } else {
                    address = addressList.get(0);
                    card_username.setText(address.UserName);
                    card_userphone.setText(address.Phone);
                }
                break;
            case DELIVER_TYPE_ELECTRONIC:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                if (addressList == null || addressList.size() == 0) {
                    electronic_name.setText("");
                    electronic_phone.setText("");
                } else {
                    address = addressList.get(0);
                    electronic_name.setText(address.UserName);
                    electronic_phone.setText(address.Phone);
                }
                break;
        }
    }

    /**
     * Shows the address at index and makes its PKID the one sent with the order. index must be
     * within addressList.
     */
    public void showAddress(int index) {
        OrderConfirmAddress address = addressList.get(index);
        deliver_name_and_phone.setText(address.UserName + "    " + address.Phone);
        deliver_address.setText(address.Province + address.City + address.Regoin + address.Address);
        pkid = address.PKID;
    }

    /**
     * Reloads the preview through initDataNew using the current field values.
     */
    public void getDataByPKId(long pkid) {
        initDataNew();
    }

    /**
     * the top tip of pay way and images
     */
    public void initPayView() {

        // Wires submit: validate the current method's inputs, gather invoice fields, check the
        // payment app when needed, then hand over to isNeedVerCode.
        btnOrderConfirmSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Made unclickable to block a second tap. Each validation failure makes it
                // clickable again, and onResume also does so when the page returns to the
                // foreground.
                btnOrderConfirmSubmit.setClickable(false);
                userName = null;
                cellPhone = null;
                idCard = null;
                validateCode = null;
                try {
                    //delever_type 投递方式可能不同，取相应投递 的数值
                    DeliveryMethod dm = orderConfirmResult.deliveryMethod.get(currentIndex);

                    // An ID number is required when the method asks for one, except for the
                    // ID-card method, which checks its own field below.
                    if (dm.isVcard && dm.delivMethodId != DELIVER_TYPE_CARD) {
                        if (TextUtils.isEmpty(card_number.getText().toString())) {
                            toast("身份证号码不能为空");
                            btnOrderConfirmSubmit.setClickable(true);
                            return;
                        } else {
                            idCard = card_number.getText().toString().trim();
                        }
                    }

                    // Each method checks only its own inputs. Courier delivery needs just a saved
                    // address, since the address goes as addrPkid.
                    switch (dm.delivMethodId) {
                        case DELIVER_TYPE_DELIVER: {

                            if (addressList == null || addressList.size() == 0) {
                                toast("请添加收货地址");
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                        }
                        break;

                        case DELIVER_TYPE_DOOR: {

                            if (TextUtils.isEmpty(door_username.getText().toString())) {
                                toast("姓名不能为空");
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                if (TextUtils.isEmpty(door_userphone.getText().toString())) {
                                    toast("电话不能为空");

                                    btnOrderConfirmSubmit.setClickable(true);
                                    return;
                                } else {


                                    userName = door_username.getText().toString().trim();
                                    cellPhone = door_userphone.getText().toString().trim();
                                }
                            }
                        }
                        break;

                        case DELIVER_TYPE_CARD:
                            if (TextUtils.isEmpty(card_username.getText().toString())) {
                                toast("姓名不能为空");
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                if (TextUtils.isEmpty(card_userphone.getText().toString())) {
                                    toast("电话不能为空");

                                    btnOrderConfirmSubmit.setClickable(true);
                                    return;
                                } else {
                                    if (TextUtils.isEmpty(card_shenfen_number.getText().toString())) {
                                        toast("身份证号码不能为空");

                                        btnOrderConfirmSubmit.setClickable(true);
                                        return;
                                    } else {
                                        userName = card_username.getText().toString().trim();
                                        cellPhone = card_userphone.getText().toString().trim();

                                        idCard = card_shenfen_number.getText().toString().trim();
                                    }
                                }
                            }
                            break;
                        case DELIVER_TYPE_ELECTRONIC:
                            if (TextUtils.isEmpty(electronic_name.getText().toString())) {
                                toast("姓名不能为空");
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                if (TextUtils.isEmpty(electronic_phone.getText().toString())) {
                                    toast("电话不能为空");
                                    btnOrderConfirmSubmit.setClickable(true);
                                    return;
                                } else {
                                    userName = electronic_name.getText().toString().trim();
                                    cellPhone = electronic_phone.getText().toString().trim();
                                }
                            }

                            break;

                    }

                    // Reads invoice fields from the rows dealBill built, matched by tag. This runs
                    // even when the invoice option is off; the values are only sent while
                    // chooseFapiaoFlag is set.
                    for (int childIndex = 0; childIndex < fapiao_company_view.getChildCount(); childIndex++) {
                        View childView = fapiao_company_view.getChildAt(childIndex);
                        EditText et = (EditText) childView.findViewById(R.id.etBillItem);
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
                    //微信是否支持支付提示
                    if (payMethodId == 5) {
                        // Payment id 5 uses the WeChat SDK. The installed app's supported API
                        // level is compared with the threshold, and submission stops with a hint
                        // when it is lower.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                        int wxSdkVersion = api.getWXAppSupportAPI();
                        boolean isPaySupported = (wxSdkVersion >= 0x22000001);
                        if (!isPaySupported) {
                            toast("当前微信版本不支持微信支付，请选择其他支付方式");
                            btnOrderConfirmSubmit.setClickable(true);
                            return;
                        }
                    }

                    //网络请求验证码
                    isNeedVerCode();
                } catch (Exception e) {
                    // Exceptions are printed and the submission stops there.
                    e.printStackTrace();
                }
            }
        });

        // Clears the items of the previous render, since initPayView runs again after each reload
        // and after each promotion change.
        if (llPayMethod == null) {
            llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            llPayMethod.removeAllViews();
        }

        TextView lastLine = null;

        choose_pay_view = findViewById(R.id.choose_pay_view);
        choose_pay_view.setVisibility(View.VISIBLE);

        // Without payment methods in the result the whole section is hidden and the submit button
        // keeps its current state.
        if (orderConfirmResult.payMethods == null || orderConfirmResult.payMethods.size() == 0) {
            choose_pay_view.setVisibility(View.GONE);
            return;
        }

        final LayoutInflater inflater = getLayoutInflater();

        // Tracks whether the first listed method has already been made the default.
        boolean hasSetFirstWay = false;

        for (int i = 0; i < orderConfirmResult.payMethods.size(); i++) {
            final PayMethod pm = orderConfirmResult.payMethods.get(i);
            final RelativeLayout payMehtodItem = (RelativeLayout) inflater.inflate(R.layout.pay_method_item, null);

            final ImageView payIcon = (ImageView) payMehtodItem.findViewById(R.id.ivPayMethodIcon);
            final ImageView paySelectIcon = (ImageView) payMehtodItem.findViewById(R.id.ivSelectedPayMethod);
            final TextView payName = (TextView) payMehtodItem.findViewById(R.id.tvPayMethodName);
            final TextView line = (TextView) payMehtodItem.findViewById(R.id.tvpayline);
            final TextView tvPayMethodDesc = (TextView) payMehtodItem.findViewById(R.id.tvPayMethodDesc);
            payMehtodItem.setTag(pm);
            payName.setText(pm.payName);
            // payColor is a hex colour without its leading #, and Color.parseColor throws on a
            // malformed value.
            if(!TextUtils.isEmpty(pm.payColor)){
                int color = Color.parseColor("#"+pm.payColor);
                tvPayMethodDesc.setTextColor(color);
            }
            tvPayMethodDesc.setText(pm.payDesc);
            int payMethodIconId = 0;

            // yhzcPayId limits the list to one payTypeId while a promotion with a payment channel
            // is selected; 0 allows all methods.
            if (yhzcPayId == 0 || yhzcPayId == pm.payTypeId) {

                switch (pm.payId) {
                    case 1:
                        payMethodIconId = R.drawable.or_cod_con;
                        break;
                    case 8:
                        payMethodIconId = R.drawable.dd_up_icon;
                        break;
                    case 5:
                        payMethodIconId = R.drawable.or_wx_con;
                        break;
                    case 2:
                        payMethodIconId = R.drawable.or_kj_icon;
                        break;
                    case 9:
                        payMethodIconId = R.drawable.or_ew_icon;
                        break;
                    case 3:
                        payMethodIconId = R.drawable.or_html_icon;
                        break;
                    case 12:
                        payMethodIconId = R.drawable.dd_china_icon;
                        break;
                    case 13:
                        payMethodIconId = R.drawable.or_pf_con;
                        break;
                    case 15:
                        payMethodIconId = R.drawable.dd_icbc_icon;
                        break;
                }

                // Methods whose payId has no icon here are skipped entirely and cannot be chosen.
                if (payMethodIconId != 0) {
                    payIcon.setImageResource(payMethodIconId);
                } else {
                    continue;
                }

                //设置click监听事件
                payMehtodItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked item's PayMethod is read back from its tag, and the
                        // selection marks and label are redrawn.
                        PayMethod selectedPm = (PayMethod) payMehtodItem.getTag();
                        payMethodId = selectedPm.payId;
                        changePayMethodState(payMethodId);
                        Log.i("aa", "onclick" + payMethodId);


                        // Picking payId 1 drops any picked or typed coupon and redraws the prices.
                        if (selectedPm.payId == 1) {
                            coupon = null;
                            couponNO = null;
                            setTicketView();
                        }
                    }
                });


                // With no stored access token every eligible method is listed, and the first
                // becomes the default with its selection icon disabled to mark it. With a token
                // only payId 2 is listed and selected, so the list stays empty when that method is
                // absent.
                String accesstoken = ShareperfenceUtil.getAlipayAccesstoken(context);
                if (TextUtils.isEmpty(accesstoken)) {

                    llPayMethod.addView(payMehtodItem);
                    if (!hasSetFirstWay) {

                        hasSetFirstWay = true;
                        payMethodId = pm.payId;
                        paySelectIcon.setEnabled(false);
                        tv_paytype.setText("使用" + pm.payName);
                    }else {
                        paySelectIcon.setEnabled(true);

                    }
                    lastLine = line;
                }else {
                    if (pm.payId==2) {
                        payMethodId = pm.payId;
                    tv_paytype.setText("使用" + pm.payName);
                        llPayMethod.addView(payMehtodItem);

                        paySelectIcon.setEnabled(false);

                        lastLine = line;
                    }
                }


            }
        }
        // An empty list disables submit and shows the no-payment notice.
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

        // Hides the divider under the last added item.
        if (lastLine != null)
            lastLine.setVisibility(View.GONE);

        refreshTotalPrice();
    }


    /**
     * Copies the order price text into the bottom bar, so it has to run after that text has been
     * written.
     */
    public void refreshTotalPrice() {
        tv_total_price.setText(tv_order_price.getText().toString());
    }

    /**
     * When the result requires a code, the verification screen opens and submission resumes in
     * onActivityResult with the returned code. Otherwise the order is sent at once.
     */
    public void isNeedVerCode() {
        if (orderConfirmResult.isIdentifyingCode) {
            Intent intent = new Intent(this,OrderConfirmVerCodeActivity.class);
            intent.putExtra("projectId",""+orderConfirmResult.projectId);
            startActivityForResult(intent, REQUEST_CODE_VERCODE);

        } else {
            //获取并提交订单
            setOrderByPayMethod();

        }
    }

    /** 获取并提交订单 */

    public void setOrderByPayMethod() {

        // Without a login key the page closes instead of sending the order.
        String loginKey = ShareperfenceUtil.getLoginKey(this);
        if (loginKey.equals("")) {
            toast("请登录后操作");
            finish();
        } else {

            // Submit stays disabled until createOrderhandler gets the answer.
            btnOrderConfirmSubmit.setEnabled(false);
            btnOrderConfirmSubmit.setClickable(false);
            startProgressDialog();
            // DelivMethodId and delivmeth both carry currentDeliverType, and ext1 is always 2.
            // username, phone and cardv stay null when the current delivery method did not collect
            // them.
            HashMap<String, String> parmas = new HashMap<String, String>();
            parmas.put("DelivMethodId", "" + currentDeliverType);
            parmas.put("cityid", "" + cityId);
            parmas.put("seatids", "" + seatsId);
            parmas.put("loginkey", "" + loginKey);
            parmas.put("delivmeth", "" + currentDeliverType);
            parmas.put("addrPkid", "" + pkid);
            parmas.put("payid", "" + payMethodId);
            parmas.put("username", userName);
            parmas.put("phone", cellPhone);
            parmas.put("cardv", idCard);
            parmas.put("ext1", String.valueOf(2));


            if (orderConfirmResult.isIdentifyingCode) {
                parmas.put("IdentifyingCode", verCode);
            }

            if (isChooseBaoxian) {
                parmas.put("attachInsuranceId", orderConfirmResult.policy.attachInsuranceId + "");
            }
            parmas.put("pageurl", "http://m.ticketapp.example/orderlist.aspx");

            // validateCode comes from the vercode preferences keyed by project id, and is empty
            // when nothing is stored there.
            SharedPreferences sp=getSharedPreferences("vercode", MODE_PRIVATE);
            validateCode=sp.getString(orderConfirmResult.projectId+"","");

            parmas.put("ValidateCode", validateCode);


            // activeId is sent only while a promotion row is selected.
            if (mPosition != -1 && selectYhzcItem != null) {
                parmas.put("activeId", selectYhzcItem.ActivyId + "");
            }
            // Invoice fields are sent only while the invoice option is on. selectedBillType holds
            // the spinner's last choice.
            if (chooseFapiaoFlag) {
                parmas.put("pInvoice", selectedBillType + "");
                parmas.put("company", company);
                parmas.put("taxnum", taxnum);
                parmas.put("orgnum", orgnum);
            }

            String accesstoken = ShareperfenceUtil.getAlipayAccesstoken(context);
            if (!TextUtils.isEmpty(accesstoken)) {
                parmas.put("extern_token", accesstoken);
            }

            if (currentUseCoupon != null) {
                parmas.put("couponNo", "" + currentUseCoupon.couponNo);
            }

            createOrderParser = new CreateOrderParser();
            LogUtil.e("a", "=============================isbbc" + isbbc);

            // isbbc chooses the endpoint, and both answer in createOrderhandler.
            if (isbbc) {
                DamaiHttpUtil.getB2B2CCreatOrderSeat(context, parmas, createOrderParser, createOrderhandler, false);
            } else {
                DamaiHttpUtil.getCreatOrderSeat(context, parmas, createOrderParser, createOrderhandler, false);
            }

        }

    }

    /**
     * @param payId
     *            切换支付方式的选中状态
     */
    private void changePayMethodState(int payId) {
        // Marks the item whose payId matches as selected by disabling its icon, enables all the
        // others, and updates the payment label.
        for (int i = 0; i < llPayMethod.getChildCount(); i++) {
            RelativeLayout itemLayout = (RelativeLayout) llPayMethod.getChildAt(i);
            PayMethod pm = (PayMethod) itemLayout.getTag();
            ImageView paySelectIcon = (ImageView) itemLayout.findViewById(R.id.ivSelectedPayMethod);
            if (pm.payId == payId) {
                paySelectIcon.setEnabled(false);
                tv_paytype.setText("使用" + pm.payName);
            } else {
                paySelectIcon.setEnabled(true);
            }
        }
    }

    /** 创建订单成功 --最后实现页面跳转*/
    public void createOrderSuccess() {
        // Routes to the payment screen for payMethodId, passing the server's PayParm and the order
        // id. Every payment screen uses request 2000, and a result of 1000 from it closes this
        // page. The web-based methods share WapPayActivity and are told apart by a type string. An
        // unknown id opens the order list and closes this page.
        if (payMethodId == 2) {//支付宝

            Intent intent = new Intent(context, AliPayActivity.class);
            intent.putExtra("alipay_param", orderCreateResult.PayParm);
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);

        } else if (payMethodId == 9) {
            Intent it = new Intent(context, WapPayActivity.class);
            it.putExtra("type", "damai_wallet");
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 3) {
            Intent it = new Intent(context, WapPayActivity.class);
            it.putExtra("type", "zhufubao_wappay");
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 12) {

            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "china_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 7) {

            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "zhaoshang_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 13) {

            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pufa_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 15) {

            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "icbc_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 1) {
            // Payment id 1 opens no payment screen. A notice dialog offers to open the created
            // order and close this page.
            final long orderid = orderCreateResult.orderid;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("温馨提示");
            builder.setMessage("选择“货到付款”的订单，以工作人员电话最终确认为准");
            builder.setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("orderid", orderCreateResult.orderid + "");
                    startActivity(intent);
                    setResult(1000);
                    finish();
                }
            });
            builder.show();

        } else if (payMethodId == 5) {
            Intent it = new Intent(context, DamaiWXPayActivity.class);
            // The WeChat screen gets the order id as a long, while the others get a string. Two
            // static fields of WXPayEntryActivity are pointed at this page.
            it.putExtra("orderId", orderCreateResult.orderid);
            it.putExtra("PayParm", orderCreateResult.PayParm);
            startActivityForResult(it, 2000);
            WXPayEntryActivity.context2 = this;
            WXPayEntryActivity.context = context;
        } else if (payMethodId == 8) {
            Intent it = new Intent(context, UnionPayActivity.class);
            it.putExtra("uninpay_param", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else {
            Intent intent = new Intent(context, OrderActivity.class);
            startActivity(intent);
            setResult(1000);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADDADDRESS) {
            if (resultCode == RESULT_OK) {
                // A new address reloads the preview. pkid is unchanged, so the address chosen
                // before, or the first one when none was, is shown.
                getDataByDeliverId();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSEADDRESS) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The chosen address id replaces pkid before the reload, so showAddressResult
                // selects it.
                long pkid = bundle.getLong("pkid");
                this.pkid = pkid;
                getDataByDeliverId();
            }
        } else if (requestCode == 2000) {
            Log.i("aa", "finish1000");
            // Result 1000 from a payment screen is passed up, and this page closes.
            if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_VERCODE) {
            Log.i("aa", "finish" + requestCode);
            if (resultCode == RESULT_OK) {
                    // data is dereferenced, so the verification screen must return the code extra
                    // along with RESULT_OK.
                    verCode = data.getExtras().getString("code");
                Log.i("aa", "finish-->" + verCode);
                    setOrderByPayMethod();

            }
        }else if(requestCode==REQUEST_CHOOSE_TICKET){
            if(resultCode==RESULT_OK){

                // RESULT_OK without data removes any coupon. Otherwise only one of couponNO and
                // coupon is kept, with couponNO checked first.
                if(data==null){
                    coupon = null;
                    couponNO = null;
                }else {
                    if (data.getExtras().containsKey("couponNO")) {
                        couponNO = data.getExtras().getString("couponNO");
                        coupon = null;
                    } else if (data.getExtras().containsKey("coupon")) {
                        coupon = (CouponData.Coupon) data.getExtras().getSerializable("coupon");
                        couponNO = null;
                    }
                }
            }


            // After any return from the picker, including a cancel, the promotion is cleared and
            // the preview reloaded, so a coupon choice replaces the promotion.
            clearYhzc();
            initDataNew();
        }
    }

    /**
     * Header button type 4 closes the page with result 101; other types are ignored.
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

    /**
     * Makes submit clickable again whenever the page returns to the foreground, for example from
     * the verification screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        btnOrderConfirmSubmit.setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /** 以下是参与优惠政策 */
    int yhzcPayId = 0;


    /**
     * Called by the promotion adapter when a row is picked. With a coupon in use, the user must
     * confirm dropping it first; otherwise the promotion applies locally without a reload.
     */
    @Override
    public void onSetItem(final int position, final OrderSelectYhzcItem selectYhzcItem) {


        mPosition = position;

        if(currentUseCoupon!=null){

            startYhzcDialog(position,selectYhzcItem);

        }else {
         refreshYhzc(position,selectYhzcItem);
        }

    }

    /**
     * Confirming drops all coupon state, stores the promotion and its payment restriction, and
     * reloads the preview. Cancelling clears the promotion entirely.
     */
    private void startYhzcDialog(final int position,final OrderSelectYhzcItem selectYhzcItem) {

        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        String strContent = "活动和优惠券不可同时使用，你是否确定参与优惠政策活动购票";
        mCouponDialog.setContent(strContent);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
                clearYhzc();
            }

            @Override
            public void onOk() {

                coupon = null;
                couponNO=null;
                currentUseCoupon=null;
                mPosition = position;
                OrderConfirmChooseSeatActivity.this.selectYhzcItem = selectYhzcItem;
                //设置优惠政策对应的支付方式限制
                if (!TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.selectYhzcItem.PayChannel)) {
                    // PayChannel is split on commas and its second field parsed as the allowed
                    // payTypeId; "a,3" gives 3. A value with one field, or a second field that is
                    // not a number, throws.
                    String[] s = OrderConfirmChooseSeatActivity.this.selectYhzcItem.PayChannel.split(",");
                    yhzcPayId = Integer.parseInt(s[1]);
                } else {
                    yhzcPayId = 0;
                }
                mCouponDialog.dismiss();
                initDataNew();
            }
        });

    }

    /**
     * Applies a promotion without a reload. It stores the row, derives yhzcPayId the same way as
     * the dialog, recomputes prices and rebuilds the payment list so only allowed methods remain.
     * A position of -1 removes the restriction.
     */
    public void refreshYhzc(int position, OrderSelectYhzcItem selectYhzcItem) {
        mPosition = position;
        this.selectYhzcItem = selectYhzcItem;

        if (mPosition != -1) {

            if (!TextUtils.isEmpty(this.selectYhzcItem.PayChannel)) {
                String[] s = this.selectYhzcItem.PayChannel.split(",");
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
     * Forgets the selected promotion and its payment restriction and clears the adapter's
     * highlight. Callers redraw or reload afterwards so prices and the payment list follow.
     */
    public void clearYhzc() {
        mPosition = -1;
        selectYhzcItem = null;
        if (selectYhzcItemAdapter != null)
            selectYhzcItemAdapter.setPosition(-1);
        yhzcPayId = 0;
    }
}
