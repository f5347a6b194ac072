/*
 * Runs the order-confirmation screen for a set of already chosen seats. It reads city, seat ids
 * and channel flags from the intent, then asks the server for the confirmation data. It lets the
 * user pick delivery, address, invoice, coupon, preferential policy, points deduction, insurance,
 * bundle items and pay method, and keeps the displayed price in step. On submit it creates the
 * order, fetches pay parameters and opens the payment screen for the chosen method. Almost
 * everything reads the last successful reply held in orderConfirmResult. The paired current/Tmp
 * delivery fields and the bSate gate keep one reload in flight and commit a delivery switch only
 * when that reload succeeds.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.activity.AddAddressActivity;
import cn.ixtanix.mine.activity.AddressListActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.SelectZWPolicyActivity;
import cn.ixtanix.trade.ZWOrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.model.BundleInfo;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillInfo;
import cn.ixtanix.trade.oldtradeorder.model.BillItem;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.model.OrderParmasResult;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeNewActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.oldtradeorder.utils.ClickUtils;
import cn.ixtanix.trade.parser.CreateOrderParser;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;
import cn.tongdun.android.shell.FMAgent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.dplus.UMADplus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target of two helpers: the preferential-policy chooser reports a pick
 * through onSetItem, and the invoice-type dialog reports through onSelectInVoice. It also
 * overrides the base onClick for the invoice-type row, which initView registers with this activity
 * as its listener.
 */
