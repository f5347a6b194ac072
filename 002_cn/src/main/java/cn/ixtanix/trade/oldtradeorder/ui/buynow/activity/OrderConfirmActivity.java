/*
 * Shows an order-confirmation screen: it fetches a quote from the server, lets the user choose
 * delivery, address, invoice, insurance, one discount (coupon, preferential policy or points) and
 * a pay method, then creates the order and opens a payment screen chosen by payMethodId. Loading
 * starts in initDataNew. On success handlerNew stores orderConfirmResult and rebuilds the page
 * through SelectYhzcView, refreshView, refreshseatView, initPayView, setTicketView and
 * setBaoxianView, in that order. Submitting runs the submit listener's checks, then isNeedVerCode,
 * setOrderByPayMethod, createOrderhandler and createOrderSuccess. bSate lets only one quote
 * request run at a time.
 */
package cn.ixtanix.trade.oldtradeorder.ui.buynow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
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
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
import cn.ixtanix.commonbusiness.view.CommonVerifyCode;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.activity.AddAddressActivity;
import cn.ixtanix.mine.activity.AddressListActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.SelectPreferentialPolicyActivity;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillInfo;
import cn.ixtanix.trade.oldtradeorder.model.BillItem;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.model.PriceItem;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeNewActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SelectCouponsActivity;
import cn.ixtanix.trade.oldtradeorder.utils.ClickUtils;
import cn.ixtanix.trade.parser.CreateOrderParser;
import cn.ixtanix.trade.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.trade.parser.OrderConfirmByPKIdParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements two callbacks. onSelectInVoice receives the invoice type chosen in the
 * OrderInvoiceHelper chooser, and onSetItem receives the policy picked in
 * SelectPreferentialPolicyActivity through the OrderSelectYhzcClickUtils singleton. The class also
 * overrides onClick, which handles only the invoice-type row. The page cannot work until the first
 * quote arrives, because most methods read orderConfirmResult without a null check.
 */