public class OrderConfirmChooseSeatZWActivity extends BaseActivity implements ZWOrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener,
        OrderInvoiceHelper.OnSelectInvoiceTypeListener {
    /**
     * Result code the bundle chooser must return; onActivityResult reads the "backdatas" and
     * "position" extras only when the result equals this value.
     */
    public static final int BACK_CHOOSE_ZHDSS = 1001;
    /**
     * Delivery ids, one per form on screen; the switches below use the same values as literals 1,
     * 4, 9 and 10, so a change here must be mirrored there.
     */
    public static final int DELIVER_TYPE_DELIVER = 1;
    public static final int DELIVER_TYPE_DOOR = 4;
    public static final int DELIVER_TYPE_CARD = 9;
    public static final int DELIVER_TYPE_ELECTRONIC = 10;
    /**
     * The only two invoice types refreshView keeps from the reply; dealBill's fallback rows,
     * setInvoiceTypeData's label and the tax-number check on submit all branch on them.
     */
    private final static int INVOICE_TYPE_PERSONNAL = 1;
    private final static int INVOICE_TYPE_COMPANY = 100;
    /**
     * Request code for the login screen opened when order creation answers us == 0; on RESULT_OK
     * onActivityResult resubmits the same order through setOrderByPayMethod.
     */
    public final static int LOGIN_RESULT_TOKEN = 200;
    /**
     * Request code of the coupon chooser opened by setCouponData; its answer resets the policy and
     * points choices and reloads the confirmation data.
     */
    public static final int REQUEST_CHOOSE_TICKET = 103;
    public static final int REQUEST_CHOOSE_ZHDSS = 1000;
    public static final int REQUEST_CODE_ADDADDRESS = 100;
    public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
    public static final int REQUEST_CODE_VERCODE = 102;

    /**
     * Besides picking the discount kind, this value filters the pay rows in initPayView: 1 keeps
     * only rows whose payTypeId matches one of the coupon's pays, 2 adds no pay row at all, 0
     * keeps every row.
     */
    private int couponType = 0;// 1=优惠券 2=优惠券码
    // 选座优惠码
    String couponNO;
    // 选座当前使用优惠券
    CouponData.Coupon coupon;
    OrderSelectYhzcItemAdapter selectYhzcItemAdapter;
    // 选择电子票
    View electronic_ticket_view;
    EditText electronic_name;
    EditText electronic_phone;
    TextView tv_pay_more;
    ImageView so_btn1;
    ImageView so_btn2;
    ImageView so_btn3;
    ImageView so_btn4;
    TextView so_text1;
    TextView so_text2;
    TextView so_text3;
    TextView so_text4;
    // 是否有自取说明
    TextView notify_text;
    // 邮寄地址
    View deliver_view;
    TextView deliver_name_and_phone;
    TextView deliver_address;
    Button create_newaddress;
    // 上门自取
    View door_view;
    TextView door_address_name;
    TextView door_address_time;
    EditText door_username;
    EditText door_userphone;
    // 实体卡自取
    View card_view;
    EditText card_username;
    EditText card_userphone;
    EditText card_shenfen_number;
    View has_seat_line_view;
    ImageView iv_line;
    TextView ticketNum;
    View show_more_seat_view;
    LinearLayout seat_add_view;
    // 区域选座1个座位时
    View show_set_view;
    TextView num_ticket_text;
    ImageView num_image;
    LinearLayout ticket_linear;

    int ticketSum;
    long priceId;
    // 是否有无卡自取
    View isCode_view;
    EditText code_text;
    // 是否有实体卡取票号
    View cardnumber_view;
    // 选择发票
    LinearLayout fapiao_company_view;
    // 实体卡号码
    EditText card_number;
    // 选择发票
    View choose_fapiao;
    View choose_fapiao_click;
    ImageView choose_fapiao_image;
    View fapiao_view;
    View invoiceTypeLayout;
    View invoiceTypeArrow;
    // 切换送货方式
    View choose_deliver_view;
    // 切换地区
    View choose_city_view;
    TextView city_name;
    // 选择支付方式
    View choose_pay_view;
    LinearLayout llPayMethod;
    LinearLayout ll_pay_more;
    ImageView iv_pay_more;
    View nopaymethod_view;
    View btnOrderConfirmSubmit;
    private CheckBox checkbox_ty;
    private EditText damai_liuyan;

    private LinearLayout mProtocolLayout;

    /**
     * Shared loader instance; refreshView uses it with the display options built in onCreate to
     * show the project image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    public Activity context;
    ImageView projectImage;
    TextView projectName;
    TextView projectTime;
    TextView projectVenue;
    // 选座ID
    String seatsId;
    // 城市ID
    int cityId;
    /**
     * Refreshed from every successful confirmation reply and sent as the mtoken parameter only on
     * the standard create-order endpoint, not on either bbc endpoint.
     */
    private String mtoken;
    /**
     * Read from the "iszwbbc" extra. When true it selects the ZW B2B2C create-order endpoint and
     * changes the invoice title key to lower-case "invoicetitle".
     */
    private boolean isZWB2b2c;
    /**
     * Cleared on each submit click and then filled from the form of the current delivery method.
     * setOrderByPayMethod sends them as username, phone and cardv, so the fields that method does
     * not use go as null.
     */
    private String userName;
    private String cellPhone;
    private String idCard;
    private String validateCode;
    private TextView ticket_name;
    private TextView ticket_num;
    private RelativeLayout rl_view;
    TextView price_ticket_text;
    TextView price_yunfeitext;
    TextView tv_total_price;
    // 得到座位详情
    OrderConfirmSeatParser parser;
    /**
     * Latest reply whose os flag was true. It is replaced only in handlerNew, and setTicketView,
     * initPayView, showCurrentDeliverType and most other view builders dereference it, so they may
     * run only after the first reply has been stored.
     */
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    // 选择地址
    private List<OrderConfirmAddress> addressList;
    /**
     * Receives the confirmation-data reply started by initDataNew; 100 in msg.what is the only
     * value treated as a finished request whose parser can be read.
     */
    Handler handlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is stopped and the bSate gate reopened before the result is checked, so
            // even a failed request lets the next initDataNew go through.
            stopProgressDialog();
            bSate = true;
            int result = msg.what;
            // The scroll view that initView hid is shown on every reply, including failures.
            orderConfirmSV.setVisibility(View.VISIBLE);
            if (result == 100) {
                orderConfirmResult = parser.orderConfirmInChooseSeatResult;
                UTHelper.getInstance().onActivityUpdatePageProperties(OrderConfirmChooseSeatZWActivity.this, TradeOrderUTHelper.getInstance().getConfirmSiteMapBuilder(orderConfirmResult));
                // Only a reply with os true commits the pending delivery id and button index
                // chosen in the delivery click handler. Until then the screen keeps the previous
                // choice, so a failed switch leaves it unchanged.
                if (orderConfirmResult != null && orderConfirmResult.os) {
                    //切换到选中的配送方式
                    currentDeliverType = currentDeliverTypeTmp;
                    mtoken = orderConfirmResult.mtoken;
                    currentIndex = currentIndexTmp;
                    addressList = orderConfirmResult.adds;
                    // Bundles are rebuilt only when none are held. Later reloads for a delivery,
                    // address or coupon change therefore keep the bundle list and the picks
                    // returned by the bundle chooser.
                    if (bundleInfoList == null || bundleInfoList.size() == 0)
                        SelectZWPolicyView();
                    // The order matters: SelectYhzcView sets the policy row's visibility and
                    // refreshView sets the points row's visibility before setTicketView runs.
                    // setTicketView adds the policy and points amounts to the price only while
                    // those rows are visible.
                    SelectYhzcView();
                    refreshView();
                    refreshseatView();
                    initPayView();
                    setTicketView();
                    setBaoxianView();
                    // payId holds the pay method saved just before the refresh (see the delivery
                    // click handler). Its initial value is 2. When that method has no row now, the
                    // first row shown is taken instead.
                    if (!hasPayRow(payId) && llPayMethod.getChildCount() > 0) {
                        payId = ((PayMethod) llPayMethod.getChildAt(0).getTag()).payId;
                    }
                    // initPayView has just set payMethodId to the first icon row it built; this
                    // replaces it with the kept choice so a reload does not change the user's pay
                    // method.
                    payMethodId = payId;
                    changePayMethodState(payId);
                } else {
                    // Rollback: the pending delivery id and index return to the committed ones, so
                    // the next delivery click starts from the choice still on screen.
                    currentDeliverTypeTmp = currentDeliverType;
                    currentIndexTmp = currentIndex;
                    // A missing reply gives the generic toast and us == 0 opens the login screen;
                    // in all three cases the activity then closes.
                    if (orderConfirmResult == null) {
                        toast();
                    } else {
                        //如果返回错误码是0，说明未登录或者登录过期
                        if (orderConfirmResult.us == 0) {
                            LoginActivity.invoke(mContext, 3000);
                        } else {
                            toast(orderConfirmResult.error);
                        }
                    }
                    // The request code 3000 used for login just above has no branch in
                    // onActivityResult, so nothing here reacts when login returns.
                    OrderConfirmChooseSeatZWActivity.this.finish();
                }
            } else {
                // A request that did not finish with 100 only rolls back the pending delivery and
                // toasts; unlike the branch above, the screen stays open with its previous data.
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = currentIndex;
                toast();
            }
        }

    };
    OrderCreateResult orderCreateResult;
    // 提交订单
    CreateOrderParser createOrderParser;
    /**
     * Receives the create-order reply sent by setOrderByPayMethod. The submit button is enabled
     * and made clickable again first, so every outcome allows another submission. The progress
     * dialog is left running in the success path until getOrderParmasHandler ends it.
     */
    Handler createOrderhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderActivity.fromWhere = "damai";
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
            int result = msg.what;
            if (result == 100) {
                orderCreateResult = createOrderParser.orderCreateResult;
                if (orderConfirmResult != null) {
                    // On success a second request fetches the pay parameters for the new order id
                    // and the chosen pay method. Payment starts only when that reply arrives in
                    // getOrderParmasHandler.
                    if (orderCreateResult.os) {

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("orderId", orderCreateResult.orderid + "");
                        params.put("type", payMethodId + "");
                        params.put("loginkey", DamaiShareperfence.getLoginKey());
                        params.put("pageurl", "http://m.shop.example/orderlist.aspx");
                        // Pay method 15 gets the extra ext1 value 0, as setOrderByPayMethod also
                        // does for the create request.
                        if (payMethodId == 15) {
                            params.put("ext1", "0");
                        }
                        // A fresh parser per request, because getOrderParmasHandler reads its t
                        // field and must see this reply rather than an earlier one.
                        getOrderparmasParser = new CommonParser<OrderParmasResult>(OrderParmasResult.class);
                        DamaiHttpUtil2.getOrderParmas(params, getOrderparmasParser, getOrderParmasHandler);

                    } else {
                        stopProgressDialog();
                        // us == 2 is handled like a success: it reports, stores the invoice type
                        // when the invoice was requested, opens the order detail for the returned
                        // id, passes result 1000 back and closes.
                        if (orderCreateResult.us == 2) {// 订单已提交，跳转到详情页
                            utCreateOrderSuccess();
                            if (chooseFapiaoFlag) {
                                saveInvoiceType();
                            }
                            Intent intent = new Intent(mContext, OrderActivity.class);
                            intent.putExtra("orderid", orderCreateResult.orderid + "");
                            startActivity(intent);
                            setResult(1000);
                            finish();
                        } else if (orderCreateResult.us == 0) {
                            // 需要登录
                            LoginActivity.invoke(mContext, LOGIN_RESULT_TOKEN);
                        } else {
                            if (!TextUtils.isEmpty(orderCreateResult.error)) {
                                UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(orderConfirmResult, orderCreateResult));
                            }
                            toast(orderCreateResult.error);
                        }

                        // Checked after the branch above whatever us was, so a verification
                        // challenge can follow a plain error toast. A type 1 challenge goes
                        // through AliSecurityHelper; any other type opens the code screen, whose
                        // answer returns under REQUEST_CODE_VERCODE.
                        if (orderCreateResult.isIdentifyingCode) {
                            if (orderCreateResult.identifyingCodeType == 1) {
                                // Setting the flag first makes the next create request include
                                // identifyingcode even when the confirmation reply did not ask for
                                // a code.
                                ishasVerCode = true;
                                AliSecurityHelper.invokeJAQ(mContext, new ChooseSeatZWJAQListener());
                            } else {
                                Intent intent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
                                intent.putExtra("projectId", orderConfirmResult.projectId + "");
                                startActivityForResult(intent, REQUEST_CODE_VERCODE);
                            }
                        }
                    }
                }
            } else {
                // A request that did not finish with 100 is reported with order id 0, since no
                // order result exists to take an id from.
                stopProgressDialog();
                toast();
                UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(0L));
            }
        }
    };
    CommonParser<OrderParmasResult> getOrderparmasParser;
    /**
     * Ends the create flow. A pay-parameter reply with a non-zero payId counts as success: its
     * payParm is copied into orderCreateResult, and createOrderSuccess uses it to launch payment.
     * The parser result is read whatever msg.what holds.
     */
    public Handler getOrderParmasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            OrderActivity.fromWhere = "damai";
            OrderParmasResult orderparmas = getOrderparmasParser.t;
            // The three outcomes are: usable parameters, which start payment; a reply with payId
            // 0, which shows its error text; and no parsed reply, which shows the generic toast.
            if (orderparmas != null && orderparmas.payId != 0) {
                LogUtil.i("aa", "orderparmas~~payid-->" + orderparmas.payId);
                orderCreateResult.PayParm = orderparmas.payParm;
                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_cinemaorder_orders_success_toast));
                createOrderSuccess();
                utCreateOrderSuccess();
                if (chooseFapiaoFlag) {
                    saveInvoiceType();
                }
            } else if (orderparmas != null) {
                toast(orderparmas.error);
            } else {
                toast();
            }
        }
    };

    boolean isbbc = false;
    boolean taobaoflag = false;
    /**
     * The coupon actually applied, as opposed to coupon or couponNO, which hold what the user
     * asked for. setTicketView sets it only after finding the same couponNo in buyNowDiscount, and
     * it feeds the discount, the couponno parameter and every mutual-exclusion check.
     */
    CouponData.Coupon currentUseCoupon;
    ScrollView orderConfirmSV;
    private OrderSelectYhzcItem selectYhzcItem;
    View baoxian_view;
    ImageView choose_baoxian_image;
    LinearLayout ll_baoxiao_show;
    TextView baoxian_name;
    TextView baoxian_price;
    TextView baoxian_intro;
    private MemberPayScoreDto memberPayScoreDto;
    TextView tv_ticket_yhzc;
    TextView tv_taopiao;
    /**
     * Text typed into the invoice fields, keyed by field tag plus invoice type. The company title
     * is stored under "invoiceTitle" + 100 = "invoiceTitle100", so it is not shown in the personal
     * title and survives type switches and reloads.
     */
    private Map<String, String> invoiceMap = new HashMap<>();
    /**
     * 0 until initInvoiceType or setInvoiceTypeData sets it; afterwards it holds 1 or 100 and is
     * sent as pinvoice.
     */
    private int selectedBillType;
    private LinearLayout ll_zhds;
    private List<BillItem> billItemls;
    /**
     * billTypeNameList keeps the offered types in reply order, so its first entry is the fallback
     * default; billTypeMap looks up each type's BillInfo.
     */
    private ArrayList<Integer> billTypeNameList;
    private ArrayMap<Integer, BillInfo> billTypeMap;

    /**
     * Copy of promotionInfoDto handed to the policy chooser; the pay-row click handler also checks
     * it to decide whether the policy row may reappear.
     */
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<>();
    /**
     * Written by setTicketView on every recompute and read by isShowPriceList to show the points
     * and bundle price rows; isChooseZHDS also decides whether bundle ids are sent.
     */
    boolean isChooseJifen = false;
    boolean isChooseZHDS = false;
    /**
     * Gate for initDataNew: false while a confirmation request is in flight, so further reloads
     * and delivery clicks are dropped until handlerNew reopens it.
     */
    Boolean bSate = true;
    /**
     * Toggled by the invoice row click. Invoice fields are validated and sent only while it is
     * true, and only then is the chosen type remembered after success.
     */
    boolean chooseFapiaoFlag = false;
    /**
     * Index of the chosen preferential policy in objectsSelectYhzcItemList, or -1 for none; any
     * value other than -1 blocks the coupon and points choices until the user confirms a dialog.
     */
    int mPosition = -1;

    // bundleInfo
    List<BundleInfo> bundleInfoList = new ArrayList<>();
    /**
     * bundleInfos mirrors the reply's map of master key to items. bundleInfoList flattens it into
     * one list, with a header entry before each key's items.
     */
    Map<String, List<BundleInfo>> bundleInfos = new HashMap<>();
    /**
     * Indexes into bundleInfoList of the user's bundle picks, as returned by the bundle chooser;
     * setTicketView sums their subPrice, and submit joins their ids.
     */
    List<Integer> zhds_position = new ArrayList<>();
    private LinearLayout zhds_line;
    private RelativeLayout rl_zhds_view;
    TextView tv_ticket_zhds;
    private RelativeLayout rl_zhds_price;

    /**
     * Rebuilds the collapsible per-seat list under the seat count from orderConfirmResult.data,
     * which must not be null. The list starts collapsed on every refresh.
     */
    public void setSeatView() {
        ticket_linear.setVisibility(View.GONE);
        num_image.setBackgroundResource(R.drawable.my_detailed_button);
        List<OrderConfirmInChooseSeatPromotionSeat> mSeatsInfoResult = orderConfirmResult.data;
        if (ticket_linear != null) {
            ticket_linear.removeAllViews();
        }
        for (int i = 0; i < mSeatsInfoResult.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.seat_item, null);
            TextView num_text = (TextView) view.findViewById(R.id.num_text);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView price = (TextView) view.findViewById(R.id.price);
            OrderConfirmInChooseSeatPromotionSeat seat = mSeatsInfoResult.get(i);
            num_text.setText((i + 1) + "");
            name.setText(seat.seatNo);
            // The seat price is shown with the ￥ sign removed, next to its 1-based row number and
            // seat number.
            price.setText(seat.seatPrice.replace("￥", ""));
            ticket_linear.addView(view);
        }
        // The listener is replaced on every refresh, and each click flips the list between shown
        // and hidden while swapping the arrow image.
        show_set_view.setOnClickListener(new View.OnClickListener() {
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
     * Picks the invoice type to show. A type already chosen on this screen wins; otherwise the
     * last saved type is used if this order offers it; otherwise the first offered type is used.
     * For example, saved 100 with only 1 offered leaves selectedBillType at 0 and returns the
     * BillInfo for 1. The caller only runs this when billTypeNameList is not empty.
     */
    private BillInfo initInvoiceType() {
        if (selectedBillType == 0) {
            int lastInvoiceType = DamaiShareperfence.getLastInvoiceType();
            if (lastInvoiceType != 0) {
                if (billTypeMap.containsKey(lastInvoiceType)) {
                    selectedBillType = lastInvoiceType;
                }
            }
        }
        if (selectedBillType != 0) {
            return billTypeMap.get(selectedBillType);
        } else {
            return billTypeMap.get(billTypeNameList.get(0));
        }
    }

    /**
     * A null BillInfo is ignored. That is the case when onSelectInVoice asks for a type this order
     * does not offer, and the current rows then stay as they are.
     */
    private void setInvoiceData(BillInfo billInfo) {
        //选中某种发票类型之后
        if (null != billInfo) {
            //填充发票类型细节
            setInvoiceTypeData(billInfo);
            //填充发票类型所对应的内容
            dealBill(billInfo.invoiceItem);
        }
    }

    /**
     * The type row shows its arrow and accepts taps only when more than one type is offered; the
     * label is set only for the two known type values.
     */
    private void setInvoiceTypeData(BillInfo billInfo) {
        selectedBillType = billInfo.pInvoice;
        if (billTypeMap.size() > 1) {
            invoiceTypeArrow.setVisibility(View.VISIBLE);
            invoiceTypeLayout.setClickable(true);
        } else {
            invoiceTypeArrow.setVisibility(View.INVISIBLE);
            invoiceTypeLayout.setClickable(false);
        }

        TextView invoiceTypeText = (TextView) findViewById(R.id.tv_invoice_type);
        if (selectedBillType == INVOICE_TYPE_COMPANY) {
            invoiceTypeText.setText(R.string.order_company);
        } else if (selectedBillType == INVOICE_TYPE_PERSONNAL) {
            invoiceTypeText.setText(R.string.order_personnal);
        }
    }

    /**
     * Called only after an order succeeds with the invoice switched on, so initInvoiceType
     * defaults to this type on the next order.
     */
    private void saveInvoiceType() {
        DamaiShareperfence.putLastInvoiceType(selectedBillType);
    }

    /**
     * Rebuilds the invoice input rows. Each row's EditText tag carries the parameter name, which
     * the submit click later reads into company, taxnum or orgnum.
     */
    public void dealBill(List<BillItem> billItemls) {
        try {
            fapiao_company_view.removeAllViews();
            this.billItemls = billItemls;
            int billSize = 0;
            // Rows follow the server's BillItem list when there is one. Otherwise the count falls
            // back to 1 for personal (the title) and 2 for company (title and tax number); any
            // other type gets no rows.
            if (billItemls != null && !billItemls.isEmpty()) {
                billSize = billItemls.size();
            } else {
                // 个人
                if (selectedBillType == INVOICE_TYPE_PERSONNAL) {
                    billSize = 1;
                } else if (selectedBillType == INVOICE_TYPE_COMPANY) {
                    // 公司
                    billSize = 2;
                }
            }
            // With no server items and type 100, the loop runs twice: row 0 is tagged
            // "invoiceTitle" and row 1 "taxnum", each with its own hint.
            for (int i = 0; i < billSize; i++) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
                final EditText etItem = (EditText) layout.findViewById(R.id.etBillItem);
                View line = layout.findViewById(R.id.line_view);
                if (billItemls != null && billItemls.size() > 0) {
                    BillItem item = billItemls.get(i);
                    etItem.setTag(item.parm);
                    etItem.setHint(item.hint);
                } else {
                    if (selectedBillType == INVOICE_TYPE_PERSONNAL) {
                        etItem.setTag("invoiceTitle");
                        etItem.setHint(R.string.order_confirm_invoice_personnal_title_hint);
                    } else if (selectedBillType == INVOICE_TYPE_COMPANY) {
                        if (i == 0) {
                            etItem.setTag("invoiceTitle");
                            etItem.setHint(R.string.order_confirm_invoice_company_title_hint);
                        } else {
                            etItem.setTag("taxnum");
                            etItem.setHint(R.string.order_confirm_invoice_company_taxnum_hint);
                        }
                    }
                }
                //填充历史输入内容
                if (invoiceMap.size() > 0) {
                    // Restores text typed earlier for the same tag and type. A company tax number
                    // typed before a reload comes back from key "taxnum100"; empty stored values
                    // are skipped.
                    for (String key : invoiceMap.keySet()) {
                        if (etItem.getTag() != null && (etItem.getTag() + "" + selectedBillType).equals(key)) {
                            String billValue = invoiceMap.get(key);
                            if (!TextUtils.isEmpty(billValue)) {
                                etItem.setText(billValue);
                            }
                        }
                    }
                }

                // Only the last row shows its divider line.
                if (i == billSize - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                // Each edit is stored under the same tag-plus-type key, with selectedBillType read
                // at the moment of the edit.
                etItem.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                        invoiceMap.put(etItem.getTag() + "" + selectedBillType, s.toString());
                    }
                });
                fapiao_company_view.addView(layout);
            }
            // The first field is focused only when the invoice section is on screen, so a reload
            // with the section closed does not steal focus.
            if (fapiao_company_view.isShown()) {
                EditText etTitle = (EditText) fapiao_company_view.getChildAt(0).findViewById(R.id.etBillItem);
                etTitle.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 送货方式
    private ArrayList<String> deliveryNameList;
    private HashMap<String, DeliveryMethod> deliveryMap;

    /**
     * Maps the reply's delivery methods onto the four fixed icon/label pairs in list order. All
     * four are hidden first, so fewer methods leave the rest hidden. Methods past the fourth hit
     * the default case and stop the loop.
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
            ImageView image_view;
            TextView text_view;
            switch (i) {
                case 0:
                    image_view = so_btn1;
                    text_view = so_text1;
                    break;
                case 1:
                    image_view = so_btn2;
                    text_view = so_text2;
                    break;
                case 2:
                    image_view = so_btn3;
                    text_view = so_text3;
                    break;
                case 3:
                    image_view = so_btn4;
                    text_view = so_text4;
                    break;
                default:
                    image_view = null;
                    text_view = null;
                    break;
            }
            // A fifth or later method has no button, so the loop ends there and those methods
            // cannot be picked.
            if (image_view == null || text_view == null) {
                break;
            }
            image_view.setVisibility(View.VISIBLE);
            text_view.setVisibility(View.VISIBLE);
            DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(i);
            final int idindex = deliveryMethod.delivMethodId;
            // On the very first reply the first method becomes the committed and pending delivery.
            // firstShow then stays false, so later replies never override the user's choice this
            // way.
            if (i == 0 && firstShow) {
                currentDeliverType = deliveryMethod.delivMethodId;
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = 0;
                firstShow = false;
            }
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Sets each button's icon and label by delivery id. The tag "label|index" is what the
            // click handler passes to the click report.
            switch (deliveryMethod.delivMethodId) {
                case 1:
                    image_view.setImageDrawable(getResources().getDrawable(R.drawable.so_express_button));
                    image_view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express) + "|"
                            + i);
                    text_view.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express));
                    layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case 4:
                    image_view.setImageDrawable(getResources().getDrawable(R.drawable.so_door_button));
                    image_view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self) + "|" + i);
                    text_view.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self));
                    layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case 9:
                    image_view.setImageDrawable(getResources().getDrawable(R.drawable.so_card_button));
                    image_view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket) + "|" + i);
                    text_view.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket));
                    // Ids 9 and 10 get a 50 dp wide label instead of wrap_content.
                    layout = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case 10:
                    image_view.setImageDrawable(getResources().getDrawable(R.drawable.so_electronic_button));
                    image_view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket) + "|" + i);
                    text_view.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket));
                    layout = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
            }
            // layout is set anew only for ids 1, 4, 9 and 10.
            layout.gravity = Gravity.CENTER_HORIZONTAL;
            text_view.setLayoutParams(layout);
            // The button index is captured here so the click can record it as the pending index.
            final int current = i;
            image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmDeliveryClickBuild(orderConfirmResult, (String) v.getTag()));
                    // A click counts only when no reload is running. It records the chosen id and
                    // index as pending and copies payMethodId into payId so handlerNew can
                    // reselect that pay method. It then reloads with the new delivery id; the
                    // choice is committed only if that reply succeeds.
                    if (bSate) {
                        //将用户所点击的配送方式的ID复制到变量记录
                        currentDeliverTypeTmp = idindex;
                        currentIndexTmp = current;
                        payId = payMethodId;
                        initDataNew(currentDeliverTypeTmp);
                    }
                }
            });
        }
        showCurrentDeliverType();
    }

    /**
     * Shows the state of the committed delivery method: its button is disabled and darkened, and
     * its form is shown. It also fills that form from the address list.
     */
    public void showCurrentDeliverType() {
        // Clamps the committed index when the new reply lists fewer methods; for example, index 3
        // with two methods becomes 1, and the delivery id is then taken from that entry.
        if (orderConfirmResult.deliveryMethod != null && orderConfirmResult.deliveryMethod.size() <= currentIndex) {
            currentIndex = orderConfirmResult.deliveryMethod.size() - 1;
        }
        DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(currentIndex);
        currentDeliverType = deliveryMethod.delivMethodId;
        // The separate card-number row appears for any method flagged isVcard except id 9, whose
        // own form already asks for an id number.
        if (deliveryMethod.isVcard && deliveryMethod.delivMethodId != 9) {
            cardnumber_view.setVisibility(View.VISIBLE);
        } else {
            cardnumber_view.setVisibility(View.GONE);
        }
        // The method's notice is hidden when empty or when it is the literal text "null".
        if (!TextUtils.isEmpty(deliveryMethod.message) && !deliveryMethod.message.equals("null")) {
            notify_text.setVisibility(View.VISIBLE);
            notify_text.setText(deliveryMethod.message);
        } else {
            notify_text.setVisibility(View.GONE);
        }
        // All buttons and forms are reset first, so only the current method ends up disabled and
        // only its form visible.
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
        switch (deliveryMethod.delivMethodId) {
            case 1:
                deliver_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                door_view.setVisibility(View.VISIBLE);
                break;
            case 9:
                card_view.setVisibility(View.VISIBLE);
                break;
            case 10:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                break;
        }
        showAddressResult();
    }

    /**
     * Reloads with the committed delivery method; used after an address was added or chosen so the
     * server reply reflects the new address.
     */
    public void getDataByDeliverId() {
        initDataNew(currentDeliverType);
    }

    /**
     * Re-enables every delivery button with the grey label colour and hides all four forms;
     * showCurrentDeliverType then marks only the current one.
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
     * Fills the form of the committed delivery method. Method 1 wires the choose-address and
     * add-address buttons, whose answers return through onActivityResult, and shows an address.
     * Methods 4, 9 and 10 only prefill name and phone from the first address when one exists.
     */
    public void showAddressResult() {
        switch (currentDeliverType) {
            case 1:
                deliver_view.setVisibility(View.VISIBLE);
                // The choose screen receives the current pkid so it can mark that address; a
                // choice comes back under REQUEST_CODE_CHOOSEADDRESS.
                choose_deliver_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressClickBuild(orderConfirmResult));
                        Intent intent = new Intent(context, AddressListActivity.class);
                        intent.putExtra("addressid", "" + pkid);
                        intent.putExtra("type", "choose");
                        startActivityForResult(intent, REQUEST_CODE_CHOOSEADDRESS);
                    }
                });

                create_newaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressClickBuild(orderConfirmResult));
                        Intent intent = new Intent(context, AddAddressActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADDADDRESS);
                    }
                });

                // With no addresses the form shows the no-address text; submit for method 1 is
                // then refused by the check in the submit click.
                if (addressList == null || addressList.size() == 0) {
                    deliver_name_and_phone.setText(TextFormatUtil.getTextFormat(this,
                            R.string.damai_orderconfirmchooseseat_no_address));
                    deliver_address.setText("");
                } else {
                    // pkid 0 means nothing chosen yet, so the first address is shown. Otherwise
                    // the matching PKID is shown; if none matches, the last pass shows the first
                    // entry. For example, pkid 7 in a list of three with no match shows entry 0 at
                    // i = 2.
                    if (pkid == 0) {
                        showAddress(0);
                    } else {
                        for (int i = 0; i < addressList.size(); i++) {
                            if (addressList.get(i).PKID == pkid) {
                                showAddress(i);
                                break;
                            }
                            if (i == addressList.size() - 1) {
                                showAddress(0);
                            }
                        }
                    }
                }
                break;
            case 4:
                door_view.setVisibility(View.VISIBLE);
                if (addressList != null && addressList.size() != 0) {
                    OrderConfirmAddress add = addressList.get(0);
                    door_username.setText(add.userName);
                    door_userphone.setText(add.phone);
                }
                break;
            case 9:
                card_view.setVisibility(View.VISIBLE);
                if (addressList != null && addressList.size() != 0) {
                    OrderConfirmAddress add = addressList.get(0);
                    card_username.setText(add.userName);
                    card_userphone.setText(add.phone);
                }
                break;
            case 10:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                if (addressList != null && addressList.size() != 0) {
                    OrderConfirmAddress add = addressList.get(0);
                    electronic_name.setText(add.userName);
                    electronic_phone.setText(add.phone);
                }
                break;
        }
    }

    /**
     * Shows the address at index and also stores its PKID in pkid, which later reloads and the
     * create request send as the delivery address.
     */
    public void showAddress(int index) {
        OrderConfirmAddress add1 = addressList.get(index);
        deliver_name_and_phone.setText(add1.userName + "\n" + add1.phone);
        deliver_address.setText(add1.province + add1.city + add1.regoin + add1.address);
        pkid = add1.PKID;
    }

    public void getDataByPKId(final long PKId) {

    }

    /**
     * Routes the answers of every screen this activity opens: address add and choose, coupon
     * chooser, verification code, login, payment and bundle chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly added address only triggers a reload; pkid is unchanged, so the chosen address
        // stays unless the list no longer contains it.
        if (requestCode == REQUEST_CODE_ADDADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                getDataByDeliverId();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSEADDRESS) {
            // The chosen address id arrives under the "pkid" extra and is stored before the
            // reload, so the request sends it as DeliveryAddressId.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                pkid = bundle.getLong("pkid");
                getDataByDeliverId();
            }
        } else if (requestCode == REQUEST_CHOOSE_TICKET) {
            // RESULT_OK with no data means the coupon was removed. Otherwise a "couponNO" extra
            // wins over a "coupon" extra, and each branch clears the other field and sets
            // couponType to match.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    coupon = null;
                    couponNO = null;
                    couponType = 0;
                } else if (data.getExtras().containsKey("couponNO")) {
                    // A typed coupon code is kept as text only; setTicketView later looks it up
                    // among the reply's coupons and shows whether it was found.
                    couponNO = data.getExtras().getString("couponNO");
                    coupon = null;
                    couponType = 2;// 2=优惠券码
                } else if (data.getExtras().containsKey("coupon")) {
                    coupon = (CouponData.Coupon) data.getExtras().getSerializable("coupon");
                    couponNO = null;
                    couponType = 1;
                    initPayView();
                }
            }
            // This runs for any result code: taking a coupon step always drops the policy and
            // points choices and reloads the confirmation data.
            clearYhzc();
            initDataNew(currentDeliverType);
        } else if (requestCode == REQUEST_CODE_VERCODE) {// 验证码
            LogUtil.i("aa", "finish" + requestCode);
            // The returned code is stored and the flag set so setOrderByPayMethod sends it as
            // identifyingcode, then the order is submitted again.
            if (resultCode == Activity.RESULT_OK) {
                verCode = data.getExtras().getString("code");
                LogUtil.i("aa", "finish-->");
                ishasVerCode = true;
                setOrderByPayMethod();
            }

        } else if (requestCode == LOGIN_RESULT_TOKEN) {
            // After a successful login the order is submitted again with the new login key.
            if (resultCode == Activity.RESULT_OK) {
                setOrderByPayMethod();
            }
        } else if (requestCode == 2000) {
            // 2000 is the request code of every payment screen started in createOrderSuccess; a
            // payment screen answering 1000 passes 1000 on and closes this screen too.
            LogUtil.i("aa", "finish1000");
            if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
        } else if (requestCode == REQUEST_CHOOSE_ZHDSS) {
            // The bundle chooser returns the whole list and the picked indexes. The summary shows
            // one row per pick as name and "price*selectNum"; no picks hides it. Prices are then
            // recomputed.
            if (resultCode == BACK_CHOOSE_ZHDSS) {
                if (data.getSerializableExtra("backdatas") != null) {
                    bundleInfoList = (List<BundleInfo>) data.getSerializableExtra("backdatas");
                    zhds_position = (List<Integer>) data.getSerializableExtra("position");
                    if (zhds_position.size() != 0) {
                        zhds_line.removeAllViews();
                        for (int i = 0; i < zhds_position.size(); i++) {
                            View view = LayoutInflater.from(context).inflate(R.layout.item_zhds_line, null);
                            TextView zhds_name = (TextView) view.findViewById(R.id.zhds_name);
                            TextView zhds_price = (TextView) view.findViewById(R.id.zhds_price);
                            zhds_name.setText(bundleInfoList.get(zhds_position.get(i)).bundleName);
                            // Each summary row reads the entry at the picked index; positions must
                            // therefore index into the returned bundleInfoList.
                            zhds_price.setText(bundleInfoList.get(zhds_position.get(i)).price + "*" + bundleInfoList.get(zhds_position.get(i)).selectNum);
                            zhds_line.addView(view);
                        }
                        zhds_line.setVisibility(View.VISIBLE);
                        setTicketView();
                    } else {
                        zhds_line.setVisibility(View.GONE);
                        setTicketView();
                    }
                }
            }
        }
    }

    /**
     * Header item id 4 closes the screen with result 101.
     */
    public void dealHeaderClick(int id) {
        if (id == 4) {
            setResult(101);
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Handles a create-order result already in createOrderParser the way createOrderhandler does,
     * except that on os it goes straight to createOrderSuccess without fetching pay parameters.
     */
    public void orderSecond() {
        orderCreateResult = createOrderParser.orderCreateResult;
        if (orderConfirmResult != null) {
            if (orderCreateResult.os) {
                toast(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_orders_success_toast));
                createOrderSuccess();
                utCreateOrderSuccess();
            } else {
                if (orderCreateResult.us == 2) {// 订单已提交，跳转到详情页
                    utCreateOrderSuccess();
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("orderid", orderCreateResult.orderid + "");
                    startActivity(intent);
                    setResult(1000);
                    finish();
                } else if (orderCreateResult.us == 0) {
                    // 需要登录
                    LoginActivity.invoke(mContext, LOGIN_RESULT_TOKEN);
                } else {
                    toast(orderCreateResult.error);
                }

                // Here any verification challenge opens the newer code screen; the answer returns
                // under REQUEST_CODE_VERCODE and triggers a resubmit.
                if (orderCreateResult.isIdentifyingCode) {
                    Intent intent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
                    intent.putExtra("projectId", orderConfirmResult.projectId + "");
                    startActivityForResult(intent, REQUEST_CODE_VERCODE);
                }
            }
        }
    }

    /**
     * Reports a created order: a map with order id, pay label from parsePayName and project id
     * ("0" when no confirmation data exists) goes to UMADplus under the submit event name. The
     * UTHelper build for the same order follows.
     */
    public void utCreateOrderSuccess() {
        Map<String, String> mapAli = new HashMap<String, String>();
        mapAli.put("订单ID", orderCreateResult.orderid + "");
        mapAli.put("支付方式", parsePayName(payMethodId));
        if (orderConfirmResult != null) {
            mapAli.put("项目ID", String.valueOf(orderConfirmResult.projectId));
        } else {
            mapAli.put("项目ID", "0");
        }
        UMADplus.a(this, "提交订单点击", mapAli);
        UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitCustomBuild(orderConfirmResult, orderCreateResult));
    }

    /**
     * Label lookup for the analytics map only; ids without a case, such as 5 or 8, give an empty
     * string.
     */
    private String parsePayName(int payId) {
        String result = "";
        switch (payId) {
            case 2:
                result = "支付宝客户端";
                break;
            case 9:
                result = "示例电子钱包";
                break;
            case 12:
                result = "中国银行";
                break;
            case 13:
                result = "浦发银行wap";
                break;
            case 15:
                result = "工商银行app";
                break;
            case 17:
                result = "京东支付";
                break;
            case 19:
                result = "银联wap";
                break;
            case 22:
                result = "jcb卡支付";
                break;
            case 24:
                result = "浦发银行信用卡";
                break;
            case 25:
                result = "广发银行信用卡";
                break;
            case 26:
                result = "美国运通卡支付";
                break;
            case 27:
                result = "蚂蚁花呗支付";
                break;
        }
        return result;
    }

    /**
     * The order of steps matters: extras must be read before the first request, which sends cityId
     * and seatsId. context must be set before initDataNew hands it to the HTTP helper, and
     * initView must find the views before handlerNew fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_confirm_activity, 1);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_submit_orders));
        context = this;
        getIntentData();
        initView();
        // The first request sends delivery id 0, because currentDeliverType is only set from the
        // first reply in showAllDeliverType.
        initDataNew(currentDeliverType);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getOrderConfirmPageName());
    }

    /**
     * Expects the intent to carry extras: "cityid" defaults to 0, while "seat_ids" has no default
     * and is sent as text in every request.
     */
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        cityId = bundle.getInt("cityid", 0);
        seatsId = bundle.getString("seat_ids");
        isbbc = bundle.getBoolean("isbbc");
        isZWB2b2c = bundle.getBoolean("iszwbbc");
        taobaoflag = getIntent().getBooleanExtra("taopiaoflag", false);
    }

    /**
     * Looks up the views and wires the fixed listeners; no data exists yet, so no price or
     * delivery section is filled here.
     */
    public void initView() {

        ll_xzyhzc = (LinearLayout) findViewById(R.id.ll_xzyhzc);

        ll_zhds = (LinearLayout) findViewById(R.id.ll_zhds);
        // The bundle section starts visible; SelectZWPolicyView hides it when the first reply has
        // no bundles.
        ll_zhds.setVisibility(View.VISIBLE);

        ll_bottom_height = (LinearLayout) findViewById(R.id.ll_bottom_height);


        ll_paydetail = (LinearLayout) findViewById(R.id.ll_paydetail);
        zhds_line = (LinearLayout) findViewById(R.id.zhds_line);

        ll_all_order_price = (LinearLayout) findViewById(R.id.ll_all_order_price);

        ll_all_order_price = (LinearLayout) findViewById(R.id.ll_all_order_price);
        rl_transportation_price = (RelativeLayout) findViewById(R.id.rl_transportation_price);
        rl_copon_price = (RelativeLayout) findViewById(R.id.rl_copon_price);
        rl_yhzc_price = (RelativeLayout) findViewById(R.id.rl_yhzc_price);
        rl_zhds_price = (RelativeLayout) findViewById(R.id.rl_zhds_price);
        rl_zhds_view = (RelativeLayout) findViewById(R.id.rl_zhds_view);
        tv_ticket_yhzc = (TextView) findViewById(R.id.tv_ticket_yhzc);
        tv_ticket_zhds = (TextView) findViewById(R.id.tv_ticket_zhds);

        projectImage = (ImageView) findViewById(R.id.ivProjectImage);
        projectName = (TextView) findViewById(R.id.tvProjectName);
        projectTime = (TextView) findViewById(R.id.tvTime);
        projectVenue = (TextView) findViewById(R.id.tvVenue);
        ticketNum = (TextView) findViewById(R.id.num_text);
        tv_taopiao = (TextView) findViewById(R.id.tv_taopiao);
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
        // 邮寄
        deliver_view = findViewById(R.id.deliever_view);
        choose_deliver_view = findViewById(R.id.choose_delieve_view);
        deliver_name_and_phone = (TextView) findViewById(R.id.name_and_phone);
        deliver_address = (TextView) findViewById(R.id.address);
        create_newaddress = (Button) findViewById(R.id.create_newaddress);
        // 电子票
        electronic_ticket_view = findViewById(R.id.electronic_ticket_view);
        electronic_name = (EditText) findViewById(R.id.electronic_name);
        electronic_phone = (EditText) findViewById(R.id.electronic_phone);

        // 上门自取
        door_view = findViewById(R.id.door_view);
        choose_city_view = findViewById(R.id.choose_city_view);
        city_name = (TextView) findViewById(R.id.city_name);
        door_address_name = (TextView) findViewById(R.id.door_address_name);
        door_address_time = (TextView) findViewById(R.id.door_address_time);
        door_username = (EditText) findViewById(R.id.door_username);
        door_userphone = (EditText) findViewById(R.id.door_userphone);
        // 实体卡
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
        ll_pay_more = (LinearLayout) findViewById(R.id.ll_pay_more);
        iv_pay_more = (ImageView) findViewById(R.id.iv_pay_more);
        tv_pay_more = (TextView) findViewById(R.id.tv_pay_more);
        nopaymethod_view = findViewById(R.id.nopaymethod_view);
        // 发票
        choose_fapiao = findViewById(R.id.choose_fapiao);
        choose_fapiao_click = findViewById(R.id.choose_fapiao_click);
        choose_fapiao_image = (ImageView) findViewById(R.id.choose_fapiao_image);
        invoiceTypeLayout = findViewById(R.id.layout_invoice_type);
        // The invoice-type row goes through this activity's onClick, which opens the type dialog.
        invoiceTypeLayout.setOnClickListener(this);
        invoiceTypeArrow = findViewById(R.id.iv_invoice_type_arrow);
        fapiao_view = findViewById(R.id.fapiao_view);
        fapiao_company_view = (LinearLayout) findViewById(R.id.fapiao_company_view);
        btnOrderConfirmSubmit = findViewById(R.id.btnOrderConfirmSubmit);

        checkbox_ty = (CheckBox) findViewById(R.id.checkbox_ty);
        damai_liuyan = (EditText) findViewById(R.id.damai_liuyan);
        mProtocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);

        // The spacer's margin is set in a posted task, because the protocol block's height is only
        // measured after layout.
        modifyBottomHeight();

        ((TextView) findViewById(R.id.protocol_service)).setOnClickListener(mProtocolClickListener);
        ((TextView) findViewById(R.id.protocol_refund)).setOnClickListener(mProtocolClickListener);
        ((TextView) findViewById(R.id.protocol_return_goods)).setOnClickListener(
                mProtocolClickListener);
        num_ticket_text = (TextView) findViewById(R.id.num_ticket_text);
        price_ticket_text = (TextView) findViewById(R.id.price_ticket_text);
        price_yunfeitext = (TextView) findViewById(R.id.price_yunfeitext);
        seat_add_view = (LinearLayout) findViewById(R.id.seat_add_view);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        has_seat_line_view = findViewById(R.id.has_seat_line_view);
        show_more_seat_view = findViewById(R.id.show_more_seat_view);

        orderConfirmSV = (ScrollView) findViewById(R.id.orderConfirmSV);
        // Hidden until handlerNew receives the first reply, so no half-filled screen appears.
        orderConfirmSV.setVisibility(View.GONE);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);

        ll_userScore_select = (LinearLayout) findViewById(R.id.ll_userScore_select);
        // Unchecking always works. Checking while a coupon or yhzc choice is active asks first,
        // because only one discount kind can apply. The yhzc pay restriction is cleared only when
        // the points change.
        ll_userScore_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The points state lives in this image's Boolean tag, which initView sets to false
                // further down before the row can be tapped.
                Boolean tag = (Boolean) iv_userScore_check.getTag();
                if (tag) {
                    //取消积分抵扣
                    yhzcPayId = 0;
                    refreshJiFen(false);
                } else {
                    //如果优惠券或者优惠码或者优惠政策选择了某一个，将弹出对话框
                    if (currentUseCoupon != null || mPosition != -1) {
                        startJiFenDialog();
                    } else {
                        //点击积分抵扣
                        yhzcPayId = 0;
                        refreshJiFen(true);
                    }
                }
            }
        });
        tv_userScore_name = (TextView) findViewById(R.id.tv_userScore_name);
        iv_userScore_check = (ImageView) findViewById(R.id.iv_userScore_check);
        // Single source of the points-deduction flag: setTicketView, setOrderByPayMethod, the
        // coupon and policy click handlers and the dialogs all cast this tag to Boolean, so it
        // must always hold a Boolean.
        iv_userScore_check.setTag(false);
        rl_userScore_yuan = (RelativeLayout) findViewById(R.id.rl_userScore_yuan);
        tv_userScore_yuan = (TextView) findViewById(R.id.tv_userScore_yuan);

        initTicketView();
        initBaoxianView();
    }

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
        rl_ticket_select = (RelativeLayout) findViewById(R.id.rl_youhuiquan_select);
        tv_ticket_name = (TextView) findViewById(R.id.tv_youhuiquan_name);
        tv_ticket_money = (TextView) findViewById(R.id.youhuiquan_money);
        tv_line_coupon = (TextView) findViewById(R.id.tv_line_coupon);
        youhuizhengce_arrow = (ImageView) findViewById(R.id.youhuizhengce_arrow);
        rl_youhuizhengce_view = (RelativeLayout) findViewById(R.id.rl_youhuizhengce_view);
        youhuizhengce_name = (TextView) findViewById(R.id.youhuizhengce_name);
        tv_line_youhuizhengce = (TextView) findViewById(R.id.tv_line_youhuizhengce);
        tv_youhuizhengce_isuse = (TextView) findViewById(R.id.tv_youhuizhengce_isuse);
    }

    // 优惠券
    private TextView tv_ticket_money;
    private TextView tv_ticket_name;
    boolean isYueHuiQuan = false;



    /**
     * Confirmation used when a coupon is wanted while a policy or points are active. OK drops the
     * policy and points, recomputes the price with them removed, and then opens the coupon
     * chooser.
     */
    private void startCouponDialog(String message) {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(message);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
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
     * Opens the coupon chooser with the coupons of the current reply and the same city, seats,
     * address, delivery and login key the reload uses. The channel flags go along too, so the
     * chooser can check codes against this order. The choice returns under REQUEST_CHOOSE_TICKET.
     */
    public void setCouponData() {

        CouponData.DiscountContainer mDiscountContainer = new CouponData.DiscountContainer();
        if (orderConfirmResult != null && orderConfirmResult.buyNowDiscount != null) {
            mDiscountContainer.count = orderConfirmResult.buyNowDiscount.size();
            mDiscountContainer.list = orderConfirmResult.buyNowDiscount;
        }
        ZWSelectCouponsActivity.BuyEntity be = new ZWSelectCouponsActivity.BuyEntity();
        String loginKey = DamaiShareperfence.getLoginKey();
        be.cityid = cityId + "";
        be.seatids = seatsId + "";
        be.DeliveryAddressId = pkid + "";
        be.loginkey = loginKey;
        be.DelivMethodId = currentDeliverType + "";
        be.type = 1;
        be.isbbc = isbbc;
        be.isZWbbc = isZWB2b2c;
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmCouponClickBuild());
        ZWSelectCouponsActivity.invoke(mContext, REQUEST_CHOOSE_TICKET,
                mDiscountContainer, be);
    }

    /**
     * Recomputes the whole price panel from the current reply and choices: coupon row, freight,
     * coupon, policy, bundle and points lines, the order total and the bottom total. Each isXxx
     * flag is updated for isShowPriceList. Called after nearly every choice change.
     */
    public void setTicketView() {
        rl_ticket_select.setVisibility(View.GONE);
        tv_line_coupon.setVisibility(View.GONE);
        isYueHuiQuan = false;

        // Without a coupon list the counter shows 0, the add-coupon hint is shown, and any applied
        // coupon is forgotten.
        if (orderConfirmResult.buyNowDiscount == null) {
            ticket_num.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_counts, "0"));
            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
            currentUseCoupon = null;
            // The coupon row opens the chooser only when neither a policy nor points are active;
            // otherwise the dialog asks to drop them first. The same listener is set in the other
            // branch.
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean tag = (Boolean) iv_userScore_check.getTag();
                    if (mPosition == -1 && !tag) {
                        setCouponData();
                    } else {
                        //如果优惠政策选择了，点击优惠券弹出对话框
                        String meaage = TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_user_1);
                        startCouponDialog(meaage);
                    }
                }
            });
        } else {
            int markSize = orderConfirmResult.buyNowDiscount.size();
            ticket_num.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_counts, markSize + ""));
            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));

            if (markSize == 0) {
                ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
            }

            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean tag = (Boolean) iv_userScore_check.getTag();
                    if (mPosition == -1 && !tag) {
                        setCouponData();
                    } else {
                        //如果优惠政策选择了，点击优惠券弹出对话框
                        String meaage = TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_user_1);
                        startCouponDialog(meaage);
                    }
                }
            });

            // coupon is taken as applied as it stands, while couponNO must be found among the
            // reply's coupons by couponNo. A toast reports whether the code was found.
            if (coupon != null || couponNO != null) {

                if (coupon != null) {
                    currentUseCoupon = coupon;
                }

                if (couponNO != null) {
                    CouponData.Coupon mCoupon = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (couponNO.equals(orderConfirmResult.buyNowDiscount.get(i).couponNo + "")) {
                            mCoupon = orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (mCoupon != null) {
                        toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_add_1));
                        currentUseCoupon = mCoupon;
                    } else {
                        toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_add_2));
                    }
                }

                // The applied coupon is checked against the current list; when a reload no longer
                // offers it, for example after a delivery change, it is dropped and the hint text
                // returns.
                if (currentUseCoupon != null) {
                    CouponData.Coupon mCoupon = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (currentUseCoupon.couponNo.equals(orderConfirmResult.buyNowDiscount.get(i).couponNo + "")) {
                            mCoupon = orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (mCoupon != null) {
                        rl_ticket_select.setVisibility(View.VISIBLE);
                        tv_line_coupon.setVisibility(View.VISIBLE);
                        isYueHuiQuan = true;

                        if (currentUseCoupon != null && currentUseCoupon.couponName != null) {
                            tv_ticket_name.setText(currentUseCoupon.couponName);
                        }
                        if (currentUseCoupon != null && currentUseCoupon.couponsPrice != null) {
                            tv_ticket_money.setText(getString(R.string.damai_cinemaorder_coupon_money, currentUseCoupon.couponsPrice));
                        }
                        ticket_name.setText("");
                    } else {
                        if (markSize == 0) {
                            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                        } else {
                            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                        }
                        currentUseCoupon = null;
                    }
                } else {
                    if (markSize == 0) {
                        ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                    } else {
                        ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                    }
                }
            } else {
                if (markSize == 0) {
                    ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                } else {
                    ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                }
                currentUseCoupon = null;
            }
        }

        tv_product_price.setText(StringUtil.toString(orderConfirmResult.projAmount) + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));

        // A freight of exactly 0 hides the freight row through isHasYunfei; any other amount is
        // shown with a plus sign.
        if (orderConfirmResult.deliveryAmount == 0) {
            isHasYunfei = false;
            tv_yunfei_price.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            isHasYunfei = true;
            tv_yunfei_price.setText("+" + orderConfirmResult.deliveryAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }

        if (currentUseCoupon != null) {
            isYueHuiQuan = true;

            tv_ticket_price.setText("-" + currentUseCoupon.couponsPrice + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            isYueHuiQuan = false;
            tv_ticket_price.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }
        // couponsPrice is parsed as a float for the sum, so it must hold a plain number.
        float price_ticket = 0;
        if (currentUseCoupon != null) {
            price_ticket = Float.parseFloat(currentUseCoupon.couponsPrice);
        }

        // A policy discount counts only when both an index and an item are held; the policy row
        // shows it with a minus sign.
        double privilegeAmount = 0;
        if (mPosition != -1 && selectYhzcItem != null) {
            privilegeAmount = selectYhzcItem.PrivilegeAmount;
            isYueHuiZhengCe = true;
            tv_ticket_yhzc.setText("-" + selectYhzcItem.PrivilegeAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            isYueHuiZhengCe = false;
            tv_ticket_yhzc.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }

        // The bundle line is the sum of subPrice over the picks; two picks of 30 and 45 show
        // "+75.0". The same sum is added again to the order price further down.
        if (zhds_position.size() != 0 && bundleInfoList != null) {
            float zhds_price = 0;
            for (int j = 0; j < zhds_position.size(); j++) {
                zhds_price += bundleInfoList.get(zhds_position.get(j)).subPrice;
            }
            isChooseZHDS = true;
            tv_ticket_zhds.setText("+" + zhds_price + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            isChooseZHDS = false;
            tv_ticket_zhds.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }

        LogUtil.e("a", "             ===============>" + privilegeAmount);

        // The points deduction is floored to two decimals with no grouping, so 12.349 becomes
        // "12.34" and the rounded value is what gets subtracted.
        double deductionAmountProject = 0;
        if ((Boolean) iv_userScore_check.getTag()) {
            isChooseJifen = true;
            try {
                double amount = memberPayScoreDto.deductionAmountProject;
                // Amounts below 0.01 are treated as no deduction, and the points line is not
                // counted.
                if (amount >= 0.01) {
                    deductionAmountProject = amount;
                    DecimalFormat format = new DecimalFormat();
                    format.setMaximumFractionDigits(2);
                    format.setGroupingSize(0);
                    format.setRoundingMode(RoundingMode.FLOOR);
                    String deductionAmount = format.format(amount);
                    deductionAmountProject = Double.valueOf(deductionAmount);
                    tv_userScore_yuan.setText("-" + deductionAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
                } else {
                    isChooseJifen = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isChooseJifen = false;
            tv_userScore_yuan.setText(0.0 + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }

        // The policy and points amounts join the coupon only while their rows are visible; paying
        // with method 1 hides both rows, so they drop out here.
        double price_ticket_all = price_ticket;
        if (ll_xzyhzc.getVisibility() == View.VISIBLE) {
            price_ticket_all += privilegeAmount;
        }
        if (ll_userScore_select.getVisibility() == View.VISIBLE) {
            price_ticket_all += deductionAmountProject;
        }
        LogUtil.e("a", "=======================deductionAmountProject: " + deductionAmountProject + "    price_ticket:" + price_ticket_all);
        // For example, projAmount 380, freight 10, coupon 50, policy 20 and points 5.5 give 380 +
        // 10 − 75.5 = 314.5.
        double order_price = orderConfirmResult.projAmount + orderConfirmResult.deliveryAmount - price_ticket_all;
        // When the discounts exceed the ticket amount, only the freight is charged; 380 against
        // 400 of discounts gives the freight alone.
        if (orderConfirmResult.projAmount < price_ticket_all) {
            order_price = orderConfirmResult.deliveryAmount;
        }

        // Insurance and bundles are added after the discount cap, so they are always paid in full.
        if (isChooseBaoxian) {
            order_price += orderConfirmResult.policy.policyAmount;
        }
        if (isChooseZHDS) {
            for (int i = 0; i < zhds_position.size(); i++) {
                order_price += bundleInfoList.get(zhds_position.get(i)).subPrice;
            }
        }

        // tv_order_price holds the bare number, which refreshTotalPrice and the insurance toggle
        // read back from the text.
        tv_order_price.setText(StringUtil.toString(order_price));
        refreshTotalPrice();
        isShowPriceList();
    }

    /**
     * Finds the insurance views and builds the intro text. The two clickable spans are placed at
     * the first occurrence of each inserted substring in the formatted text, with ids 1 and 2 for
     * ClickUtils.
     */
    public void initBaoxianView() {
        baoxian_view = findViewById(R.id.choose_baoxian);
        choose_baoxian_image = (ImageView) findViewById(R.id.choose_baoxian_image);
        ll_baoxiao_show = (LinearLayout) findViewById(R.id.ll_baoxiao_show);
        tv_baoxiao_show_line = (TextView) findViewById(R.id.tv_baoxiao_show_line);

        baoxian_name = (TextView) findViewById(R.id.baoxian_name);
        baoxian_price = (TextView) findViewById(R.id.baoxian_price);
        baoxian_intro = (TextView) findViewById(R.id.baoxian_intro);
        ClickableSpan clickSpan1 = null;
        ClickableSpan clickSpan2 = null;
        int strIndex1 = 0;
        int strIndex2 = 0;
        String string = "";
        String bxnameString = getString(R.string.order_confirm_insurance_1);
        String bxtermString = getString(R.string.order_confirm_insurance_2);
        //带链接
        string = getString(R.string.order_confirm_insurance_format, bxnameString, bxtermString);
        SpannableString mSpannablstring = new SpannableString(string);
        clickSpan1 = ClickUtils.newClickSpanInstance(OrderConfirmChooseSeatZWActivity.this, 1, Color.parseColor("#057afb"));
        strIndex1 = string.indexOf(bxnameString);
        mSpannablstring.setSpan(clickSpan1, strIndex1, strIndex1 + bxnameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickSpan2 = ClickUtils.newClickSpanInstance(OrderConfirmChooseSeatZWActivity.this, 2, Color.parseColor("#057afb"));
        strIndex2 = string.indexOf(bxtermString);
        mSpannablstring.setSpan(clickSpan2, strIndex2, strIndex2 + bxtermString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baoxian_intro.setText(mSpannablstring);
        baoxian_intro.setMovementMethod(LinkMovementMethod.getInstance());

        // Tapping the intro outside the spans opens the service terms page in the web screen.
        baoxian_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmChooseSeatZWActivity.this, ProjectDetailWebDescActivity.class);
                intent.putExtra("url", "http://api.shop.example/htm.aspx?id=122");
                intent.putExtra("title", TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_register_service_terms));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows and wires the insurance option. Without a policy in the reply the section is hidden
     * and the flag forced false, so no price is added and no attachinsuranceid is sent.
     */
    public void setBaoxianView() {

        // With insurance off, the whole price is recomputed here; with it on, the price line is
        // shown and the amount was already included by the setTicketView call in handlerNew.
        if (orderConfirmResult.policy != null) {
            if (isChooseBaoxian) {
                choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                ll_baoxiao_show.setVisibility(View.VISIBLE);
                baoxian_price_view.setVisibility(View.VISIBLE);
                tv_baoxian_price.setText("+" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
            } else {
                choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                baoxian_price_view.setVisibility(View.GONE);
                tv_baoxiao_show_line.setVisibility(View.GONE);
                ll_baoxiao_show.setVisibility(View.GONE);
                setTicketView();
            }

            isShowPriceList();

            baoxian_price.setText("（" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y) + "）");
            choose_baoxian_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning insurance off recomputes everything through setTicketView, which
                    // then leaves out policyAmount.
                    if (isChooseBaoxian) {
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                        baoxian_price_view.setVisibility(View.GONE);
                        tv_baoxiao_show_line.setVisibility(View.GONE);
                        ll_baoxiao_show.setVisibility(View.GONE);
                        isChooseBaoxian = !isChooseBaoxian;
                        setTicketView();
                    } else {
                        // Turning it on does not recompute: it adds policyAmount to the shown
                        // order price, so 314.5 plus 2 shows 316.5. It relies on tv_order_price
                        // holding a parseable number.
                        isChooseBaoxian = !isChooseBaoxian;
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                        tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                        ll_baoxiao_show.setVisibility(View.VISIBLE);
                        baoxian_price_view.setVisibility(View.VISIBLE);
                        tv_baoxian_price.setText("+" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_cinemaorder_total_y));
                        float money = Float.parseFloat(tv_order_price.getText().toString()) + orderConfirmResult.policy.policyAmount;
                        tv_order_price.setText(StringUtil.toString(money));
                        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString()));
                    }

                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmInsuranceClickBuild(isChooseBaoxian));
                    isShowPriceList();
                }
            });
        } else {
            // isShowPriceList is still run so the insurance row of the price panel is hidden.
            isChooseBaoxian = false;
            baoxian_view.setVisibility(View.GONE);
            isShowPriceList();
        }
    }

    // 获取数据，填充页面
    public void initDataNew(final int type) {
        // Without a login key the screen cannot load and closes; with one, a request already in
        // flight makes this call a no-op.
        final String loginKey = DamaiShareperfence.getLoginKey();
        if (loginKey.equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else {
            // The gate is closed before the request goes out and reopened only in handlerNew, so
            // repeated taps cannot start parallel reloads.
            if (bSate) {
                bSate = false;
                startProgressDialog(true, false);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cityid", cityId + "");
                params.put("seatids", seatsId + "");
                params.put("loginkey", loginKey);
                params.put("DelivMethodId", type + "");
                params.put("DeliveryAddressId", pkid + "");

                // A new parser per request, because handlerNew reads
                // orderConfirmInChooseSeatResult from the parser field.
                parser = new OrderConfirmSeatParser();
                DamaiHttpUtil.getZWB2B2COrderConfirmBySeatNew(context, params, parser, handlerNew, false);
            }
        }
    }

    /**
     * Fills the project header, seats, points row, invoice section and delivery buttons from
     * orderConfirmResult; called by handlerNew on each successful reply.
     */
    public void refreshView() {
        projectName.setText(orderConfirmResult.projectName);
        projectTime.setText(orderConfirmResult.startTime);
        projectVenue.setText(orderConfirmResult.venueName);
        ticketNum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_a_toast, orderConfirmResult.data.size() + ""));
        setSeatView();
        String smallImageUrl = ImageAddress.getProjectIdImage(orderConfirmResult.projectId);
        // The image is requested at 465/3 by 639/3, which integer division makes 155 by 213.
        smallImageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(smallImageUrl, 465 / 3, 639 / 3);
        imageLoader.displayImage(smallImageUrl, projectImage, options);


        memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
        // The points row is shown only with a points record whose deduction is at least 0.01; its
        // label uses the floored two-decimal amount, and any error hides it.
        if (memberPayScoreDto != null) {
            ll_userScore_select.setVisibility(View.VISIBLE);
            try {
                if (memberPayScoreDto.deductionAmountProject >= 0.01) {
                    DecimalFormat format = new DecimalFormat();
                    format.setMaximumFractionDigits(2);
                    format.setGroupingSize(0);
                    format.setRoundingMode(RoundingMode.FLOOR);
                    String deductionAmountProject = format.format(memberPayScoreDto.deductionAmountProject);
                    tv_userScore_name.setText(TextFormatUtil.getTextFormat(this,
                            R.string.damai_orderconfirmchooseseat_deductionscoreproject,
                            memberPayScoreDto.deductionScoreProject, deductionAmountProject));
                } else {
                    ll_userScore_select.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ll_userScore_select.setVisibility(View.GONE);
            }

        } else {
            ll_userScore_select.setVisibility(View.GONE);
        }

        deliveryNameList = new ArrayList<String>();
        deliveryMap = new HashMap<String, DeliveryMethod>();
        for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
            DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(i);
            deliveryNameList.add(deliveryMethod.name);
            deliveryMap.put(deliveryMethod.name, deliveryMethod);
        }

        // 输入发票
        choose_fapiao_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggling the invoice on measures the content height before and after showing the
                // fields. After 50 ms it scrolls to the bottom plus the growth; 2000 before and
                // 2300 after scroll 300 more.
                int scrollY = orderConfirmSV.getChildAt(0).getMeasuredHeight();

                if (!chooseFapiaoFlag) {
                    fapiao_view.setVisibility(View.VISIBLE);
                    invoiceTypeLayout.setVisibility(View.VISIBLE);
                    choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao_press);

                    orderConfirmSV.invalidate();
                    View offChild = orderConfirmSV.getChildAt(0);
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    offChild.measure(w, h);
                    int againHeight = offChild.getMeasuredHeight();

                    // A shrinking height is clamped to 0 so the delayed scroll never moves up.
                    int off = againHeight - scrollY;
                    if (off < 0) {
                        off = 0;
                    }
                    orderConfirmSV.invalidate();
                    final int offTmp = off;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderConfirmSV.fullScroll(ScrollView.FOCUS_DOWN);
                            orderConfirmSV.scrollBy(0, offTmp);
                        }
                    }, 50);

                } else {
                    fapiao_view.setVisibility(View.GONE);
                    invoiceTypeLayout.setVisibility(View.GONE);
                    choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao);
                }

                // The flag flips after the views change, and the report carries the new state.
                chooseFapiaoFlag = !chooseFapiaoFlag;
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmBillClickBuild(chooseFapiaoFlag));
            }
        });
        billTypeNameList = new ArrayList<>();
        billTypeMap = new ArrayMap<>();
        // Only entries of type 1 or 100 are kept; nulls and other types are skipped. No kept type
        // hides the invoice section completely.
        for (int i = 0; i < orderConfirmResult.pInvoice.size(); i++) {
            BillInfo billInfo = orderConfirmResult.pInvoice.get(i);
            if (null == billInfo || !(billInfo.pInvoice == INVOICE_TYPE_COMPANY || billInfo.pInvoice == INVOICE_TYPE_PERSONNAL)) {
                continue;
            }
            billTypeNameList.add(billInfo.pInvoice);
            billTypeMap.put(billInfo.pInvoice, billInfo);
        }
        // With types present, the default type is chosen and its rows are built; errors there are
        // only printed.
        if (billTypeNameList.size() == 0) {
            choose_fapiao.setVisibility(View.GONE);
        } else {
            choose_fapiao.setVisibility(View.VISIBLE);
            try {
                BillInfo billInfo = initInvoiceType();
                setInvoiceData(billInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Delivery buttons and the current delivery form are built last, which also fills the
        // address or contact fields.
        showAllDeliverType();
    }

    private RelativeLayout rl_transportation_price;
    private RelativeLayout rl_copon_price;
    private RelativeLayout rl_yhzc_price;
    boolean isChooseBaoxian = false;

    boolean isHasYunfei = false;
    boolean isYueHuiZhengCe = false;


    private RelativeLayout rl_userScore_yuan;
    private RelativeLayout rl_ticket_select;
    private RelativeLayout rl_youhuizhengce_view;

    private LinearLayout ll_userScore_select;
    private LinearLayout ll_bottom_height;
    private LinearLayout ll_paydetail;
    private LinearLayout ll_all_order_price;

    /**
     * Rebuilds the bundle list from the reply, dropping earlier picks. For each master key it adds
     * a header entry (masterId is the key, seatName from the first item, selectNum -1) before the
     * items. Each real item's selectNum is preset to its buyNumberMax.
     */
    public void SelectZWPolicyView() {
        bundleInfos.clear();
        bundleInfoList.clear();
        zhds_position.clear();
        // The reply's lists are added to directly, so the header entries become part of the
        // reply's own lists.
        if (orderConfirmResult.bundleInfos != null) {
            bundleInfos.putAll(orderConfirmResult.bundleInfos);
        }
        if (orderConfirmResult != null && orderConfirmResult.bundleInfos != null && orderConfirmResult.bundleInfos.size() > 0) {

            // Groups follow the HashMap's key order, not the order the server sent.
            for (String key : bundleInfos.keySet()) {
                List<BundleInfo> mlist = bundleInfos.get(key);
                if (null != mlist && mlist.size() > 0) {
                    mlist.get(0).isNoLine = true;
                    BundleInfo info = new BundleInfo();
                    info.masterId = key;
                    info.seatName = mlist.get(0).seatName;
                    info.selectNum = -1;
                    info.isNoLine = true;
                    mlist.add(0, info);
                    bundleInfoList.addAll(mlist);
                }
            }
            // The header's selectNum of -1 is what tells it apart from real items here and in the
            // chooser.
            if (bundleInfoList.size() != 0) {
                for (BundleInfo info : bundleInfoList) {
                    if (info.selectNum != -1) {
                        info.selectNum = info.buyNumberMax;
                    }
                }

                rl_zhds_view.setEnabled(true);
                ll_zhds.setVisibility(View.VISIBLE);
                // The chooser receives the full flattened list and the current picks and answers
                // under REQUEST_CHOOSE_ZHDSS.
                rl_zhds_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderConfirmChooseSeatZWActivity.this, SelectZWPolicyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("datas", (ArrayList<BundleInfo>) bundleInfoList);
                        bundle.putSerializable("position", (ArrayList<Integer>) zhds_position);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CHOOSE_ZHDSS);
                    }
                });
            }

        } else {
            rl_zhds_view.setEnabled(false);
            ll_zhds.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the policy row when the reply lists policies, with their count. The list is copied
     * into objectsSelectYhzcItemList; with none, the row is hidden and disabled.
     */
    public void SelectYhzcView() {
        List<OrderSelectYhzcItem> list = orderConfirmResult.promotionInfoDto;
        if (null != list && list.size() > 0) {
            objectsSelectYhzcItemList.clear();
            objectsSelectYhzcItemList.addAll(list);
            ll_xzyhzc.setVisibility(View.VISIBLE);
            TextView tv_youhuizhengce_number = (TextView) findViewById(R.id.tv_youhuizhengce_number);
            tv_youhuizhengce_number.setText(
                    TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_preferential_policy, objectsSelectYhzcItemList.size()));

            ll_xzyhzc.setVisibility(View.VISIBLE);
            rl_youhuizhengce_view.setEnabled(true);
            // With a coupon or points active, the dialog asks to drop them. Otherwise this
            // activity is registered with OrderSelectYhzcClickUtils and the chooser opens with the
            // list and current index; the pick arrives in onSetItem.
            rl_youhuizhengce_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean tag = (Boolean) iv_userScore_check.getTag();
                    if (currentUseCoupon != null || tag) {
                        startYhzcDialog();
                        return;
                    }
                    OrderSelectYhzcClickUtils.getInstance().setZWListener(OrderConfirmChooseSeatZWActivity.this);

                    Intent intent = new Intent(OrderConfirmChooseSeatZWActivity.this, ZWSelectPreferentialPolicyActivity.class);
                    intent.putExtra("datas", (ArrayList<OrderSelectYhzcItem>) objectsSelectYhzcItemList);
                    intent.putExtra("position", mPosition);
                    startActivity(intent);
                }
            });
        } else {
            rl_youhuizhengce_view.setEnabled(false);
            ll_xzyhzc.setVisibility(View.GONE);
        }
    }

    private LinearLayout ll_xzyhzc;

    /**
     * The shipping text shown is whatever follows the first occurrence of the total_y text in
     * message, skipping one more character after its index, or the whole message without one.
     */
    public void refreshseatView() {
        // 是否显示淘票标示
        if (taobaoflag) {
            tv_taopiao.setVisibility(View.VISIBLE);
        } else {
            tv_taopiao.setVisibility(View.GONE);
        }

        // orderConfirmResult.message must not be null here, since the freight text is cut from it.
        String listPrice = orderConfirmResult.message;
        int index1 = listPrice.indexOf(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        listPrice.substring(0, Math.max(index1, 0));
        String price_yunfei = listPrice.substring(index1 + 1);
        // The ticket total is formatted, and a value containing ".00" is formatted again through
        // formatPriceZero before display.
        String price_ticket_all = StringUtil.formatPrice(orderConfirmResult.projAmount);
        if (Boolean.valueOf(price_ticket_all.contains(".00"))) {
            price_ticket_all = StringUtil.formatPriceZero(Double.valueOf(price_ticket_all));
        }
        price_ticket_text.setText(Util.getTotalPrice(price_ticket_all));
        price_yunfeitext.setText(price_yunfei);

        // With seat details, one row per seat is built with price, area and seat name, and the
        // count shown is the number of rows; rows after the second are also collected in
        // seatMoreView.
        if (orderConfirmResult.data != null && orderConfirmResult.data.size() > 0) {

            seatMoreView.clear();
            seat_add_view.removeAllViews();

            if (orderConfirmResult.data.size() > 2) {
            }

            cline_image = null;

            int selams = 0;
            // seat_add_view and seatMoreView were both cleared above, so rows never pile up across
            // reloads.
            for (int i = 0; i < orderConfirmResult.data.size(); i++) {
                View view = mInflater.inflate(R.layout.order_detail_new_seat_item, null);
                TextView priceView = (TextView) view.findViewById(R.id.tv_price);
                TextView nameView = (TextView) view.findViewById(R.id.tv_seat_name);
                TextView areaView = (TextView) view.findViewById(R.id.tv_area_name);
                OrderConfirmInChooseSeatPromotionSeat seat = orderConfirmResult.data.get(i);
                priceView.setText(Util.getTotalPrice(seat.seatPrice));
                areaView.setText(seat.area);

                String seatname = "";

                // An empty seat number shows the no-seat text, and spaces inside the name are
                // removed.
                if (StringUtil.isNullOrEmpty(seat.seatNo)) {
                    seatname = TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_no_seat);
                } else {
                    seatname = seat.seatNo;
                }
                seatname = "" + seatname;
                seatname = seatname.replaceAll(" ", "");
                seatname.trim();

                nameView.setText(seatname);

                LinearLayout.LayoutParams para3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                seat_add_view.addView(view, para3);
                selams++;
                // Index 2 onwards, that is the third seat and later, goes into seatMoreView.
                if (i > 1) {
                    seatMoreView.add(view);
                }
            }
            num_ticket_text.setText(selams + "");
            has_seat_line_view.setVisibility(View.VISIBLE);
            seat_add_view.setVisibility(View.VISIBLE);
            try {
                // The divider image is stretched to keep its aspect ratio when the space is wider
                // than the bitmap; a 540×4 bitmap in 1080 px becomes 8 px high. Any error leaves
                // the size as is.
                Bitmap bitmap = ((BitmapDrawable) iv_line.getBackground()).getBitmap();
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) iv_line.getLayoutParams();
                float width = ImageViewUtil.getImageWidth(iv_line, para);
                if (width > bitmap.getWidth()) {
                    para.height = (int) (width * 1f * bitmap.getHeight() / (bitmap.getWidth() * 1f));
                    iv_line.setLayoutParams(para);
                }
            } catch (Exception e) {
            }
        } else {
            // Without seat details, the count comes from the reply's sum field and the seat list
            // is hidden.
            num_ticket_text.setText(orderConfirmResult.sum + "");
            has_seat_line_view.setVisibility(View.GONE);
            seat_add_view.setVisibility(View.GONE);
        }
    }

    /**
     * Seat rows from the third onwards, refilled by refreshseatView on each reply.
     */
    ArrayList<View> seatMoreView = new ArrayList<>();
    ImageView cline_image = null;
    private MyListViewHeight list_youhuizhengce;
    private ImageView youhuizhengce_arrow;
    private TextView tv_ticket_price;
    private TextView tv_youhuizhengce_isuse;
    private ImageView iv_userScore_check;
    private TextView tv_userScore_yuan;

    private TextView tv_baoxian_price;
    private TextView tv_order_price;
    private TextView tv_yunfei_price;
    private TextView tv_product_price;
    TextView tv_baoxiao_show_line;
    private TextView tv_userScore_name;
    private TextView tv_line_coupon;
    private TextView tv_line_youhuizhengce;

    private TextView youhuizhengce_name;
    private View baoxian_price_view;

    /**
     * Strips the ￥ sign and, only for values with a point, up to two trailing zeros and then a
     * trailing point: "￥12.50" gives "12.5" and "12.00" gives "12". "100" is unchanged because it
     * has no point.
     */
    public String getPriceString(String price) {
        //去除￥
        if (price.contains("￥")) {
            price = price.replace("￥", "").trim();
        }

        if (price.contains(".")) {
            //去掉小数点后多余的0
            if (price.endsWith("0")) {
                price = price.substring(0, price.length() - 1);
            }

            if (price.endsWith("0")) {
                price = price.substring(0, price.length() - 1);
            }

            if (price.endsWith(".")) {
                price = price.substring(0, price.length() - 1);
            }
        }
        return price;
    }

    /**
     * Committed delivery id and its button index; set from replies that succeeded and sent as
     * delivmethodid and delivmeth on submit.
     */
    int currentDeliverType = 0;
    int currentIndex = 0;
    /**
     * Pending delivery choice from a button click, copied into the committed pair only when
     * handlerNew gets a good reply and rolled back otherwise.
     */
    int currentDeliverTypeTmp = 0;
    int currentIndexTmp = 0;
    /**
     * True only until the first reply has picked the default delivery method.
     */
    boolean firstShow = true;
    /**
     * Chosen address id; 0 means none, in which case the first address is shown and stored.
     */
    long pkid = 0;
    /**
     * Invoice values read from the rows on each submit click; setOrderByPayMethod validates and
     * sends them only while the invoice is switched on.
     */
    String company = null;
    String taxnum = null;
    String orgnum = null;
    // 支付方式
    int payId = 2;
    /**
     * Pay method actually used for the order, pay parameter fetch and payment launch. payId above
     * is only the value kept across a reload, starting at 2.
     */
    int payMethodId;
    /**
     * payTypeId required by the chosen policy, or 0 for no restriction; initPayView skips every
     * pay row with a different payTypeId.
     */
    int yhzcPayId = 0;
    // 选座 地址，支付，城市
    TextView tv_paytype;

    // 是否需要验证码
    String verCode = "";
    /**
     * Set when a code was obtained or a challenge is pending; setOrderByPayMethod sends verCode
     * while it is set and then clears it, so a code is used once.
     */
    private Boolean ishasVerCode = false;

    /**
     * Wires the submit button and rebuilds the pay rows for the current reply, couponType and
     * yhzcPayId. It selects the first icon row, hides the divider of the last icon row and folds
     * rows beyond three.
     */
    public void initPayView() {
        btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmSumbitClickBuild(orderConfirmResult));
                // Refused outright on an emulator, and when the agreement box is not ticked.
                if (AliSecurityHelper.isSimulator()) {
                    ToastUtil.getInstance().getToast(OrderConfirmChooseSeatZWActivity.this, getResources().getString(R.string.is_simulator_error)).show();
                    return;
                }
                if (!checkbox_ty.isChecked()) {
                    ToastUtil.getInstance().showToast(OrderConfirmChooseSeatZWActivity.this, TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.data_string_046));
                    return;
                }
                // The button stops taking clicks for the duration of the checks; every failed
                // check makes it clickable again before returning.
                btnOrderConfirmSubmit.setClickable(false);
                userName = null;
                cellPhone = null;
                idCard = null;
                validateCode = null;
                DeliveryMethod deliveryMethod = null;
                try {
                    // Contact fields are validated against the committed delivery method, and only
                    // its form's values are taken.
                    deliveryMethod = orderConfirmResult.deliveryMethod.get(currentIndex);
                    // 有实体卡取票号
                    if (deliveryMethod.isVcard && deliveryMethod.delivMethodId != 9) {
                        if (TextUtils.isEmpty(card_number.getText().toString())) {
                            toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_id));
                            btnOrderConfirmSubmit.setClickable(true);
                            return;
                        }
                        idCard = card_number.getText().toString().trim();
                    }
                    // Method 1 only needs an address to exist, 4 and 10 need name and phone, and 9
                    // also needs the id number.
                    switch (deliveryMethod.delivMethodId) {
                        case 1:
                            if (addressList == null || addressList.size() == 0) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_add_address));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            break;
                        case 4:
                            if (TextUtils.isEmpty(door_username.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }

                            if (TextUtils.isEmpty(door_userphone.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            userName = door_username.getText().toString().trim();
                            cellPhone = door_userphone.getText().toString().trim();
                            break;
                        case 9:
                            if (TextUtils.isEmpty(card_username.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            if (TextUtils.isEmpty(card_userphone.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            if (TextUtils.isEmpty(card_shenfen_number.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_id));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            userName = card_username.getText().toString().trim();
                            cellPhone = card_userphone.getText().toString().trim();
                            idCard = card_shenfen_number.getText().toString().trim();
                            break;
                        case 10:
                            if (TextUtils.isEmpty(electronic_name.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            if (TextUtils.isEmpty(electronic_phone.getText().toString())) {
                                toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            userName = electronic_name.getText().toString().trim();
                            cellPhone = electronic_phone.getText().toString().trim();
                            break;
                    }

                    // Invoice values are read from the rows by their tags even when the invoice is
                    // off; they are only sent when chooseFapiaoFlag is true.
                    for (int i = 0; i < fapiao_company_view.getChildCount(); i++) {
                        View child = fapiao_company_view.getChildAt(i);
                        EditText etItem = (EditText) child.findViewById(R.id.etBillItem);

                        if ("invoiceTitle".equals(etItem.getTag().toString())) {
                            company = etItem.getText().toString();
                        }
                        if ("taxnum".equals(etItem.getTag().toString())) {
                            taxnum = etItem.getText().toString();
                        }
                        if ("orgnum".equals(etItem.getTag().toString())) {
                            orgnum = etItem.getText().toString();
                        }
                    }
                    // Pay method 5 first checks through the WeChat open SDK that the installed app
                    // supports payment; below PAY_SUPPORTED_SDK_INT the submit is refused with a
                    // toast.
                    if (payMethodId == 5) {
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        boolean isInstalledWX = (msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT);
                        if (!isInstalledWX) {
                            toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.damai_orderconfirmchooseseat_weixin));
                            btnOrderConfirmSubmit.setClickable(true);
                            return;
                        } else {
                            isNeedVerCode();
                        }
                    } else {
                        isNeedVerCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Rows from the previous build are removed so reloads and choice changes do not duplicate
        // them.
        if (llPayMethod == null) {
            llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            llPayMethod.removeAllViews();
        }
        // 最后一个可用支付方式的分割线
        View fourpaymethod_view = null;
        choose_pay_view = findViewById(R.id.choose_pay_view);
        choose_pay_view.setVisibility(View.VISIBLE);
        // Without pay methods the whole section is hidden and the rest of the setup, including the
        // button state, is skipped.
        if (orderConfirmResult.payMethods == null || orderConfirmResult.payMethods.size() == 0) {
            choose_pay_view.setVisibility(View.GONE);
        } else {
            // Marks whether a default has been taken yet; the first row with a known icon sets
            // payMethodId and the summary label, even if a coupon filter then keeps it off the
            // list.
            boolean isFirst = false;

            for (int i = 0; i < orderConfirmResult.payMethods.size(); i++) {
                PayMethod payMethod = orderConfirmResult.payMethods.get(i);
                RelativeLayout paymethodLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_method_item, null);
                ImageView payMethodView = (ImageView) paymethodLayout.findViewById(R.id.ivPayMethodIcon);
                ImageView select_icon = (ImageView) paymethodLayout.findViewById(R.id.ivSelectedPayMethod);
                TextView textView = (TextView) paymethodLayout.findViewById(R.id.tvPayMethodName);
                TextView payline = (TextView) paymethodLayout.findViewById(R.id.tvpayline);
                TextView tvPayMethodDesc = (TextView) paymethodLayout.findViewById(R.id.tvPayMethodDesc);
                // The row's tag holds its PayMethod; the row click, hasPayRow and
                // changePayMethodState read it back.
                paymethodLayout.setTag(payMethod);
                textView.setText(payMethod.payName);
                int resId = 0;
                // payColor is read as hex without "#"; a value that does not parse falls back to
                // white.
                if (!TextUtils.isEmpty(payMethod.payColor)) {
                    try {
                        tvPayMethodDesc.setTextColor(Color.parseColor("#" + payMethod.payColor));
                    } catch (Exception e) {
                        tvPayMethodDesc.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                tvPayMethodDesc.setText(payMethod.payDesc);
                // 选了优惠政策时只保留其指定的支付方式
                if (yhzcPayId != 0 && yhzcPayId != payMethod.payTypeId) {
                    continue;
                }
                // Icons are chosen by payId; ids without a case keep resId 0 and get no row, click
                // or default at all.
                switch (payMethod.payId) {
                    case 1:
                        resId = R.drawable.or_cod_con;
                        break;
                    case 2:
                        resId = R.drawable.or_kj_icon;
                        break;
                    case 3:
                        resId = R.drawable.or_kj_icon;
                        break;
                    case 5:
                        resId = R.drawable.or_wx_con;
                        break;
                    case 8:
                        resId = R.drawable.dd_up_icon;
                        break;
                    case 9:
                        resId = R.drawable.or_ew_icon;
                        break;
                    case 12:
                        resId = R.drawable.dd_china_icon;
                        break;
                    case 13:
                        resId = R.drawable.or_pf_con;
                        break;
                    case 15:
                        resId = R.drawable.dd_icbc_icon;
                        break;
                    case 17:
                        resId = R.drawable.jd_pay_logo;
                        break;
                    case 19:
                        resId = R.drawable.dd_up_icon;
                        break;
                    case 21:
                        resId = R.drawable.dd_pingan_bank;
                        break;
                    case 22:
                        resId = R.drawable.dd_jcb_bank;
                        break;
                    case 24:
                        resId = R.drawable.or_pf_con;
                        break;
                    case 25:
                        resId = R.drawable.icon_zhifu_guangfa;
                        break;
                    case 26:
                        resId = R.drawable.ae_pay_logo;
                        break;
                    case 27:
                        resId = R.drawable.ant_check_later_logo;
                        break;
                }
                // Remembers this row's divider; after the loop the divider of the last icon row is
                // hidden.
                if (resId != 0) {
                    fourpaymethod_view = payline;
                    payMethodView.setImageResource(resId);
                    // A row click selects that method. Method 1 also hides the points and policy
                    // rows and clears every discount, so setTicketView removes them from the
                    // price; any other method shows those rows again when data for them exists.
                    paymethodLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayMethod payMethod = (PayMethod) paymethodLayout.getTag();
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(payMethod));
                            payMethodId = payMethod.payId;
                            changePayMethodState(payMethodId);
                            if (payMethod.payId == 1) {
                                ll_userScore_select.setVisibility(View.GONE);
                                ll_xzyhzc.setVisibility(View.GONE);
                                setClear();
                                setTicketView();
                            } else {
                                memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
                                if (memberPayScoreDto != null) {
                                    ll_userScore_select.setVisibility(View.VISIBLE);
                                } else {
                                    ll_userScore_select.setVisibility(View.GONE);
                                }

                                if (null != objectsSelectYhzcItemList && objectsSelectYhzcItemList.size() > 0) {
                                    ll_xzyhzc.setVisibility(View.VISIBLE);
                                } else {
                                    ll_xzyhzc.setVisibility(View.GONE);
                                }
                                setTicketView();
                            }
                        }
                    });

                    // couponType 1 with a pays list adds the row only when its payTypeId matches
                    // one of them; a coupon with no pays restriction keeps every row.
                    if (couponType == 1) {// 优惠券
                        if (coupon != null && coupon.pays != null && coupon.pays.size() != 0) {
                            for (int j = 0; j < coupon.pays.size(); j++) {
                                CouponData.Pay pay = coupon.pays.get(j);
                                if (payMethod.payTypeId == pay.payTypeId) {
                                    llPayMethod.addView(paymethodLayout);
                                }
                            }
                        } else {
                            llPayMethod.addView(paymethodLayout);
                        }
                    } else if (couponType == 2) {// 优惠券码不能添加任何支付方式
                    } else {
                        llPayMethod.addView(paymethodLayout);
                    }

                    // Only the first icon row starts in the selected look, through its disabled
                    // select icon; handlerNew may move the selection afterwards.
                    if (!isFirst) {
                        payMethodId = payMethod.payId;
                        select_icon.setEnabled(false);
                        tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, payMethod.payName));
                        isFirst = true;
                    } else {
                        select_icon.setEnabled(true);
                    }
                }
            }

            // No row left, for example with a coupon code or a policy restricting to an unlisted
            // type, disables the submit button and shows the no-pay view.
            final int payCount = llPayMethod.getChildCount();
            if (payCount == 0) {
                llPayMethod.setVisibility(View.GONE);
                nopaymethod_view.setVisibility(View.VISIBLE);
                ll_pay_more.setVisibility(View.GONE);
                btnOrderConfirmSubmit.setEnabled(false);
                btnOrderConfirmSubmit.setClickable(false);
            } else {
                ll_pay_more.setVisibility(View.VISIBLE);
                llPayMethod.setVisibility(View.VISIBLE);
                nopaymethod_view.setVisibility(View.GONE);
                btnOrderConfirmSubmit.setEnabled(true);
                btnOrderConfirmSubmit.setClickable(true);
            }

            // 超过3个支付方式时折叠
            if (payCount <= 3) {
                iv_pay_more.setImageResource(R.drawable.list_more_top);
                ll_pay_more.setEnabled(false);
                ll_pay_more.setVisibility(View.GONE);
            } else {
                // Rows from index 3 on start hidden; with five rows, rows 3 and 4 are folded
                // behind the more toggle.
                for (int i = 3; i < payCount; i++) {
                    View view = llPayMethod.getChildAt(i);
                    view.setVisibility(View.GONE);
                }

                ll_pay_more.setEnabled(true);
                tv_pay_more.setText(TextFormatUtil.getTextFormat(this, R.string.order_confirm_24));
                iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                ll_pay_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmMoreClickBuild());
                        // Each tap flips every extra row and sets the toggle text and arrow to
                        // match the last row flipped.
                        for (int i = 3; i < payCount; i++) {
                            View adView = llPayMethod.getChildAt(i);
                            if (adView.getVisibility() == View.VISIBLE) {
                                adView.setVisibility(View.GONE);
                                tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.order_confirm_24));
                                iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                            } else {
                                adView.setVisibility(View.VISIBLE);
                                tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatZWActivity.this, R.string.order_confirm_26));
                                iv_pay_more.setImageResource(R.drawable.list_more_top);
                            }
                        }
                    }
                });
            }

            if (fourpaymethod_view != null) {
                fourpaymethod_view.setVisibility(View.GONE);
            }
            refreshTotalPrice();
        }
    }

    /**
     * Copies the order price text into the bottom total through Util.getTotalPrice.
     */
    public void refreshTotalPrice() {
        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString()));
    }

    /**
     * A code challenge is required when the reply asks for one. Type 1 goes through
     * AliSecurityHelper, and any other type opens the older code screen under
     * REQUEST_CODE_VERCODE; otherwise the order is created at once.
     */
    public void isNeedVerCode() {
        if (orderConfirmResult.isIdentifyingCode) {
            if (orderConfirmResult.identifyingCodeType == 1) {
                AliSecurityHelper.invokeJAQ(mContext, new ChooseSeatZWJAQListener());
            } else {
                Intent intent = new Intent(this, OrderConfirmVerCodeActivity.class);
                intent.putExtra("projectId", orderConfirmResult.projectId + "");
                startActivityForResult(intent, REQUEST_CODE_VERCODE);
            }
        } else {
            setOrderByPayMethod();
        }
    }

    /**
     * Takes the result of the AliSecurityHelper check: success stores the code and submits,
     * failure shows the message, and cancel does nothing.
     */
    class ChooseSeatZWJAQListener implements AliSecurityHelper.JAQResultListener {
        @Override
        public void onCancel() {

        }

        @Override
        public void onSuccess(String securityCode) {
            verCode = securityCode;
            ishasVerCode = true;
            setOrderByPayMethod();
        }

        @Override
        public void onFailed(String error, String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds and sends the create-order request from the current choices. The invoice checks come
     * last, and each failure re-enables the button, ends the spinner and returns without sending.
     */
    public void setOrderByPayMethod() {
        String loginKey = DamaiShareperfence.getLoginKey();
        if (loginKey.equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else {
            // The button is disabled and made unclickable for the whole request;
            // createOrderhandler turns it back on.
            btnOrderConfirmSubmit.setEnabled(false);
            btnOrderConfirmSubmit.setClickable(false);
            String liuyan = damai_liuyan.getText().toString();
            startProgressDialog();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("delivmethodid", currentDeliverType + ""); // 添加送货方式
            params.put("cityid", cityId + "");
            params.put("seatids", seatsId + ""); // 座位ID
            params.put("loginkey", loginKey);
            params.put("delivmeth", currentDeliverType + "");

            // 邮寄
            params.put("addrPkid", pkid + "");
            params.put("payid", payMethodId + "");
            params.put("username", userName);
            params.put("phone", cellPhone);
            params.put("cardv", idCard);

            // ext1 is 0 for pay method 15 and 2 for every other method.
            if (payMethodId == 15) {
                params.put("ext1", String.valueOf(0));
            } else {
                params.put("ext1", String.valueOf(2));
            }
            // 留言
            if (!TextUtils.isEmpty(liuyan)) {
                params.put("servicenote", liuyan);
            }
            // Sent when the reply requires a code or one was obtained; the flag is cleared so the
            // same code is not reused.
            if (orderConfirmResult.isIdentifyingCode || ishasVerCode) {
                ishasVerCode = false;
                params.put("identifyingcode", verCode);
            }
            // 是否有保险
            if (isChooseBaoxian) {
                params.put("attachinsuranceid", orderConfirmResult.policy.attachInsuranceId + "");
            }
            params.put("pageurl", "http://m.shop.example/orderlist.aspx");
            // validatecode comes from the "vercode" preferences under the project id, and is empty
            // when nothing is stored.
            validateCode = getSharedPreferences("vercode", Context.MODE_PRIVATE).getString("" + orderConfirmResult.projectId,
                    "");
            params.put("validatecode", validateCode);
            // activeid is sent only with both a policy index and item held, the same condition
            // setTicketView uses for the discount.
            if (mPosition != -1 && selectYhzcItem != null) {
                params.put("activeid", selectYhzcItem.ActivyId + "");
            }

            if ((Boolean) iv_userScore_check.getTag()) {
                params.put("isscore", "1");
            }

            // The picks become three comma lists in the same order, so the nth id, count and
            // master key belong together; two picks give "a,b"-style values.
            if (isChooseZHDS) {
                String bundleids = "";
                String buynumbers = "";
                String masterids = "";
                for (int i = 0; i < zhds_position.size(); i++) {
                    bundleids += bundleInfoList.get(zhds_position.get(i)).bundleId + ",";
                    buynumbers += bundleInfoList.get(zhds_position.get(i)).selectNum + ",";
                    masterids += bundleInfoList.get(zhds_position.get(i)).masterId + ",";
                }
                // The trailing comma is cut off. isChooseZHDS is only true when picks exist, so
                // the strings are never empty here.
                bundleids = bundleids.substring(0, bundleids.length() - 1);
                buynumbers = buynumbers.substring(0, buynumbers.length() - 1);
                masterids = masterids.substring(0, masterids.length() - 1);
                params.put("bundleids", bundleids);
                params.put("buynumbers", buynumbers);
                params.put("masterids", masterids);
            }

            // 发票
            if (chooseFapiaoFlag) {
                // pinvoice 发票类型
                params.put("pinvoice", selectedBillType + "");
                // With server-defined invoice fields, only the fields listed there are required
                // and sent, each under the key for its tag.
                List<BillItem> billItemls = this.billItemls;
                if (billItemls != null && billItemls.size() != 0) {
                    for (BillItem item : billItemls) {
                        if ("invoiceTitle".equalsIgnoreCase(item.parm)) {
                            if (null != company && !TextUtils.isEmpty(company.trim())) {
                                // The ZW B2B2C endpoint takes the title under lower-case
                                // "invoicetitle"; the others use "invoiceTitle".
                                if (isZWB2b2c) {
                                    params.put("invoicetitle", company.trim()); // 发票
                                } else {
                                    params.put("invoiceTitle", company.trim()); // 发票
                                }
                            } else {
                                ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        } else if ("taxnum".equals(item.parm)) {
                            if (null != taxnum && !TextUtils.isEmpty(taxnum.trim())) {
                                params.put("taxnum", taxnum.trim()); // 发票
                            } else {
                                ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        } else if ("orgnum".equals(item.parm)) {
                            if (null != orgnum && !TextUtils.isEmpty(orgnum.trim())) {
                                params.put("orgnum", orgnum.trim()); // 发票
                            } else {
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_orgnum_tip)).show();
                                return;
                            }
                        }
                    }
                } else {
                    // With no server fields, a title is always required and sent as
                    // "invoiceTitle".
                    if (null != company && !TextUtils.isEmpty(company.trim())) {
                        params.put("invoiceTitle", company.trim()); // 发票
                    } else {
                        ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                        btnOrderConfirmSubmit.setEnabled(true);
                        btnOrderConfirmSubmit.setClickable(true);
                        stopProgressDialog();
                        return;
                    }

                    // The tax number is required only for type 100.
                    if (selectedBillType == INVOICE_TYPE_COMPANY) {
                        if (null == taxnum || TextUtils.isEmpty(taxnum.trim())) {
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        } else {
                            params.put("taxnum", taxnum.trim());
                        }
                    }
                }
            }

            // extern_token is added only when a stored token exists.
            String token = DamaiShareperfence.getAlipayAccesstoken();
            if (!TextUtils.isEmpty(token)) {
                params.put("extern_token", token);
            }

            if (currentUseCoupon != null) {
                params.put("couponno", currentUseCoupon.couponNo + "");
            }

            params.put("td_token", FMAgent.a(mContext));
            params.put("ostype", "2");
            createOrderParser = new CreateOrderParser();
            // The endpoint follows the intent flags: iszwbbc first, then isbbc, else the standard
            // call, which alone also carries mtoken.
            if (isZWB2b2c) {
                DamaiHttpUtil.getZWB2B2CCreatOrderSeat(context, params, createOrderParser, createOrderhandler, false);
            } else if (isbbc) {
                DamaiHttpUtil.getB2B2CCreatOrderSeat(context, params, createOrderParser, createOrderhandler, false);
            } else {
                if (mtoken != null) {
                    params.put("mtoken", mtoken);
                }
                DamaiHttpUtil.getCreatOrderSeat(context, params, createOrderParser, createOrderhandler, false);
            }
        }
    }

    /**
     * Linear search over the built rows by payId, using the PayMethod stored in each row's tag.
     */
    private boolean hasPayRow(int payId) {
        for (int i = 0; i < llPayMethod.getChildCount(); i++) {
            if (((PayMethod) llPayMethod.getChildAt(i).getTag()).payId == payId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The matching row gets the selected look, its select icon disabled, and its name goes into
     * the summary label. With no match, every icon is enabled and the label keeps its old text.
     */
    private void changePayMethodState(int payId) {
        for (int i = 0; i < llPayMethod.getChildCount(); i++) {
            RelativeLayout paymethodLayout = (RelativeLayout) llPayMethod.getChildAt(i);
            PayMethod payMethod = (PayMethod) paymethodLayout.getTag();
            ImageView select_icon = (ImageView) paymethodLayout.findViewById(R.id.ivSelectedPayMethod);
            if (payMethod.payId == payId) {
                select_icon.setEnabled(false);
                tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, payMethod.payName));
            } else {
                select_icon.setEnabled(true);
            }
        }
    }

    /**
     * Opens the payment step for payMethodId with the order id and the pay parameters. Every
     * payment screen is started with request 2000, so its 1000 answer closes this screen in
     * onActivityResult.
     */
    public void createOrderSuccess() {
        // Most methods differ only in the type extra passed to WapPayActivity; 2 and 8 use their
        // own screens with their own extra names.
        if (payMethodId == 2) {
            Intent intent = new Intent(context, AliPayActivity.class);
            intent.putExtra("alipay_param", orderCreateResult.PayParm);
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 9) {
            Intent intent = new Intent(context, WapPayActivity.class);
            intent.putExtra("type", "damai_wallet");
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 3) {
            Intent intent = new Intent(context, WapPayActivity.class);
            intent.putExtra("type", "zhufubao_wappay");
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 12) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "china_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 7) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "zhaoshang_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 13) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "pufa_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 15) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "icbc_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 19) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "union_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 21) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "pingan_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 22) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "jcb_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 24) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "pufa_card_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 1) {
            // Method 1 needs no payment screen: a dialog whose only button opens the order detail,
            // passes result 1000 back and closes.
            long orderId = orderCreateResult.orderid;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_reminder));
            builder.setMessage(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_select_reminder));
            builder.setNegativeButton(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_view_orders),
                    new DialogInterface.OnClickListener() {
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
            // Method 5 passes the order id as a number, and also sets the two static contexts of
            // WXPayEntryActivity.
            Intent intent = new Intent(context, DamaiWXPayActivity.class);
            intent.putExtra("orderId", orderCreateResult.orderid);
            intent.putExtra("PayParm", orderCreateResult.PayParm);
            startActivityForResult(intent, 2000);
            WXPayEntryActivity.context2 = this;
            WXPayEntryActivity.context = context;
        } else if (payMethodId == 8) {
            Intent intent = new Intent(context, UnionPayActivity.class);
            intent.putExtra("uninpay_param", orderCreateResult.PayParm);
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 25) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "guangfa_card_bank");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 17) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "jd_pay");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 26) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "AE_Card");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 27) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "ANT_CHECK_LATER");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else {
            // An unlisted method opens the order screen without an order id, passes 1000 back and
            // closes.
            startActivity(new Intent(context, OrderActivity.class));
            setResult(1000);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Returning from another screen, such as payment, verification or login, makes the submit
     * button clickable again and refreshes the price panel.
     */
    @Override
    protected void onResume() {
        super.onResume();
        btnOrderConfirmSubmit.setClickable(true);
        isShowPriceList();
    }

    /**
     * Drops every discount choice (policy restriction, coupon, code, applied coupon, policy and
     * points) and hides the policy name. Used when pay method 1 is picked, before setTicketView
     * recomputes.
     */
    public void setClear() {
        yhzcPayId = 0;
        coupon = null;
        couponNO = null;
        currentUseCoupon = null;
        mPosition = -1;
        selectYhzcItem = null;

        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        isShowYouHuizhengCe(View.GONE);
    }

    /**
     * Receives a pick from the policy chooser.
     */
    @Override
    public void onSetItem(int position, OrderSelectYhzcItem selectYhzcItem) {
        // Picking the same index again changes nothing, and the chooser is left open.
        if (mPosition == position) {
            return;
        }

        // -1 or a null item means no policy: the restriction is cleared and the name hidden;
        // otherwise the name is shown at once.
        if (position == -1 || selectYhzcItem == null) {
            yhzcPayId = 0;
            isShowYouHuizhengCe(View.GONE);
        } else {
            isShowYouHuizhengCe(View.VISIBLE);
            if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null) {
                youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
            }
        }
        mPosition = position;
        Boolean tag = (Boolean) iv_userScore_check.getTag();
        // The index is stored before this check, so with a coupon or points active the dialog
        // decides whether the pick stays. Without them it is applied at once.
        if (currentUseCoupon == null && !tag) {
            refreshYhzc(position, selectYhzcItem);
        } else {
            //如果不等于空的，弹出对话框
            startYhzcDialog();
        }

        // The chooser registered itself in OrderSelectYhzcClickUtils; it is closed from here once
        // the pick has been handled.
        Context con = OrderSelectYhzcClickUtils.getInstance().getContext();
        if (con != null) {
            Activity activity = (Activity) con;
            activity.finish();
        }
    }

    /**
     * Asks whether to drop a coupon or points for a policy. Cancel keeps the coupon or points and
     * forgets the pending policy. OK clears the coupon and points, reopens the chooser without the
     * current index, and reloads the confirmation data.
     */
    private void startYhzcDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        String meaage = TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1);
        mCouponDialog.setContent(meaage);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();

                // With nothing else active, cancel only hides the name when no policy is held;
                // otherwise it shows the held policy's name again.
                Boolean tag = (Boolean) iv_userScore_check.getTag();
                if (currentUseCoupon != null || tag) {
                    //取消
                    mPosition = -1;
                    selectYhzcItem = null;
                    yhzcPayId = 0;
                    isShowYouHuizhengCe(View.GONE);
                } else {
                    //正常添加
                    if (mPosition == -1) {
                        //无优惠政策
                        mPosition = -1;
                        selectYhzcItem = null;
                        yhzcPayId = 0;
                        isShowYouHuizhengCe(View.GONE);
                    } else {
                        isShowYouHuizhengCe(View.VISIBLE);
                        if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null) {
                            youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                        }
                    }
                }
            }

            @Override
            public void onOk() {
                // The points tag is reset directly, so the points row is unticked before the
                // reload and recompute.
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;
                iv_userScore_check.setTag(false);
                iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
                OrderSelectYhzcClickUtils.getInstance().setZWListener(OrderConfirmChooseSeatZWActivity.this);
                Intent intent = new Intent(OrderConfirmChooseSeatZWActivity.this, ZWSelectPreferentialPolicyActivity.class);
                intent.putExtra("datas", (ArrayList<OrderSelectYhzcItem>) objectsSelectYhzcItemList);
                startActivity(intent);
                mCouponDialog.dismiss();
                // The reload runs while the chooser is open; the pick comes back separately
                // through onSetItem.
                initDataNew(currentDeliverType);
            }
        });
    }

    /**
     * Asks whether to drop a coupon or policy for points; only OK changes anything.
     */
    private void startJiFenDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        String meaage = TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1);
        mCouponDialog.setContent(meaage);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }

            // OK removes the coupon, the code, the policy and its pay restriction before ticking
            // points.
            @Override
            public void onOk() {
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;

                mPosition = -1;
                selectYhzcItem = null;
                yhzcPayId = 0;
                isShowYouHuizhengCe(View.GONE);

                refreshJiFen(true);

                mCouponDialog.dismiss();
            }
        });
    }

    /**
     * Sets the points tick and its image, recomputes the price and rebuilds the pay rows. The
     * rebuild makes the first shown method the selected one again.
     */
    public void refreshJiFen(boolean type) {
        if (type) {
            iv_userScore_check.setTag(type);
            iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_checked));
        } else {
            iv_userScore_check.setTag(false);
            iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        }
        setTicketView();
        initPayView();
    }

    /**
     * Applies a policy pick. Points are unticked because only one discount kind applies. The pay
     * restriction is the second comma field of PayChannel, so "0,27" gives 27; a value that does
     * not parse gives 0.
     */
    public void refreshYhzc(int position, OrderSelectYhzcItem selectYhzcItem) {
        mPosition = position;
        this.selectYhzcItem = selectYhzcItem;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));

        if (mPosition != -1 && selectYhzcItem != null) {
            // The name is shown only when PayChannel is set; an empty PayChannel leaves the
            // restriction at 0.
            if (!TextUtils.isEmpty(selectYhzcItem.PayChannel)) {
                String payChannel = selectYhzcItem.PayChannel;
                // The rebuild in initPayView then keeps only rows whose payTypeId equals
                // yhzcPayId.
                String[] split = payChannel.split(",");
                try {
                    yhzcPayId = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    yhzcPayId = 0;
                }
                isShowYouHuizhengCe(View.VISIBLE);
                if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null) {
                    youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                }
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
     * Removes the policy choice and its pay restriction and unticks points; it does not recompute
     * the price itself, so callers reload or recompute afterwards.
     */
    public void clearYhzc() {
        mPosition = -1;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        selectYhzcItem = null;
        isShowYouHuizhengCe(View.GONE);
        yhzcPayId = 0;
    }

    /**
     * Keeps isYueHuiZhengCe in step with the name's visibility; the hint view is shown exactly
     * when the name is hidden.
     */
    private void isShowYouHuizhengCe(int isShow) {
        if (isShow == View.VISIBLE) {
            isYueHuiZhengCe = true;
        } else {
            isYueHuiZhengCe = false;
        }
        tv_line_youhuizhengce.setVisibility(isShow);
        youhuizhengce_name.setVisibility(isShow);
        if (isShow == View.VISIBLE) {
            tv_youhuizhengce_isuse.setVisibility(View.GONE);
        } else {
            tv_youhuizhengce_isuse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断价格面板是否显示
     */
    private void isShowPriceList() {
        // With no flag set, the price panel is hidden and the spacer keeps only a margin of the
        // protocol height plus 12 dp. Otherwise each row follows its flag.
        if (!isYueHuiQuan && !isYueHuiZhengCe && !isChooseBaoxian && !isChooseJifen && !isHasYunfei && !isChooseZHDS) {
            ll_all_order_price.setVisibility(View.GONE);
            /* 动态修改底部高度 */
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
            params.topMargin = mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(mContext, 12);
            params.height = 0;
            ll_bottom_height.setLayoutParams(params);
        } else {
            ll_all_order_price.setVisibility(View.VISIBLE);

            if (isHasYunfei) {
                rl_transportation_price.setVisibility(View.VISIBLE);
            } else {
                rl_transportation_price.setVisibility(View.GONE);
            }

            if (isYueHuiQuan) {
                rl_copon_price.setVisibility(View.VISIBLE);
            } else {
                rl_copon_price.setVisibility(View.GONE);
            }

            if (isYueHuiZhengCe) {
                rl_yhzc_price.setVisibility(View.VISIBLE);
            } else {
                rl_yhzc_price.setVisibility(View.GONE);
            }

            if (isChooseBaoxian) {
                baoxian_price_view.setVisibility(View.VISIBLE);
            } else {
                baoxian_price_view.setVisibility(View.GONE);
            }

            if (isChooseJifen) {
                rl_userScore_yuan.setVisibility(View.VISIBLE);
            } else {
                rl_userScore_yuan.setVisibility(View.GONE);
            }

            if (isChooseZHDS) {
                rl_zhds_price.setVisibility(View.VISIBLE);
            } else {
                rl_zhds_price.setVisibility(View.GONE);
            }

            // The spacer height is set after layout, because it uses the measured heights of the
            // pay detail and the protocol block.
            ll_paydetail.post(new Runnable() {
                @Override
                public void run() {
                    /* 动态修改底部高度 */
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(mContext, 12);
                    params.height = ll_paydetail.getMeasuredHeight() + mProtocolLayout.getMeasuredHeight();
                    ll_bottom_height.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Sets the spacer's initial top margin once views are measured, using the protocol height plus
     * 12 dp.
     */
    private void modifyBottomHeight() {
        ll_bottom_height.post(new Runnable() {
            @Override
            public void run() {
                /* 动态修改底部高度 */
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
                params.topMargin = mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(mContext, 12);
                ll_bottom_height.setLayoutParams(params);
            }
        });
    }

    /**
     * Opens the web page for one of the three protocol links, chosen by the tapped view's id, with
     * a matching title.
     */
    private View.OnClickListener mProtocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderConfirmChooseSeatZWActivity.this, ProjectDetailWebDescActivity.class);
            int i = v.getId();
            if (i == R.id.protocol_service) {
                intent.putExtra("url", "http://www.help.example/helpcenter/help_attention_orderSevice.html");
                intent.putExtra("title", "订票服务条款");

            } else if (i == R.id.protocol_refund) {
                intent.putExtra("url", "https://mobile.shop.example/help/help_customer_huan.html");
                intent.putExtra("title", "退款约定");

            } else if (i == R.id.protocol_return_goods) {
                intent.putExtra("url", "https://mobile.shop.example/help/help_customer_tui.html");
                intent.putExtra("title", "退换货约定");

            }
            startActivity(intent);
        }
    };

    /**
     * Only the invoice-type row is handled here; the helper's dialog answers through
     * onSelectInVoice.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.layout_invoice_type) {
            OrderInvoiceHelper.getInstance().showChooseInvoiceView(this, R.layout.order_confirm_activity, this);
        }
    }

    /**
     * Maps the helper's type constants to this screen's. A type equal to the current one is
     * ignored, and a type this order does not offer yields null, which setInvoiceData skips.
     */
    @Override
    public void onSelectInVoice(int invoiceType) {
        if (invoiceType == OrderInvoiceHelper.INVOICE_TYPE_COMPANY) {
            if (selectedBillType != INVOICE_TYPE_COMPANY) {
                BillInfo billInfo = billTypeMap.get(INVOICE_TYPE_COMPANY);
                setInvoiceData(billInfo);
            }
        } else if (invoiceType == OrderInvoiceHelper.INVOICE_TYPE_PERSONNAL) {
            if (selectedBillType != INVOICE_TYPE_PERSONNAL) {
                BillInfo billInfo = billTypeMap.get(INVOICE_TYPE_PERSONNAL);
                setInvoiceData(billInfo);
            }
        }
    }
}