public class OrderConfirmActivity extends BaseActivity implements OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    /**
     * Request codes that onActivityResult routes on. REQUEST_CODE_ADDADDRESS and
     * REQUEST_CODE_CHOOSEADDRESS reload only on RESULT_OK. REQUEST_CHOOSE_ADDRESS reloads whenever
     * extras come back. The payment screens use the literal 2000, and the login screen uses
     * LOGIN_RESULT_TOKEN.
     */
    public static final int REQUEST_CODE_ADDADDRESS = 100;
    public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
    public static final int REQUEST_CODE_VERCODE = 102;
    public static final int REQUEST_CHOOSE_TICKET = 103;
    public static final int REQUEST_CHOOSE_ADDRESS = 104;
    /**
     * The four delivery constants match the delivMethodId values that showAllDeliverType,
     * showCurrentDeliverType, showAddressResult and the submit checks switch on. Any other id gets
     * a text label but no form and no required-field check.
     */
    public static final int DELIVER_TYPE_DELIVER = 1;

    public static final int DELIVER_TYPE_CARD = 9;//二代身份证取票
    public static final int DELIVER_TYPE_ELECTRONIC = 10;//电子票
    public static final int DELIVER_TYPE_DOOR = 4;//上门自取
    /**
     * pInvoice values. refreshView keeps only invoices whose type is one of these two, so any
     * other invoice kind from the server never appears on the page.
     */
    private static final int INVOICE_TYPE_PERSONNAL = 1; //个人
    private static final int INVOICE_TYPE_COMPANY = 100;  //公司
    /**
     * Pay-method list. initPayView fills it with one row per usable method, and each row's tag
     * holds its PayMethod. changePayMethodState and handlerNew read the method back from that tag.
     */
    LinearLayout llPayMethod;
    LinearLayout ll_pay_more;
    ImageView iv_pay_more;
    TextView tv_pay_more;
    ImageView num_image;
    TextView ticketNum;
    LinearLayout ticket_linear;
    View show_set_view;
    ImageView projectImage;
    TextView projectName;
    TextView projectTime;

    private LinearLayout ll_xzyhzc;
    private LinearLayout ll_paydetail;
    private LinearLayout ll_all_order_price;
    private LinearLayout ll_bottom_height;
    private LinearLayout ll_userScore_select;//抵用积分布局
    TextView projectVenue;
    TextView deliver_name_and_phone;
    TextView deliver_address;
    Button create_newaddress;
    View deliver_view;
    View choose_deliver_view;
    EditText door_username;
    EditText door_userphone;
    EditText electronic_name;
    EditText electronic_phone;
    EditText card_username;
    EditText card_userphone;
    EditText card_number;
    EditText card_shenfen_number;
    EditText code_text;
    View door_view;
    View electronic_ticket_view;
    View card_view;
    View cardnumber_view;
    /**
     * Hidden in initView and made visible by handlerNew on any response, so the form never shows
     * before a load has finished.
     */
    ScrollView orderConfirmSV;
    TextView door_address_name;
    TextView door_address_time;
    View isCode_view;
    TextView notify_text;
    TextView tv_taopiao;
    TextView price_ticket_text;
    TextView num_ticket_text;
    TextView so_text1;
    TextView so_text2;
    TextView so_text3;
    TextView so_text4;
    View show_more_seat_view;
    ImageView so_btn1;
    ImageView so_btn2;
    ImageView so_btn3;
    ImageView so_btn4;
    TextView city_name;
    View choose_city_view;
    View choose_pay_view;
    View nopaymethod_view;
    View choose_fapiao;
    TextView price_yunfeitext;
    View choose_fapiao_click;
    ImageView choose_fapiao_image;
    private LinearLayout order_invoice_address_llyt;
    View invoiceTypeLayout; //发票类型布局
    View invoiceTypeArrow; //发票类型向右箭头
    View fapiao_view;
    LinearLayout fapiao_company_view;//发票列表
    /**
     * Submit button. setOrderByPayMethod disables it while an order request runs,
     * createOrderhandler enables it again on every response, and initPayView disables it when no
     * pay row could be listed.
     */
    View btnOrderConfirmSubmit;
    private CheckBox checkbox_ty;
    private EditText damai_liuyan;
    View baoxian_view;// 保险
    private View baoxian_price_view;
    View has_seat_line_view;
    LinearLayout seat_add_view;

    TextView tv_total_price;
    TextView tv_paytype;
    TextView tv_yuan;//座位的单位元
    private RelativeLayout rl_view;//优惠券
    private RelativeLayout rl_youhuizhengce_view;//优惠政策
    private RelativeLayout rl_transportation_price;
    private RelativeLayout rl_copon_price;
    private RelativeLayout rl_yhzc_price;
    private RelativeLayout rl_userScore_yuan;
    private TextView ticket_name;//优惠券信息
    private TextView ticket_num;//优惠券个数
    private RelativeLayout rl_ticket_select;
    private TextView tv_ticket_name;
    private TextView tv_ticket_money;

    private TextView youhuizhengce_name;//优惠政策信息
    private ImageView youhuizhengce_arrow;//优惠政策箭头图片

    private TextView tv_hint_time;//节目时间（标签）
    private TextView tv_hint_venue;//场馆信息（标签）
    private RelativeLayout ticketinfo_view;
    private TextView order_super_message_tv;
    //优惠券
    CouponData.Coupon currentUseCoupon;

    private TextView tv_youhuizhengce_isuse;
    private TextView tv_product_price;//商品总价
    private TextView tv_ticket_price;//优惠券 价格
    private TextView tv_yunfei_price;//运费 价格
    TextView tv_ticket_yhzc;//优惠政策 价格
    private TextView tv_order_price;//订单总价 价格
    private TextView tv_baoxian_price;//保险 价格

    private TextView tv_line_coupon;//优惠券 下划线
    private TextView tv_line_youhuizhengce;//优惠政策 下划线
    TextView tv_baoxiao_show_line;//保险 下划线

    LinearLayout ll_baoxiao_show;//保险 展示
    ImageView choose_baoxian_image;
    TextView baoxian_name;
    TextView baoxian_price;
    TextView baoxian_intro;

    private ArrayList<Integer> billTypeNameList;//所有发票类型的集合, 用来ArrayList用来判断显示几种发票类型
    private ArrayMap<Integer, BillInfo> billTypeMap;//发票信息的集合,  ArrayMap用来根据发票类型来取发票内容

    /**
     * Currently chosen invoice type. 0 means none yet. initInvoiceType sets it on the first load,
     * setInvoiceTypeData updates it, and saveInvoiceType stores it once an order exists.
     */
    private int selectedBillType; //选择发票的类型

    /**
     * Points offer from the latest quote. setTicketView reads deductionAmountProject when the
     * points check is on, and a pay-row click re-reads it from orderConfirmResult.
     */
    private MemberPayScoreDto memberPayScoreDto;
    private ImageView iv_userScore_check;

    private TextView tv_userScore_name;//抵用积分显示名称
    private TextView tv_userScore_yuan;//抵用积分显示原价

    /**
     * Invoice fields the server sent for the current type. dealBill builds one input per item.
     * When this list is null or empty, dealBill builds default fields and setOrderByPayMethod
     * falls back to checking the title (and tax number for company invoices).
     */
    private List<BillItem> billItemls;
    /**
     * Read from the intent for non-B2B2C orders. The value 192 switches the whole page to another
     * layout: quantity and amount rows, two delivery options (SMS or recharge), extra phone checks
     * and the getSuperBuyNow request.
     */
    private int categoryId;

    /**
     * Latest server quote. handlerNew replaces it on every response with state 100, including
     * failed ones, before checking os.
     */
    private OrderConfirmResult orderConfirmResult;
    /**
     * Id of the address sent as DeliveryAddressId and addrPkid. 0 means none chosen. showAddress
     * and showOrderInvoiceInfo overwrite it with the address they display, and address-picker
     * results set it before a reload.
     */
    long pkid = 0L;

    /**
     * Chooses which intent extras getIntentData reads and which endpoints initDataNew and
     * setOrderByPayMethod call. priceId and number are filled only when this is true.
     */
    boolean IsB2B2C;
    private long priceId;
    private int number;

    /**
     * Opaque value from the intent, passed unchanged as "sd" in non-B2B2C quote and order requests
     * and to the coupon picker.
     */
    String sd;
    private String cellPhone;
    private String idCard;
    private String userName;
    private String validateCode;
    /**
     * Copied from each successful quote and sent with getCreatOrder when not null.
     */
    private String mtoken;
    /**
     * Filled by refreshView keyed by method name, so a later method with the same name replaces an
     * earlier entry while deliveryNameList keeps both.
     */
    private HashMap<String, DeliveryMethod> deliveryMap;
    private ArrayList<String> deliveryNameList;
    /**
     * Used only when categoryId is 192. It is 2 when the SMS option (with the card form) is
     * selected and 1 for the recharge option. It is sent as delivery_kind and decides which fields
     * submit validates.
     */
    private int delivery_kind;

    //保存  公司，商务编号，纳税人识别码
    private Map<String, String> invoiceMap = new HashMap<>();

    /**
     * Parsers are created fresh for each request. The handlers read the result from the field, so
     * the field must still point at the parser that served the message.
     */
    CreateOrderParser createOrderParser;
    OrderCreateResult orderCreateResult;
    OrderConfirmBuyNowParser orderConfirmBuyNowParser;
    OrderConfirmByPKIdParser orderConfirmByPKIdParser;

    public static final int LOGIN_RESULT_TOKEN = 200;

    /**
     * Coupon returned by the coupon picker. couponType records which kind of reply came back: 0
     * none, 1 a coupon object (initPayView then lists only pay types in coupon.pays), 2 a typed
     * coupon number held in couponNO. setTicketView resolves both into currentUseCoupon.
     */
    CouponData.Coupon coupon;
    private int couponType = 0;
    String couponNO;
    private boolean isNOShowAddressInfo = true;//是否显示无地址的去添加.false地址显示view true 地址

    /**
     * Gate for quote requests. initDataNew sets it false before sending and handlerNew sets it
     * true on any reply. While it is false, further initDataNew calls and delivery clicks are
     * ignored.
     */
    Boolean bSate = true;
    /**
     * Flipped by the invoice checkbox. When true, setOrderByPayMethod sends and validates invoice
     * fields, and a created order saves the chosen invoice type.
     */
    boolean chooseFapiaoFlag = false;
    private boolean isClickPayItem = false;
    /**
     * Committed delivery type and slot index, both matching the page on display. The Tmp pair
     * holds a pending choice: a delivery click writes the Tmp values and reloads. handlerNew
     * copies Tmp into the committed pair when the quote succeeds and copies the committed pair
     * back into Tmp when it fails.
     */
    int currentDeliverType = 0;
    int currentIndex = 0;
    int currentDeliverTypeTmp = 0;
    int currentIndexTmp = 0;
    /**
     * True until showAllDeliverType first runs with at least one method. That first run takes the
     * first listed method as the default delivery.
     */
    boolean firstShow = true;
    /**
     * Pay id handlerNew takes from the first listed row after a successful load. payMethodId is
     * the selection that submission, routing and analytics use, and pay-row clicks update only
     * payMethodId.
     */
    int payId = 2;
    int payMethodId;
    /**
     * Invoice title, tax number and organisation number, read from the invoice inputs by tag when
     * submit is pressed, then checked and sent in setOrderByPayMethod.
     */
    String company = null;
    String taxnum = null;
    String orgnum = null;
    /**
     * Verification value from OrderJAQListener or the code screen. ishasVerCode forces
     * IdentifyingCode into the next order request even when the quote did not ask for it, and
     * setOrderByPayMethod resets the flag after using it.
     */
    String verCode = "";
    private Boolean ishasVerCode = false;
    /**
     * Pay type the selected policy allows, taken from its PayChannel by refreshYhzc. 0 means no
     * limit. When it is nonzero, initPayView lists only rows whose payTypeId equals it.
     */
    int yhzcPayId = 0;

    /**
     * Receives the quote response. msg.what 100 means the request completed. Created on the thread
     * that builds the activity, so the handler runs on the main thread and may touch views.
     */
    Handler handlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // These run for every reply, success or not, so the spinner closes, the request gate
            // reopens and the page becomes visible.
            stopProgressDialog();
            bSate = true;
            int state = msg.what;
            orderConfirmSV.setVisibility(View.VISIBLE);
            if (state == 100) {
                // The parser was stored by initDataNew. A null ocr means the body could not be
                // used, and the else branch treats it as a network error.
                orderConfirmResult = orderConfirmBuyNowParser.ocr;
                UTHelper.getInstance().onActivityUpdatePageProperties(mContext, TradeOrderUTHelper.getInstance().getConfirmGoodsMapBuilder(orderConfirmResult));
                if (orderConfirmResult != null && orderConfirmResult.os) {
                    // Commits the delivery choice that the request was sent with, so the delivery
                    // views built below match the returned data.
                    currentDeliverType = currentDeliverTypeTmp;
                    currentIndex = currentIndexTmp;
                    mtoken = orderConfirmResult.mtoken;
                    // 更新优惠政策
                    SelectYhzcView();
                    // The order matters. SelectYhzcView sets ll_xzyhzc visibility and refreshView
                    // sets the points row, and setTicketView reads both to decide which discounts
                    // count. initPayView must fill llPayMethod before the first row can be read.
                    refreshView(orderConfirmResult);
                    refreshseatView();
                    initPayView();
                    // 优惠券
                    setTicketView();
                    // 保险
                    setBaoxianView();
                    // payId takes the first row initPayView added, so it is always a method the
                    // user can see and that row is marked selected.
                    if (llPayMethod.getChildCount() > 0) {
                        payId = ((PayMethod) llPayMethod.getChildAt(0).getTag()).payId;
                    }
                    // Makes the first listed row both the submission choice and the highlighted
                    // row, discarding any selection from before the reload.
                    payMethodId = payId;
                    changePayMethodState(payId);
                } else {
                    // Rolls the pending delivery back to the committed one, so the next reload
                    // asks for the page the user was on.
                    currentDeliverTypeTmp = currentDeliverType;
                    currentIndexTmp = currentIndex;
                    // A missing result shows the network error, us 0 sends the user to login, and
                    // any other failure shows the server error. The page finishes in every case.
                    if (orderConfirmResult == null) {
                        toast();
                    } else if (orderConfirmResult.us == 0) {
                        LoginActivity.invoke(mContext, 3000);
                    } else {
                        toast(orderConfirmResult.error);
                    }
                    finish();
                }
            } else {
                // Transport failure. Unlike the failed-result branch above, the page stays open,
                // so the user can tap a delivery option again.
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = currentIndex;
                toast();
            }
        }
    };

    /**
     * Receives the create-order response. The button is enabled again first, so a failed or
     * rejected submit can be retried.
     */
    Handler createOrderhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            OrderActivity.fromWhere = "damai";
            int state = msg.what;
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
            if (state == 100) {
                // os true starts payment. us 2 is handled as a created order: analytics runs, the
                // invoice type is saved and the order detail page opens. us 0 sends the user to
                // login, and LOGIN_RESULT_TOKEN resubmits on return. Anything else shows the
                // server error.
                orderCreateResult = createOrderParser.orderCreateResult;
                if (orderCreateResult != null) {
                    if (orderCreateResult.os) {
                        toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_cinemaorder_orders_success_toast));
                        createOrderSuccess();
                        utCreateOrderSuccess();
                        if (chooseFapiaoFlag) {
                            saveInvoiceType();
                        }
                    } else {
                        if (orderCreateResult.us == 2) {
                            utCreateOrderSuccess();
                            if (chooseFapiaoFlag) {
                                saveInvoiceType();
                            }
                            Intent detailIntent = new Intent(mContext, OrderActivity.class);
                            detailIntent.putExtra("orderid", "" + orderCreateResult.orderid);
                            startActivity(detailIntent);
                            setResult(1000);
                            finish();
                        } else {
                            // On the 192 layout, a failed submit re-applies the recharge option's
                            // visibility from delivery_kind: hidden when it is 1, shown otherwise.
                            if (categoryId == 192) {
                                if (delivery_kind == 1) {
                                    so_text2.setVisibility(View.GONE);
                                    so_btn2.setVisibility(View.GONE);
                                } else {
                                    so_text2.setVisibility(View.VISIBLE);
                                    so_btn2.setVisibility(View.VISIBLE);
                                }
                            }
                            if (orderCreateResult.us == 0) {
                                LoginActivity.invoke(mContext, LOGIN_RESULT_TOKEN);
                            } else {
                                if (!TextUtils.isEmpty(orderCreateResult.error)) {
                                    // A failure is reported to analytics only when the server gave
                                    // an error text, but the toast is shown in either case.
                                    UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance()
                                            .getConfirmSumbitFailClickBuild(orderConfirmResult, orderCreateResult));
                                }
                                toast(orderCreateResult.error);
                            }
                        }
                        // Checked after any failed result, including the us 2 path. Type 1 runs
                        // the security SDK check, whose listener resubmits. Any other type opens
                        // OrderConfirmVerCodeNewActivity, whose result returns through
                        // REQUEST_CODE_VERCODE and resubmits.
                        if (orderCreateResult.isIdentifyingCode) {
                            if (orderCreateResult.identifyingCodeType == 1) {
                                ishasVerCode = true;
                                AliSecurityHelper.invokeJAQ(mContext, new OrderJAQListener());
                            } else {
                                Intent codeIntent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
                                codeIntent.putExtra("projectId", "" + orderConfirmResult.projectId);
                                startActivityForResult(codeIntent, REQUEST_CODE_VERCODE);
                            }
                        }
                    }
                }
            } else {
                // Transport failure. The analytics report gets a null create result because none
                // exists.
                toast();
                UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance()
                        .getConfirmSumbitFailClickBuild(orderConfirmResult, null));
            }
        }
    };

    /**
     * Reports a submitted order to both analytics channels. The project id falls back to "0" when
     * no quote is held. The pay name comes from parsePayName and is empty for ids that method does
     * not list.
     */
    public void utCreateOrderSuccess() {
        Map<String, String> mdplus = new HashMap<>();
        mdplus.put("订单ID", "" + orderCreateResult.orderid);
        mdplus.put("支付方式", parsePayName(payMethodId));
        if (orderConfirmResult != null) {
            mdplus.put("项目ID", String.valueOf(orderConfirmResult.projectId));
        } else {
            mdplus.put("项目ID", "0");
        }
        UMADplus.a(OrderConfirmActivity.this, "提交订单点击", mdplus);

        UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitCustomBuild(orderConfirmResult, orderCreateResult));
    }

    /**
     * Maps a payMethodId to the label sent to analytics. Ids not listed return an empty string,
     * for example 5 or 8, which createOrderSuccess still routes.
     */
    private String parsePayName(int payMethod) {
        String s = "";
        switch (payMethod) {
            case 9://大麦电子钱包
                s = "大麦电子钱包";
                break;
            case 25://广发银行信用卡
                s = "广发银行信用卡";
                break;
            case 29://光大银行信用卡
                s = "光大银行信用卡";
                break;

            case 24://浦发银行信用卡
                s = "浦发银行信用卡";
                break;

            case 22://jcb卡支付
                s = "jcb卡支付";
                break;

            case 2://支付宝客户端
                s = "支付宝客户端";
                break;

            case 19://银联wap
                s = "银联wap";
                break;
            case 13://浦发银行wap
                s = "浦发银行wap";
                break;

            case 17://京东支付
                s = "京东支付";
                break;

            case 15://工商银行app
                s = "工商银行app";
                break;

            case 12://中国银行
                s = "中国银行";
                break;

            case 26://美国运通卡支付
                s = "美国运通卡支付";
                break;

            case 27://蚂蚁花呗支付
                s = "蚂蚁花呗支付";
                break;

        }
        return s;
    }

    /**
     * getIntentData must run before initDataNew, because the request reads IsB2B2C, priceId,
     * number and sd. currentDeliverType is still 0 for this first request, so the server picks the
     * initial delivery.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_confirm_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_submit_orders));
        getIntentData();
        initView();
        initDataNew(currentDeliverType);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getOrderConfirmPageName());
    }

    /**
     * With no extras, every field keeps its default: IsB2B2C false, sd null, categoryId 0.
     */
    public void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            IsB2B2C = getIntent().getExtras().getBoolean("IsB2B2C");
            if (IsB2B2C) {
                priceId = getIntent().getExtras().getLong("priceid");
                number = getIntent().getExtras().getInt("buysum");
            } else {
                sd = getIntent().getExtras().getString("sd");
                categoryId = getIntent().getExtras().getInt("categoryId");
            }
        }
    }

    /**
     * Binds every view once. The scroll area is hidden until handlerNew shows it. The invoice-type
     * row uses the activity's own onClick, and the points row gets its own listener here.
     */
    public void initView() {
        order_invoice_address_llyt = (LinearLayout) findViewById(R.id.order_invoice_address_llyt);
        ticketinfo_view = (RelativeLayout) findViewById(R.id.ticketinfo_view);
        order_super_message_tv = (TextView) findViewById(R.id.order_super_message_tv);
        tv_hint_venue = (TextView) findViewById(R.id.tv_hint_venue);
        tv_hint_time = (TextView) findViewById(R.id.tv_hint_time);
        ll_xzyhzc = (LinearLayout) findViewById(R.id.ll_xzyhzc);
        ll_bottom_height = (LinearLayout) findViewById(R.id.ll_bottom_height);
        ll_paydetail = (LinearLayout) findViewById(R.id.ll_paydetail);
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
        ll_pay_more = (LinearLayout) findViewById(R.id.ll_pay_more);
        iv_pay_more = (ImageView) findViewById(R.id.iv_pay_more);
        tv_pay_more = (TextView) findViewById(R.id.tv_pay_more);
        nopaymethod_view = findViewById(R.id.nopaymethod_view);
        choose_fapiao = findViewById(R.id.choose_fapiao);
        choose_fapiao_click = findViewById(R.id.choose_fapiao_click);
        choose_fapiao_image = (ImageView) findViewById(R.id.choose_fapiao_image);
        invoiceTypeLayout = findViewById(R.id.layout_invoice_type);
        invoiceTypeLayout.setOnClickListener(this);
        invoiceTypeArrow = findViewById(R.id.iv_invoice_type_arrow);
        fapiao_view = findViewById(R.id.fapiao_view);
        fapiao_company_view = (LinearLayout) findViewById(R.id.fapiao_company_view);
        btnOrderConfirmSubmit = findViewById(R.id.btnOrderConfirmSubmit);
        checkbox_ty = (CheckBox) findViewById(R.id.checkbox_ty);
        damai_liuyan = (EditText) findViewById(R.id.damai_liuyan);

        mProtocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);
        // Needs mProtocolLayout assigned first, because the posted runnable measures it after
        // layout.
        modifyBottomHeight();

        ((TextView) findViewById(R.id.protocol_service)).setOnClickListener(mProtocolClickListener);
        ((TextView) findViewById(R.id.protocol_refund)).setOnClickListener(mProtocolClickListener);
        ((TextView) findViewById(R.id.protocol_return_goods)).setOnClickListener(mProtocolClickListener);

        tv_taopiao = (TextView) findViewById(R.id.tv_taopiao);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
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

        ll_userScore_select = (LinearLayout) findViewById(R.id.ll_userScore_select);
        //抵用积分政策
        ll_userScore_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points, coupon and policy exclude each other. Unchecking points, or checking
                // them with nothing else in use, applies directly; otherwise a dialog asks before
                // clearing coupon and policy. yhzcPayId is reset only when the points change, so
                // the pay list is then no longer limited by a policy.
                Boolean isChoose = (Boolean) iv_userScore_check.getTag();
                if (isChoose) {
                    yhzcPayId = 0;
                    refreshJiFen(false);
                } else {
                    if (currentUseCoupon == null && mPosition == -1) {
                        // 显示积分
                        yhzcPayId = 0;
                        refreshJiFen(true);
                    } else {
                        startJiFenDialog();
                    }
                }
            }
        });
        tv_userScore_name = (TextView) findViewById(R.id.tv_userScore_name);
        iv_userScore_check = (ImageView) findViewById(R.id.iv_userScore_check);
        // Every reader casts this tag to Boolean, so it must hold a value before any click or
        // setTicketView call. false means points are not used.
        iv_userScore_check.setTag(false);

        rl_userScore_yuan = (RelativeLayout) findViewById(R.id.rl_userScore_yuan);
        tv_userScore_yuan = (TextView) findViewById(R.id.tv_userScore_yuan);

        // Split out only to bind the discount and insurance parts. initBaoxianView also builds the
        // insurance link text, which does not depend on server data.
        initTicketView();
        initBaoxianView();
    }

    public void initTicketView() {
        //优惠券
        ticket_num = (TextView) findViewById(R.id.youhuiquan_num);
        ticket_name = (TextView) findViewById(R.id.youhuiquan_name);
        rl_ticket_select = (RelativeLayout) findViewById(R.id.rl_youhuiquan_select);
        tv_ticket_name = (TextView) findViewById(R.id.tv_youhuiquan_name);
        tv_ticket_money = (TextView) findViewById(R.id.youhuiquan_money);
        tv_line_coupon = (TextView) findViewById(R.id.tv_line_coupon);
        //优惠政策
        youhuizhengce_arrow = (ImageView) findViewById(R.id.youhuizhengce_arrow);
        rl_view = (RelativeLayout) findViewById(R.id.youhuiquan_view);
        rl_youhuizhengce_view = (RelativeLayout) findViewById(R.id.rl_youhuizhengce_view);
        youhuizhengce_name = (TextView) findViewById(R.id.youhuizhengce_name);
        tv_line_youhuizhengce = (TextView) findViewById(R.id.tv_line_youhuizhengce);
        tv_youhuizhengce_isuse = (TextView) findViewById(R.id.tv_youhuizhengce_isuse);

        baoxian_price_view = findViewById(R.id.baoxian_price_view);

        tv_product_price = (TextView) findViewById(R.id.tv_product_price);

        tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_baoxian_price = (TextView) findViewById(R.id.tv_baoxian_price);
    }

    /**
     * Confirmation before switching to a coupon while a policy or points are active. OK clears
     * policy and points, redraws the discount section, then opens the coupon picker. Cancel leaves
     * everything as it was.
     */
    private void startCouponDialog(String content) {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(content);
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
     * Packs the parameters of the current quote (address, price id, count, delivery type, sd) with
     * the coupons already listed, so SelectCouponsActivity can work against the same order. The
     * reply comes back under REQUEST_CHOOSE_TICKET.
     */
    public void setCouponData() {
        CouponData.DiscountContainer discontainer = new CouponData.DiscountContainer();
        if (orderConfirmResult != null && orderConfirmResult.buyNowDiscount != null) {
            discontainer.count = orderConfirmResult.buyNowDiscount.size();
            discontainer.list = orderConfirmResult.buyNowDiscount;
        }
        SelectCouponsActivity.BuyEntity be = new SelectCouponsActivity.BuyEntity();
        String loginKey = DamaiShareperfence.getLoginKey();
        be.DeliveryAddressId = pkid + "";
        be.priceid = priceId + "";
        be.sum = number + "";
        be.loginkey = loginKey;
        be.DelivMethodId = currentDeliverType + "";
        be.type = 0;
        be.sd = sd;
        be.isbbc = IsB2B2C;
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmCouponClickBuild());
        SelectCouponsActivity.invoke(mContext, REQUEST_CHOOSE_TICKET, discontainer, be);
    }

    /**
     * Rebuilds the coupon row and the price breakdown. It first resolves currentUseCoupon from the
     * picker reply against buyNowDiscount, then totals the discounts. Example: projAmount 200,
     * delivery 10, coupon 20, a visible policy worth 15 and points of 5.678 floored to 5.67 give
     * 40.67 off, so the total is 169.33. Insurance of 3 makes it 172.33. If the discounts exceed
     * projAmount the total drops to the delivery fee alone.
     */
    public void setTicketView() {
        rl_ticket_select.setVisibility(View.GONE);
        tv_line_coupon.setVisibility(View.GONE);
        isYueHuiQuan = false;
        // No coupon list at all: the row prompts to add one and any previous coupon is dropped.
        if (orderConfirmResult.buyNowDiscount == null) {
            // 没有优惠券, 提示可以使用优惠券
            ticket_num.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_counts, "0"));
            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
            currentUseCoupon = null;
            // A coupon can be picked directly only when no policy is chosen and points are off.
            // Otherwise a dialog asks before clearing them, which keeps the three discounts
            // mutually exclusive.
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isChoose = (Boolean) iv_userScore_check.getTag();
                    if (mPosition == -1 && !isChoose) {
                        setCouponData();
                    } else {
                        String content = TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_user_1);
                        startCouponDialog(content);
                    }
                }
            });
        } else {
            int discount = orderConfirmResult.buyNowDiscount.size();
            ticket_num.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_counts, discount + ""));
            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
            if (discount == 0) {
                ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
            }
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isChoose = (Boolean) iv_userScore_check.getTag();
                    if (mPosition == -1 && !isChoose) {
                        setCouponData();
                    } else {
                        String content = TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_user_1);
                        startCouponDialog(content);
                    }
                }
            });
            // No stored reply from the picker. The label only reflects whether any coupons exist.
            if (coupon == null && couponNO == null) {
                if (discount == 0) {
                    ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                } else {
                    ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                }
                currentUseCoupon = null;
            } else {
                if (coupon != null) {
                    currentUseCoupon = coupon;
                }
                // A typed coupon number counts only if it appears in the refreshed list.
                // Comparison is by string, and a toast tells whether it was found.
                if (couponNO != null) {
                    CouponData.Coupon coupon = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (couponNO.equals("" + orderConfirmResult.buyNowDiscount.get(i).couponNo)) {
                            coupon = orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (coupon != null) {
                        toast(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_add_1));
                        currentUseCoupon = coupon;
                    } else {
                        toast(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_add_2));
                    }

                }
                // Re-checks the chosen coupon against the new list on every rebuild, so a coupon
                // the server no longer offers for this delivery or address is dropped.
                if (currentUseCoupon != null) {

                    CouponData.Coupon coupon = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (currentUseCoupon.couponNo.equals("" + orderConfirmResult.buyNowDiscount.get(i).couponNo)) {
                            coupon = orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (coupon != null) {
                        // 显示优惠券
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
                        if (discount == 0) {
                            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                        } else {
                            ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                        }
                        currentUseCoupon = null;
                    }
                } else {
                    if (discount == 0) {
                        ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                    } else {
                        ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                    }
                }
            }
        }
        //商品总价
        tv_product_price.setText(StringUtil.toString(orderConfirmResult.projAmount) + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        // Freight counts in isShowPriceList only when nonzero. An exact 0 hides the freight row.
        if (orderConfirmResult.deliveryAmount == 0f) {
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

        // 优惠券价格
        float price_ticket = 0;
        if (currentUseCoupon != null) {
            // The coupon value is stored as text and parsed here to enter the total.
            price_ticket = Float.parseFloat(currentUseCoupon.couponsPrice);
        }
        //优惠政策价格
        double price_ticket_yhzc = 0;
        // The policy amount is shown whenever a policy is selected, but the total subtracts it
        // only while the policy section is visible.
        if (mPosition != -1 && selectYhzcItem != null) {
            price_ticket_yhzc = selectYhzcItem.PrivilegeAmount;
            tv_ticket_yhzc.setText("-" + selectYhzcItem.PrivilegeAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            tv_ticket_yhzc.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }
        LogUtil.e("a", "             ===============>" + price_ticket_yhzc);
        //抵用 积分显示
        double deductionAmountProject = 0;
        // Points are floored to two decimals before use, so 12.349 counts as 12.34. Below 0.01 the
        // points row stays off even when checked. Grouping size 0 is set so the formatted text can
        // go back through Double.valueOf.
        if ((Boolean) iv_userScore_check.getTag()) {
            isChooseJifen = true;
            try {
                double amountProject = memberPayScoreDto.deductionAmountProject;
                if (amountProject >= 0.01) {
                    // 格式化失败时使用原始抵扣金额
                    deductionAmountProject = amountProject;
                    DecimalFormat format = new DecimalFormat();
                    format.setMaximumFractionDigits(2);
                    format.setGroupingSize(0);
                    format.setRoundingMode(RoundingMode.FLOOR);
                    String dis_s = format.format(amountProject);
                    deductionAmountProject = Double.valueOf(dis_s);
                    tv_userScore_yuan.setText("-" + dis_s + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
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
        double price = price_ticket;
        //动态显示订单总额

        if (ll_xzyhzc.getVisibility() == View.VISIBLE) {
            // The policy and points sections are hidden when cash on delivery (pay id 1) is
            // picked, so their amounts drop out of the total even if still stored.
            price = price + price_ticket_yhzc;
        }
        if (ll_userScore_select.getVisibility() == View.VISIBLE) {
            price = price + deductionAmountProject;
        }

        LogUtil.e("a", "=======================deductionAmountProject: " + deductionAmountProject + "    price_ticket:" + price);
        //订单总额减去优惠券,优惠政策
        double price_ong = orderConfirmResult.projAmount + orderConfirmResult.deliveryAmount - price;

        // Clamps the total. When discounts exceed the goods amount, the delivery fee alone is
        // charged, not a negative figure.
        if (orderConfirmResult.projAmount < price) {
            price_ong = orderConfirmResult.deliveryAmount;
        }


        // Insurance is added after the clamp, so it is charged even when discounts cover the whole
        // goods amount.
        if (isChooseBaoxian) {
            price_ong = price_ong + orderConfirmResult.policy.policyAmount;
        }
        // refreshTotalPrice copies this text to the bottom bar, and the insurance toggle parses it
        // back, so it must be set before both.
        tv_order_price.setText(StringUtil.toString(price_ong));
        refreshTotalPrice();
        // 动态显示图标
        isShowPriceList();
    }

    /**
     * Binds the insurance section and turns two phrases in the formatted notice into links. Each
     * span covers the first place its phrase appears in the template. ClickUtils gets 1 for the
     * first link and 2 for the second, with the link color.
     */
    public void initBaoxianView() {
        baoxian_view = findViewById(R.id.choose_baoxian);
        choose_baoxian_image = (ImageView) findViewById(R.id.choose_baoxian_image);
        ll_baoxiao_show = (LinearLayout) findViewById(R.id.ll_baoxiao_show);
        tv_baoxiao_show_line = (TextView) findViewById(R.id.tv_baoxiao_show_line);
        baoxian_name = (TextView) findViewById(R.id.baoxian_name);
        baoxian_price = (TextView) findViewById(R.id.baoxian_price);
        baoxian_intro = (TextView) findViewById(R.id.baoxian_intro);

        //以下为文案配置和文字点击事件
        String a = getString(R.string.order_confirm_insurance_1);
        String b = getString(R.string.order_confirm_insurance_2);

        String template = getString(R.string.order_confirm_insurance_format, a, b);

        SpannableString spannableString = new SpannableString(template);

        ClickableSpan insuranceInfoClick = ClickUtils.newClickSpanInstance(this,
                1, Color.parseColor("#057afb"));
        int startIndex = template.indexOf(a);
        int endIndex = template.indexOf(a) + a.length();
        spannableString.setSpan(insuranceInfoClick, startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan insuranceAgreementClick = ClickUtils.newClickSpanInstance(this,
                2, Color.parseColor("#057afb"));
        int startIndex2 = template.indexOf(b);
        int endIndex2 = template.indexOf(b) + b.length();
        spannableString.setSpan(insuranceAgreementClick, startIndex2, endIndex2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        baoxian_intro.setText(spannableString);

        // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
        baoxian_intro.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the insurance option only when the quote offers a policy. On reload the checked state
     * survives, and the total already includes the premium because setTicketView ran just before.
     * The unchecked path recomputes through setTicketView.
     */
    public void setBaoxianView() {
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
                    // Unchecking flips the flag and recomputes the whole total through
                    // setTicketView. Checking adds the premium to the displayed total instead, for
                    // example "169.33" plus 3 shows 172.33.
                    if (isChooseBaoxian) {
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                        baoxian_price_view.setVisibility(View.GONE);
                        tv_baoxiao_show_line.setVisibility(View.GONE);
                        ll_baoxiao_show.setVisibility(View.GONE);
                        isChooseBaoxian = isChooseBaoxian ? false : true;
                        setTicketView();
                    } else {
                        isChooseBaoxian = isChooseBaoxian ? false : true;
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                        tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                        ll_baoxiao_show.setVisibility(View.VISIBLE);
                        baoxian_price_view.setVisibility(View.VISIBLE);
                        tv_baoxian_price.setText("+" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_cinemaorder_total_y));
                        float baoxianMoney = Float.parseFloat(tv_order_price.getText().toString()) + orderConfirmResult.policy.policyAmount;
                        tv_order_price.setText(StringUtil.toString(baoxianMoney));
                        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString().trim()));
                    }
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmInsuranceClickBuild(isChooseBaoxian));
                    isShowPriceList();
                }
            });
        } else {
            // Without a policy the flag is forced off, so no premium is added to the total and no
            // attachInsuranceId is sent.
            isChooseBaoxian = false;
            baoxian_view.setVisibility(View.GONE);
            isShowPriceList();
        }
    }

    /**
     * Requests a new quote for the given delivery type and the current pkid. An empty login key
     * closes the page. While a request runs (bSate false), further calls return silently, so a
     * click during a load is dropped.
     */
    public void initDataNew(final int deliverType) {
        String loginKey = DamaiShareperfence.getLoginKey();
        if (loginKey.equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else {
            if (bSate) {
                bSate = false;
                startProgressDialog(true, false);
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("loginkey", loginKey);
                paramsMap.put("DelivMethodId", deliverType + "");
                // pkid goes out under two parameter names, DeliveryAddressId and addrPkid, with
                // the same value.
                paramsMap.put("DeliveryAddressId", pkid + "");
                paramsMap.put("addrPkid", pkid + "");
                orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
                if (IsB2B2C) {
                    paramsMap.put("priceid", priceId + "");
                    paramsMap.put("sum", number + "");
                    DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, paramsMap, orderConfirmBuyNowParser, handlerNew,
                            false);
                } else {
                    paramsMap.put("sd", sd);
                    DamaiHttpUtil.getOrderConfirmByPriceAndSumNew(mContext, paramsMap, orderConfirmBuyNowParser, handlerNew,
                            false);
                }
            }
        }
    }

    /**
     * Fills the ticket-count row. B2B2C takes sum from the quote. Otherwise tickSum is added over
     * the non-null price items and the package label is shown if any item is a package. Example:
     * items with tickSum 2 and 3, one of them a package, show "5" and the label.
     */
    private void buyNowData(OrderConfirmResult orderConfirmResult) {
        if (orderConfirmResult != null) {
            if (IsB2B2C) {
                tv_taopiao.setVisibility(View.GONE);
                num_ticket_text.setText(orderConfirmResult.sum + "");
            } else {
                if (orderConfirmResult.priceItems == null || orderConfirmResult.priceItems.size() == 0) {
                    tv_taopiao.setVisibility(View.GONE);
                    num_ticket_text.setText("0");
                    return;
                }
                int number = 0;
                boolean ispack = false;
                for (PriceItem item : orderConfirmResult.priceItems) {
                    if (item != null) {
                        number = number + item.tickSum;
                        if (item.isPack) {
                            ispack = true;
                        }
                    }
                }
                if (ispack) {
                    tv_taopiao.setVisibility(View.VISIBLE);
                } else {
                    tv_taopiao.setVisibility(View.GONE);
                }
                num_ticket_text.setText(number + "");
            }
        }
    }

    /**
     * Fills project header, points offer, delivery lists, invoice section and seat list, then
     * switches between the 192 layout and the normal layout. It runs before setTicketView, which
     * relies on the points row visibility set here.
     */
    public void refreshView(OrderConfirmResult orderConfirmResult) {
        projectName.setText(orderConfirmResult.projectName);
        buyNowData(orderConfirmResult);
        String url = ImageAddress.getCustomWidthAndHeightImageAddress(
                ImageAddress.getProjectIdImage(orderConfirmResult.projectId),
                155, 213);
        Glide.with(this).load(url).placeholder(R.drawable.damai_imagebg).error(
                R.drawable.damai_imagebg).into(projectImage);

        //抵用积分
        memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
        // The points row appears only when the offer is worth at least 0.01. The floored amount
        // goes into the label. Any exception while formatting hides the row.
        if (memberPayScoreDto != null) {
            ll_userScore_select.setVisibility(View.VISIBLE);
            try {
                if (memberPayScoreDto.deductionAmountProject >= 0.01) {
                    DecimalFormat format = new DecimalFormat();
                    format.setMaximumFractionDigits(2);
                    format.setGroupingSize(0);
                    format.setRoundingMode(RoundingMode.FLOOR);
                    String dis_s = format.format(memberPayScoreDto.deductionAmountProject);
                    // 显示积分
                    tv_userScore_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_deductionscoreproject,
                            memberPayScoreDto.deductionScoreProject, dis_s));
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
        if (orderConfirmResult.deliveryMethod != null && orderConfirmResult.deliveryMethod.size() > 0) {
            for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
                DeliveryMethod deliverMethod = orderConfirmResult.deliveryMethod.get(i);
                deliveryNameList.add(deliverMethod.name);
                deliveryMap.put(deliverMethod.name, deliverMethod);
            }
        }

        // Toggles the invoice section. Opening it measures the content before and after, then
        // after 50 ms scrolls to the bottom and by the height gained. Example: 1800 px grows to
        // 2100 px, so it scrolls by 300. Closing removes the mailing-address views as well.
        choose_fapiao_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hView = orderConfirmSV.getChildAt(0).getMeasuredHeight();
                if (!chooseFapiaoFlag) {
                    invoiceAddress();
                    fapiao_view.setVisibility(View.VISIBLE);
                    invoiceTypeLayout.setVisibility(View.VISIBLE);
                    choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao_press);
                    orderConfirmSV.invalidate();
                    View viewlast = orderConfirmSV.getChildAt(0);
                    // measure(0, 0) passes an unspecified zero spec, so the child reports its full
                    // content height including the fields just shown.
                    viewlast.measure(0, 0);
                    int hlast = viewlast.getMeasuredHeight();
                    int off = hlast - hView;
                    if (off < 0) {
                        off = 0;
                    }
                    orderConfirmSV.invalidate();
                    final int scrollOff = off;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderConfirmSV.fullScroll(View.FOCUS_DOWN);
                            orderConfirmSV.scrollBy(0, scrollOff);
                        }
                    }, 50);
                } else {
                    removeInvoiceAddress();
                    fapiao_view.setVisibility(View.GONE);
                    invoiceTypeLayout.setVisibility(View.GONE);
                    choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao);
                }
                // The flag flips after the views change, and the click report carries the new
                // state.
                chooseFapiaoFlag = chooseFapiaoFlag ? false : true;
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmBillClickBuild(chooseFapiaoFlag));
            }
        });

        //发票信息
        billTypeNameList = new ArrayList<Integer>();
        // Keeps server order. For a repeated type the list gets both entries while the map keeps
        // the later BillInfo.
        billTypeMap = new ArrayMap<Integer, BillInfo>();
        BillInfo billinfo;
        if (orderConfirmResult.pInvoice != null && orderConfirmResult.pInvoice.size() > 0) {
            for (int i = 0; i < orderConfirmResult.pInvoice.size(); i++) {
                billinfo = orderConfirmResult.pInvoice.get(i);
                if (billinfo != null && (billinfo.pInvoice == INVOICE_TYPE_COMPANY || billinfo.pInvoice == INVOICE_TYPE_PERSONNAL)) { //暂时只支持公司, 个人发票
                    billTypeNameList.add(billinfo.pInvoice);
                    billTypeMap.put(billinfo.pInvoice, billinfo);
                }
            }
        }
        // With no supported invoice type, the whole invoice option is hidden and chooseFapiaoFlag
        // can never become true.
        if (billTypeNameList.size() == 0) {
            choose_fapiao.setVisibility(View.GONE);
        } else {
            choose_fapiao.setVisibility(View.VISIBLE);
            try {
                // Exceptions from picking or drawing the invoice type are swallowed, leaving the
                // section visible without fields.
                setInvoiceData(initInvoiceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setSeatView();

        // On the 192 layout, the time and venue rows become quantity and amount. The amount shows
        // the total still on screen, because setTicketView runs later in handlerNew and
        // refreshTotalPrice then writes the new total into the same row.
        if (categoryId == 192) {
            tv_hint_time.setVisibility(View.VISIBLE);
            tv_hint_venue.setVisibility(View.VISIBLE);
            tv_hint_time.setText("数量:");
            tv_hint_venue.setText("商品金额:");
            float price_ticket = 0;
            int number = 0;
            if (orderConfirmResult.priceItems != null && orderConfirmResult.priceItems.size() != 0) {
                for (PriceItem priceItem : orderConfirmResult.priceItems) {
                    // Quantity is the sum of item.sum, for example items of 1 and 2 show "3张".
                    number = number + priceItem.sum;
                    float price = (float) (priceItem.sum * priceItem.price);
                    price_ticket = price_ticket + price;
                }
                projectTime.setText(number + "张");
                projectVenue.setText(Util.getTotalPrice(tv_order_price.getText().toString().trim()) + "元");
            }
            // The card fields are shared with the 192 layout, which relabels them. This branch
            // puts back the name, phone and ID hints and the text input type before the normal
            // delivery options are drawn.
            ticketinfo_view.setVisibility(View.GONE);
            showSuperDeliverType();
            notify_text.setVisibility(View.VISIBLE);
        } else {
            notify_text.setText(getResources().getString(R.string.order_confirm_10));
            notify_text.setVisibility(View.GONE);
            ticketinfo_view.setVisibility(View.VISIBLE);
            tv_hint_time.setVisibility(View.VISIBLE);
            tv_hint_venue.setVisibility(View.VISIBLE);
            tv_hint_time.setText("时间:");
            tv_hint_venue.setText("场馆:");
            projectTime.setText(orderConfirmResult.startTime);
            projectVenue.setText(orderConfirmResult.venueName);
            card_username.setHint("姓名");
            card_userphone.setHint("电话");
            card_shenfen_number.setHint("身份证号码");
            card_shenfen_number.setInputType(InputType.TYPE_CLASS_TEXT);
            showAllDeliverType();
        }
    }

    /**
     * Copy of the quote's policy list handed to the picker. SelectYhzcView replaces its contents
     * only when the new list is non-empty.
     */
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<OrderSelectYhzcItem>();

    /**
     * Shows the policy section when the quote has policies. Tapping it opens the picker directly
     * when no coupon is in use and points are off. Otherwise startYhzcDialog asks first. The
     * picker gets the list and the current mPosition, and it answers through onSetItem.
     */
    public void SelectYhzcView() {
        List<OrderSelectYhzcItem> listyhzc = orderConfirmResult.promotionInfoDto;
        if (listyhzc != null && listyhzc.size() > 0) {
            objectsSelectYhzcItemList.clear();
            objectsSelectYhzcItemList.addAll(listyhzc);
            TextView tv_youhuizhengce_number = (TextView) findViewById(R.id.tv_youhuizhengce_number);
            tv_youhuizhengce_number.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_preferential_policy, objectsSelectYhzcItemList.size()));
            ll_xzyhzc.setVisibility(View.VISIBLE);
            rl_youhuizhengce_view.setEnabled(true);
            rl_youhuizhengce_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isChoose = (Boolean) iv_userScore_check.getTag();
                    if (currentUseCoupon != null || isChoose) {
                        startYhzcDialog();
                    } else {
                        // The listener goes into the singleton before the picker starts, so the
                        // picker's choice reaches onSetItem.
                        OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmActivity.this);
                        Intent intent = new Intent(OrderConfirmActivity.this, SelectPreferentialPolicyActivity.class);
                        intent.putExtra("datas", (ArrayList<OrderSelectYhzcItem>) objectsSelectYhzcItemList);
                        intent.putExtra("position", mPosition);
                        startActivity(intent);
                    }
                }
            });
        } else {
            rl_youhuizhengce_view.setEnabled(false);
            ll_xzyhzc.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the price rows. message is split at the first occurrence of the unit string, taking
     * that string as one character long; the part after it, or the whole message without one,
     * becomes the freight text.
     */
    public void refreshseatView() {
        has_seat_line_view.setVisibility(View.VISIBLE);
        show_more_seat_view.setVisibility(View.GONE);
        String message = orderConfirmResult.message;
        if (!TextUtils.isEmpty(message)) {
            // Example: for "运费10元" with the unit at index 4, s2 is the text after it. With no
            // unit, start is -1 and s2 is the whole message.
            int start = message.indexOf(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_cinemaorder_total_y));
            String s1 = message.substring(0, Math.max(start, 0));
            String s2 = message.substring(start + 1);
            price_yunfeitext.setText(s2);
        }

        // Prices that format with ".00" are reformatted through formatPriceZero, for example
        // 120.00.
        String projectSale = StringUtil.formatPrice(orderConfirmResult.projAmount);
        if (projectSale.contains(".00")) {
            projectSale = StringUtil.formatPriceZero(Double.valueOf(projectSale));
        }
        price_ticket_text.setText(Util.getTotalPrice(projectSale + ""));

        if (orderConfirmResult.priceItems == null || orderConfirmResult.priceItems.size() == 0) {
            seat_add_view.setVisibility(View.GONE);
            return;
        }
        // Rows are cleared first because this runs on every successful reload.
        seat_add_view.removeAllViews();
        seat_add_view.setVisibility(View.VISIBLE);
        TextView tv_price;
        TextView tv_seat_name;
        TextView tv_area_name;
        for (int i = 0; i < orderConfirmResult.priceItems.size(); i++) {
            View view = mInflater.inflate(
                    R.layout.order_detail_new_buy_seat_item, null);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_seat_name = (TextView) view.findViewById(R.id.tv_seat_name);
            tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
            PriceItem item = orderConfirmResult.priceItems.get(i);
            if (item != null) {
                try {
                    if (item.isPack) {
                        // Each row shows price times count, for example 180 × 2 gives "360.0"
                        // before Util.getTotalPrice formats it. Packages get the "套" suffix.
                        tv_price.setText(Util.getTotalPrice(item.price * item.sum + ""));
                        tv_area_name.setText("x" + item.sum + "套");
                    } else {
                        tv_price.setText(Util.getTotalPrice(item.price * item.sum + ""));
                        tv_area_name.setText("x" + item.sum);
                    }
                } catch (Exception ex) {
                    if (item.isPack) {
                        tv_price.setText(Util.getTotalPrice(item.price * item.sum + ""));
                        tv_area_name.setText("x" + item.sum + "套");
                    } else {
                        tv_price.setText(Util.getTotalPrice(item.price * item.sum + ""));
                        tv_area_name.setText("x" + item.sum);
                    }
                }

                String s = item.priceName;
                if (s != null) {
                    tv_seat_name.setText(s);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            seat_add_view.addView(view, lp);
        }
    }

    /**
     * Strips "￥", then trims trailing zeros and a bare point, but only when the text has a point.
     * At most two zeros go. "￥12.50" gives "12.5", "12.00" gives "12", "100" stays "100" and
     * "12.000" gives "12.0".
     */
    public String getPriceString(String price) {
        if (price.contains("￥"))
            price = price.replace("￥", "").trim();
        if (price.contains(".")) {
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
     * Builds one collapsed row per ticket from orderConfirmResult.sum, each marked as having no
     * seat and priced with sellPrice without "￥". A sum of 0 or less adds no rows. show_set_view
     * expands and collapses them and swaps the arrow.
     */
    public void setSeatView() {
        ticket_linear.setVisibility(View.GONE);
        num_image.setBackgroundResource(R.drawable.my_detailed_button);
        int DHNumber = orderConfirmResult.sum;
        if (ticket_linear != null) {
            ticket_linear.removeAllViews();
        }
        TextView num = null, name = null, price = null;
        for (int i = 0; i < DHNumber; i++) {
            View view = getLayoutInflater()
                    .inflate(R.layout.seat_item, null);
            num = (TextView) view.findViewById(R.id.num_text);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);

            num.setText("" + (i + 1));
            name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_no_seat));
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
     * 获取发票类型数据, 并用selectedBillType变量记录选择的发票类型
     * 1. 获取缓存中保存的上次选择的发票类型, 如果缓存选择的发票类型不在billTypeMap中, 则selectedBillType 不变
     * 2. 如果上次无选择, 则使用默认的发票类型(返回中的第一个)
     *
     * @return 使用默认的发票类型
     */
    private BillInfo initInvoiceType() {
        // The saved type is read only while nothing is chosen, so after the first load the page
        // keeps its own choice. Example: saved 100 but only type 1 returned leaves 0, and the
        // first listed type is used. If a chosen type is missing from a later quote, get returns
        // null and setInvoiceData does nothing.
        if (selectedBillType == 0) {
            int lastType = DamaiShareperfence.getLastInvoiceType();
            if (lastType != 0 && billTypeMap.containsKey(lastType)) {
                selectedBillType = lastType;
            }
        }
        return selectedBillType != 0 ? billTypeMap.get(selectedBillType) : billTypeMap.get(billTypeNameList.get(0));
    }

    /**
     * 根据发票类型获取数据的发票数据里, 并记录当前选择的发票类型
     *
     * @param info
     */
    private void setInvoiceData(BillInfo info) {
        // A null info leaves the previous fields and selectedBillType as they were.
        if (info == null)
            return;
        setInvoiceTypeData(info);
        dealBill(info.invoiceItem);
        invoiceAddress();
    }

    /**
     * 显示当前的发票类型
     *
     * @param info
     */
    private void setInvoiceTypeData(BillInfo info) {
        selectedBillType = info.pInvoice;
        // The chooser arrow and click work only when more than one type is available. With a
        // single type the row is fixed.
        if (billTypeMap.size() > 1) {
            invoiceTypeArrow.setVisibility(View.VISIBLE);
            invoiceTypeLayout.setClickable(true);
        } else {
            invoiceTypeArrow.setVisibility(View.INVISIBLE);
            invoiceTypeLayout.setClickable(false);
        }
        TextView tv_type = (TextView) findViewById(R.id.tv_invoice_type);
        if (selectedBillType == INVOICE_TYPE_COMPANY) {
            tv_type.setText(R.string.order_company);
        } else if (selectedBillType == INVOICE_TYPE_PERSONNAL) {
            tv_type.setText(R.string.order_personnal);
        }
    }

    /**
     * 保存选择的发票类型到缓存中
     */
    private void saveInvoiceType() {
        // Called only after the server accepts the order (os or us 2) with the invoice option on,
        // so an abandoned page does not change the default.
        DamaiShareperfence.putLastInvoiceType(selectedBillType);
    }

    /**
     * Rebuilds the invoice inputs. The count comes from the server items, or when none are given,
     * 2 for company (title and tax number), 1 for personal (title) and 0 otherwise. Each input's
     * tag names its request parameter. Text typed earlier comes back from invoiceMap under tag
     * plus type, for example "taxnum100".
     */
    public void dealBill(List<BillItem> ls) {
        try {
            fapiao_company_view.removeAllViews();
            BillItem item;
            int size = 0;
            billItemls = ls;
            if (billItemls == null || billItemls.isEmpty()) {
                if (selectedBillType == INVOICE_TYPE_COMPANY) {
                    size = 2;
                } else if (selectedBillType == INVOICE_TYPE_PERSONNAL) {
                    size = 1;
                }
            } else {
                size = billItemls.size();
            }

            LinearLayout view;
            for (int i = 0; i < size; i++) {
                view = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
                final EditText etItem = (EditText) view.findViewById(R.id.etBillItem);
                final View line_view = view.findViewById(R.id.line_view);
                // Server items supply both tag and hint. The defaults below apply only when no
                // items came back.
                if (billItemls != null && billItemls.size() > 0) {
                    item = billItemls.get(i);
                    etItem.setTag(item.parm);
                    etItem.setHint(item.hint);
                } else if (selectedBillType == INVOICE_TYPE_PERSONNAL) {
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

                if (invoiceMap != null && invoiceMap.size() > 0) {
                    Set<String> keyset = invoiceMap.keySet();
                    Iterator<String> iterator = keyset.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (etItem.getTag() != null && (String.valueOf(etItem.getTag()) + String.valueOf(selectedBillType)).equals(key)) {
                            String r = invoiceMap.get(key);
                            if (!TextUtils.isEmpty(r)) {
                                etItem.setText(r);
                            }
                        }
                    }
                }
                // Only the last input shows the divider line below it.
                if (i == size - 1) {
                    line_view.setVisibility(View.VISIBLE);
                } else {
                    line_view.setVisibility(View.GONE);
                }

                etItem.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is stored under tag plus type, so switching invoice type and
                        // back, or reloading the quote, puts the text back.
                        invoiceMap.put(String.valueOf(etItem.getTag()) + String.valueOf(selectedBillType), s.toString());
                    }
                });
                fapiao_company_view.addView(view);
            }

            // isShown is true only when the container and its ancestors are visible, so focus
            // moves to the first field only when the invoice section is open.
            if (fapiao_company_view.isShown()) {
                ((EditText) fapiao_company_view.getChildAt(0).findViewById(R.id.etBillItem)).requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 当需要寄送的时候显示邮寄地址信息
    private void invoiceAddress() {
        //当前是演出票
        if (!IsB2B2C && categoryId != 192) {
            // Applies only to normal show tickets (not B2B2C, not 192), and the mailing address
            // row appears only for delivery 10 or 9. An existing address list turns the flag
            // false, and only selectInvoiceView turns it back to true.
            if (order_invoice_address_llyt.getChildCount() > 0) {
                order_invoice_address_llyt.removeAllViews();
            }
            order_invoice_address_llyt.setVisibility(View.VISIBLE);
            if (orderConfirmResult.adds != null && orderConfirmResult.adds.size() != 0) {
                isNOShowAddressInfo = false;
            }
            if (currentDeliverType == DELIVER_TYPE_ELECTRONIC || currentDeliverType == DELIVER_TYPE_CARD) {
                if (isNOShowAddressInfo) {
                    selectInvoiceView(order_invoice_address_llyt);
                } else {
                    showInvoiceInfoView(order_invoice_address_llyt);
                }
            }
        }
    }

    /**
     * Drops the mailing-address views. Unlike the fields, the address does not come back until
     * invoiceAddress runs again.
     */
    private void removeInvoiceAddress() {
        order_invoice_address_llyt.removeAllViews();
        order_invoice_address_llyt.setVisibility(View.GONE);
    }

    /**
     * 动态添加一个新的填写地址的view
     */
    private void selectInvoiceView(LinearLayout order_invoice_address_llyt) {
        // Adds an "add address" row. The picker reply under REQUEST_CHOOSE_ADDRESS sets pkid and
        // reloads the quote.
        isNOShowAddressInfo = true;
        View invoiceAddressInfoView = ViewStub.inflate(this, R.layout.order_invoice_address_layout, null);
        LinearLayout order_invoice_address_view = (LinearLayout) invoiceAddressInfoView.findViewById(R.id.order_invoice_address_view);
        order_invoice_address_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddressListActivity.class);
                intent.putExtra("addressid", pkid + "");
                intent.putExtra("type", "choose");
                startActivityForResult(intent, REQUEST_CHOOSE_ADDRESS);
            }
        });
        order_invoice_address_llyt.addView(invoiceAddressInfoView);
    }

    /**
     * 动态添加一个显示地址信息的view
     */
    private void showInvoiceInfoView(LinearLayout order_invoice_address_llyt) {
        if (orderConfirmResult.adds != null && orderConfirmResult.adds.size() != 0) {
            View invoiceAddressInfoView = ViewStub.inflate(this, R.layout.order_invoice_address_info_layout, null);
            TextView address_name_tv = (TextView) invoiceAddressInfoView.findViewById(R.id.order_invoice_address_name_tv);
            TextView address_address_tv = (TextView) invoiceAddressInfoView.findViewById(R.id.order_invoice_address_address_tv);

            // Shows the address whose PKID equals pkid. If none matches, the last pass falls back
            // to the first address. Example: ids [11, 22] with pkid 22 show the second, and pkid
            // 33 shows the first and changes pkid to 11.
            if (pkid != 0) {
                for (int i = 0; i < orderConfirmResult.adds.size(); i++) {
                    if (orderConfirmResult.adds.get(i).PKID == pkid) {
                        showOrderInvoiceInfo(i, address_name_tv, address_address_tv);
                        break;
                    } else if (i == orderConfirmResult.adds.size() - 1) {
                        showOrderInvoiceInfo(0, address_name_tv, address_address_tv);
                    }
                }
            } else {
                showOrderInvoiceInfo(0, address_name_tv, address_address_tv);
            }
            invoiceAddressInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddressListActivity.class);
                    intent.putExtra("addressid", pkid + "");
                    intent.putExtra("type", "choose");
                    startActivityForResult(intent, REQUEST_CHOOSE_ADDRESS);
                }
            });
            order_invoice_address_llyt.addView(invoiceAddressInfoView);
        } else {
            selectInvoiceView(order_invoice_address_llyt);
        }
    }

    /**
     * Also writes pkid, so the address shown for the invoice is the one sent with the order.
     */
    public void showOrderInvoiceInfo(int index, TextView address_name_tv, TextView address_address_tv) {
        OrderConfirmAddress address = orderConfirmResult.adds.get(index);
        address_name_tv.setText(address.UserName + "\n" + address.Phone);
        address_address_tv.setText(address.Province + address.City + address.Regoin + address.Address);
        pkid = address.PKID;
    }

    /**
     * Sets up the 192 layout's two options: SMS, with the card form reused for name, mobile number
     * and a repeat of that number, and recharge, shown only when charge4me is true. SMS is
     * preselected with delivery_kind 2. The clicks only switch delivery_kind, colors and hint
     * text, and reload nothing.
     */
    public void showSuperDeliverType() {
        so_btn1.setVisibility(View.VISIBLE);
        so_text1.setVisibility(View.VISIBLE);
        so_text1.setText("发送短信");
        so_btn2.setVisibility(View.VISIBLE);
        so_text2.setVisibility(View.VISIBLE);
        so_text2.setText("为我充值");

        if (orderConfirmResult.charge4me) {
            so_text2.setVisibility(View.VISIBLE);
            so_btn2.setVisibility(View.VISIBLE);
        } else {
            so_text2.setVisibility(View.GONE);
            so_btn2.setVisibility(View.GONE);
        }
        so_btn3.setVisibility(View.GONE);
        so_text3.setVisibility(View.GONE);
        so_btn4.setVisibility(View.GONE);
        so_text4.setVisibility(View.GONE);
        deliver_view.setVisibility(View.GONE);
        card_view.setVisibility(View.VISIBLE);
        card_username.setHint("姓名");
        card_userphone.setHint("手机号码");
        card_shenfen_number.setHint("确认号码");
        card_shenfen_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        order_super_message_tv.setVisibility(View.GONE);
        notify_text.setText("本订单相关的服务短信都将发至此手机");
        // Default before any click. createOrderhandler and setOrderByPayMethod both branch on this
        // value.
        delivery_kind = 2;
        so_btn1.setImageResource(R.drawable.order_confirmation_message_icon);
        so_btn2.setImageResource(R.drawable.order_confirmation_wallet_normal);
        so_text1.setTextColor(Color.parseColor("#96c35a"));
        so_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_view.setVisibility(View.VISIBLE);
                so_btn1.setImageResource(R.drawable.order_confirmation_message_icon);
                so_text1.setTextColor(Color.parseColor("#96c35a"));
                so_btn2.setImageResource(R.drawable.order_confirmation_wallet_normal);
                so_text2.setTextColor(Color.parseColor("#7d7d7d"));
                delivery_kind = 2;
                notify_text.setText("本订单相关的服务短信都将发至此手机");
            }
        });
        so_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_view.setVisibility(View.GONE);
                so_btn1.setImageResource(R.drawable.order_confirmation_message_normal);
                so_text1.setTextColor(Color.parseColor("#7d7d7d"));
                so_btn2.setImageResource(R.drawable.order_confirmation_wallet_icon);
                so_text2.setTextColor(Color.parseColor("#83b1ef"));
                delivery_kind = 1;
                notify_text.setText("将自动充入您开通的电子钱包账户");
            }
        });
    }

    /**
     * Maps up to four delivery methods to the four slots in server order. Only delivMethodId 1, 4,
     * 9 and 10 get an icon; any other method is labelled with its name.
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
        order_super_message_tv.setVisibility(View.GONE);
        if (orderConfirmResult.deliveryMethod != null && orderConfirmResult.deliveryMethod.size() > 0) {
            for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
                ImageView image = null;
                TextView text = null;
                switch (i) {
                    case 0:
                        image = so_btn1;
                        text = so_text1;
                        break;
                    case 1:
                        image = so_btn2;
                        text = so_text2;
                        break;
                    case 2:
                        image = so_btn3;
                        text = so_text3;
                        break;
                    case 3:
                        image = so_btn4;
                        text = so_text4;
                        break;
                }
                // Only four slots exist. A fifth method ends the loop here.
                if (image == null || text == null) {
                    break;
                }
                image.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                final DeliveryMethod delieryMethod = orderConfirmResult.deliveryMethod.get(i);
                // Final copies are needed for the listener. The tag "label|index" set below is
                // what the click sends to analytics.
                final int idindex = delieryMethod.delivMethodId;
                final int current = i;
                // Only the very first quote picks a default. Later reloads keep the delivery the
                // user chose.
                if (i == 0 && firstShow) {
                    currentDeliverType = delieryMethod.delivMethodId;
                    currentDeliverTypeTmp = currentDeliverType;
                    currentIndexTmp = 0;
                    firstShow = false;
                }
                LinearLayout.LayoutParams params = null;
                switch (delieryMethod.delivMethodId) {
                    case 1:
                        image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.so_express_button));
                        image.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express) + "|" + i);
                        text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express));
                        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        break;
                    case 4:
                        image.setImageDrawable(getResources().getDrawable(R.drawable.so_door_button));
                        image.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self) + "|" + i);
                        text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self));
                        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        break;
                    case 9:
                        image.setImageDrawable(getResources().getDrawable(R.drawable.so_card_button));
                        image.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket) + "|" + i);
                        text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket));
                        // Card and electronic tickets get a fixed 50 dp label width, and the other
                        // labels wrap their content.
                        params = new LinearLayout.LayoutParams(MyCalendarView.dip2px(mContext, 50), LayoutParams.WRAP_CONTENT);
                        break;
                    case 10:
                        image.setImageDrawable(getResources().getDrawable(R.drawable.so_electronic_button));
                        image.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket) + "|" + i);
                        text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket));
                        params = new LinearLayout.LayoutParams(MyCalendarView.dip2px(mContext, 50), LayoutParams.WRAP_CONTENT);
                        break;
                    default:
                        text.setText(delieryMethod.name);
                        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        break;
                }
                params.gravity = Gravity.CENTER_HORIZONTAL;
                text.setLayoutParams(params);
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmDeliveryClickBuild(orderConfirmResult, (String) v.getTag()));
                        // Stores the pending choice and reloads. The choice becomes current only
                        // if the quote succeeds, and the tap is ignored while a load is running.
                        if (bSate) {
                            currentDeliverTypeTmp = idindex;
                            currentIndexTmp = current;
                            payId = payMethodId;
                            initDataNew(currentDeliverTypeTmp);
                        }
                    }
                });
            }
        }
        showCurrentDeliverType();
    }

    public void showCurrentDeliverType() {
        // Pulls a stale index into range when the new list is shorter, for example index 3 with
        // two methods becomes 1. The type then comes from that slot, so the server's list decides
        // currentDeliverType.
        if (orderConfirmResult.deliveryMethod != null && orderConfirmResult.deliveryMethod.size() <= currentIndex) {
            currentIndex = orderConfirmResult.deliveryMethod.size() - 1;
        }
        List<DeliveryMethod> listd = orderConfirmResult.deliveryMethod;
        if (listd != null && listd.size() > 0) {
            DeliveryMethod delivery = listd.get(currentIndex);
            currentDeliverType = delivery.delivMethodId;
            LogUtil.i("aa", delivery.delivMethodId + "~~~");
            // An extra ID number field appears when the method needs one, except for card delivery
            // (9), whose own form already has an ID field.
            if (delivery.isVcard && delivery.delivMethodId != 9) {
                cardnumber_view.setVisibility(View.VISIBLE);
            } else {
                cardnumber_view.setVisibility(View.GONE);
            }
            // The literal text "null" counts as no message.
            if (TextUtils.isEmpty(delivery.message) || delivery.message.equals("null")) {
                notify_text.setVisibility(View.GONE);
            } else {
                notify_text.setVisibility(View.VISIBLE);
                notify_text.setText(delivery.message);
            }
            // All slots are reset first. The current slot is then disabled and darkened, so
            // tapping it again does not reload.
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
            switch (delivery.delivMethodId) {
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
        }
        showAddressResult();
    }

    /**
     * Reloads with the committed delivery type. handlerNew keeps the Tmp pair in sync after every
     * reply, so the value committed on success is this same one.
     */
    public void getDataByDeliverId() {
        initDataNew(currentDeliverType);
    }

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
     * Fills the form for the current delivery type. Courier (1) lists the saved addresses and
     * links to the address picker and the add-address screen. Door pickup, card and electronic
     * fill name and phone from the first saved address, or when none exists, use the stored phone
     * and leave the name empty.
     */
    public void showAddressResult() {
        LogUtil.i("aa", "currentDeliverType" + currentDeliverType);
        switch (currentDeliverType) {
            case 1:
                deliver_view.setVisibility(View.VISIBLE);
                // The choose and add screens use different request codes, and both reload the
                // quote on RESULT_OK.
                choose_deliver_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressClickBuild(orderConfirmResult));
                        Intent intent = new Intent(mContext, AddressListActivity.class);
                        intent.putExtra("addressid", pkid + "");
                        intent.putExtra("type", "choose");
                        startActivityForResult(intent, REQUEST_CODE_CHOOSEADDRESS);
                    }
                });
                create_newaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressClickBuild(orderConfirmResult));
                        Intent intent = new Intent(mContext, AddAddressActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADDADDRESS);
                    }
                });
                // Same match as the invoice address: the address with PKID equal to pkid, else the
                // first. showAddress updates pkid to whichever is shown.
                if (orderConfirmResult.adds != null && orderConfirmResult.adds.size() != 0) {
                    if (pkid == 0) {
                        showAddress(0);
                    } else {
                        for (int i = 0; i < orderConfirmResult.adds.size(); i++) {
                            if (orderConfirmResult.adds.get(i).PKID == pkid) {
                                showAddress(i);
                                break;
                            } else if (i == orderConfirmResult.adds.size() - 1) {
                                showAddress(0);
                            }
                        }

                    }
                } else {
                    deliver_name_and_phone.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_no_address));
                    deliver_address.setText("");
                }
                break;
            case 4:
                door_view.setVisibility(View.VISIBLE);
                if (orderConfirmResult.adds != null && orderConfirmResult.adds.size() != 0) {
                    OrderConfirmAddress address = orderConfirmResult.adds.get(0);
                    door_username.setText(address.UserName);
                    door_userphone.setText(address.Phone);
                } else {
                    door_username.setText("");
                    door_userphone.setText("");
                    // No saved address: the phone falls back to the one kept in preferences, if
                    // any.
                    if (!TextUtils.isEmpty(DamaiShareperfence.getAlipayPhone())) {
                        door_userphone.setText(DamaiShareperfence.getAlipayPhone());
                    }
                }
                break;
            case 9:
                card_view.setVisibility(View.VISIBLE);
                if (orderConfirmResult.adds != null && orderConfirmResult.adds.size() != 0) {
                    OrderConfirmAddress address = orderConfirmResult.adds.get(0);
                    card_username.setText(address.UserName);
                    card_userphone.setText(address.Phone);
                } else {
                    card_username.setText("");
                    card_userphone.setText("");
                    if (!TextUtils.isEmpty(DamaiShareperfence.getAlipayPhone())) {
                        card_userphone.setText(DamaiShareperfence.getAlipayPhone());
                    }
                }
                break;
            case 10:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                if (orderConfirmResult.adds != null && orderConfirmResult.adds.size() != 0) {
                    OrderConfirmAddress address = orderConfirmResult.adds.get(0);
                    electronic_name.setText(address.UserName);
                    electronic_phone.setText(address.Phone);
                } else {
                    electronic_name.setText("");
                    electronic_phone.setText("");
                    if (!TextUtils.isEmpty(DamaiShareperfence.getAlipayPhone())) {
                        electronic_phone.setText(DamaiShareperfence.getAlipayPhone());
                    }
                }
                break;
        }
    }

    /**
     * Shows one address and makes it the one sent with the order by writing pkid.
     */
    public void showAddress(int i) {
        OrderConfirmAddress address = orderConfirmResult.adds.get(i);
        deliver_name_and_phone.setText(address.UserName + "\n" + address.Phone);
        deliver_address.setText(address.Province + address.City + address.Regoin + address.Address);
        pkid = address.PKID;
    }

    public void getDataByPKId(long pkid) {

    }

    /**
     * Re-registers the submit handler, rebuilds the pay list and selects its first row. Rows need
     * a known icon and must pass the policy and coupon filters. Called after each load and after
     * every discount change, since a policy or coupon can narrow the methods.
     */
    public void initPayView() {

        btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmSumbitClickBuild(orderConfirmResult));
                if (AliSecurityHelper.isSimulator()) {
                    String SimulatorError = OrderConfirmActivity.this.getResources().getString(R.string.is_simulator_error);
                    ToastUtil.getInstance().getToast(OrderConfirmActivity.this, SimulatorError).show();
                } else {
                    // The 192 SMS option needs a name, a valid mobile number and the same number
                    // typed again in the reused ID field. Each failure toasts and stops.
                    if (categoryId == 192) {
                        if (delivery_kind == 2) {
                            if (card_username.getText().toString().trim().length() == 0) {
                                ToastUtil.getInstance().showToast(OrderConfirmActivity.this, "姓名不能为空");
                                return;
                            } else if (card_userphone.getText().toString().trim().length() == 0) {
                                ToastUtil.getInstance().showToast(OrderConfirmActivity.this, "手机号不能为空");
                                return;
                            }
                            // 判断是否是手机号
                            else if (!CommonVerifyCode.isMobileNO(card_userphone.getText().toString().trim())) {
                                ToastUtil.getInstance().showToast(OrderConfirmActivity.this, "请输入正确的手机号");
                                return;
                            } else if (card_shenfen_number.getText().toString().trim().length() == 0) {
                                ToastUtil.getInstance().showToast(OrderConfirmActivity.this, "手机号不能为空");
                                return;
                            } else if (!CommonVerifyCode.isMobileNO(card_shenfen_number.getText().toString().trim())) {
                                ToastUtil.getInstance().showToast(OrderConfirmActivity.this, "请输入正确的手机号");
                                return;
                            } else if (!card_shenfen_number.getText().toString().trim().equals(card_userphone.getText().toString().trim())) {
                                ToastUtil.getInstance().showToast(OrderConfirmActivity.this, "两次输入手机号码不一致");
                                return;
                            }
                        }
                    }
                    // Nothing is submitted until the agreement box is checked.
                    if (!checkbox_ty.isChecked()) {
                        ToastUtil.getInstance().showToast(OrderConfirmActivity.this, TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.data_string_046));
                    } else {
                        btnOrderConfirmSubmit.setClickable(true);
                        // Clears values from any earlier attempt, so fields of another delivery
                        // type do not go out with this order.
                        userName = null;
                        cellPhone = null;
                        idCard = null;
                        validateCode = null;
                        try {
                            if (orderConfirmResult.deliveryMethod != null && orderConfirmResult.deliveryMethod.size()
                                    != 0) {
                                // Uses the committed index. That matches the forms on screen
                                // because a delivery change commits only after its quote loads.
                                DeliveryMethod delivery = orderConfirmResult.deliveryMethod.get(currentIndex);
                                //需要身份证号
                                if (delivery.isVcard && delivery.delivMethodId != 9) {
                                    if (TextUtils.isEmpty(card_number.getText().toString())) {
                                        toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_id));
                                        btnOrderConfirmSubmit.setClickable(true);
                                        return;
                                    } else {
                                        idCard = card_number.getText().toString().trim();
                                    }
                                }

                                // Required fields per delivery type. Courier needs at least one
                                // saved address. Door pickup needs name and phone, card needs
                                // name, phone and ID, and electronic needs name and phone. The
                                // trimmed values become userName, cellPhone and idCard.
                                switch (delivery.delivMethodId) {
                                    case 1:
                                        if (orderConfirmResult.adds == null || orderConfirmResult.adds.size() == 0) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_add_address));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        }
                                        break;
                                    case 4:
                                        if (TextUtils.isEmpty(door_username.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else if (TextUtils.isEmpty(door_userphone.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else {
                                            userName = door_username.getText().toString().trim();
                                            cellPhone = door_userphone.getText().toString().trim();
                                        }
                                        break;
                                    case 9:
                                        if (TextUtils.isEmpty(card_username.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else if (TextUtils.isEmpty(card_userphone.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else if (TextUtils.isEmpty(card_shenfen_number.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_id));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else {
                                            userName = card_username.getText().toString().trim();
                                            cellPhone = card_userphone.getText().toString().trim();
                                            idCard = card_shenfen_number.getText().toString().trim();
                                        }
                                        break;
                                    case 10:
                                        if (TextUtils.isEmpty(electronic_name.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else if (TextUtils.isEmpty(electronic_phone.getText().toString())) {
                                            toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                            btnOrderConfirmSubmit.setClickable(true);
                                            return;
                                        } else {
                                            userName = electronic_name.getText().toString().trim();
                                            cellPhone = electronic_phone.getText().toString().trim();
                                        }
                                        break;

                                }
                            }

                            //获取发票信息
                            for (int i = 0; i < fapiao_company_view.getChildCount(); i++) {
                                // Reads the invoice inputs by tag. Inputs with any other tag are
                                // skipped.
                                EditText etItem = (EditText) fapiao_company_view.getChildAt(i).findViewById(R.id.etBillItem);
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

                            // 微信支付需要客户端支持支付接口
                            if (payMethodId == 5 && WXAPIFactory.createWXAPI(mContext,
                                    "WX_APP_ID_PLACEHOLDER").getWXAppSupportAPI() < 570425345) {
                                // Pay id 5 needs the installed client's API level to reach the
                                // fixed minimum, and below it only this toast appears.
                                toast(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_weixin));
                                btnOrderConfirmSubmit.setClickable(true);
                            } else {
                                // Order creation goes through isNeedVerCode whenever the pay check
                                // passes.
                                isNeedVerCode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        if (llPayMethod == null) {
            llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            llPayMethod.removeAllViews();
        }

        // flag marks that the first row with an icon has been handled, and that row becomes
        // payMethodId and the label in tv_paytype.
        int flag = 0;
        choose_pay_view = findViewById(R.id.choose_pay_view);
        choose_pay_view.setVisibility(View.VISIBLE);
        if (orderConfirmResult.payMethods != null && orderConfirmResult.payMethods.size() != 0) {
            // 最后一个可用支付方式的分割线
            View tempLine = null;
            for (int i = 0; i < orderConfirmResult.payMethods.size(); i++) {
                PayMethod payMethod = orderConfirmResult.payMethods.get(i);
                RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_method_item, null);
                ImageView iv1 = (ImageView) relativeLayout.findViewById(R.id.ivPayMethodIcon);
                ImageView iv2 = (ImageView) relativeLayout.findViewById(R.id.ivSelectedPayMethod);
                TextView tv1 = (TextView) relativeLayout.findViewById(R.id.tvPayMethodName);
                TextView tv2 = (TextView) relativeLayout.findViewById(R.id.tvPayMethodDesc);
                TextView tempLine2 = (TextView) relativeLayout.findViewById(R.id.tvpayline);
                if (!TextUtils.isEmpty(payMethod.payColor)) {
                    try {
                        tv2.setTextColor(Color.parseColor("#" + payMethod.payColor));
                    } catch (Exception ex) {
                        tv2.setTextColor(getResources().getColor(R.color.white));
                    }
                }

                relativeLayout.setTag(payMethod);
                tv2.setText(payMethod.payDesc);
                tv1.setText(payMethod.payName);

                int iconId = 0;
                // The policy filter compares payTypeId, not payId. With yhzcPayId 0 every method
                // with an icon is considered.
                if (yhzcPayId == 0 || yhzcPayId == payMethod.payTypeId) {
                    switch (payMethod.payId) {
                        case 1://货到付款
                            iconId = R.drawable.or_cod_con;
                            break;
                        case 2:// 支付宝
                            iconId = R.drawable.or_kj_icon;
                            break;
                        case 3://支付宝wap
                            iconId = R.drawable.or_kj_icon;
                            break;
                        case 5://微信
                            iconId = R.drawable.or_wx_con;
                            break;
                        case 8://银联
                            iconId = R.drawable.dd_up_icon;
                            break;
                        case 9://电子钱包
                            iconId = R.drawable.or_ew_icon;
                            break;
                        case 12://中国银行
                            iconId = R.drawable.dd_china_icon;
                            break;
                        case 13://浦发wap
                            iconId = R.drawable.or_pf_con;
                            break;
                        case 15://工商wap
                            iconId = R.drawable.dd_icbc_icon;
                            break;
                        case 17://京东支付
                            iconId = R.drawable.jd_pay_logo;
                            break;
                        case 19://银联wap
                            iconId = R.drawable.dd_up_icon;
                            break;
                        case 21://平安银行
                            iconId = R.drawable.dd_pingan_bank;
                            break;
                        case 22://jcb卡支付
                            iconId = R.drawable.dd_jcb_bank;
                            break;
                        case 25://广发银行信用卡
                            iconId = R.drawable.icon_zhifu_guangfa;
                            break;
                        case 24://浦发信用卡
                            iconId = R.drawable.or_pf_con;
                            break;
                        case 26://美国运通卡
                            iconId = R.drawable.ae_pay_logo;
                            break;
                        case 29://光大银行信用卡
                            iconId = R.drawable.guangda_pay_icon;
                            break;
                        case 27://蚂蚁花呗
                            iconId = R.drawable.ant_check_later_logo;
                            break;
                        default:
                            break;
                    }


                    // Methods without a known icon are skipped before any listener or selection is
                    // set.
                    if (iconId == 0) {
                        continue;
                    } else {
                        iv1.setImageResource(iconId);
                    }
                    // Pay id 1 hides the points and policy sections and clears every discount
                    // through setClear. Other ids show those sections again when the quote offers
                    // them. Both paths recompute totals, because setTicketView counts only visible
                    // sections.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isClickPayItem = true;
                            PayMethod pm = (PayMethod) v.getTag();
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(pm));
                            payMethodId = pm.payId;
                            changePayMethodState(payMethodId);
                            if (pm.payId == 1) {
                                ll_userScore_select.setVisibility(View.GONE);
                                ll_xzyhzc.setVisibility(View.GONE);
                                rl_youhuizhengce_view.setEnabled(false);
                                setClear();
                                setTicketView();
                            } else {
                                memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
                                if (memberPayScoreDto != null) {
                                    ll_userScore_select.setVisibility(View.VISIBLE);
                                } else {
                                    ll_userScore_select.setVisibility(View.GONE);
                                }
                                if (objectsSelectYhzcItemList != null && objectsSelectYhzcItemList.size() > 0) {
                                    ll_xzyhzc.setVisibility(View.VISIBLE);
                                    rl_youhuizhengce_view.setEnabled(true);
                                } else {
                                    ll_xzyhzc.setVisibility(View.GONE);
                                    rl_youhuizhengce_view.setEnabled(false);
                                }
                                setTicketView();
                            }
                        }
                    });

                    // couponType 1 with a pay list adds the row for each pay entry whose payTypeId
                    // matches. Without a pay list the row is added as usual.
                    if (couponType == 1) {
                        if (coupon != null && coupon.pays != null && coupon.pays.size() != 0) {
                            for (CouponData.Pay pay : coupon.pays) {
                                if (payMethod.payTypeId == pay.payTypeId) {
                                    llPayMethod.addView(relativeLayout);
                                }
                            }
                        } else {
                            llPayMethod.addView(relativeLayout);
                        }

                    } else if (couponType != 2) {
                        llPayMethod.addView(relativeLayout);
                    }

                    if (flag == 0) {
                        payMethodId = payMethod.payId;
                        iv2.setEnabled(false);
                        tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, payMethod.payName));
                        flag = 1;
                    } else {
                        iv2.setEnabled(true);
                    }
                    tempLine = tempLine2;
                }
            }

            // No listed row disables submit and shows the empty view. Otherwise the list and
            // button are enabled.
            int count = llPayMethod.getChildCount();
            if (count == 0) {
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
            // Up to three rows are shown. Beyond that, rows from index 3 on are hidden behind the
            // "more" toggle, for example rows 3 and 4 of five. Each tap flips every hidden row and
            // the toggle's text and arrow.
            if (count <= 3) {
                iv_pay_more.setImageResource(R.drawable.list_more_top);
                ll_pay_more.setVisibility(View.GONE);
                ll_pay_more.setEnabled(false);
            } else {
                for (int i = 3; i < count; i++) {
                    llPayMethod.getChildAt(i).setVisibility(View.GONE);
                }
                ll_pay_more.setEnabled(true);
                tv_pay_more.setText(TextFormatUtil.getTextFormat(this, R.string.order_confirm_24));
                iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                final int finalCount = count;
                ll_pay_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmMoreClickBuild());
                        for (int i = 3; i < finalCount; i++) {
                            View childAt = llPayMethod.getChildAt(i);
                            if (childAt.getVisibility() == View.VISIBLE) {
                                childAt.setVisibility(View.GONE);
                                tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.order_confirm_24));
                                iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                            } else {
                                childAt.setVisibility(View.VISIBLE);
                                tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.order_confirm_26));
                                iv_pay_more.setImageResource(R.drawable.list_more_top);
                            }
                        }
                    }
                });
            }
            // Hides the divider of the last row that got an icon, so the list ends without a line.
            if (tempLine != null) {
                tempLine.setVisibility(View.GONE);
            }
        } else {
            choose_pay_view.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the computed total to the bottom bar. On the 192 layout the amount row in the header
     * shows it too.
     */
    public void refreshTotalPrice() {
        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString().trim()));
        if (categoryId == 192) {
            projectVenue.setText(Util.getTotalPrice(tv_order_price.getText().toString().trim()) + "元");
        }
    }

    public void isNeedVerCode() {
        // A quote may require a check before ordering. Type 1 uses the security SDK, whose
        // listener calls setOrderByPayMethod. Other types open OrderConfirmVerCodeActivity, whose
        // REQUEST_CODE_VERCODE result stores the code and calls it.
        if (orderConfirmResult.isIdentifyingCode) {
            if (orderConfirmResult.identifyingCodeType == 1) {
                AliSecurityHelper.invokeJAQ(mContext, new OrderJAQListener());
            } else {
                Intent codeIntent = new Intent(this, OrderConfirmVerCodeActivity.class);
                codeIntent.putExtra("projectId", "" + orderConfirmResult.projectId);
                startActivityForResult(codeIntent, REQUEST_CODE_VERCODE);
            }
        } else {
            setOrderByPayMethod();
        }
    }

    public void setOrderByPayMethod() {
        // Builds the order request from page state and sends it to one of three endpoints: B2B2C,
        // the 192 layout, or the normal create call. Invoice checks fail early and restore the
        // button and spinner. Otherwise the button stays disabled until createOrderhandler runs.
        String loginKey = DamaiShareperfence.getLoginKey();
        if (loginKey.equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else {
            btnOrderConfirmSubmit.setEnabled(false);
            btnOrderConfirmSubmit.setClickable(false);
            startProgressDialog();
            String serviceNote = damai_liuyan.getText().toString();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("DelivMethodId", currentDeliverType + "");
            map.put("loginkey", loginKey);
            map.put("delivmeth", currentDeliverType + "");
            map.put("addrPkid", pkid + "");
            // ext1 depends on the pay id: 16 sends 22, 15 sends 0 and the rest send 2.
            if (payMethodId == 16) {
                map.put("ext1", String.valueOf(22));
            } else if (payMethodId == 15) {
                map.put("ext1", String.valueOf(0));
            } else {
                map.put("ext1", String.valueOf(2));
            }
            map.put("payid", payMethodId + "");
            map.put("cardv", idCard);
            if (!TextUtils.isEmpty(serviceNote)) {
                map.put("serviceNote", serviceNote);
            }
            // Sends the code when the quote asked for one or a code was just obtained. The flag
            // resets so the next submit does not resend it.
            if (orderConfirmResult.isIdentifyingCode || ishasVerCode) {
                ishasVerCode = false;
                map.put("IdentifyingCode", verCode);
            }
            map.put("pageurl", "http://m.ticket-site.example/orderlist.aspx");
            // Only the active discount goes out: activeId for a policy, isScore for points,
            // couponNo for a coupon. The dialogs keep at most one of them set.
            if (mPosition != -1 && selectYhzcItem != null) {
                map.put("activeId", selectYhzcItem.ActivyId + "");
            }
            if ((Boolean) iv_userScore_check.getTag()) {
                map.put("isScore", "1");
            }
            // A previously saved code per project is sent when present. The preference key is the
            // project id.
            SharedPreferences settings = getSharedPreferences("vercode", Context.MODE_PRIVATE);
            validateCode = settings.getString(orderConfirmResult.projectId + "", "");
            if (!TextUtils.isEmpty(validateCode)) {
                map.put("ValidateCode", validateCode);
            }

            if (isChooseBaoxian) {
                map.put("attachInsuranceId", orderConfirmResult.policy.attachInsuranceId + "");
            }

            if (chooseFapiaoFlag) {
                map.put("pInvoice", selectedBillType + "");
                // Server-defined invoice fields: each listed parameter must be filled. Title, tax
                // number and organisation number each have their own message. Without a list, the
                // title is always required and the tax number only for company invoices.
                if (billItemls != null && billItemls.size() != 0) {
                    for (BillItem info : billItemls) {
                        if ("invoiceTitle".equals(info.parm)) {
                            if (company != null && !TextUtils.isEmpty(company.trim())) {
                                map.put("invoiceTitle", company.trim());
                            } else {
                                ToastUtil.getInstance().getToast(this, OrderConfirmActivity.this.getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        } else if ("taxnum".equals(info.parm)) {
                            if (taxnum != null && !TextUtils.isEmpty(taxnum.trim())) {
                                map.put("taxnum", taxnum.trim());
                            } else {
                                ToastUtil.getInstance().getToast(this, OrderConfirmActivity.this.getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        } else if ("orgnum".equals(info.parm)) {
                            if (orgnum != null && !TextUtils.isEmpty(orgnum.trim())) {
                                map.put("orgnum", orgnum.trim());
                            } else {
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                ToastUtil.getInstance().getToast(this, OrderConfirmActivity.this.getString(R.string.order_confirm_invoice_no_invoice_orgnum_tip)).show();
                                return;
                            }
                        }
                    }
                } else {
                    //未获取到发票配置
                    if (company != null && !TextUtils.isEmpty(company.trim())) {
                        // Reached only without server invoice fields. The title is sent, and for
                        // company invoices the tax number is required too.
                        map.put("invoiceTitle", company.trim());
                        if (selectedBillType == INVOICE_TYPE_COMPANY) {
                            if (taxnum != null && !TextUtils.isEmpty(taxnum.trim())) {
                                map.put("taxnum", taxnum.trim());
                            } else {
                                ToastUtil.getInstance().getToast(this, OrderConfirmActivity.this.getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        }
                    } else {
                        ToastUtil.getInstance().getToast(this, OrderConfirmActivity.this.getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                        btnOrderConfirmSubmit.setEnabled(true);
                        btnOrderConfirmSubmit.setClickable(true);
                        stopProgressDialog();
                        return;
                    }
                }
            }

            // An access token kept from an earlier pay login is sent as extern_token when present.
            String alipay_access_token = DamaiShareperfence.getAlipayAccesstoken();
            if (!TextUtils.isEmpty(alipay_access_token)) {
                map.put("extern_token", alipay_access_token);
            }

            if (currentUseCoupon != null) {
                map.put("couponNo", "" + currentUseCoupon.couponNo);
            }

            createOrderParser = new CreateOrderParser();
            // The 192 layout always sends delivery_kind, and sends name and phone only with the
            // SMS option. The normal path adds mtoken from the last quote.
            if (IsB2B2C) {
                map.put("username", userName);
                map.put("phone", cellPhone);
                map.put("priceId", priceId + "");
                map.put("prosum", number + "");
                DamaiHttpUtil.getB2B2CCreatOrder(mContext, map, createOrderParser, createOrderhandler,
                        false);
            } else {
                map.put("sd", sd);
                if (categoryId == 192) {
                    map.put("delivery_kind", delivery_kind + "");
                    if (delivery_kind == 1) {
                        DamaiHttpUtil.getSuperBuyNow(mContext, map, createOrderParser, createOrderhandler, false);
                    } else if (delivery_kind == 2) {
                        map.put("username", card_username.getText().toString().trim());
                        map.put("phone", card_userphone.getText().toString().trim());
                        DamaiHttpUtil.getSuperBuyNow(mContext, map, createOrderParser, createOrderhandler, false);
                    }
                } else {
                    map.put("username", userName);
                    map.put("phone", cellPhone);
                    if (mtoken != null) {
                        map.put("mtoken", mtoken);
                    }
                    DamaiHttpUtil.getCreatOrder(mContext, map, createOrderParser, createOrderhandler, false);
                }
            }
        }

    }

    /**
     * 改变支付方式的选中状态
     *
     * @param payId 所选中的支付方式Id
     */
    private void changePayMethodState(int payId) {
        // The selected row is marked by turning its check image's enabled state off, and every
        // other row is enabled. tv_paytype shows the matching method's name. If no row matches,
        // the label keeps its old text.
        for (int i = 0; i < llPayMethod.getChildCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) llPayMethod.getChildAt(i);
            PayMethod pm = (PayMethod) relativeLayout.getTag();
            ImageView iv2 = (ImageView) relativeLayout.findViewById(R.id.ivSelectedPayMethod);
            if (pm.payId == payId) {
                iv2.setEnabled(false);
                tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, pm.payName));
            } else {
                iv2.setEnabled(true);
            }
        }
    }

    /**
     * 选择支付方式
     *
     * @param payId
     */
    private void selectPayMethodState(int payId) {
        for (int i = 0; i < llPayMethod.getChildCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) llPayMethod.getChildAt(i);
            PayMethod pm = (PayMethod) relativeLayout.getTag();
            ImageView iv2 = (ImageView) relativeLayout.findViewById(R.id.ivSelectedPayMethod);
            if (pm.payId != payId) {
                iv2.setEnabled(false);
                tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, pm.payName));
            } else {
                iv2.setEnabled(true);
            }
        }
    }

    public void createOrderSuccess() {
        LogUtil.i("msg", "create order success!");
        // Routes by payMethodId. Most ids open WapPayActivity with the server's PayParm and a type
        // string. 2, 5 and 8 have their own screens, 1 shows a reminder dialog, and any other id
        // opens the order list and closes. Pay screens return under 2000, and result 1000 closes
        // this page.
        if (payMethodId == 2) {
            Intent intent = new Intent(mContext, AliPayActivity.class);
            intent.putExtra("alipay_param", orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 9) {//大麦电子钱包
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "damai_wallet");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 3) {//支付宝wap
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("type", "zhufubao_wappay");
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 12) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "china_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 7) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "zhaoshang_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 13) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "pufa_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 15) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "icbc_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 16) {// 信用卡支付，跟中国银行跳的是同一页面，区别是下单时传ext1=22参数
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "china_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 17) { //  跳转京东支付

            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "jd_pay");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);

        } else if (payMethodId == 26) { // 跳转AE支付

            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "AE_Card");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);

        } else if (payMethodId == 19) {// 银联支付wap
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "union_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 21) { //平安银行
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "pingan_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 22) { //jcb支付

            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "jcb_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 24) { //浦发信用卡支付
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "pufa_card_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 25) {//广发银行信用卡支付

            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "guangfa_card_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 29) {

            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "guangda_card_bank");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 1) {
            // Cash on delivery: the dialog's only button opens the order detail and closes this
            // page with result 1000.
            final long orderId = orderCreateResult.orderid;
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_reminder));
            builder.setMessage(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_select_reminder));
            builder.setNegativeButton(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_view_orders), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent detailIntent = new Intent(mContext, OrderActivity.class);
                    detailIntent.putExtra("orderid", orderCreateResult.orderid + "");
                    startActivity(detailIntent);
                    setResult(1000);
                    finish();
                }
            });
            builder.show();
        } else if (payMethodId == 5) {
            Intent intent = new Intent(mContext, DamaiWXPayActivity.class);
            intent.putExtra("orderId", orderCreateResult.orderid + "");
            intent.putExtra("PayParm", orderCreateResult.PayParm);
            LogUtil.i("msg", "init data:" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
            // Static references let WXPayEntryActivity reach this page and its context when the
            // pay result comes back outside this activity.
            WXPayEntryActivity.context2 = this;
            WXPayEntryActivity.context = mContext;
        } else if (payMethodId == 8) {
            Intent intent = new Intent(mContext, UnionPayActivity.class);
            intent.putExtra("uninpay_param", orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (payMethodId == 27) {
            //蚂蚁花呗支付
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "ANT_CHECK_LATER");
            intent.putExtra("orderid", "" + orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else {
            // Unknown pay ids open OrderActivity without an order id.
            startActivity(new Intent(mContext, OrderActivity.class));
            setResult(1000);
            finish();
        }
    }

    class OrderJAQListener implements AliSecurityHelper.JAQResultListener {
        /**
         * The security token becomes the IdentifyingCode, and ishasVerCode makes sure it is sent
         * even if the quote did not ask for one.
         */
        public void onSuccess(String content) {
            verCode = content;
            ishasVerCode = true;
            setOrderByPayMethod();
        }

        /**
         * Failure only shows the message and cancel does nothing, so the user must press submit
         * again.
         */
        public void onFailed(String errorCode, String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }

        public void onCancel() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each address route reloads the quote so delivery fees and options match the new address.
        // REQUEST_CHOOSE_ADDRESS needs only extras and also marks an address as present for the
        // invoice section.
        if (requestCode == REQUEST_CODE_ADDADDRESS) {
            if (resultCode == RESULT_OK) {
                getDataByDeliverId();
            }
        } else if (requestCode == REQUEST_CHOOSE_ADDRESS) {
            if (data != null && data.getExtras() != null) {
                pkid = data.getExtras().getLong("pkid");
                isNOShowAddressInfo = false;
                getDataByDeliverId();
            }

        } else if (requestCode == REQUEST_CODE_CHOOSEADDRESS) {
            if (resultCode == RESULT_OK) {
                pkid = data.getExtras().getLong("pkid");
                getDataByDeliverId();
            }
        } else if (requestCode == 2000) {
            // Pay screens report 1000 when this page should close. Any other result leaves it open
            // to pay again.
            LogUtil.e("a", "finish" + requestCode);
            if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_VERCODE) {
            LogUtil.i("aa", "finish" + requestCode);
            // The code screen returns the code under "code", and the order is resubmitted right
            // away.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                verCode = bundle.getString("code");
                LogUtil.i("aa", "finish-->" + verCode);
                ishasVerCode = true;
                setOrderByPayMethod();
            }
        } else if (requestCode == REQUEST_CHOOSE_TICKET) {
            // A null intent clears the coupon. couponNO marks a typed number (type 2), and coupon
            // marks a picked coupon (type 1), which rebuilds the pay list at once. Policy and
            // points are cleared and the quote reloads for any result code, including cancel.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    coupon = null;
                    couponNO = null;
                    couponType = 0;
                } else {
                    if (data.getExtras().containsKey("couponNO")) {
                        couponNO = data.getExtras().getString("couponNO");
                        coupon = null;
                        couponType = 2;
                    } else if (data.getExtras().containsKey("coupon")) {
                        couponType = 1;
                        coupon = (CouponData.Coupon) data.getExtras().getSerializable("coupon");
                        couponNO = null;
                        initPayView();
                    }
                }
            }
            clearYhzc();
            initDataNew(currentDeliverType);
        } else if (requestCode == LOGIN_RESULT_TOKEN) {
            if (resultCode == RESULT_OK) {
                setOrderByPayMethod();
            }
        }
    }

    public void dealHeaderClick(int flag) {
        // Header action 4 closes the page with result 101.
        if (flag == 4) {
            setResult(101);
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onResume() {
        // Reports the page view to analytics. The submit button becomes clickable again and the
        // price list layout is redone, since the protocol layout may have been re-measured.
        super.onResume();
        MobclickAgent.a("页面浏览");
        MobclickAgent.b(this);
        // dplus
        Map<String, String> mdplus = new HashMap<>();
        mdplus.put("页面标题", "提交订单页");
        UMADplus.a(this, "页面浏览", mdplus);
        LogUtil.i("DPlus", this.getClass().getSimpleName() + "---->onResume() ; mdplus = " + mdplus);

        btnOrderConfirmSubmit.setClickable(true);
        isShowPriceList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("页面浏览");
        MobclickAgent.a(this);
        LogUtil.i("DPlus", this.getClass().getSimpleName() + "---->onPause() ; ");
    }

    /**
     * Index of the selected policy in objectsSelectYhzcItemList, or -1 for none. Together with
     * selectYhzcItem it decides whether a policy is applied.
     */
    int mPosition = -1;
    private OrderSelectYhzcItem selectYhzcItem;

    @Override
    public void onSetItem(int position, OrderSelectYhzcItem selectYhzcItem) {
        // A repeat of the current position is ignored. Otherwise the label updates and mPosition
        // is recorded first. With a coupon or points active the dialog asks before applying. Last,
        // the picker activity held by the singleton is finished.
        if (mPosition != position) {
            if (position != -1 && selectYhzcItem != null) {
                isShowYouHuizhengCe(0);
                if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null) {
                    youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                }

            } else {
                yhzcPayId = 0;
                isShowYouHuizhengCe(8);
            }
            mPosition = position;

            Boolean isChoose = (Boolean) iv_userScore_check.getTag();
            if (currentUseCoupon == null && !isChoose) {
                refreshYhzc(position, selectYhzcItem);
            } else {
                startYhzcDialog();
            }
            // The picker stored its own context in the singleton. Finishing it here returns the
            // user to this page after a choice.
            Context context = OrderSelectYhzcClickUtils.getInstance().getContext();
            if (context != null) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        }
    }

    private void startYhzcDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        String content = TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_user_1);
        mCouponDialog.setContent(content);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
                // Cancel keeps the other discount. With a coupon or points active the pending
                // policy is dropped. With neither, the label is restored from mPosition and
                // selectYhzcItem.
                Boolean isChoose = (Boolean) iv_userScore_check.getTag();
                if (currentUseCoupon == null && !isChoose) {
                    if (mPosition == -1) {
                        mPosition = -1;
                        selectYhzcItem = null;
                        yhzcPayId = 0;
                        isShowYouHuizhengCe(8);
                    } else {
                        isShowYouHuizhengCe(0);
                        if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null) {
                            youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                        }
                    }

                } else {
                    mPosition = -1;
                    selectYhzcItem = null;
                    yhzcPayId = 0;
                    isShowYouHuizhengCe(8);
                }
            }

            @Override
            public void onOk() {
                // OK clears coupon and points and opens the picker again without a position, then
                // reloads the quote. The new choice arrives through onSetItem, which applies it
                // directly since nothing else is active by then.
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;
                iv_userScore_check.setTag(false);
                iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmActivity.this);
                Intent intent = new Intent(OrderConfirmActivity.this, SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas", (ArrayList<OrderSelectYhzcItem>) objectsSelectYhzcItemList);
                startActivity(intent);
                mCouponDialog.dismiss();
                initDataNew(currentDeliverType);
            }
        });
    }

    public void setClear() {
        // Clears all three discounts and the policy's pay restriction. Called when cash on
        // delivery is picked.
        yhzcPayId = 0;
        coupon = null;
        couponNO = null;
        currentUseCoupon = null;
        mPosition = -1;
        selectYhzcItem = null;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        isShowYouHuizhengCe(8);
    }

    /**
     * 积分点击事件
     */
    private void startJiFenDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        String content = TextFormatUtil.getTextFormat(OrderConfirmActivity.this, R.string.damai_orderconfirmchooseseat_user_1);
        mCouponDialog.setContent(content);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }

            @Override
            public void onOk() {
                // OK clears coupon and policy before turning points on. refreshJiFen then
                // recomputes totals and rebuilds the pay list without a policy restriction.
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;
                mPosition = -1;
                selectYhzcItem = null;
                yhzcPayId = 0;
                isShowYouHuizhengCe(8);
                refreshJiFen(true);
                mCouponDialog.dismiss();
            }
        });
    }

    public void refreshJiFen(boolean isChoose) {
        // Sets the check's tag and icon, then recomputes totals and rebuilds the pay list, since
        // setTicketView reads the tag and the restriction may have changed.
        isChooseJifen = isChoose;
        if (isChoose) {
            // 显示积分
            iv_userScore_check.setTag(isChoose);
            iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_checked));
        } else {
            iv_userScore_check.setTag(false);
            iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        }
        setTicketView();
        initPayView();
    }

    public void refreshYhzc(int position, OrderSelectYhzcItem item) {
        // Applies a chosen policy and turns points off. The second comma-separated part of
        // PayChannel becomes yhzcPayId, for example "a,7" gives 7 and the pay list then keeps only
        // payTypeId 7. A non-numeric part gives 0. An empty PayChannel gives 0 and leaves the
        // label hidden.
        mPosition = position;
        selectYhzcItem = item;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        if (mPosition != -1 && selectYhzcItem != null) {
            if (!TextUtils.isEmpty(selectYhzcItem.PayChannel)) {
                String[] paychannels = selectYhzcItem.PayChannel.split(",");
                try {
                    yhzcPayId = Integer.parseInt(paychannels[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    yhzcPayId = 0;
                }
                isShowYouHuizhengCe(0);
                if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null) {
                    youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                }
            } else {
                yhzcPayId = 0;
            }
        } else {
            yhzcPayId = 0;
            isShowYouHuizhengCe(8);
        }
        setTicketView();
        initPayView();
    }

    public void clearYhzc() {
        // Clears policy and points but keeps the coupon. The coupon flows call it before a reload.
        mPosition = -1;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        selectYhzcItem = null;
        isShowYouHuizhengCe(8);
        yhzcPayId = 0;
    }

    /**
     * Flags read by isShowPriceList to decide which breakdown rows appear. setTicketView,
     * setBaoxianView, the discount methods and isShowYouHuizhengCe keep them current.
     */
    private boolean isYueHuiQuan = false;//是否使用优惠券
    private boolean isYueHuiZhengCe = false;//是否使用优惠政策
    private boolean isChooseBaoxian = false;//是否选择保险
    private boolean isHasYunfei = false;//是否有运费
    private boolean isChooseJifen = false;//抵用积分是否选中

    private LinearLayout mProtocolLayout;

    private void isShowYouHuizhengCe(int i) {
        // Takes a View visibility value: 0 is VISIBLE and 8 is GONE. Visible means a policy is
        // applied, so the name and divider show and the "not used" text hides.
        if (i == 0) {
            isYueHuiZhengCe = true;
        } else {
            isYueHuiZhengCe = false;
        }
        tv_line_youhuizhengce.setVisibility(i);
        youhuizhengce_name.setVisibility(i);
        if (i == 0) {
            tv_youhuizhengce_isuse.setVisibility(View.GONE);
        } else {
            tv_youhuizhengce_isuse.setVisibility(View.VISIBLE);
        }
    }

    private void isShowPriceList() {
        // With nothing to list, the breakdown hides and the bottom spacer gets zero height,
        // leaving only a margin of the protocol height plus 12 dp. Otherwise the rows follow the
        // flags, and the spacer is sized after layout to the breakdown height plus protocol
        // height, for example 300 plus 120 gives 420 px.
        if (!isYueHuiQuan && !isYueHuiZhengCe && !isChooseBaoxian && !isChooseJifen && !isHasYunfei) {
            ll_all_order_price.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout
                    .LayoutParams) ll_bottom_height.getLayoutParams();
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

            // Posted so the heights are measured after the rows change visibility. Read earlier,
            // they would still reflect the old layout.
            ll_paydetail.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout
                            .LayoutParams) ll_bottom_height.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(mContext, 12);
                    params.height = ll_paydetail
                            .getMeasuredHeight()
                            + mProtocolLayout.getMeasuredHeight();
                    ll_bottom_height.setLayoutParams(params);
                }
            });
        }
    }

    // 动态修改订单确认页滚动区域的底部间距
    private void modifyBottomHeight() {
        // Runs after the first layout pass, so the protocol block has a measured height to add to
        // the margin.
        ll_bottom_height.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout
                        .LayoutParams) ll_bottom_height.getLayoutParams();
                params.topMargin = mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(mContext, 12);
                ll_bottom_height.setLayoutParams(params);
            }
        });
    }

    /**
     * Opens a terms page by view id: service terms, refund terms or return terms. Nothing happens
     * before a quote has loaded, because the page needs the project id.
     */
    private View.OnClickListener mProtocolClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (orderConfirmResult == null) {
                return;
            }
            Intent intent = new Intent(OrderConfirmActivity.this, ProjectDetailWebDescActivity.class);

            int id = v.getId();
            if (id == R.id.protocol_service) {
                intent.putExtra("url", "http://www.help-center.example/helpcenter/help_attention_orderSevice.html");
                intent.putExtra("title", "订票服务条款");
            } else if (id == R.id.protocol_refund) {
                intent.putExtra("url", "https://mobile.ticket-site.example/help/help_customer_huan.html");
                intent.putExtra("title", "退款约定");
            } else if (id == R.id.protocol_return_goods) {
                intent.putExtra("url", "https://mobile.ticket-site.example/help/help_customer_tui.html");
                intent.putExtra("title", "退换货约定");
            }
            intent.putExtra("projectid", orderConfirmResult.projectId);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the invoice-type row is handled here. The chosen type comes back through
        // onSelectInVoice.
        if (v.getId() == R.id.layout_invoice_type) {  //发票类型选择

            OrderInvoiceHelper.getInstance().showChooseInvoiceView(this, R.layout.order_confirm_activity, this);

        }
    }

    @Override
    public void onSelectInVoice(int type) {
        // Maps the helper's constants to this page's types and rebuilds the fields only when the
        // type changes. A type the quote does not offer gives a null BillInfo, and setInvoiceData
        // ignores it.
        if (type == OrderInvoiceHelper.INVOICE_TYPE_COMPANY) {
            if (selectedBillType != INVOICE_TYPE_COMPANY) {
                setInvoiceData(billTypeMap.get(INVOICE_TYPE_COMPANY));
            }
        } else if (type == OrderInvoiceHelper.INVOICE_TYPE_PERSONNAL) {
            if (selectedBillType != INVOICE_TYPE_PERSONNAL) {
                setInvoiceData(billTypeMap.get(1));
            }
        }
    }
}
