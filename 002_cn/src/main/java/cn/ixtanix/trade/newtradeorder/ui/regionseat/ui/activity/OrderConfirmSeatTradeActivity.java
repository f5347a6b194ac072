/*
 * Runs the confirmation screen for a seat order. It loads the order preview and lets the user
 * choose a delivery method and address, an invoice, insurance, one discount (coupon, preferential
 * policy or score deduction) and a pay method, then creates the order and hands the pay parameters
 * to a pay activity. Two request paths share the screen: with isbbc set, the static HTTP helper
 * answers on handlerNew and createOrderhandler; otherwise a presenter chain answers through the
 * return* callbacks. handlerOrderConfirm redraws the sections from orderConfirmResult, and
 * setTicketView recomputes the total whenever a selection changes. A delivery change is staged in
 * the Tmp fields until handlerOrderConfirm or handlerNew commits it.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderAuthDragLinearView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.OrderTradeDragLinearView;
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
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeNewActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.parser.CreateOrderParser;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Bundle;
import android.support.annotation.Nullable;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.createorder.ConsigneeInfo;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.common.util.Util;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.oldtradeorder.utils.ClickUtils;
import cn.ixtanix.util.StringUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewStub;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.trade.SelectPreferentialPolicyActivity;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.AddressListTradeActivity;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.AddAddressTradeActivity;
import cn.ixtanix.security.AliSecurityHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeActivity;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import cn.ixtanix.mine.model.Address;
import java.io.Serializable;
import android.widget.Toast;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.common.util.DensityUtil;

public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    /**
     * Delivery method ids. The switches in this class test delivMethodId against these numbers
     * written as literals: 1 shows the express panel with an address, 2 the door panel, 3 the card
     * panel with name, phone and ID, and 4 the electronic panel. Freight is charged only for 1,
     * and 3 is the one method that asks for buyer identity entries even without a real-name
     * requirement.
     */
    public static final int DELIVER_TYPE_CARD = 3;
    public static final int DELIVER_TYPE_DELIVER = 1;
    public static final int DELIVER_TYPE_DOOR = 2;
    public static final int DELIVER_TYPE_ELECTRONIC = 4;
    /**
     * 0xc8 is 200, the request code createOrderhandler uses when the order reply asks for login.
     * onActivityResult case 200 calls setOrderByPayMethod again when the login screen returns
     * RESULT_OK, so the submit resumes without a second tap.
     */
    public static final int LOGIN_RESULT_TOKEN = 0xc8;
    /**
     * 0x67 to 0x6a are 103 to 106. onActivityResult handles the same numbers as literals: 103 for
     * the coupon page, 104 for the invoice address list, 105 for the per-seat identity list and
     * 106 for the single identity picker.
     */
    public static final int REQUEST_CHOOSE_ADDRESS = 0x68;
    public static final int REQUEST_CHOOSE_AUTHENCTION = 0x6a;
    public static final int REQUEST_CHOOSE_CARD = 0x69;
    public static final int REQUEST_CHOOSE_TICKET = 0x67;
    /**
     * 100 to 102 match the literal request codes used for adding an address (which reloads the
     * confirm data), choosing a delivery address, and the verification code page (whose result
     * resubmits the order).
     */
    public static final int REQUEST_CODE_ADDADDRESS = 100;
    public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
    public static final int REQUEST_CODE_VERCODE = 102;
    /**
     * Invoice kinds as they appear in selectedBillType, BillInfo.pInvoice and the saved last
     * invoice type: 2 is company (title and tax number) and 1 is personal (title only). 0 in
     * selectedBillType means no kind chosen yet.
     */
    private static final int INVOICE_TYPE_COMPANY = 2;
    private static final int INVOICE_TYPE_PERSONNAL = 1;
    /**
     * Set to this activity in initView. It is the Context for intents built inside listeners, the
     * alert dialog in createOrderSuccess, the bbc HTTP calls and the WeChat API lookup.
     */
    public Activity context;
    /**
     * Main scroll container. initView hides it and the response handlers make it visible, so the
     * half-empty sections are not shown before data arrives; the invoice toggle and the guide
     * overlay also scroll it.
     */
    MyScrollViewOfMapview orderConfirmSV;
    ImageView projectImage;
    TextView projectName;
    TextView projectTime;
    TextView projectVenue;
    TextView ticketNum;
    /**
     * Collapsible seat list filled by setSeatView, one numbered row per seat, and shown or hidden
     * by tapping show_set_view.
     */
    LinearLayout ticket_linear;
    /**
     * Holds one inflated row per seat, rebuilt by refreshseatView on each load. setOrderAuthencion
     * hides it when licenseType 2 replaces it with the per-seat identity list.
     */
    LinearLayout seat_add_view;
    View choose_deliver_view;
    View deliver_view;
    TextView deliver_address;
    TextView deliver_name_and_phone;
    View door_view;
    TextView door_address_name;
    TextView door_address_time;
    EditText door_username;
    EditText door_userphone;
    View electronic_ticket_view;
    EditText electronic_name;
    EditText electronic_phone;
    View card_view;//实体卡
    EditText card_username;
    EditText card_userphone;
    EditText card_number;
    EditText card_shenfen_number;
    /**
     * Card-number input. showCurrentDeliverType shows it when the current method has isVcard set
     * and is not method 3; setIDCardOrder hides it again for licenseType 2 real-name orders.
     */
    View cardnumber_view;
    View has_seat_line_view;
    View btnOrderConfirmSubmit;
    TextView num_ticket_text;
    ImageView num_image;
    TextView price_ticket_text;
    TextView price_yunfeitext;
    TextView tv_total_price;
    TextView tv_paytype;
    TextView tv_taopiao;
    TextView city_name;
    /**
     * Shows the current delivery method's message; showCurrentDeliverType hides it when the
     * message is empty or is the literal text "null".
     */
    TextView notify_text;
    EditText code_text;

    /**
     * 选择城市view
     */
    View choose_city_view;
    /**
     * City id from the intent extras (0 when absent). It goes into the isbbc confirm request, the
     * coupon page request and the isbbc order map.
     */
    int cityId;

    View show_more_seat_view;
    View show_set_view;

    //发票View
    View fapiao_view;
    /**
     * Invoice row. refreshView hides it when the response offers no invoice kind 1 or 2, and shows
     * it otherwise.
     */
    View choose_fapiao;
    /**
     * Tap target that flips chooseFapiaoFlag, shows or hides the invoice form and scrolls the new
     * form into view.
     */
    View choose_fapiao_click;
    //是否需要保险
    View baoxian_view;

    /**
     * Shown in place of the pay list when the pay builders added no row; in that case the submit
     * button is also disabled and not clickable.
     */
    View nopaymethod_view;

    //选择支付方式view
    View choose_pay_view;
    /**
     * Container of pay rows. Each row's tag is its PayMethod, which changePayMethodState and the
     * row click handlers read back to find the pay id.
     */
    LinearLayout llPayMethod;
    /**
     * Selected pay id. The isbbc builder and createOrderSuccess use one set of ids (1, 2, 3, 5,
     * ...), while initTradePayView and createNewTradeOrderSuccess use another (5, 8, 71, 74, ...),
     * so a value only means something together with isbbc.
     */
    int payMethodId;

    View isCode_view;
    /**
     * ID-number input inside the card panel. showAddressResult hides it for method 3 and
     * setIDCardOrder hides it for licenseType 2; the isbbc submit still requires
     * card_shenfen_number for method 3.
     */
    View ll_shenfen_view;

    /**
     * Row that expands or collapses the pay rows after the third; hidden when three or fewer rows
     * exist.
     */
    LinearLayout ll_pay_more;
    LinearLayout ll_baoxiao_show;

    /**
     * Four fixed delivery slots. showAllDeliverType fills them in server order, so slot 1 shows
     * deliveryMethod index 0 and slot 4 index 3; the selected slot is disabled and drawn dark
     * gray.
     */
    ImageView so_btn1;
    ImageView so_btn2;
    ImageView so_btn3;
    ImageView so_btn4;
    TextView so_text1;
    TextView so_text2;
    TextView so_text3;
    TextView so_text4;
    ImageView choose_fapiao_image;
    //查看更多支付view
    TextView tv_pay_more;

    ImageView iv_pay_more;

    /**
     * Opens AddAddressTradeActivity with request 100; a RESULT_OK return reloads the confirm data
     * so the new address appears.
     */
    Button create_newaddress;

    /**
     * Breakdown text for the preferential-policy amount, written by setTicketView as a minus value
     * or 0.
     */
    TextView tv_ticket_yhzc;

    private MyListViewHeight list_youhuizhengce;

    /**
     * Shows how many identity entries are filled against seatCount; refreshYPYZShowNumtv writes it
     * after picks and deletions.
     */
    TextView tv_ypyz_shownum;

    ImageView choose_baoxian_image;
    LinearLayout fapiao_company_view;
    TextView tv_baoxiao_show_line;
    LinearLayout ll_ypyz_view;
    /**
     * Drag list of identity entries for licenseType 2. Its delete callback returns the shortened
     * array, which replaces infoArray and refreshes the count text.
     */
    OrderTradeDragLinearView ll_ypyz_seataddview;
    TextView btn_ypyz_choose;
    /**
     * Spacer below the scroll content. isShowPriceList and modifyBottomHeight set its margin and
     * height from the measured bottom blocks so the last content is not covered.
     */
    private LinearLayout ll_bottom_height;


    ImageView iv_line;
    /**
     * Contact name, phone and ID read from the active delivery panel on submit. The submit
     * handlers reset them to null first, so an express order keeps null name and phone, which is
     * why requestOrderPlaceInfo skips its phone check for method 1.
     */
    private String cellPhone;
    private String idCard;
    private String userName;
    /**
     * Freight fallback. It is set from the converted confirm response and from a freight reply
     * other than -1, and returnOrderFreightInfo puts it back into the result when the staged
     * method is express.
     */
    private float defaultDeliveryAmount;
    /**
     * Delivery methods keyed by name, rebuilt by refreshView on each load; when two methods share
     * a name the later one is kept.
     */
    private HashMap<String, DeliveryMethod> deliveryMap;
    private ArrayList<String> deliveryNameList;

    //发票类型
    private Map<String, String> invoiceMap = new HashMap<String, String>();
    /**
     * Last freight from returnOrderFreightInfo; -1 means no reply yet. Any other value overwrites
     * orderConfirmResult.deliveryAmount at the start of each price recomputation in setTicketView.
     */
    private float deliveryAmount = -1;
    /**
     * Order total from setTicketView. createNewTradeOrderSuccess checks it for exactly 0 to send
     * the order to the zero-pay page instead of a pay method.
     */
    private double price;
    /**
     * Coupon code returned by the coupon page (couponType 2). setTicketView looks it up in
     * buyNowDiscount by couponNo and applies the match.
     */
    String couponNO;
    /**
     * Coupon object returned by the coupon page (couponType 1). Its pays list, when not empty,
     * limits which pay rows the builders add.
     */
    CouponData.Coupon coupon;
    /**
     * Coupon actually applied to the price. setTicketView resolves it from coupon or couponNO and
     * drops it when it is no longer in the list; null means no coupon.
     */
    CouponData.Coupon currentUseCoupon;
    /**
     * 0 means no coupon, 1 a coupon object, 2 a typed coupon code. With 2 neither pay builder adds
     * any row, which leaves the pay list empty.
     */
    private int couponType = 0;
    /**
     * Default pay id. After each load the first server pay method is copied here and then into
     * payMethodId; before any load it starts at 2.
     */
    int payId = 2;
    /**
     * Invoice kind in use: 0 none yet, 1 personal, 2 company. It decides how many default invoice
     * fields dealBill creates and which checks run on submit.
     */
    private int selectedBillType;
    private long performId;
    /**
     * Converted confirm response that most sections read. Handlers mutate its lists (addresses,
     * coupons, pay methods) and several replace it with the output of
     * OrderConfirmSeatHelper.getOrderPolicy after the address or delivery type changes.
     */
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    /**
     * Raw confirm response. It is kept for building sub-items, consignee info and the place-order
     * body, and new addresses are appended to its addressList.
     */
    private OrderConfirmBodyModel orderConfirmBodyModel;
    OrderConfirmSeatParser parser;
    /**
     * Preview from the intent. It carries sd, orderId, subBusinessType and privilegeId, and after
     * returnOrderTranNo also the tranNo that the later presenter calls send.
     */
    private OrderPreview orderPreview = new OrderPreview();
    private String token;
    /**
     * Invoice fields the server asked for. When it is empty or null, dealBill and the submit
     * checks fall back to a title field, plus a tax-number field for company invoices.
     */
    private List<BillItem> billItemls;
    /**
     * Offered invoice kinds 1 and 2 mapped to their BillInfo; billTypeNameList keeps the same
     * kinds in server order so the first can serve as default.
     */
    private ArrayMap<Integer, BillInfo> billTypeMap;
    private ArrayList<Integer> billTypeNameList;
    /**
     * Full server pay list saved by handlerOrderConfirm. Coupon and policy limits narrow
     * orderConfirmResult.payMethods, and the handlers that drop those discounts copy this list
     * back.
     */
    private List<PayMethod> paymehods = new ArrayList<>();
    private List<CouponData.Coupon> couponData = null;
    /**
     * Pay method id as text, stored by requestOrderPlaceInfo and read by the delayed pay-param
     * request in returnOrderPlaceInfo.
     */
    private String payGroupid;
    private RelativeLayout rl_transportation_price;
    private String ext;
    private TextView youhuizhengce_name;
    private TextView tv_youhuizhengce_isuse;
    private ImageView youhuizhengce_arrow;
    private RelativeLayout rl_youhuizhengce_view;
    private RelativeLayout rl_userScore_yuan;
    private TextView tv_userScore_name;
    private TextView tv_userScore_yuan;
    private ImageView iv_userScore_check;
    private LinearLayout ll_userScore_select;
    private MemberPayScoreDto memberPayScoreDto;
    /**
     * Agreement checkbox; both submit handlers stop with a toast until it is checked.
     */
    private CheckBox checkbox_ty;
    /**
     * Buyer note; it is sent only when not empty, as serviceNote in the isbbc map or as a note in
     * the place-order body.
     */
    private EditText damai_liuyan;
    private LinearLayout order_invoice_address_llyt;
    /**
     * Comma-separated seat ids from the intent. setOrderByPayMethod rebuilds it from the seats
     * when the saved identity flag is on.
     */
    String seatsId;

    /**
     * Receives the isbbc confirm reply. what 100 with a successful parse commits the staged
     * delivery choice and redraws; anything else rolls the staged choice back.
     */
    Handler handlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reopen initDataNew for the next load before branching, so a failed reply does not
            // leave delivery clicks blocked.
            stopProgressDialog();
            bSate = true;
            int what = msg.what;
            orderConfirmSV.setVisibility(View.VISIBLE);
            if (what == 100) {
                // The parser was filled before the message was posted; what 100 is the success
                // code this handler tests.
                orderConfirmResult = parser.orderConfirmInChooseSeatResult;
                if (orderConfirmResult != null && orderConfirmResult.os) {
                    // Commit the staged delivery type and slot now that data for them has arrived;
                    // the redraw calls below read the committed values.
                    currentDeliverType = currentDeliverTypeTmp;
                    currentIndex = currentIndexTmp;
                    addressList = orderConfirmResult.adds;
                    SelectYhzcView();
                    refreshView();
                    refreshseatView();
                    setNewTradePay();
                    setTicketView();
                    setBaoxianView();//保险
                    // Default to the first server pay method; with an empty list payId keeps its
                    // previous value and that id is highlighted.
                    if (!orderConfirmResult.payMethods.isEmpty()) {
                        payId = orderConfirmResult.payMethods.get(0).payId;
                    }
                    payMethodId = payId;
                    changePayMethodState(payId);
                } else {
                    // Failure: discard the staged delivery choice so a later click starts from the
                    // committed one.
                    currentDeliverTypeTmp = currentDeliverType;
                    currentIndexTmp = currentIndex;
                    if (orderConfirmResult != null) {
                        // us 0 opens login with request 3000; any other failure toasts the error.
                        // The page finishes in both cases.
                        if (orderConfirmResult.us == 0) {
                            LoginActivity.invoke(OrderConfirmSeatTradeActivity.this, 3000);
                        } else {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, orderConfirmResult.error);
                        }
                    }
                    finish();
                }
            } else {
                // Any other what value: keep the committed delivery values by resetting the staged
                // pair to them.
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = currentIndex;
            }
        }
    };
    /**
     * Handles the isbbc create-order reply. Success starts payment, us 2 opens the order detail,
     * us 0 asks for login, other failures toast the error, and a reply asking for a code also
     * opens the code page.
     */
    Handler createOrderhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            OrderActivity.fromWhere = "damai";
            // Re-enable submit before branching, because setOrderByPayMethod disabled it when it
            // sent the request.
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
                if (msg.what == 100) {
                    orderCreateResult = createOrderParser.orderCreateResult;
                    if (orderCreateResult != null && orderConfirmResult != null) {
                        if (orderCreateResult.os) {// 订单提交成功
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
                            utCreateOrderSuccess();
                            createOrderSuccess();
                            // Save the invoice kind so initInvoiceType preselects it on the next
                            // order.
                            if (chooseFapiaoFlag) {
                                saveInvoiceType();
                            }
                        } else {
                            if (orderCreateResult.us == 2) {// 跳转到订单详情
                                utCreateOrderSuccess();
                                if (chooseFapiaoFlag) {
                                    saveInvoiceType();
                                }
                                Intent intent = new Intent(mContext, OrderActivity.class);
                                intent.putExtra("orderid", orderCreateResult.orderid + "");
                                startActivity(intent);
                                // Result 1000 is what this screen returns for a finished order;
                                // the pay pages also hand back 1000 through request 2000.
                                setResult(1000);
                                finish();
                            } else if (orderCreateResult.us == 0) {
                                // The login result returns on request 200, where onActivityResult
                                // resubmits the order.
                                LoginActivity.invoke(OrderConfirmSeatTradeActivity.this, LOGIN_RESULT_TOKEN);
                            } else {
                                //错误信息为空时上报提交失败埋点
                                if (TextUtils.isEmpty(orderCreateResult.error)) {
                                    UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(orderConfirmResult,orderCreateResult));
                                }
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, orderCreateResult.error);
                            }
                            //跳到验证码页面
                            if (orderCreateResult.isIdentifyingCode) {
                                // This check runs after the error branches, so a failed reply that
                                // sets isIdentifyingCode still opens the code page with request
                                // 102, whose result resubmits.
                                Intent intent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
                                intent.putExtra("projectId", orderConfirmResult.projectId + "");
                                startActivityForResult(intent, REQUEST_CODE_VERCODE);
                            }
                        }
                    }
                } else {
                    // Non-100 messages report a failed submit built from orderPreview rather than
                    // from a parsed result.
                    UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(orderPreview));
                }
        }
    };
    /**
     * Invoice kind chooser; its click reaches this activity's onClick override, which opens the
     * OrderInvoiceHelper picker.
     */
    View invoiceTypeLayout;

    TextView baoxian_name;
    TextView baoxian_intro;
    TextView baoxian_price;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * True while no address is known for the invoice section. invoiceAddress uses it to choose
     * between the empty-address prompt and showInvoiceInfoView.
     */
    private boolean isNOShowAddressInfo = true;
    boolean isbbc = false;//是否bbc
    /**
     * Intent flag taopiaoflag; refreshseatView shows tv_taopiao when it is set.
     */
    boolean taobaoflag = false;
    //协议条款点击，打开对应说明页
    private View.OnClickListener mProtocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignored until a confirm response exists, because the opened page needs the project
            // id from it.
            if (orderConfirmResult != null) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, ProjectDetailWebDescActivity.class);
                int id = view.getId();
                // Each protocol link picks its own help page and title string; the three ids are
                // wired to this listener in initView.
                if (id == R.id.protocol_service) {
                    intent.putExtra("url", "http://help.example/helpcenter/help_attention_orderSevice.html");
                    intent.putExtra("title", "\u8ba2\u7968\u670d\u52a1\u6761\u6b3e");
                } else if (id == R.id.protocol_refund) {
                    intent.putExtra("url", "https://mobile.example/help/help_customer_huan.html");
                    intent.putExtra("title", "\u9000\u6b3e\u7ea6\u5b9a");
                } else if (id == R.id.protocol_return_goods) {
                    intent.putExtra("url", "https://mobile.example/help/help_customer_tui.html");
                    intent.putExtra("title", "\u9000\u6362\u8d27\u7ea6\u5b9a");
                }
                intent.putExtra("projectid", orderConfirmResult.projectId);
                startActivity(intent);
            }
        }
    };
    /**
     * Copy of promotionInfoDto, refilled by SelectYhzcView and handed to the policy picker
     * activity.
     */
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<>();
    /**
     * Flags read by isShowPriceList to choose which breakdown rows to show. setTicketView, the
     * insurance toggle, showAllDeliverType and isShowYouHuizhengCe keep them current.
     */
    boolean isChooseBaoxian = false;
    boolean isHasYunfei = false;
    boolean isYueHuiQuan = false;
    boolean isYueHuiZhengCe = false;
    boolean isChooseJifen = false;
    /**
     * Guard for initDataNew: false while a confirm load is in flight. The reply handlers,
     * handleError and request 1005 set it back to true; delivery clicks are ignored while it is
     * false.
     */
    Boolean bSate = true;
    /**
     * True when the user wants an invoice. It turns on the invoice checks at submit, adds the
     * invoice fields to the order and saves the invoice kind after success.
     */
    boolean chooseFapiaoFlag = false;
    /**
     * Seat rows from the third onward, collected by refreshseatView on each redraw.
     */
    ArrayList<View> seatMoreView = new ArrayList<>();
    ImageView cline_image = null;
    /**
     * Number of seats drawn by refreshseatView. The licenseType 2 picker asks for this many people
     * and the isbbc submit requires this many identity entries.
     */
    int seatCount = 0;
    /**
     * Committed delivery id and slot index. The Tmp pair holds a pending choice from a slot click
     * until handlerOrderConfirm or handlerNew copies it over.
     */
    int currentDeliverType = 0;
    int currentIndex = 0;
    int currentDeliverTypeTmp = 0;
    int currentIndexTmp = 0;
    /**
     * True until showAllDeliverType takes the first server method as the default on the first
     * draw.
     */
    boolean firstShow = true;
    /**
     * Key of the chosen address. 0 means none chosen yet; then the address matching uses the
     * helper's current address id instead of PKID.
     */
    long pkid = 0L;
    /**
     * Invoice title, tax number and org number read back from the invoice form by field tag on
     * submit.
     */
    String company = null;
    String taxnum = null;
    String orgnum = null;
    /**
     * isbbc only: identity entries joined as certificateType:identifierHash with | between
     * entries.
     */
    String credentials = null;
    /**
     * Code or security token attached to the next order. Request 102 and OrderJAQListener fill it;
     * the isbbc map and the place-order body both send it.
     */
    String verCode = "";
    /**
     * Forces IdentifyingCode into the next isbbc order map even when the response does not ask for
     * a code; setOrderByPayMethod clears it once used.
     */
    private Boolean ishasVerCode = false;
    /**
     * Index of the chosen preferential policy in the picker list, or -1 when none is chosen.
     */
    int mPosition = -1;
    /**
     * Pay type id the chosen policy requires, 0 when unrestricted. Both pay builders skip any pay
     * method whose payTypeId differs from a non-zero value here.
     */
    int yhzcPayId = 0;
    Handler handleGuid = new Handler();
    private View baoxian_price_view;
    View invoiceTypeArrow;
    private LinearLayout ll_all_order_price;
    private TextView tv_yunfei_price;
    private TextView tv_line_youhuizhengce;
    private RelativeLayout rl_yhzc_price;
    private TextView tv_line_coupon;
    private RelativeLayout rl_copon_price;
    private TextView tv_ticket_price;
    private TextView tv_order_price;
    private TextView tv_ticket_name;
    private TextView tv_product_price;
    private TextView tv_ticket_money;
    private TextView tv_baoxian_price;
    private RelativeLayout rl_ticket_select;
    private TextView ticket_name;
    private TextView ticket_num;
    private OrderAuthDragLinearView order_authencion_dragview;
    private RelativeLayout rl_view;
    private LinearLayout order_authencion_llyt;
    private TextView order_authencion_choose_tv;
    private LinearLayout mProtocolLayout;
    CreateOrderParser createOrderParser;
    private FrameLayout rootView;
    /**
     * Identity entries chosen for the seats. Slots may be null, getYPYZchooseNum counts the filled
     * ones, and the first entry feeds the consignee info and the ID fields.
     */
    YPYZInfo[] infoArray;
    /**
     * Seats as an array, built by setOrderAuthencion for the drag views. Results 105 and 106 need
     * it and close the page when it is missing.
     */
    OrderConfirmInChooseSeatPromotionSeat arraySeat[];

    /**
     * 选中的优惠政策
     */
    private OrderSelectYhzcItem selectYhzcItem;
    /**
     * Set after a code or security check succeeds and sent with the place-order body; error and
     * orderError clear it.
     */
    private boolean isSecurityVerifySuccess;
    /**
     * Policy section. Its visibility also decides whether the policy amount is subtracted in
     * setTicketView, so hiding it removes the discount from the total.
     */
    private LinearLayout ll_xzyhzc;
    OrderSelectYhzcItemAdapter selectYhzcItemAdapter;
    private LinearLayout ll_paydetail;
    OrderCreateResult orderCreateResult;

    private List<OrderConfirmAddress> addressList;
    /**
     * Address shown last by showAddress or showOrderInvoiceInfo; its cityId is passed to the
     * freight request.
     */
    private OrderConfirmAddress orderConfirmAddress;
    private String validateCode;

    /**
     * Shows the score row only when the response offers at least 0.01 of deduction, with the
     * amount cut down to two decimals in the label; e.g. 5.678 shows as 5.67.
     */
    private void setMemberPayScoreDto() {
        memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
        if (memberPayScoreDto != null) {
            ll_userScore_select.setVisibility(View.VISIBLE);
            try {
                // Below 0.01 the row is hidden because there is nothing to deduct.
                if (memberPayScoreDto.deductionAmountProject >= 0.01) {
                    //金额保留两位小数并向下舍位
                    DecimalFormat decFormat = new DecimalFormat();
                    decFormat.setMaximumFractionDigits(2);
                    decFormat.setGroupingSize(0);
                    decFormat.setRoundingMode(RoundingMode.FLOOR);
                    String deductionAmountProject = decFormat.format(memberPayScoreDto.deductionAmountProject);
                    tv_userScore_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_deductionscoreproject, memberPayScoreDto.deductionScoreProject, deductionAmountProject));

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
    }



    /**
     * 订单确认返回后刷新页面，确认结果为空时关闭页面
     */
    private void handlerOrderConfirm(OrderConfirmBodyModel model) {
        stopProgressDialog();
        bSate = true;
        orderConfirmSV.setVisibility(View.VISIBLE);
        // The staged delivery choice is committed first because refreshView, showAllDeliverType
        // and showCurrentDeliverType read currentDeliverType and currentIndex.
        if (orderConfirmResult != null) {
            currentDeliverType = currentDeliverTypeTmp;
            currentIndex = currentIndexTmp;
            addressList = orderConfirmResult.adds;
            // Ticket count text uses tickSum from the response.
            ticketNum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_a_toast,
                    new Object[]{"" + orderConfirmResult.tickSum}));
            OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(model);
            // refreshView also redraws the delivery slots and the active address, which for
            // express can start a freight request.
            refreshView();
            refreshseatView();
            if (orderSubItems != null) {
                // Policy for the committed delivery type is applied before the score, policy,
                // price and pay sections are rebuilt, so they read the adjusted result.
                orderConfirmResult = OrderConfirmSeatHelper.getInstance()
                        .getOrderPolicy(currentDeliverType, orderConfirmResult, orderSubItems);
            }
            setOrderAuthencion();
            setMemberPayScoreDto();
            SelectYhzcView();
            setTicketView();
            setNewTradePay();
            setBaoxianView();
            // The first pay method becomes the default, and the full list is saved in paymehods so
            // later coupon or policy limits can be undone.
            if (!orderConfirmResult.payMethods.isEmpty()) {
                payId = orderConfirmResult.payMethods.get(0).payId;
                paymehods = orderConfirmResult.payMethods;
            }
            payMethodId = payId;
            changePayMethodState(payId);
        } else {
            currentDeliverTypeTmp = currentDeliverType;
            currentIndexTmp = currentIndex;
            if (orderConfirmResult != null && orderConfirmResult.us != 0) {
                ToastUtil.getInstance().showToast(this, orderConfirmResult.error);
            }
            finish();
        }
    }



    /**
     * Runs after the pay-param reply. It restores the submit button and dialog, and with a result
     * starts payment and saves the invoice kind.
     */
    private void handlerCreateOrder() {
        stopProgressDialog();
        OrderActivity.fromWhere = "damai";
        btnOrderConfirmSubmit.setEnabled(true);
        btnOrderConfirmSubmit.setClickable(true);
        // orderCreateResult is null when the pay-param call reported failure; then only the button
        // and dialog are restored.
        if (orderCreateResult != null) {
            ToastUtil.getInstance()
                    .showToast(this, getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
            createNewTradeOrderSuccess();
            utCreateOrderSuccess();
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



    /**
     * Passes this view and the model to the presenter; its replies come back through the return*
     * and error methods below.
     */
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
        // Re-sizes the bottom spacer on return, since breakdown rows may have changed while
        // another screen was on top.
        isShowPriceList();
    }



    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // cityid defaults to 0 and isbbc to false when the extras lack them; seat_ids stays null
        // if absent.
        cityId = bundle.getInt("cityid",0);
        seatsId = bundle.getString("seat_ids");
        isbbc = bundle.getBoolean("isbbc");
		performId = bundle.getLong("performId");
        taobaoflag = getIntent().getBooleanExtra("taopiaoflag", false);
        try {
            // A missing extra makes orderPreview null, and requestTranNo then closes the page; a
            // cast failure leaves the empty preview created at the field.
            orderPreview = (OrderPreview) getIntent().getSerializableExtra(OrderPreview.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



	public void initView() {

        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
		context = this;
        getIntentData();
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
        // This activity handles the click in its onClick override.
        invoiceTypeLayout.setOnClickListener(this);

        invoiceTypeArrow = findViewById(R.id.iv_invoice_type_arrow);

        fapiao_view = findViewById(R.id.fapiao_view);
        fapiao_company_view = (LinearLayout) findViewById(R.id.fapiao_company_view);
		btnOrderConfirmSubmit = findViewById(R.id.btnOrderConfirmSubmit);
        checkbox_ty = (CheckBox) findViewById(R.id.checkbox_ty);
		damai_liuyan= (EditText) findViewById(R.id.damai_liuyan);
		mProtocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);
        // Posts the spacer sizing so it runs after the protocol layout has been measured.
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
        // Kept hidden until a confirm response arrives.
        orderConfirmSV.setVisibility(View.GONE);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        ll_userScore_select = (LinearLayout) findViewById(R.id.ll_userScore_select);
        ll_userScore_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the score deduction. Checked: uncheck it. Unchecked with a coupon or
                // policy active: ask first. Otherwise check it. Checking or unchecking recomputes
                // the price and pay rows through refreshJiFen.
                Boolean tag = (Boolean) iv_userScore_check.getTag();
                // Cleared only when the points change; the dialog clears it on OK.
                if (tag) {
                    yhzcPayId = 0;
                    refreshJiFen(false);
                } else if (currentUseCoupon != null || mPosition != -1) {
                    startJiFenDialog();
                } else {
                    yhzcPayId = 0;
                    refreshJiFen(true);
                }
            }
        });

        tv_userScore_name = (TextView) findViewById(R.id.tv_userScore_name);
        iv_userScore_check = (ImageView) findViewById(R.id.iv_userScore_check);
        // Start unchecked: many places unbox this tag as Boolean, so it must never be left null.
        iv_userScore_check.setTag(false);
        rl_userScore_yuan = (RelativeLayout) findViewById(R.id.rl_userScore_yuan);
        tv_userScore_yuan = (TextView) findViewById(R.id.tv_userScore_yuan);

        order_authencion_llyt = (LinearLayout) findViewById(R.id.order_authencion_llyt);
        order_authencion_choose_tv = (TextView) findViewById(R.id.order_authencion_choose_tv);
        order_authencion_dragview = (OrderAuthDragLinearView) findViewById(R.id.order_authencion_dragview);

		// The ticket and insurance views must be bound before initDataNew, because the reply path
		// writes into them.
		initTicketView();
		initBaoxianView();
		initDataNew(currentDeliverType);
	}



    /**
     * Sets up identity entry for the seats. licenseType 1 uses the auth list with the single
     * picker (request 106), licenseType 2 uses the per-seat list (request 105, seatCount people),
     * and method 3 without real-name needs uses the auth list like licenseType 1.
     */
    private void setOrderAuthencion() {
        if (orderConfirmResult.authenctionInfo != null && orderConfirmResult.authenctionInfo.needAuthentication) { // 需要实名认证
            if (orderConfirmResult.authenctionInfo.needAuthentication) {

                // Accepted ID types come from the auth info and travel in the preview to the
                // picker.
                orderPreview.idTypes = OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);

                if (orderConfirmResult.authenctionInfo.licenseType == 1) {
                    // The click opens the ID picker; the preview tells it the mode (type 1), the
                    // committed delivery type and that this is a seat order.
                    order_authencion_choose_tv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UTHelper.getInstance()
                                    .reportClick(TradeOrderUTHelper.getInstance()
                                        .getConfirmBuyPeopleClickBuild(orderConfirmResult));
                                Intent intent = new Intent(mContext, SelectTradeCardIdActivity.class);
                                orderPreview.idTypes =
                                    OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);
                                orderPreview.type = 1;
                                orderPreview.deliverType = currentDeliverType;
                                orderPreview.isSeat = true;
                                intent.putExtra(OrderPreview.class.getName(), orderPreview);
                                // num 1 asks the picker for one person in this mode.
                                intent.putExtra("num", 1);
                                intent.putExtra("projectId",
                                    orderConfirmResult == null ? 0L : orderConfirmResult.projectId);

                                // Already chosen entries are passed on with empty slots skipped,
                                // so the picker can show them; e.g. [A, null, B] is sent as [A,
                                // B].
                                if (infoArray != null) {
                                    ArrayList<YPYZInfo> infoList = new ArrayList<YPYZInfo>();
                                    for (int i = 0; i < infoArray.length; i++) {
                                        if (infoArray[i] != null) {
                                            infoList.add(infoArray[i]);
                                        }
                                    }
                                    if (infoList.size() > 0) {
                                        intent.putExtra("infolist", infoList);
                                    }
                                }
                                // Result 106 allocates one slot per seat and refreshes this list.
                                startActivityForResult(intent, 106);
                            }
                        });
                    // Seats are copied into arraySeat because results 105 and 106 need them.
                    List<OrderConfirmInChooseSeatPromotionSeat> list = orderConfirmResult.data;
                    arraySeat = new OrderConfirmInChooseSeatPromotionSeat[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        arraySeat[i] = list.get(i);
                    }
                    if (infoArray != null) {
                        // The drag view gets the current entries, or null when none were chosen
                        // yet.
                        order_authencion_dragview.setData(arraySeat, infoArray, orderConfirmSV);
                    } else {
                        order_authencion_dragview.setData(arraySeat, null, orderConfirmSV);
                    }
                    order_authencion_dragview.setOnDeleteListener(new OrderAuthDragLinearView.OnDeleteListener() {

                        public void onDelete() {

                        }
                    });
                    order_authencion_llyt.setVisibility(View.VISIBLE);
                } else if (orderConfirmResult.authenctionInfo.licenseType == 2) {
                    // licenseType 2 replaces the plain seat list with the per-seat identity list.
                    seat_add_view.setVisibility(View.GONE);

                    ll_ypyz_view.setVisibility(View.VISIBLE);
                    btn_ypyz_choose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UTHelper.getInstance()
                                .reportClick(TradeOrderUTHelper.getInstance()
                                    .getConfirmBuyPeopleClickBuild(orderConfirmResult));
                            Intent intent = new Intent(mContext, SelectTradeCardIdActivity.class);
                            // Asks for as many people as seats were drawn.
                            intent.putExtra("num", seatCount);
                            intent.putExtra("projectId", orderConfirmResult == null ? 0L : orderConfirmResult
                                .projectId);
                            orderPreview.idTypes = OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);
                            orderPreview.type = 2;
                            orderPreview.deliverType = currentDeliverType;
                            orderPreview.isSeat = true;
                            intent.putExtra(OrderPreview.class.getName(), orderPreview);
                            if (infoArray != null) {
                                ArrayList<YPYZInfo> infoList = new ArrayList<YPYZInfo>();
                                for (int i = 0; i < infoArray.length; i++) {
                                    if (infoArray[i] != null) {
                                        infoList.add(infoArray[i]);
                                    }
                                }
                                if (infoList.size() > 0) {
                                    intent.putExtra("infolist", infoList);
                                }
                            }
                            // Result 105 sizes infoArray by the returned list.
                            startActivityForResult(intent, 105);
                        }
                    });
                    List<OrderConfirmInChooseSeatPromotionSeat> list = orderConfirmResult.data;
                    arraySeat = new OrderConfirmInChooseSeatPromotionSeat[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        arraySeat[i] = list.get(i);
                    }
                    if (infoArray != null) {
                        ll_ypyz_seataddview.setData(arraySeat, infoArray, orderConfirmSV);
                    } else {
                        ll_ypyz_seataddview.setData(arraySeat, null, orderConfirmSV);
                    }
                    // Deleting an entry hands back the new array, which replaces infoArray and
                    // updates the count text.
                    ll_ypyz_seataddview.setOnDeleteListener(new OrderTradeDragLinearView.OnDeleteListener() {
                        @Override
                        public void onDelete(YPYZInfo[] infoArray) {
                            OrderConfirmSeatTradeActivity.this.infoArray = infoArray;
                            refreshYPYZShowNumtv();
                        }
                    });
                    refreshYPYZShowNumtv();
                }
            }
        } else {
            // No real-name requirement, but method 3 still needs a buyer identity, so the auth
            // list is shown with preview type 3.
            if (currentDeliverType == 3) {
                order_authencion_choose_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance()
                            .reportClick(TradeOrderUTHelper.getInstance()
                                .getConfirmBuyPeopleClickBuild(orderConfirmResult));
                        Intent intent = new Intent(mContext, SelectTradeCardIdActivity.class);
                        orderPreview.deliverType = currentDeliverType;
                        orderPreview.type = 3;
                        orderPreview.isSeat = true;
                        orderPreview.idTypes = OrderConfirmHelper.getIdTypes(orderConfirmResult.authenctionInfo);
                        intent.putExtra(OrderPreview.class.getName(), orderPreview);
                        intent.putExtra("num", 1);
                        intent.putExtra("projectId", orderConfirmResult == null ? 0L : orderConfirmResult.projectId);

                        if (infoArray != null) {
                            ArrayList<YPYZInfo> infoList = new ArrayList<YPYZInfo>();
                            for (int i = 0; i < infoArray.length; i++) {
                                if (infoArray[i] != null) {
                                    infoList.add(infoArray[i]);
                                }
                            }
                            if (infoList.size() > 0) {
                                intent.putExtra("infolist", infoList);
                            }
                        }
                        startActivityForResult(intent, 106);
                    }
                });
                List<OrderConfirmInChooseSeatPromotionSeat> list = orderConfirmResult.data;
                arraySeat = new OrderConfirmInChooseSeatPromotionSeat[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    arraySeat[i] = list.get(i);
                }
                if (infoArray != null) {
                    order_authencion_dragview.setData(arraySeat, infoArray, orderConfirmSV);
                } else {
                    order_authencion_dragview.setData(arraySeat, null, orderConfirmSV);
                }
                order_authencion_dragview.setOnDeleteListener(new OrderAuthDragLinearView.OnDeleteListener() {

                    public void onDelete() {

                    }
                });
                order_authencion_llyt.setVisibility(View.VISIBLE);
            } else {
                // Other methods show no identity section.
                order_authencion_llyt.setVisibility(View.GONE);
            }
        }

    }



    /**
     * 请求交易号
     */
    private void requestTranNo() {
        // Without a preview there are no ids to send, so the page closes with a data error.
        if (orderPreview == null) {
            handleDataUnKnownError();
            return;
        }

        // Only the non-isbbc path asks for a transaction number; the reply reaches
        // returnOrderTranNo, which continues with requestOrderConfirInfo.
        if (!isbbc) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sd", orderPreview.sd);
            params.put("orderId", orderPreview.orderId);
            params.put("subBusinessType", orderPreview.subBusinessType);
            params.put("privilegeId", orderPreview.privilegeId + "");
            mPresenter.getOrderTranNo(params);
        }
    }



    /**
     * 查询整个运费
     */
    private void requestFreightInfo(int num) {
        if (!isbbc) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("subBusinessType", orderPreview.subBusinessType);
            String deliveried = null;
            // No ID card goes with the freight request. The template id in the string comes from
            // orderConfirmResult.
            ConsigneeInfo info = OrderConfirmSeatHelper
                .getConsigneedInfo(orderConfirmBodyModel.addressList, pkid, null, userName,
                    cellPhone, currentDeliverType);
            // Fields are joined with |: companyId, sum, consignee prefix, province id, num,
            // projAmount, deliveryTemplateId, projectId; e.g. 10|2|p|31|5|300.0|7|9001 before
            // encoding. showAddressResult passes the address city id as num.
            StringBuilder sb = new StringBuilder();
            sb.append(orderConfirmResult.companyId + "|")
                .append(orderConfirmResult.sum + "|")
                .append(info.getPrefix() + "|")
                .append(info.getProvinceId() + "|")
                .append(num + "|")
                .append(orderConfirmResult.projAmount + "|")
                .append(orderConfirmResult.deliveryTemplateId + "|")
                .append(orderConfirmResult.projectId);
            try {
                // The whole string is URL-encoded, so each | is sent as %7C.
                deliveried = URLEncoder.encode(sb.toString().trim(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("deliveryInfo", deliveried);
            // The freight reply arrives in returnOrderFreightInfo, which stores it and recomputes
            // the price.
            mPresenter.getOrderFreightInfo(orderPreview.tranNo, params);
        }

    }



    /**
     * Second step of the non-isbbc order: asks for pay parameters for the trade id returned by
     * place-order, using the pay group id and saved token; the reply reaches
     * returnOrderPayParamInfo.
     */
    private void requestOrderPayParamInfo(OrderPlaceResult result, String payGroupId, String payGroupName, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paygroupId", payGroupId);
        params.put("token", token);
        params.put("tradeId", result.result);
        params.put("subBusinessType", orderPreview.subBusinessType);
        mPresenter.getOrderPayParamInfo(params);
    }



    /**
     * 请求订单确认相关信息
     */
    private void requestOrderConfirInfo() {
        // Needs orderPreview.tranNo from returnOrderTranNo; the reply goes to
        // returnOrderConfirmInfo. Request 100 also calls this to reload after an address is added.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sd", orderPreview.sd);
        params.put("orderId", orderPreview.orderId);
        params.put("subBusinessType", orderPreview.subBusinessType);
        params.put("privilegeId", orderPreview.privilegeId + "");
        mPresenter.getOrderConfirmInfo(orderPreview.tranNo, params);
    }



    private void requestOrderPlaceInfo() {
        // Express orders skip the phone check because the submit handler leaves cellPhone null for
        // method 1; the address supplies the contact.
        if (currentDeliverType != 1 && !Util.isMatcherMobile(cellPhone)) {
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
            stopProgressDialog();
            ToastUtil.getInstance().showToast(this, "手机号格式不符合,请重新输入");
            return;
        }
        String liuyan = damai_liuyan.getText().toString();
        // Without the raw confirm model no body can be built, and the call does nothing.
        if (orderConfirmBodyModel != null) {
            BuyTaskDetailInfo buyTaskDetailInfo = new BuyTaskDetailInfo();
            // Items, delivery method and optional insurance come from the sub-items of the raw
            // confirm model.
            buyTaskDetailInfo.setBuyCommodity(OrderConfirmSeatHelper.getBuyCommodityInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), orderConfirmResult));
            buyTaskDetailInfo.setDeliveryMethod(OrderConfirmSeatHelper.getDeliveryMethod(OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel), currentDeliverType));
            if (isChooseBaoxian) {
                buyTaskDetailInfo.setInsurance(OrderConfirmSeatHelper.getInsuranceInfo(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), orderConfirmResult.policy.attachInsuranceId, orderConfirmResult.policy.inscuranceName));
            }
            // Saved for the delayed pay-param request in returnOrderPlaceInfo.
            payGroupid = payMethodId + "";
            token = DamaiShareperfence.getAlipayAccesstoken();
            // With no server field list, a company invoice needs title and tax number and a
            // personal one needs a title; with a list, each listed field must be filled. Each
            // failure restores the button, stops the dialog and returns.
            if (chooseFapiaoFlag) {
                String orgnum_str = "", taxnum_str = "", company_str = "";
                if (billItemls == null || billItemls.size() == 0) {
                    if (selectedBillType == 2) {
                        if (company != null && !TextUtils.isEmpty(company.trim())) {
                            company_str = company.trim();
                        } else {
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        }
                        if (taxnum != null && !TextUtils.isEmpty(taxnum.trim())) {
                            taxnum_str = taxnum.trim();
                        } else {
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        }
                    } else if (selectedBillType == 1) {
                        if (company != null && !TextUtils.isEmpty(company.trim())) {
                            company_str = company.trim();
                        } else {
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                            return;
                        }
                    }
                } else {
                    // Fields named other than invoiceTitle, taxnum or orgnum are not checked.
                    for (BillItem billItem : billItemls) {
                        if ("invoiceTitle".equals(billItem.parm)) {
                            if (company != null && !TextUtils.isEmpty(company.trim())) {
                                company_str = company.trim();
                            } else {
                                ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        } else if ("taxnum".equals(billItem.parm)) {
                            if (taxnum != null && !TextUtils.isEmpty(taxnum.trim())) {
                                taxnum_str = taxnum.trim();
                            } else {
                                ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                        } else if ("orgnum".equals(billItem.parm)) {
                            if (orgnum != null && !TextUtils.isEmpty(orgnum.trim())) {
                                orgnum_str = orgnum.trim();
                            } else {
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_orgnum_tip)).show();
                                return;
                            }
                        }
                    }
                }
                // Empty strings are sent for fields that were not required.
                buyTaskDetailInfo.setInvoice(OrderConfirmHelper.getInvoiceDetailInfos(OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel), selectedBillType, company_str, orgnum_str, taxnum_str));
            }
            if (!TextUtils.isEmpty(liuyan)) {
                buyTaskDetailInfo.setNote(OrderConfirmSeatHelper.getNoteInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), liuyan));
            }
            buyTaskDetailInfo.setOrderId(orderPreview.orderId);
            // subBusinessType must be numeric text, since parseInt is applied to it.
            buyTaskDetailInfo.setSubBusinessType(Integer.parseInt(orderPreview.subBusinessType));
            buyTaskDetailInfo.setPayMethod(payMethodId);
            // Real-name orders send the identity entries with the sku limits.
            if (orderConfirmResult.authenctionInfo != null && orderConfirmResult.authenctionInfo.needAuthentication) {
                if (orderConfirmResult.authenctionInfo.licenseType == 1) {
                    buyTaskDetailInfo.setsKULimit(OrderConfirmSeatHelper.getSkuLimitInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), infoArray, orderConfirmResult));
                } else {
                    buyTaskDetailInfo.setsKULimit(OrderConfirmSeatHelper.getSkuLimitInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), infoArray, orderConfirmResult));
                }
            }
            // Privilege is set in the order coupon, policy, score; the selection dialogs clear the
            // other two when one is chosen, so normally one applies.
            if (currentUseCoupon != null) {
                buyTaskDetailInfo.setPrivilege(OrderConfirmSeatHelper.getCouponPrivilegeInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), currentUseCoupon, orderConfirmResult.projectId + ""));
            }
            if (mPosition != -1 && selectYhzcItem != null) {
                buyTaskDetailInfo.setPrivilege(OrderConfirmSeatHelper.getYHZCPrivilegeInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), selectYhzcItem, orderConfirmResult.projectId + ""));
            }
            if ((Boolean) iv_userScore_check.getTag()) {
                buyTaskDetailInfo.setPrivilege(OrderConfirmSeatHelper.getScorePrivilegeInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), memberPayScoreDto, orderConfirmResult.projectId + ""));
            }
            // Code and flag come from request 102 or the security listener; both are empty or
            // false for a first attempt.
            buyTaskDetailInfo.setSecurityVerifyCode(verCode);
            buyTaskDetailInfo.setSecurityVerifyProjectId(orderConfirmResult.projectId + "");
            buyTaskDetailInfo.setSecurityVerifySuccess(isSecurityVerifySuccess);
            buyTaskDetailInfo.setTaskId(orderPreview.tranNo);
            // The first identity entry, when present, is passed to the consignee helper together
            // with the contact fields.
            if (infoArray == null) {
                buyTaskDetailInfo.setTrader(OrderConfirmSeatHelper.getConsigneedInfo(orderConfirmBodyModel.addressList, pkid, null, userName, cellPhone, currentDeliverType));
            } else {
                buyTaskDetailInfo.setTrader(OrderConfirmSeatHelper.getConsigneedInfo(orderConfirmBodyModel.addressList, pkid, infoArray[0], userName, cellPhone, currentDeliverType));
            }
            // The reply reaches returnOrderPlaceInfo.
            mPresenter.getOrderPlaceInfo(orderPreview.tranNo, buyTaskDetailInfo);
        }
    }



    /**
     * Binds the coupon row and price breakdown views; setTicketView writes into them, so this runs
     * in initView before any load.
     */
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



    /**
     * Shown when the coupon row is tapped while a policy or score is active. OK drops them,
     * restores the full pay list, recomputes and opens the coupon page; Cancel just closes.
     */
    private void startCouponDialog(final String tip) {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(tip);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onOk() {
                clearYhzc();
                orderConfirmResult.payMethods = paymehods;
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
     * Opens the coupon page with request 103, passing the current discount list and the order
     * context, including a request body built from the raw confirm model.
     */
    public void setCouponData() {
        CouponData.DiscountContainer discountContainer = new CouponData.DiscountContainer();
        // With no discount list, count and list stay at the container defaults.
        if (orderConfirmResult != null && orderConfirmResult.buyNowDiscount != null) {
            discountContainer.count = orderConfirmResult.buyNowDiscount.size();
            discountContainer.list = orderConfirmResult.buyNowDiscount;
        }
        SelectTradeCouponsActivity.BuyEntity buyEntity = new SelectTradeCouponsActivity.BuyEntity();
        String userkey = DamaiShareperfence.getLoginKey();
        buyEntity.cityid = "" + this.cityId;
        buyEntity.seatids = "" + seatsId;
        buyEntity.DeliveryAddressId = "" + this.pkid;
        buyEntity.loginkey = userkey;
        buyEntity.DelivMethodId = "" + this.currentDeliverType;
        buyEntity.type = 1;
        buyEntity.isbbc = isbbc;
        // The preview is updated with the committed delivery type before it is passed on.
        orderPreview.deliverType = currentDeliverType;
        buyEntity.orderPreview = orderPreview;
        buyEntity.orderRequestCoupon = OrderConfirmSeatHelper.getOrderRequestCoupon(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), orderConfirmResult, orderPreview);
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmCouponClickBuild());
        SelectTradeCouponsActivity.invoke(this, 103, discountContainer, buyEntity);
    }



    /**
     * Freight row. A zero amount shows 0; otherwise freight is charged only for express (method
     * 1), and for other methods the result's amount is set to 0 and the row hidden.
     */
    private void setDeliveryVisibility() {
        if (orderConfirmResult.deliveryAmount == 0) {
            isHasYunfei = false;
            tv_yunfei_price.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            if (currentDeliverType == 1) {
                isHasYunfei = true;
            } else {
                isHasYunfei = false;
            }
            if (isHasYunfei) {
                rl_transportation_price.setVisibility(View.VISIBLE);
            } else {
                // Zeroing here keeps non-express totals free of freight in setTicketView.
                orderConfirmResult.deliveryAmount = 0;
                rl_transportation_price.setVisibility(View.GONE);
            }
        }
    }



    private void setDeliveryAmount() {
        tv_yunfei_price.setText("+" + orderConfirmResult.deliveryAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
    }


/**
 * Refreshes the coupon row and recomputes the total from product amount, freight, coupon, shown
 * policy amount, shown score deduction and insurance, then redraws the totals and the breakdown.
 */
public void setTicketView() {
        rl_ticket_select.setVisibility(View.GONE);
        tv_line_coupon.setVisibility(View.GONE);
        isYueHuiQuan = false;
        // A list from couponChanged replaces the response list.
        if (couponData != null && couponData.size() != 0) {
            orderConfirmResult.buyNowDiscount = couponData;
        }
        // No list: the row invites adding a coupon and no coupon applies.
        if (orderConfirmResult.buyNowDiscount == null) {
            ticket_num.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_counts, "0"));
            ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_go_add_coupon));
            currentUseCoupon = null;
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean vilibility = (Boolean) iv_userScore_check.getTag();
                    // The coupon page opens directly only when no policy and no score are active;
                    // otherwise a dialog asks to drop them first.
                    if (mPosition == -1 && vilibility != true) {
                        setCouponData();
                    } else {
                        String dd_orderconfirmchooseseat_user_1 = TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_orderconfirmchooseseat_user_1);
                        startCouponDialog(dd_orderconfirmchooseseat_user_1);
                    }
                }
            });
        } else {
            int coupons = orderConfirmResult.buyNowDiscount.size();
            ticket_num.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_counts, coupons + ""));
            ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_esc));
            if (coupons==0){
                ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_go_add_coupon));
            }
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean vilibility = (Boolean) iv_userScore_check.getTag();
                    if (mPosition == -1 && vilibility != true) {
                        setCouponData();
                    } else {
                        String dd_orderconfirmchooseseat_user_1 = TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_orderconfirmchooseseat_user_1);
                        startCouponDialog(dd_orderconfirmchooseseat_user_1);
                    }
                }
            });
            // Nothing picked on the coupon page: show the count text and apply no coupon.
            if (coupon == null && couponNO == null) {
                if (coupons==0){
                    ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_go_add_coupon));
                }else {
                    ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_esc));
                }
                currentUseCoupon = null;
            } else {
                if (coupon != null) {
                    currentUseCoupon = coupon;
                }

                // A typed code is looked up by couponNo; a hit applies it with a toast, a miss
                // shows a different toast and leaves currentUseCoupon as coupon set it.
                if (couponNO != null) {
                    CouponData.Coupon tempCoupon = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (couponNO.equals(orderConfirmResult.buyNowDiscount.get(i).couponNo + "")) {
                            tempCoupon = orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (tempCoupon != null) {
                        ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_orderconfirmchooseseat_add_1));
                        currentUseCoupon = tempCoupon;
                    } else {
                        ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_orderconfirmchooseseat_add_2));
                    }
                }

                // The applied coupon must still be in the list; if not it is dropped, e.g. after a
                // reload that no longer offers it.
                if (currentUseCoupon != null) {

                    CouponData.Coupon tempc = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (currentUseCoupon.couponNo.equals(orderConfirmResult.buyNowDiscount.get(i).couponNo + "")) {
                            tempc = orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (tempc != null) {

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
                        // The coupon's limits narrow the pay list; onActivityResult 103 and the
                        // discount dialogs restore it from paymehods.
                        orderConfirmResult.payMethods = OrderConfirmSeatHelper.getInstance().getLimitPayMethod(tempc.couponLimits, orderConfirmResult.payMethods);
                    } else {
                        if (coupons==0){
                            ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_go_add_coupon));
                        }else {
                            ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_esc));
                        }
                        currentUseCoupon = null;
                    }
                }else {
                    if (coupons==0){
                        ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_go_add_coupon));
                    }else {
                        ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_esc));
                    }
                }
            }
        }
        tv_product_price.setText(StringUtil.toString(orderConfirmResult.projAmount) +TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));

        // A freight value from returnOrderFreightInfo (not -1) overrides the response value before
        // the visibility check.
        if (deliveryAmount != -1.0F) {
            orderConfirmResult.deliveryAmount = deliveryAmount;
        }
        setDeliveryVisibility();

        double couponMoney = 0;
        if (currentUseCoupon != null) {
            isYueHuiQuan = true;
            tv_ticket_price.setText("-" + currentUseCoupon.couponsPrice + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
            // couponsPrice is text parsed as a float, e.g. "20" gives 20.0.
            couponMoney = Float.parseFloat(currentUseCoupon.couponsPrice);
        } else {
            isYueHuiQuan = false;
            tv_ticket_price.setText(0 + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        }
        double yuehuizhengce = 0;
        // The policy amount counts only while a policy is picked.
        if (mPosition != -1 && selectYhzcItem != null) {
            yuehuizhengce = selectYhzcItem.PrivilegeAmount;
            isYueHuiZhengCe = true;
            tv_ticket_yhzc.setText("-" + selectYhzcItem.PrivilegeAmount + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        } else {
            isYueHuiZhengCe = false;
            tv_ticket_yhzc.setText(0 + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        }

        double getscore = 0.00;
        // The score deduction is cut to two decimals with FLOOR, e.g. 12.349 becomes 12.34; below
        // 0.01 it counts as none and the flag is cleared.
        if ((Boolean) iv_userScore_check.getTag()) {
            isChooseJifen=true;
            try {
                getscore = memberPayScoreDto.deductionAmountProject;
                if (getscore >= 0.01) {
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);  //截取2位
                    df.setGroupingSize(0);  //设置是否以逗号隔开 如1,234.56 设置为0则为1234.56
                    df.setRoundingMode(RoundingMode.FLOOR);  //设置舍入模式 不设置无法截取2位
                    String data = df.format(getscore);
                    getscore= Double.valueOf(data);
                    tv_userScore_yuan.setText("-" + data + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
                } else {
                    isChooseJifen=false;
                    getscore = 0.00;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isChooseJifen=false;
            tv_userScore_yuan.setText(0.00 + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        }

        // Hidden sections add nothing: the policy amount counts only while its section is visible,
        // the score only while its row is visible.
        if (ll_xzyhzc.getVisibility()==View.VISIBLE) {
            couponMoney += yuehuizhengce;
        }
        if (ll_userScore_select.getVisibility() == View.VISIBLE) {
            couponMoney += getscore;
        }
        // E.g. projAmount 300, freight 10, coupon 50 and policy 20 give 300 + 10 - 70 = 240. When
        // discounts exceed projAmount, e.g. 350 against 300, the total falls to the freight alone,
        // 10.
        price = orderConfirmResult.projAmount + orderConfirmResult.deliveryAmount - couponMoney;
        price = orderConfirmResult.projAmount < couponMoney ? orderConfirmResult.deliveryAmount : price;
        // Insurance is added after that floor, e.g. 240 + 5 = 245.
        if (isChooseBaoxian) {
            price += orderConfirmResult.policy.policyAmount;
        }
        tv_order_price.setText(StringUtil.toString(price));
        // The bottom total copies tv_order_price, so it must be written first.
        refreshTotalPrice();
        isShowPriceList();
    }



    //初始化保险view
    public void initBaoxianView() {
        // Binds the insurance views and turns two parts of the intro text into clickable spans.
        baoxian_view = findViewById(R.id.choose_baoxian);
        choose_baoxian_image = (ImageView) findViewById(R.id.choose_baoxian_image);
        ll_baoxiao_show = (LinearLayout) findViewById(R.id.ll_baoxiao_show);
        tv_baoxiao_show_line = (TextView) findViewById(R.id.tv_baoxiao_show_line);
        baoxian_name = (TextView) findViewById(R.id.baoxian_name);
        baoxian_price = (TextView) findViewById(R.id.baoxian_price);
        baoxian_intro = (TextView) findViewById(R.id.baoxian_intro);
        String org1 = getString(R.string.order_confirm_insurance_1);
        String org2 = getString(R.string.order_confirm_insurance_2);
        // Both link texts are found in the formatted sentence with indexOf, so each must appear in
        // it; each span covers its text exactly.
        String source = getString(R.string.order_confirm_insurance_format, org1, org2);
        SpannableString ss = new SpannableString(source);
        ClickableSpan cs1 = ClickUtils.newClickSpanInstance(OrderConfirmSeatTradeActivity.this, 1, Color.parseColor("#057afb"));
        ss.setSpan(cs1, source.indexOf(org1), source.indexOf(org1) + org1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan cs2 = ClickUtils.newClickSpanInstance(OrderConfirmSeatTradeActivity.this, 2, Color.parseColor("#057afb"));
        ss.setSpan(cs2, source.indexOf(org2), source.indexOf(org2) + org2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baoxian_intro.setText(ss);
        baoxian_intro.setMovementMethod(LinkMovementMethod.getInstance());
        // A click on the intro view opens a terms page with the service-terms title.
        baoxian_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, ProjectDetailWebDescActivity.class);
                intent.putExtra("url", "https://mapi.shop.example/htm.aspx?id=122");
                intent.putExtra("title", TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_register_service_terms));
                startActivity(intent);
            }
        });
    }


    //保险view数据值
    public void setBaoxianView() {
        // Shows the insurance row when the response has a policy and wires its toggle; without
        // one, insurance is forced off and the row hidden.
        if (orderConfirmResult.policy != null) {

            if (isChooseBaoxian) {
                //点击之前的逻辑
                choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                ll_baoxiao_show.setVisibility(View.VISIBLE);
                baoxian_price_view.setVisibility(View.VISIBLE);
                tv_baoxian_price.setText("+" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
            } else {
                //点击之后的逻辑
                choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                baoxian_price_view.setVisibility(View.GONE);
                tv_baoxiao_show_line.setVisibility(View.GONE);
                ll_baoxiao_show.setVisibility(View.GONE);
                // Unchecked: recompute so the total carries no insurance.
                setTicketView();
            }

            isShowPriceList();
            baoxian_price.setText("（" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y) + "）");

            //点击保险View点中后的响应事件
            choose_baoxian_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isChooseBaoxian) {
                        //点击之前的逻辑
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                        baoxian_price_view.setVisibility(View.GONE);
                        tv_baoxiao_show_line.setVisibility(View.GONE);
                        ll_baoxiao_show.setVisibility(View.GONE);

                        // Flips isChooseBaoxian to false and recomputes through setTicketView,
                        // which no longer adds policyAmount.
                        isChooseBaoxian = isChooseBaoxian ? false : true;
                        setTicketView();
                    } else {
                        //点击之后的逻辑
                        isChooseBaoxian = isChooseBaoxian ? false : true;
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                        tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                        ll_baoxiao_show.setVisibility(View.VISIBLE);
                        baoxian_price_view.setVisibility(View.VISIBLE);
                        tv_baoxian_price.setText("+" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
                        // Checking adds policyAmount to the displayed total text instead of
                        // recomputing, e.g. 240 shown plus 5 gives 245.
                        float yuanjia = Float.parseFloat(tv_order_price.getText().toString()) + orderConfirmResult.policy.policyAmount;
                        tv_order_price.setText(StringUtil.toString(yuanjia));
                        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString()));

                    }
                    //UT埋点
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmInsuranceClickBuild(isChooseBaoxian));
                    isShowPriceList();
                }
            });

        } else {
            //没有保险数据
            isChooseBaoxian = false;
            baoxian_view.setVisibility(View.GONE);
            isShowPriceList();
        }
    }



/**
 * Starts a confirm load for delivery id position. It needs a login key, and bSate blocks
 * overlapping loads until the reply handler resets it.
 */
public void initDataNew(int position) {
    String loginKey = DamaiShareperfence.getLoginKey();
    // An empty key means no login: toast and close.
    if (loginKey.equals("")) {
        ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_selectcoupons_please_login_toast));
        finish();
    } else {
        if (bSate) {
            bSate = false;
            startProgressDialog();
            HashMap<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("cityid", cityId + "");
            mapParams.put("seatids", seatsId + "");
            mapParams.put("loginkey", loginKey);
            mapParams.put("DelivMethodId", position + "");   //配送方式id
            mapParams.put("DeliveryAddressId", pkid + "");//地址id
            parser = new OrderConfirmSeatParser();
            // isbbc posts the form map at once; otherwise the presenter chain starts with a
            // transaction number and the map is not sent.
            if (isbbc) {
                DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(context, mapParams, parser, handlerNew, false);
            } else {
                requestTranNo();
            }
        }

    }
}



    public void refreshView() {
        this.projectName.setText(this.orderConfirmResult.projectName);
        this.projectTime.setText(this.orderConfirmResult.startTime);
        this.projectVenue.setText(this.orderConfirmResult.venueName);
        // Project image at 155 by 213, addressed by project id.
        this.imageLoader.displayImage(ImageAddress.getCustomWidthAndHeightImageAddress(ImageAddress.getProjectIdImage(this.orderConfirmResult.projectId), 155, 213), this.projectImage, this.options);
        this.deliveryNameList = new ArrayList<>();
        this.deliveryMap = new HashMap<>();
        for (int i = 0; i < this.orderConfirmResult.deliveryMethod.size(); i++) {
            DeliveryMethod deliverMethod = this.orderConfirmResult.deliveryMethod.get(i);
            this.deliveryNameList.add(deliverMethod.name);
            this.deliveryMap.put(deliverMethod.name, deliverMethod);
        }
        this.choose_fapiao_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Height of the content before the invoice form opens.
                int scrollheight = OrderConfirmSeatTradeActivity.this.orderConfirmSV.getChildAt(0).getMeasuredHeight();
                if (!OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag) {
                    OrderConfirmSeatTradeActivity.this.invoiceAddress();
                    OrderConfirmSeatTradeActivity.this.fapiao_view.setVisibility(View.VISIBLE);
                    OrderConfirmSeatTradeActivity.this.invoiceTypeLayout.setVisibility(View.VISIBLE);
                    OrderConfirmSeatTradeActivity.this.choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao_press);
                    OrderConfirmSeatTradeActivity.this.orderConfirmSV.invalidate();
                    View view = OrderConfirmSeatTradeActivity.this.orderConfirmSV.getChildAt(0);
                    // measure(0, 0) uses unspecified specs to get the new natural height; e.g.
                    // 2000 before and 2300 after gives an offset of 300.
                    view.measure(0, 0);
                    // height added by the invoice section, scrolled past after jumping to the bottom
                    int off = view.getMeasuredHeight() - scrollheight;
                    if (off < 0) {
                        off = 0;
                    }
                    final int offs = off;
                    OrderConfirmSeatTradeActivity.this.orderConfirmSV.invalidate();
                    // Wait 50 ms so layout settles, then scroll to the bottom and past the added
                    // form.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OrderConfirmSeatTradeActivity.this.orderConfirmSV.fullScroll(View.FOCUS_DOWN);
                            OrderConfirmSeatTradeActivity.this.orderConfirmSV.scrollBy(0, offs);
                        }
                    }, 50L);
                } else {
                    OrderConfirmSeatTradeActivity.this.removeInvoiceAddress();
                    OrderConfirmSeatTradeActivity.this.fapiao_view.setVisibility(View.GONE);
                    OrderConfirmSeatTradeActivity.this.invoiceTypeLayout.setVisibility(View.GONE);
                    OrderConfirmSeatTradeActivity.this.choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao);
                }
                // Flipped after the branches, which tested the old value.
                OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag = !OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag;
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmBillClickBuild(OrderConfirmSeatTradeActivity.this.chooseFapiaoFlag));
            }
        });
        this.billTypeNameList = new ArrayList<>();
        this.billTypeMap = new ArrayMap<>();
        // Only invoice kinds 1 and 2 are offered; other values and null entries are skipped.
        for (int p = 0; p < this.orderConfirmResult.pInvoice.size(); p++) {
            BillInfo billInfo = this.orderConfirmResult.pInvoice.get(p);
            if (billInfo != null && (billInfo.pInvoice == 2 || billInfo.pInvoice == 1)) {
                this.billTypeNameList.add(Integer.valueOf(billInfo.pInvoice));
                this.billTypeMap.put(Integer.valueOf(billInfo.pInvoice), billInfo);
            }
        }
        if (this.billTypeNameList.size() == 0) {
            this.choose_fapiao.setVisibility(View.GONE);
        } else {
            this.choose_fapiao.setVisibility(View.VISIBLE);
            // initInvoiceType falls back to the first offered kind; failures are caught so the
            // page still loads.
            try {
                setInvoiceData(initInvoiceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showAllDeliverType();
    }



    public void SelectYhzcView() {
        List<OrderSelectYhzcItem> data = this.orderConfirmResult.promotionInfoDto;
        // No policies: disable and hide the section, so it adds nothing to the total.
        if (data == null || data.size() <= 0) {
            this.rl_youhuizhengce_view.setEnabled(false);
            this.ll_xzyhzc.setVisibility(View.GONE);
            return;
        }
        this.objectsSelectYhzcItemList.clear();
        this.objectsSelectYhzcItemList.addAll(data);
        this.ll_xzyhzc.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_youhuizhengce_number)).setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_preferential_policy, new Object[]{Integer.valueOf(this.objectsSelectYhzcItemList.size())}));
        this.ll_xzyhzc.setVisibility(View.VISIBLE);
        this.rl_youhuizhengce_view.setEnabled(true);
        this.rl_youhuizhengce_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selectSwitch = ((Boolean) OrderConfirmSeatTradeActivity.this.iv_userScore_check.getTag()).booleanValue();
                // Another discount is active: ask before replacing it.
                if (OrderConfirmSeatTradeActivity.this.currentUseCoupon != null || selectSwitch) {
                    OrderConfirmSeatTradeActivity.this.startYhzcDialog();
                    return;
                }
                // The picker reports the chosen item back through onSetItem via this registered
                // listener.
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmSeatTradeActivity.this);
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas", (ArrayList) OrderConfirmSeatTradeActivity.this.objectsSelectYhzcItemList);
                intent.putExtra("position", OrderConfirmSeatTradeActivity.this.mPosition);
                OrderConfirmSeatTradeActivity.this.startActivity(intent);
            }
        });
    }



    public void refreshseatView() {
        if (this.taobaoflag) {
            this.tv_taopiao.setVisibility(View.VISIBLE);
        } else {
            this.tv_taopiao.setVisibility(View.GONE);
        }
        String price = StringUtil.formatPrice(this.orderConfirmResult.projAmount);
        // Prices containing ".00" are reformatted with formatPriceZero before display.
        if (Boolean.valueOf(price.contains(".00")).booleanValue()) {
            price = StringUtil.formatPriceZero(Double.valueOf(price).doubleValue());
        }
        this.price_ticket_text.setText(Util.getTotalPrice(price));
        if (this.orderConfirmResult.data != null && this.orderConfirmResult.data.size() > 0) {
            // Rebuilt from scratch so repeated loads do not stack rows.
            this.seatMoreView.clear();
            this.seat_add_view.removeAllViews();
            if (this.orderConfirmResult.data.size() > 2) {
            }
            int seatCount2 = 0;
            this.cline_image = null;
            for (int e = 0; e < this.orderConfirmResult.data.size(); e++) {
                View v = this.mInflater.inflate(R.layout.order_detail_new_seat_item, null);
                TextView priceText = (TextView) v.findViewById(R.id.tv_price);
                TextView seatText = (TextView) v.findViewById(R.id.tv_seat_name);
                TextView areaText = (TextView) v.findViewById(R.id.tv_area_name);
                OrderConfirmInChooseSeatPromotionSeat seat = this.orderConfirmResult.data.get(e);
                priceText.setText(Util.getTotalPrice(seat.seatPrice));
                areaText.setText(seat.area);
                String strSeatNo = "" + (StringUtil.isNullOrEmpty(seat.seatNo) ? TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_no_seat) : seat.seatNo);
                // Spaces are removed from the seat text, e.g. "A 12" shows as "A12"; empty seat
                // numbers show the no-seat text.
                String strSeatNo2 = strSeatNo.replaceAll(" ", "");
                strSeatNo2.trim();
                seatText.setText(strSeatNo2);
                this.seat_add_view.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                seatCount2++;
                // Rows from the third onward are collected in seatMoreView.
                if (e > 1) {
                    this.seatMoreView.add(v);
                }
            }
            // seatCount sets how many people the licenseType 2 picker asks for.
            this.seatCount = seatCount2;
            this.num_ticket_text.setText("" + seatCount2);
            this.has_seat_line_view.setVisibility(View.VISIBLE);
            this.seat_add_view.setVisibility(View.VISIBLE);
            try {
                // Scales the divider image's height to its width, keeping the bitmap's ratio, when
                // the view is wider than the bitmap; e.g. width 1080 against a 540 by 20 bitmap
                // gives height 40.
                Bitmap bm = ((BitmapDrawable) this.iv_line.getBackground()).getBitmap();
                RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) this.iv_line.getLayoutParams();
                if (ImageViewUtil.getImageWidth(this.iv_line, vp) > bm.getWidth()) {
                    vp.height = (int) (ImageViewUtil.getImageWidth(this.iv_line, vp) * 1.0f * bm.getHeight() / (bm.getWidth() * 1.0f));
                    this.iv_line.setLayoutParams(vp);
                }
            } catch (Exception e2) {
                // A background that is not a bitmap, or missing params, leaves the size unchanged.
                e2.printStackTrace();
            }
        } else {
            // Without seat data, the ticket count comes from sum.
            this.num_ticket_text.setText("" + this.orderConfirmResult.sum);
            this.has_seat_line_view.setVisibility(View.GONE);
            this.seat_add_view.setVisibility(View.GONE);
        }
    }



    /**
     * Counts filled slots, e.g. [A, null, B] gives 2; a null infoArray gives 0.
     */
    public int getYPYZchooseNum() {
        int count = 0;
        if (this.infoArray != null) {
            for (int i = 0; i < this.infoArray.length; i++) {
                if (this.infoArray[i] != null) {
                    count++;
                }
            }
        }
        return count;
    }



    public void refreshYPYZShowNumtv() {
        int count = getYPYZchooseNum();
        this.tv_ypyz_shownum.setText("已添加" + count + "人  （共" + this.seatCount + "人）");
    }



    /**
     * Strips the currency sign, up to two trailing zeros after a dot, then a bare dot: "￥120.50"
     * gives "120.5" and "80.00" gives "80". Text without a dot only loses the sign.
     */
    public String getPriceString(String price) {
        if (price.contains("￥")) {
            price = price.replace("￥", "").trim();
        }
        if (price.contains(".")) {
            if (price.endsWith("0")) {
                price = price.substring(0, price.length() - 1);
            }
            if (price.endsWith("0")) {
                price = price.substring(0, price.length() - 1);
            }
            if (price.endsWith(".")) {
                return price.substring(0, price.length() - 1);
            }
            return price;
        }
        return price;
    }



    /**
     * Fills ticket_linear with seat rows numbered from 1, prices without the currency sign; it
     * starts collapsed and show_set_view toggles it.
     */
    public void setSeatView() {
        this.ticket_linear.setVisibility(View.GONE);
        this.num_image.setBackgroundResource(R.drawable.my_detailed_button);
        List<OrderConfirmInChooseSeatPromotionSeat> data = this.orderConfirmResult.data;
        if (this.ticket_linear != null) {
            this.ticket_linear.removeAllViews();
        }
        for (int i = 0; i < data.size(); i++) {
            View layout = getLayoutInflater().inflate(R.layout.seat_item, null);
            TextView num_text = (TextView) layout.findViewById(R.id.num_text);
            TextView name_text = (TextView) layout.findViewById(R.id.name);
            TextView price = (TextView) layout.findViewById(R.id.price);
            OrderConfirmInChooseSeatPromotionSeat view = data.get(i);
            num_text.setText("" + (i + 1));
            name_text.setText(view.seatNo);
            price.setText(view.seatPrice.replace("￥", ""));
            this.ticket_linear.addView(layout);
        }
        this.show_set_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (OrderConfirmSeatTradeActivity.this.ticket_linear.getVisibility() == View.VISIBLE) {
                    OrderConfirmSeatTradeActivity.this.ticket_linear.setVisibility(View.GONE);
                    OrderConfirmSeatTradeActivity.this.num_image.setBackgroundResource(R.drawable.my_detailed_button);
                    return;
                }
                OrderConfirmSeatTradeActivity.this.ticket_linear.setVisibility(View.VISIBLE);
                OrderConfirmSeatTradeActivity.this.num_image.setBackgroundResource(R.drawable.or_detailed_button);
            }
        });
    }



    /**
     * Adds the invoice mailing section for methods 3 and 4: a prompt when no address is known,
     * otherwise the matched address. isbbc skips it.
     */
    private void invoiceAddress() {
        if (this.isbbc) {
            return;
        }
        // Cleared first so repeated calls do not stack views.
        if (this.order_invoice_address_llyt.getChildCount() > 0) {
            this.order_invoice_address_llyt.removeAllViews();
        }
        this.order_invoice_address_llyt.setVisibility(View.VISIBLE);
        if (this.orderConfirmResult.adds != null && this.orderConfirmResult.adds.size() != 0) {
            this.isNOShowAddressInfo = false;
        }
        // Methods 1 and 2 leave the container visible but empty.
        if ((this.currentDeliverType == 4 || this.currentDeliverType == 3) && this.isNOShowAddressInfo) {
            selectInvoiceView(this.order_invoice_address_llyt);
        } else if ((this.currentDeliverType == 4 || this.currentDeliverType == 3) && !this.isNOShowAddressInfo) {
            showInvoiceInfoView(this.order_invoice_address_llyt);
        }
    }



    private void removeInvoiceAddress() {
        this.order_invoice_address_llyt.removeAllViews();
        this.order_invoice_address_llyt.setVisibility(View.GONE);
    }



    /**
     * Inflates the empty-address prompt; tapping it opens the address list with request 104.
     */
    private void selectInvoiceView(LinearLayout layout) {
        this.isNOShowAddressInfo = true;
        View view = ViewStub.inflate(this, R.layout.order_invoice_address_layout, null);
        ((LinearLayout) view.findViewById(R.id.order_invoice_address_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this.mContext, AddressListTradeActivity.class);
                intent.putExtra("addressid", "" + OrderConfirmSeatTradeActivity.this.pkid);
                intent.putExtra("type", "choose");
                OrderConfirmSeatTradeActivity.this.startActivityForResult(intent, 104);
            }
        });
        layout.addView(view);
    }



    private void showInvoiceInfoView(LinearLayout layout) {
        if (this.orderConfirmResult.adds == null || this.orderConfirmResult.adds.size() == 0) {
            selectInvoiceView(layout);
            return;
        }
        View view = ViewStub.inflate(this, R.layout.order_invoice_address_info_layout, null);
        TextView username = (TextView) view.findViewById(R.id.order_invoice_address_name_tv);
        TextView info = (TextView) view.findViewById(R.id.order_invoice_address_address_tv);
        // Match rule: with pkid 0, the helper's current address id; otherwise PKID with id 0. The
        // loop stops on a match, and on the last index without one shows the first address.
        for (int i = 0; i < this.orderConfirmResult.adds.size(); i++) {
            OrderConfirmAddress address = this.orderConfirmResult.adds.get(i);
            if (this.pkid == 0 && TradeConfirmHelper.getAddress().id == address.id) {
                showOrderInvoiceInfo(i, username, info);
                break;
            }
            if (address.PKID == this.pkid && address.id == 0) {
                showOrderInvoiceInfo(i, username, info);
                break;
            }
            // no match found: fall back to the first address
            if (i == this.orderConfirmResult.adds.size() - 1) {
                showOrderInvoiceInfo(0, username, info);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this.mContext, AddressListTradeActivity.class);
                intent.putExtra("addressid", "" + OrderConfirmSeatTradeActivity.this.pkid);
                intent.putExtra("type", "choose");
                OrderConfirmSeatTradeActivity.this.startActivityForResult(intent, 104);
            }
        });
        layout.addView(view);
    }



    /**
     * Also makes this address the chosen one by setting pkid and orderConfirmAddress.
     */
    public void showOrderInvoiceInfo(int i, TextView username, TextView info) {
        OrderConfirmAddress address = this.orderConfirmResult.adds.get(i);
        username.setText(address.UserName + "    " + address.Phone);
        info.setText(address.Province + address.City + address.Regoin + address.Address);
        this.pkid = address.PKID;
        this.orderConfirmAddress = address;
    }



    /**
     * Picks the invoice kind: the current one, else the last saved kind if offered, else the first
     * offered. E.g. saved 2 with only 1 offered falls back to 1.
     */
    private BillInfo initInvoiceType() {
        if (this.selectedBillType == 0) {
            int type = DamaiShareperfence.getLastInvoiceType();
            if (type != 0 && this.billTypeMap.containsKey(Integer.valueOf(type))) {
                this.selectedBillType = type;
            }
        }
        if (this.selectedBillType != 0) {
            return this.billTypeMap.get(Integer.valueOf(this.selectedBillType));
        }
        return this.billTypeMap.get(this.billTypeNameList.get(0));
    }



    /**
     * Null info (a kind not offered) changes nothing.
     */
    private void setInvoiceData(BillInfo billInfo) {
        if (billInfo != null) {
            setInvoiceTypeData(billInfo);
            dealBill(billInfo.invoiceItem);
            invoiceAddress();
        }
    }



    private void setInvoiceTypeData(BillInfo billInfo) {
        this.selectedBillType = billInfo.pInvoice;
        // The chooser is clickable only when both kinds are offered.
        if (this.billTypeMap.size() > 1) {
            this.invoiceTypeArrow.setVisibility(View.VISIBLE);
            this.invoiceTypeLayout.setClickable(true);
        } else {
            this.invoiceTypeArrow.setVisibility(View.INVISIBLE);
            this.invoiceTypeLayout.setClickable(false);
        }
        TextView invoiceTypeTitleTv = (TextView) findViewById(R.id.tv_invoice_type);
        if (this.selectedBillType == 2) {
            invoiceTypeTitleTv.setText(R.string.order_company);
        } else if (this.selectedBillType == 1) {
            invoiceTypeTitleTv.setText(R.string.order_personnal);
        }
    }



    private void saveInvoiceType() {
        DamaiShareperfence.putLastInvoiceType(this.selectedBillType);
    }


    public void dealBill(List<BillItem> billItem) {
        try {
            //Clear all the views and initialize the invoice information
            fapiao_company_view.removeAllViews();
            this.billItemls = billItem;
            // Field count: the server list size, else 2 for company (title, tax number) or 1 for
            // personal (title). With kind 0 and no list, no fields are made.
            int billCount = 0;
            if (billItem != null && !billItem.isEmpty()) {
                billCount = billItem.size();
            } else if (selectedBillType == 2) {
                billCount = 2;
            } else if (selectedBillType == 1) {
                billCount = 1;
            }
            for (int i = 0; i < billCount; i++) {
                LinearLayout billItemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
                final EditText etItem = billItemLayout.findViewById(R.id.etBillItem);
                View lineView = billItemLayout.findViewById(R.id.line_view);
                //初始化数据
                if (billItem != null && billItem.size() > 0) {
                    BillItem billobj = billItem.get(i);
                    // The tag names the field; submit reads the fields back by tag.
                    etItem.setTag(billobj.parm);
                    etItem.setHint(billobj.hint);
                } else {
                    if (selectedBillType == 1) {
                        etItem.setTag("invoiceTitle");
                        etItem.setHint(R.string.order_confirm_invoice_personnal_title_hint);
                    } else if (selectedBillType == 2) {
                        if (i == 0) {
                            etItem.setTag("invoiceTitle");
                            etItem.setHint(R.string.order_confirm_invoice_company_title_hint);
                        } else {
                            etItem.setTag("taxnum");
                            etItem.setHint(R.string.order_confirm_invoice_company_taxnum_hint);
                        }
                    }
                }
                if (invoiceMap.size() > 0) {
                    for (String s : invoiceMap.keySet()) {
                        if (etItem.getTag() != null && ((String) etItem.getTag() + selectedBillType).equals(s)) {
                            String value = invoiceMap.get(s);
                            if (!TextUtils.isEmpty(value)) {
                                etItem.setText(value);
                            }
                        }
                    }
                }
                // Only the last field shows the bottom line.
                if (i == billCount - 1) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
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
                        invoiceMap.put((String) etItem.getTag(), s.toString());
                    }
                });

                fapiao_company_view.addView(billItemLayout);
            }
            // Focus the first field when the form is on screen.
            if (fapiao_company_view.isShown()) {
                ((EditText) fapiao_company_view.getChildAt(0).findViewById(R.id.etBillItem)).requestFocus();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }



    public void showAllDeliverType() {
        //First hide the icons of the 4 delivery methods; the ones in use are shown in the loop
        so_btn1.setVisibility(View.GONE);
        so_text1.setVisibility(View.GONE);
        so_btn2.setVisibility(View.GONE);
        so_text2.setVisibility(View.GONE);
        so_btn3.setVisibility(View.GONE);
        so_text3.setVisibility(View.GONE);
        so_btn4.setVisibility(View.GONE);
        so_text4.setVisibility(View.GONE);
        // Server order decides the slot: method index 0 goes to slot 1, up to index 3 in slot 4.
        for (int i = 0; i < orderConfirmResult.deliveryMethod.size(); i++) {
            final ImageView sopostage_imageview;
            final TextView sopostage_textview;
            switch (i) {
                case 0:
                    sopostage_imageview = so_btn1;
                    sopostage_textview = so_text1;
                    break;
                case 1:
                    sopostage_imageview = so_btn2;
                    sopostage_textview = so_text2;
                    break;
                case 2:
                    sopostage_imageview = so_btn3;
                    sopostage_textview = so_text3;
                    break;
                case 3:
                    sopostage_imageview = so_btn4;
                    sopostage_textview = so_text4;
                    break;
                default:
                    sopostage_imageview = null;
                    sopostage_textview = null;
                    break;
            }

            // There are only four icon slots. A fifth or later delivery method ends the loop
            // here, before showCurrentDeliverType at the end of this method runs.
            if (sopostage_imageview == null || sopostage_textview == null) {
                break;
            } else {
                //显示方式
                sopostage_imageview.setVisibility(View.VISIBLE);
                sopostage_textview.setVisibility(View.VISIBLE);
            }
            final DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(i);
            final int idindex = deliveryMethod.delivMethodId;
            //The first method is the default one when the page is first shown
            if (i == 0 && firstShow) {
                // The default is committed directly and copied to the Tmp pair, so a failed reload
                // rolls back to it.
                currentDeliverType = deliveryMethod.delivMethodId;
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = 0;
                firstShow = false;
            }
            final int current = i;
            //Draw different graphics for different types, and set text
            switch (deliveryMethod.delivMethodId) {
                // isHasYunfei ends up from the last method drawn, until setDeliveryVisibility sets
                // it again.
                case 1:
                    isHasYunfei = true;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_express_button));
                    // The tag "name|index" is reported with the click.
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express));
                    LinearLayout.LayoutParams paramsTemp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp);
                    break;
                case 2:
                    isHasYunfei = false;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_door_button));
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self));
                    LinearLayout.LayoutParams paramsTemp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp1.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp1);
                    break;
                case 3:
                    isHasYunfei = false;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_card_button));
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket));
                    // Methods 3 and 4 use a fixed 50 dp label width.
                    LinearLayout.LayoutParams paramsTemp2 = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp2.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp2);
                    break;
                case 4:
                    isHasYunfei = false;
                    sopostage_imageview.setImageDrawable(getResources().getDrawable(R.drawable.so_electronic_button));
                    sopostage_imageview.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket) + "|" + i);
                    sopostage_textview.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket));
                    LinearLayout.LayoutParams paramsTemp3 = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTemp3.gravity = Gravity.CENTER_HORIZONTAL;
                    sopostage_textview.setLayoutParams(paramsTemp3);
                    break;
            }
            sopostage_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                        .getConfirmDeliveryClickBuild(orderConfirmResult, (String) v.getTag()));
                    // Ignored while a load is in flight.
                    if (bSate) {
                        // Changing delivery drops any policy and its pay restriction.
                        mPosition = -1;
                        selectYhzcItem = null;
                        yhzcPayId = 0;
                        refreshYhzc(mPosition, selectYhzcItem);

                        // Stage the new choice; handlerOrderConfirm commits it and redraws.
                        currentDeliverTypeTmp = idindex;
                        currentIndexTmp = current;
                        // Switching to method 3 with people already chosen clears them and warns
                        // that the buyers must be chosen again.
                        if (currentDeliverTypeTmp == 3 && infoArray != null && infoArray.length != 0) {
                            //如果此时存在之前已经选好的购票人，则需要清空并提示
                            if (currentDeliverTypeTmp == 3) {
                                infoArray = null;
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, "您更换配送方式需要重新选择购票人");
                            }
                            payId = payMethodId;
                            handlerOrderConfirm(orderConfirmBodyModel);
                            // Freight applies only to express.
                            if (currentDeliverTypeTmp != 1) {
                                orderConfirmResult.deliveryAmount = 0;
                            }
                        } else {
                            if (currentDeliverTypeTmp == 3) {
                                // Method 3 without prior entries sets up the identity section
                                // first.
                                setOrderAuthencion();
                            }
                            payId = payMethodId;
                            handlerOrderConfirm(orderConfirmBodyModel);
                            if (currentDeliverTypeTmp != 1) {
                                orderConfirmResult.deliveryAmount = 0;
                            }
                        }
                    }
                }
            });
        }
        //Displays the page of the current delivery method
        showCurrentDeliverType();
    }



    /**
     * Redraws the panel for the committed slot: card number input, message, slot styling, panel
     * visibility and address.
     */
    public void showCurrentDeliverType() {
        final DeliveryMethod deliveryMethod = orderConfirmResult.deliveryMethod.get(currentIndex);
        if (deliveryMethod.isVcard && (deliveryMethod.delivMethodId != 3)) {
            cardnumber_view.setVisibility(View.VISIBLE);
        } else {
            cardnumber_view.setVisibility(View.GONE);
        }
        setIDCardOrder();

        String cardDescription = deliveryMethod.message;
        // 说明panel：若MESSAGE字段为空则不显示
        if (TextUtils.isEmpty(cardDescription) || cardDescription.equals("null")) {
            notify_text.setVisibility(View.GONE);
        } else {
            notify_text.setVisibility(View.VISIBLE);
            notify_text.setText(cardDescription);
        }
        initFourDeliverView();
        // The selected slot is disabled and drawn dark gray; initFourDeliverView reset the others
        // first.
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
                //快递
                deliver_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                //上门自提
                door_view.setVisibility(View.VISIBLE);
                break;
            case 3:
                card_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                break;
        }
        //Show the address for the current delivery method
        showAddressResult();
    }



    public void getDataByDeliverId() {
        initDataNew(currentDeliverType);
    }



    /**
     * Resets the slots to enabled gray and hides the four panels, so showCurrentDeliverType can
     * mark one.
     */
    public void initFourDeliverView() {
        so_btn1.setEnabled(true);
        so_text1.setTextColor(0xFF7D7D7D);
        so_btn2.setEnabled(true);
        so_text2.setTextColor(0xFF7D7D7D);
        so_btn3.setEnabled(true);
        so_text3.setTextColor(0xFF7D7D7D);
        so_btn4.setEnabled(true);
        so_text4.setTextColor(0xFF7D7D7D);
        deliver_view.setVisibility(View.GONE);
        electronic_ticket_view.setVisibility(View.GONE);
        door_view.setVisibility(View.GONE);
        card_view.setVisibility(View.GONE);
    }



    public void showAddressResult() {
        switch (currentDeliverType) {
            case 1:
                //快递
                deliver_view.setVisibility(View.VISIBLE);
                //快递页面的监听
                choose_deliver_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                            .getConfirmAddressClickBuild(orderConfirmResult));
                        //Jump to the address selection page->list
                        Intent addressListIntent = new Intent(context, AddressListTradeActivity.class);
                        addressListIntent.putExtra("addressid", "" + pkid);
                        addressListIntent.putExtra("type", "choose");
                        // Request 101 returns the picked address.
                        startActivityForResult(addressListIntent, 101);
                    }
                });
                //创建新地址
                create_newaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                            .getConfirmAddressClickBuild(orderConfirmResult));
                        //Jump to create a new address page
                        Intent newAddressIntent = new Intent(context, AddAddressTradeActivity.class);
                        // Request 100 reloads everything after adding.
                        startActivityForResult(newAddressIntent, 100);
                    }
                });
                if (null != addressList && addressList.size() != 0) {
                    //显示上一次选择的地址，找不到时显示第一个
                    for (int i = 0; i < orderConfirmResult.adds.size(); i++) {
                        OrderConfirmAddress address = orderConfirmResult.adds.get(i);
                        if (pkid == 0 && TradeConfirmHelper.getAddress().id == address.id) {
                            showAddress(i);
                            break;
                        } else if (address.PKID == pkid && address.id == 0) {
                            showAddress(i);
                            break;
                        } else {
                            if (i == orderConfirmResult.adds.size() - 1) {
                                showAddress(0);
                            }
                        }
                    }
                    if (orderConfirmAddress != null) {
                        // companyId feeds the freight string; an address without a city uses the
                        // project's city.
                        if (orderConfirmAddress.cityId == 0) {
                            orderConfirmResult.companyId = orderConfirmResult.projectByCityId;
                        } else {
                            orderConfirmResult.companyId = orderConfirmAddress.cityId;
                        }
                        //地址改变之后请求接口修改邮寄费，如有票策，也做相应处理
                        OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel);
                        if (orderSubItems != null) {
                            orderConfirmResult = OrderConfirmSeatHelper.getInstance().getOrderPolicy(currentDeliverType, orderConfirmResult, orderSubItems);
                        }
                        // Showing an express address asks the server for freight for it.
                        requestFreightInfo(orderConfirmAddress.cityId);
                    }
                } else {
                    deliver_name_and_phone.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_no_address));
                    deliver_address.setText("");
                }
                break;
            case 2:
                //上门自提
                door_view.setVisibility(View.VISIBLE);
                if (addressList == null || addressList.size() == 0) {
                    door_username.setText("");
                    door_userphone.setText("");
                } else {
                    // The door, card and electronic panels prefill from the first address and take
                    // its PKID.
                    OrderConfirmAddress temp = addressList.get(0);
                    pkid = temp.PKID;
                    door_username.setText(temp.UserName);
                    door_userphone.setText(temp.Phone);
                }
                break;
            case 3:
                ll_shenfen_view.setVisibility(View.GONE);
                //真实购票
                if (addressList == null || addressList.size() == 0) {
                    card_username.setText("");
                    card_userphone.setText("");
                } else {
                    OrderConfirmAddress cardTemp = addressList.get(0);
                    pkid = cardTemp.PKID;
                    card_username.setText(cardTemp.UserName);
                    card_userphone.setText(cardTemp.Phone);
                }
                break;
            case 4:
                electronic_ticket_view.setVisibility(View.VISIBLE);
                //电子票
                if (addressList == null || addressList.size() == 0) {
                    electronic_name.setText("");
                    electronic_phone.setText("");
                } else {
                    OrderConfirmAddress electronicTemp = addressList.get(0);
                    pkid = electronicTemp.PKID;
                    electronic_name.setText(electronicTemp.UserName);
                    electronic_phone.setText(electronicTemp.Phone);
                }
                break;
        }
    }



    public void showAddress(int addressPosition) {

        OrderConfirmAddress address = addressList.get(addressPosition);
        deliver_name_and_phone.setText(address.UserName + "    " + address.Phone);
        deliver_address.setText(address.Province + address.City + address.Regoin + address.Address);
        pkid = address.PKID;
        orderConfirmAddress = address;
    }




    /**
     * Non-isbbc pay section: wires the submit checks and builds pay rows with the presenter's pay
     * ids.
     */
    public void initTradePayView() {

        btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmSumbitClickBuild(orderConfirmResult));

                // Submitting from an emulator is refused with a toast.
                if (AliSecurityHelper.isSimulator()) {
                    ToastUtil.getInstance()
                            .getToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.is_simulator_error))
                            .show();
                    return;
                }

                // Identity checks: licenseType 1 needs at least one entry, other real-name types
                // need exactly tickSum, and method 3 without real-name needs one.
                if (orderConfirmResult.authenctionInfo!=null&&orderConfirmResult.authenctionInfo.needAuthentication) {
                    if (orderConfirmResult.authenctionInfo.licenseType==1) {
                        if (getYPYZchooseNum()==0) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,"请添加购票人信息");
                            return;
                        }
                    }else {
                        if (getYPYZchooseNum()!=orderConfirmResult.tickSum) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,"添加人数不达到"+orderConfirmResult.tickSum+"人无法提交订单");
                            return;
                        }
                    }
                }else if (currentDeliverType==3) {
                    if (getYPYZchooseNum()==0) {
                        ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,"请添加购票人信息");
                        return;
                    }
                }

                if(!checkbox_ty.isChecked()){
                    ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,
                            TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.data_string_046));
                    return;
                }
                // Blocks repeat taps while checking; the early returns in the switch and the
                // WeChat check restore it.
                btnOrderConfirmSubmit.setClickable(false);

                // Reset so values from a previous attempt are not reused.
                userName = null;
                cellPhone = null;
                idCard = null;
                validateCode = null;
                try {
                    // Method 1 needs an address and keeps name and phone null; the others require
                    // both fields from their panel.
                    switch (orderConfirmResult.deliveryMethod.get(currentIndex).delivMethodId) {
                        case 1:
                            if (addressList == null || addressList.size() == 0) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_add_address));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }

                            break;
                        case 2:
                            if (TextUtils.isEmpty(door_username.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_no_name));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            if (TextUtils.isEmpty(door_userphone.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_no_phone));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            userName = door_username.getText().toString().trim();
                            cellPhone = door_userphone.getText().toString().trim();
                            break;

                        case 3:
                            if (TextUtils.isEmpty(card_username.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_no_name));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            if (TextUtils.isEmpty(card_userphone.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_no_phone));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            userName = card_username.getText().toString().trim();
                            cellPhone = card_userphone.getText().toString().trim();
                            idCard = card_shenfen_number.getText().toString().trim();
                            break;
                        case 4:
                            if (TextUtils.isEmpty(electronic_name.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_no_name));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            if (TextUtils.isEmpty(electronic_phone.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_no_phone));
                                btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            userName = electronic_name.getText().toString().trim();
                            cellPhone = electronic_phone.getText().toString().trim();
                            break;

                    }
                    // Reads the invoice fields by tag from the form dealBill built.
                    for (int i = 0; i < fapiao_company_view.getChildCount(); i++) {
                        EditText editText = fapiao_company_view.getChildAt(i).findViewById(R.id.etBillItem);
                        if ("invoiceTitle".equals(editText.getTag().toString())) {
                            company = editText.getText().toString();
                        }
                        if ("taxnum".equals(editText.getTag().toString())) {
                            taxnum = editText.getText().toString();
                        }
                        if ("orgnum".equals(editText.getTag().toString())) {
                            orgnum = editText.getText().toString();
                        }
                    }
                    // 74 is the WeChat pay id in this number space; the installed WeChat must
                    // report an API level at or above the limit.
                    if (payMethodId == 74) {
                        int wxSdkVersion = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER").getWXAppSupportAPI();
                        boolean sup;
                        // lowest WeChat SDK version accepted for payment
                        if (wxSdkVersion >= 570425345) {
                            sup = true;
                        } else {
                            sup = false;
                        }
                        if (!sup) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,getResources().getString(R.string.damai_orderconfirmchooseseat_weixin));
                            btnOrderConfirmSubmit.setClickable(true);
                            return;
                        } else {
                            OrderConfirmSeatTradeActivity.this.isNeedVerCode();
                        }
                    } else {
                        OrderConfirmSeatTradeActivity.this.isNeedVerCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (llPayMethod == null) {
            llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            llPayMethod.removeAllViews();
        }
        choose_pay_view = findViewById(R.id.choose_pay_view);
        choose_pay_view.setVisibility(View.VISIBLE);
        if (orderConfirmResult.payMethods == null || orderConfirmResult.payMethods.size() == 0) {
            choose_pay_view.setVisibility(View.GONE);
        }
        View less = null;
        boolean flag = false;

        for (int i = 0; orderConfirmResult.payMethods != null && i < orderConfirmResult.payMethods.size(); i++) {
            final PayMethod payMethod = orderConfirmResult.payMethods.get(i);
            final RelativeLayout payMehtodItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_method_item, null);
            ImageView iconImageView = (ImageView) payMehtodItem.findViewById(R.id.ivPayMethodIcon);
            final ImageView selectImageView = (ImageView) payMehtodItem.findViewById(R.id.ivSelectedPayMethod);
            final TextView titleText = (TextView) payMehtodItem.findViewById(R.id.tvPayMethodName);
            final TextView lessText = (TextView) payMehtodItem.findViewById(R.id.tvpayline);
            final TextView moreText = (TextView) payMehtodItem.findViewById(R.id.tvPayMethodDesc);

            payMehtodItem.setTag(payMethod);
            titleText.setText(payMethod.payName);
            if (!TextUtils.isEmpty(payMethod.payColor)) {
                try {
                    moreText.setTextColor(Color.parseColor("#" + payMethod.payColor));
                } catch (Exception e) {
                    moreText.setTextColor(getResources().getColor(R.color.white));
                }
            }
            moreText.setText(payMethod.payDesc);
            int icon = 0;
            // With a policy pay restriction, only rows whose payTypeId equals yhzcPayId are built.
            if (yhzcPayId == 0 || yhzcPayId == payMethod.payTypeId) {
                switch (payMethod.payId) {
                    case 5:
                        icon = R.drawable.dd_up_icon;
                        break;
                    case 8:
                        icon = R.drawable.or_kj_icon;
                        break;
                    case 71:
                        icon = R.drawable.or_ew_icon;
                        break;
                    case 74:
                        icon = R.drawable.or_wx_con;
                        break;
                    case 96:
                        icon = R.drawable.or_kj_icon;
                        break;
                    case 98:
                        icon = R.drawable.dd_china_icon;
                        break;
                    case 103:
                        icon = R.drawable.or_pf_con;
                        break;
                    case 106:
                        icon = R.drawable.dd_icbc_icon;
                        break;
                    case 108:
                        icon = R.drawable.jd_pay_logo;
                        break;
                    case 111:
                        icon = R.drawable.dd_up_icon;
                        break;
                    case 114:
                        icon = R.drawable.dd_pingan_bank;
                        break;
                    case 117:
                        icon = R.drawable.dd_jcb_bank;
                        break;
                    case 118:
                        icon = R.drawable.or_pf_con;
                        break;
                    case 120:
                        icon = R.drawable.icon_zhifu_guangfa;
                        break;
                    case 123:
                        icon = R.drawable.ae_pay_logo;
                        break;
                    case 125:
                        icon = R.drawable.ant_check_later_logo;
                        break;
                    case 132:
                        icon = R.drawable.guangda_pay_icon;
                        break;
                    default:
                        break;
                }
                // Rows with unknown pay ids get no icon and are not added.
                if (icon != 0) {
                    iconImageView.setImageResource(icon);
                    payMehtodItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayMethod payMethod = (PayMethod) payMehtodItem.getTag();
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(payMethod));
                            OrderConfirmSeatTradeActivity.this.payMethodId = payMethod.payId;
                            changePayMethodState(payMethodId);


                            if (payMethod.payId == 1) {
                                ll_userScore_select.setVisibility(View.GONE);
                                ll_xzyhzc.setVisibility(View.GONE);
                                setClear();
                                setTicketView();
                            } else {
                                // Other methods restore the score row when the response offers it
                                // and the policy section when policies exist.
                                memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
                                if (memberPayScoreDto != null) {
                                    ll_userScore_select.setVisibility(View.VISIBLE);
                                } else {
                                    ll_userScore_select.setVisibility(View.GONE);
                                }
                                if (objectsSelectYhzcItemList != null && objectsSelectYhzcItemList.size() > 0) {
                                    ll_xzyhzc.setVisibility(View.VISIBLE);
                                } else {
                                    ll_xzyhzc.setVisibility(View.GONE);
                                }

                                setTicketView();
                            }
                            setMemberPayScoreDto();
                        }
                    });
                    DamaiShareperfence.getAlipayAccesstoken();

                    // With a coupon object that has pay entries, the row is added when an entry
                    // matches its payTypeId; a coupon code (type 2) adds none.
                    if (couponType == 1 && coupon != null) {
                        if (coupon.pays != null && coupon.pays.size() != 0) {
                            for (CouponData.Pay pay : coupon.pays) {
                                if (payMethod.payTypeId == pay.payTypeId) {
                                    llPayMethod.addView(payMehtodItem);
                                }
                            }
                        } else {
                            llPayMethod.addView(payMehtodItem);
                        }
                    } else if (couponType != 2) {
                        llPayMethod.addView(payMehtodItem);
                    }


                    // The first row reaching here becomes the default selection;
                    // handlerOrderConfirm may replace it with payId afterwards.
                    if (!flag) {
                        payMethodId = payMethod.payId;
                        selectImageView.setEnabled(false);
                        tv_paytype.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_orderconfirmchooseseat_user, payMethod.payName));
                        flag = true;
                    } else {
                        selectImageView.setEnabled(true);
                    }
                    // the divider of the last shown item is hidden after the loop
                    less = lessText;
                }
            }
        }
        final int payCount = llPayMethod.getChildCount();

        // No rows: show the empty message and disable submit.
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

        // Up to three rows show; later rows start hidden behind the more toggle.
        if (payCount <= 3) {
            iv_pay_more.setImageResource(R.drawable.list_more_top);
            ll_pay_more.setEnabled(false);
            ll_pay_more.setVisibility(View.GONE);
        } else {
            for (int i = 3; i < payCount; i++) {
                llPayMethod.getChildAt(i).setVisibility(View.GONE);
            }
            ll_pay_more.setEnabled(true);
            tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_24));
            iv_pay_more.setImageResource(R.drawable.list_more_bottom);
            ll_pay_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmMoreClickBuild());
                    // Each tap flips rows 4 onward and switches the toggle text and arrow.
                    for (int i = 3; i < payCount; i++) {
                        View view = llPayMethod.getChildAt(i);
                        if (view.getVisibility() == View.VISIBLE) {
                            view.setVisibility(View.GONE);
                            tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_24));
                            iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_26));
                            iv_pay_more.setImageResource(R.drawable.list_more_top);
                        }
                    }
                }
            });
        }

        // Hides the divider under the last built row.
        if (less != null) {
            less.setVisibility(View.GONE);
        }
        refreshTotalPrice();
    }




    /**
     * Picks the pay builder for the current path; both replace the pay rows and the submit
     * listener.
     */
    private void setNewTradePay() {
        if (isbbc) {
            initPayView();
        } else {
            initTradePayView();
        }


    }



    /**
     * isbbc pay section: same shape as initTradePayView but with its own pay ids and identity
     * handling.
     */
    public void initPayView() {
        this.btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (AliSecurityHelper.isSimulator()) {
                    ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.is_simulator_error)).show();
                } else if (!OrderConfirmSeatTradeActivity.this.checkbox_ty.isChecked()) {
                    ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.data_string_046));
                } else {
                    boolean canPay = false;
                    // When the saved flag asks for identities, the count must equal seatCount; the
                    // entries are then joined as certificateType:identifierHash with |, e.g.
                    // "1:ab|1:cd".
                    if (DamaiShareperfence.getYpyzNeed()) {
                        int chooseNum = OrderConfirmSeatTradeActivity.this.getYPYZchooseNum();
                        int needCount = OrderConfirmSeatTradeActivity.this.seatCount;
                        if (needCount != chooseNum) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, "添加人数不达到" + needCount + "人无法提交订单");
                            return;
                        }
                        OrderConfirmSeatTradeActivity.this.credentials = "";
                        for (int i = 0; i < OrderConfirmSeatTradeActivity.this.infoArray.length; i++) {
                            OrderConfirmSeatTradeActivity.this.credentials = OrderConfirmSeatTradeActivity.this.credentials + "|" + OrderConfirmSeatTradeActivity.this.infoArray[i].certificateType + ":" + OrderConfirmSeatTradeActivity.this.infoArray[i].identifierHash;
                        }
                        // substring(1) drops the leading | the loop adds.
                        OrderConfirmSeatTradeActivity.this.credentials = OrderConfirmSeatTradeActivity.this.credentials.substring(1);
                    }
                    OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(false);
                    OrderConfirmSeatTradeActivity.this.userName = null;
                    OrderConfirmSeatTradeActivity.this.cellPhone = null;
                    OrderConfirmSeatTradeActivity.this.idCard = null;
                    OrderConfirmSeatTradeActivity.this.validateCode = null;
                    try {
                        DeliveryMethod deliveryMethod = OrderConfirmSeatTradeActivity.this.orderConfirmResult.deliveryMethod.get(OrderConfirmSeatTradeActivity.this.currentIndex);
                        // Card-number methods other than 3 need the card number as idCard.
                        if (deliveryMethod.isVcard && deliveryMethod.delivMethodId != 3) {
                            if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.card_number.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_id));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            OrderConfirmSeatTradeActivity.this.idCard = OrderConfirmSeatTradeActivity.this.card_number.getText().toString().trim();
                        }
                        int delivMethodId = deliveryMethod.delivMethodId;
                        if (delivMethodId == 1) {
                            if (OrderConfirmSeatTradeActivity.this.addressList == null || OrderConfirmSeatTradeActivity.this.addressList.size() == 0) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_add_address));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                        } else if (delivMethodId == 2) {
                            if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.door_username.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_name));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.door_userphone.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_phone));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                OrderConfirmSeatTradeActivity.this.userName = OrderConfirmSeatTradeActivity.this.door_username.getText().toString().trim();
                                OrderConfirmSeatTradeActivity.this.cellPhone = OrderConfirmSeatTradeActivity.this.door_userphone.getText().toString().trim();
                            }
                        } else if (delivMethodId == 3) {
                            if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.card_username.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_name));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.card_userphone.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_phone));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.card_shenfen_number.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_id));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                OrderConfirmSeatTradeActivity.this.userName = OrderConfirmSeatTradeActivity.this.card_username.getText().toString().trim();
                                OrderConfirmSeatTradeActivity.this.cellPhone = OrderConfirmSeatTradeActivity.this.card_userphone.getText().toString().trim();
                                OrderConfirmSeatTradeActivity.this.idCard = OrderConfirmSeatTradeActivity.this.card_shenfen_number.getText().toString().trim();
                            }
                        } else if (delivMethodId == 4) {
                            if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.electronic_name.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_name));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.electronic_phone.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_phone));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                OrderConfirmSeatTradeActivity.this.userName = OrderConfirmSeatTradeActivity.this.electronic_name.getText().toString().trim();
                                OrderConfirmSeatTradeActivity.this.cellPhone = OrderConfirmSeatTradeActivity.this.electronic_phone.getText().toString().trim();
                            }
                        }
                        int childIndex = 0;
                        while (true) {
                            if (childIndex >= OrderConfirmSeatTradeActivity.this.fapiao_company_view.getChildCount()) {
                                break;
                            }
                            EditText editText = (EditText) OrderConfirmSeatTradeActivity.this.fapiao_company_view.getChildAt(childIndex).findViewById(R.id.etBillItem);
                            if ("invoiceTitle".equals(editText.getTag().toString())) {
                                OrderConfirmSeatTradeActivity.this.company = editText.getText().toString();
                            }
                            if ("taxnum".equals(editText.getTag().toString())) {
                                OrderConfirmSeatTradeActivity.this.taxnum = editText.getText().toString();
                            }
                            if ("orgnum".equals(editText.getTag().toString())) {
                                OrderConfirmSeatTradeActivity.this.orgnum = editText.getText().toString();
                            }
                            childIndex++;
                        }
                        // WeChat pay needs an installed WeChat that supports the pay API
                        if (OrderConfirmSeatTradeActivity.this.payMethodId != 5) {
                            canPay = true;
                        } else if (WXAPIFactory.createWXAPI(OrderConfirmSeatTradeActivity.this.context, "YOUR_WECHAT_APP_ID").getWXAppSupportAPI() >= 570425345) {
                            canPay = true;
                        }
                        if (!canPay) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_weixin));
                            OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                            return;
                        }
                        OrderConfirmSeatTradeActivity.this.isNeedVerCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (this.llPayMethod == null) {
            this.llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            this.llPayMethod.removeAllViews();
        }
        // divider of the last shown pay method, hidden at the end
        TextView lastPayLine = null;
        this.choose_pay_view = findViewById(R.id.choose_pay_view);
        // The whole section is hidden when the server sends no pay
        // methods.
        this.choose_pay_view.setVisibility(View.VISIBLE);
        if (this.orderConfirmResult.payMethods == null || this.orderConfirmResult.payMethods.size() == 0) {
            this.choose_pay_view.setVisibility(View.GONE);
        }
        boolean hasDefault = false;
        for (int i = 0; this.orderConfirmResult.payMethods != null && i < this.orderConfirmResult.payMethods.size(); i++) {
            final PayMethod payMethod = this.orderConfirmResult.payMethods.get(i);
            final RelativeLayout payMethodItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_method_item, null);
            ImageView imageView = (ImageView) payMethodItem.findViewById(R.id.ivPayMethodIcon);
            ImageView imageView2 = (ImageView) payMethodItem.findViewById(R.id.ivSelectedPayMethod);
            TextView textView = (TextView) payMethodItem.findViewById(R.id.tvPayMethodName);
            TextView payLine = (TextView) payMethodItem.findViewById(R.id.tvpayline);
            TextView payDescView = (TextView) payMethodItem.findViewById(R.id.tvPayMethodDesc);
            payMethodItem.setTag(payMethod);
            textView.setText(payMethod.payName);
            if (!TextUtils.isEmpty(payMethod.payColor)) {
                try {
                    payDescView.setTextColor(Color.parseColor("#" + payMethod.payColor));
                } catch (Exception unused) {
                    payDescView.setTextColor(getResources().getColor(R.color.white));
                }
            }
            payDescView.setText(payMethod.payDesc);
            int yhzcPayTypeId = this.yhzcPayId;
            // Rows filtered out by the policy restriction keep lastPayLine at the previous row's
            // divider.
            if (!(yhzcPayTypeId == 0 || yhzcPayTypeId == payMethod.payTypeId)) {
                payLine = lastPayLine;
            } else {
                int iconRes = 0;
                switch (payMethod.payId) {
                    case 1:
                        iconRes = R.drawable.or_cod_con;
                        break;
                    case 2:
                        iconRes = R.drawable.or_kj_icon;
                        break;
                    case 3:
                        iconRes = R.drawable.or_kj_icon;
                        break;
                    case 5:
                        iconRes = R.drawable.or_wx_con;
                        break;
                    case 8:
                        iconRes = R.drawable.dd_up_icon;
                        break;
                    case 9:
                        iconRes = R.drawable.or_ew_icon;
                        break;
                    case 12:
                        iconRes = R.drawable.dd_china_icon;
                        break;
                    case 13:
                        iconRes = R.drawable.or_pf_con;
                        break;
                    case 15:
                        iconRes = R.drawable.dd_icbc_icon;
                        break;
                    case 17:
                        iconRes = R.drawable.jd_pay_logo;
                        break;
                    case 19:
                        iconRes = R.drawable.dd_up_icon;
                        break;
                    case 21:
                        iconRes = R.drawable.dd_pingan_bank;
                        break;
                    case 22:
                        iconRes = R.drawable.dd_jcb_bank;
                        break;
                    case 24:
                        iconRes = R.drawable.or_pf_con;
                        break;
                    case 25:
                        iconRes = R.drawable.icon_zhifu_guangfa;
                        break;
                    case 26:
                        iconRes = R.drawable.ae_pay_logo;
                        break;
                    case 27:
                        iconRes = R.drawable.ant_check_later_logo;
                        break;
                    case 29:
                        iconRes = R.drawable.guangda_pay_icon;
                        break;
                }
                if (iconRes != 0) {
                    imageView.setImageResource(iconRes);
                    payMethodItem.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            PayMethod clickedMethod = (PayMethod) payMethodItem.getTag();
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(clickedMethod));
                            OrderConfirmSeatTradeActivity.this.payMethodId = clickedMethod.payId;
                            OrderConfirmSeatTradeActivity.this.changePayMethodState(OrderConfirmSeatTradeActivity.this.payMethodId);
                            // Pay id 1 hides score and policy and clears coupon, policy and score
                            // before recomputing.
                            if (clickedMethod.payId == 1) {
                                OrderConfirmSeatTradeActivity.this.ll_userScore_select.setVisibility(View.GONE);
                                OrderConfirmSeatTradeActivity.this.ll_xzyhzc.setVisibility(View.GONE);
                                OrderConfirmSeatTradeActivity.this.setClear();
                                OrderConfirmSeatTradeActivity.this.setTicketView();
                                return;
                            }
                            OrderConfirmSeatTradeActivity.this.memberPayScoreDto = OrderConfirmSeatTradeActivity.this.orderConfirmResult.memberPayScoreDto;
                            if (OrderConfirmSeatTradeActivity.this.memberPayScoreDto != null) {
                                OrderConfirmSeatTradeActivity.this.ll_userScore_select.setVisibility(View.VISIBLE);
                            } else {
                                OrderConfirmSeatTradeActivity.this.ll_userScore_select.setVisibility(View.GONE);
                            }
                            if (OrderConfirmSeatTradeActivity.this.objectsSelectYhzcItemList == null || OrderConfirmSeatTradeActivity.this.objectsSelectYhzcItemList.size() <= 0) {
                                OrderConfirmSeatTradeActivity.this.ll_xzyhzc.setVisibility(View.GONE);
                            } else {
                                OrderConfirmSeatTradeActivity.this.ll_xzyhzc.setVisibility(View.VISIBLE);
                            }
                            OrderConfirmSeatTradeActivity.this.setTicketView();
                        }
                    });
                    DamaiShareperfence.getAlipayAccesstoken();
                    // With couponType 1 and no coupon object or no pay entries, the row is added.
                    if (this.couponType == 1) {
                        if (this.coupon == null || this.coupon.pays == null || this.coupon.pays.size() == 0) {
                            this.llPayMethod.addView(payMethodItem);
                        } else {
                            for (CouponData.Pay pay : this.coupon.pays) {
                                if (payMethod.payTypeId == pay.payTypeId) {
                                    this.llPayMethod.addView(payMethodItem);
                                }
                            }
                        }
                    } else if (this.couponType != 2) {
                        this.llPayMethod.addView(payMethodItem);
                    }
                    if (!hasDefault) {
                        this.payMethodId = payMethod.payId;
                        imageView2.setEnabled(false);
                        this.tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, payMethod.payName));
                        hasDefault = true;
                    } else {
                        imageView2.setEnabled(true);
                    }
                } else {
                    payLine = lastPayLine;
                }
            }
            // lastPayLine ends as the divider of the last row built.
            lastPayLine = payLine;
        }
        final int childCount = this.llPayMethod.getChildCount();
        if (childCount == 0) {
            this.llPayMethod.setVisibility(View.GONE);
            this.nopaymethod_view.setVisibility(View.VISIBLE);
            this.ll_pay_more.setVisibility(View.GONE);
            this.btnOrderConfirmSubmit.setEnabled(false);
            this.btnOrderConfirmSubmit.setClickable(false);
        } else {
            this.ll_pay_more.setVisibility(View.VISIBLE);
            this.llPayMethod.setVisibility(View.VISIBLE);
            this.nopaymethod_view.setVisibility(View.GONE);
            this.btnOrderConfirmSubmit.setEnabled(true);
            this.btnOrderConfirmSubmit.setClickable(true);
        }
        if (childCount <= 3) {
            this.iv_pay_more.setImageResource(R.drawable.list_more_top);
            this.ll_pay_more.setEnabled(false);
            this.ll_pay_more.setVisibility(View.GONE);
        } else {
            for (int i = 3; i < childCount; i++) {
                this.llPayMethod.getChildAt(i).setVisibility(View.GONE);
            }
            this.ll_pay_more.setEnabled(true);
            this.tv_pay_more.setText(TextFormatUtil.getTextFormat(this, R.string.order_confirm_24));
            this.iv_pay_more.setImageResource(R.drawable.list_more_bottom);
            this.ll_pay_more.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmMoreClickBuild());
                    for (int i = 3; i < childCount; i++) {
                        View childAt = OrderConfirmSeatTradeActivity.this.llPayMethod.getChildAt(i);
                        if (childAt.getVisibility() == View.VISIBLE) {
                            childAt.setVisibility(View.GONE);
                            OrderConfirmSeatTradeActivity.this.tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_24));
                            OrderConfirmSeatTradeActivity.this.iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                        } else {
                            childAt.setVisibility(View.VISIBLE);
                            OrderConfirmSeatTradeActivity.this.tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_26));
                            OrderConfirmSeatTradeActivity.this.iv_pay_more.setImageResource(R.drawable.list_more_top);
                        }
                    }
                }
            });
        }
        if (lastPayLine != null) {
            lastPayLine.setVisibility(View.GONE);
        }
        refreshTotalPrice();
    }



    public void refreshTotalPrice() {
        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString()));
    }




    /**
     * When the response asks for a code, request 102 comes back to setOrderByPayMethod; otherwise
     * submit proceeds now.
     */
    public void isNeedVerCode() {


        if (orderConfirmResult.isIdentifyingCode) {
            //需要验证码，进入验证码页面
            Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, OrderConfirmVerCodeActivity.class);
            intent.putExtra("projectId", "" + orderConfirmResult.projectId);
            startActivityForResult(intent, 102);
        } else {
            setOrderByPayMethod();
        }
    }



    public void setOrderByPayMethod() {
        String loginKey = DamaiShareperfence.getLoginKey();
        if (loginKey.equals("")) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_selectcoupons_please_login_toast));

            finish();
        } else {
            // Disabled until a reply or a failed check re-enables it.
            btnOrderConfirmSubmit.setEnabled(false);
            btnOrderConfirmSubmit.setClickable(false);
            String damai_liuyan_str = damai_liuyan.getText().toString();

            HashMap<String, String> map = new HashMap<String, String>();
            //配送方式
            map.put("DelivMethodId", "" + currentDeliverType);
            //演出的城市ID
            map.put("cityid", "" + cityId);
            //传入座位id
            if (DamaiShareperfence.getYpyzNeed()) {
                // Seat ids rebuilt from the seats, comma separated, e.g. sids 11 and 12 give
                // "11,12".
                StringBuilder seatid = new StringBuilder();
                for (OrderConfirmInChooseSeatPromotionSeat seat : orderConfirmResult.data) {
                    seatid.append(seat.sid);
                    seatid.append(",");
                }
                seatid.deleteCharAt(seatid.length() - 1);
                seatsId = seatid.toString();
            }
            map.put("seatids", "" + seatsId);


            map.put("loginkey", loginKey);
            //配送方式
            map.put("delivmeth", "" + currentDeliverType);
            //邮寄地址ID
            map.put("addrPkid", "" + pkid);
            //支付方式ID
            map.put("payid", "" + payMethodId);
            //用户名
            map.put("username", userName);
            //手机号码
            map.put("phone", cellPhone);
            //身份证
            map.put("cardv", idCard);

            // ext1 is 0 for pay id 15 and 2 for others.
            if (payMethodId == 15) {
                map.put("ext1", String.valueOf(0));
            } else {
                map.put("ext1", String.valueOf(2));
            }


            //留言
            if (!TextUtils.isEmpty(damai_liuyan_str)) {
                map.put("serviceNote", damai_liuyan_str);
            }
            // The code goes in when the response asks for it or a code or token came back; the
            // flag is then cleared.
            if (orderConfirmResult.isIdentifyingCode || ishasVerCode) {
                ishasVerCode = false;
                map.put("IdentifyingCode", verCode);
            }
            if (isChooseBaoxian) {
                map.put("attachInsuranceId", "" + orderConfirmResult.policy.attachInsuranceId);
            }
            map.put("pageurl", "http://m.ixtanix.cn/orderlist.aspx");
            //ValidateCode
            validateCode = OrderConfirmSeatTradeActivity.this.getSharedPreferences(
                    "vercode", 0).getString(orderConfirmResult.projectId + "", "");

            // ValidateCode comes from the vercode preferences, keyed by project id, empty if none.
            map.put("ValidateCode", validateCode);
            if (mPosition != -1 && selectYhzcItem != null) {
                map.put("activeId", "" + selectYhzcItem.ActivyId);
            }
            if ((Boolean) iv_userScore_check.getTag()) {
                map.put("isScore", "1");
            }
            if (chooseFapiaoFlag) {// 勾选了发票
                map.put("pInvoice", selectedBillType + "");
                // Same invoice rules as requestOrderPlaceInfo, writing each value into the map.
                if (billItemls != null && billItemls.size() != 0) {
                    for (BillItem itm : billItemls) {
                        if ("invoiceTitle".equals(itm.parm)) {
                            if (company != null && !TextUtils.isEmpty(company.trim())) {

                            } else {
                                ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                            map.put("invoiceTitle", company.trim());
                        } else if ("taxnum".equals(itm.parm)) {
                            if (taxnum != null && !TextUtils.isEmpty(taxnum.trim())) {

                            } else {
                                ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                return;
                            }
                            map.put("taxnum", taxnum.trim());
                        } else if ("orgnum".equals(itm.parm)) {
                            if (orgnum != null && !TextUtils.isEmpty(orgnum.trim())) {

                            } else {

                                btnOrderConfirmSubmit.setEnabled(true);
                                btnOrderConfirmSubmit.setClickable(true);
                                stopProgressDialog();
                                ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, getString(R.string.order_confirm_invoice_no_invoice_orgnum_tip)).show();
                                return;
                            }
                            map.put("orgnum", orgnum.trim());
                        }
                    }
                } else {
                    if (selectedBillType == 2) {
                        if (company != null && !TextUtils.isEmpty(company.trim())) {
                            map.put("invoiceTitle", company.trim());
                        } else {

                            ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        }
                        if (taxnum != null && !TextUtils.isEmpty(taxnum.trim())) {
                            map.put("taxnum", taxnum.trim());
                        } else {
                            ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        }

                    } else if (selectedBillType == 1) {
                        if (company != null && !TextUtils.isEmpty(company.trim())) {
                            map.put("invoiceTitle", company.trim());
                        } else {
                            btnOrderConfirmSubmit.setEnabled(true);
                            btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();

                            ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();

                            return;
                        }
                    }
                }
            }
            // The saved token is sent only when present.
            String alipayAccessToken = DamaiShareperfence.getAlipayAccesstoken();
            if (!TextUtils.isEmpty(alipayAccessToken)) {
                map.put("extern_token", alipayAccessToken);
            }
            if (currentUseCoupon != null) {
                map.put("couponNo", "" + currentUseCoupon.couponNo);
            }
            startProgressDialog();
            createOrderParser = new CreateOrderParser();
            // The map is posted only on the isbbc path; the other path builds its own body in
            // requestOrderPlaceInfo.
            if (isbbc) {
                DamaiHttpUtil.getB2B2CCreatOrderSeat(context, map, createOrderParser, createOrderhandler,
                        false);
            } else {
                requestOrderPlaceInfo();
            }
        }


    }




    /**
     * Marks the row with pay id id as chosen (selector disabled) and shows its name; the other
     * rows are enabled. With no match, the label keeps its old text.
     */
    private void changePayMethodState(int id) {
        int count = llPayMethod.getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout cb = (RelativeLayout) llPayMethod.getChildAt(i);
            PayMethod pm = (PayMethod) cb.getTag();
            ImageView rbtn = (ImageView) cb.findViewById(R.id.ivSelectedPayMethod);
            if (pm.payId == id) {
                rbtn.setEnabled(false);
                tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, new Object[]{pm.payName}));
            } else {
                rbtn.setEnabled(true);
            }
        }
    }




    /**
     * Non-isbbc pay launch: a zero total goes to the zero-pay web page; otherwise the pay id picks
     * the activity, and these return on request 2000. Unknown ids open the order list and finish.
     */
    public void createNewTradeOrderSuccess() {
        if (price == 0) {
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", orderCreateResult.PayParm);
            intent.putExtra("type", "DAMAI_ZERO_PAY");
            intent.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(intent, 2000);
        } else {
            LogUtil.i("msg", "create order success!");
            //支付类型为支付宝支付
            if (payMethodId == 96) {
                // 调用支付宝接口
                Intent intent = new Intent(mContext, AliPayActivity.class);
                intent.putExtra("alipay_param", orderCreateResult.PayParm);
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 71) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "damai_wallet");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 8) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("type", "zhufubao_wappay");
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 98) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "china_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 73) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "zhaoshang_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 103) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "pufa_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 106) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "icbc_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 107) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "china_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 108) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "jd_pay");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 123) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "AE_Card");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 111) {
                // 开始支付 wap银联支付
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "union_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 114) {
                // 开始支付 Wap平安支付
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "pingan_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 117) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "jcb_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 118) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "pufa_card_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 120) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "guangfa_card_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 132) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "guangda_card_bank");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 74) {
                //微信支付
                Intent intent = new Intent(mContext, DamaiWXPayActivity.class);
                intent.putExtra("orderId", orderCreateResult.orderid + "");
                intent.putExtra("PayParm", orderCreateResult.PayParm);
                LogUtil.i("msg", "init data:" + orderCreateResult.orderid + "  payparm" + orderCreateResult.PayParm);
                startActivityForResult(intent, 2000);
                // The WeChat entry activity is given this activity through its static fields.
                WXPayEntryActivity.context2 = this;
                WXPayEntryActivity.context = OrderConfirmSeatTradeActivity.this;
            } else if (payMethodId == 5) {
                Intent intent = new Intent(mContext, UnionPayActivity.class);
                intent.putExtra("uninpay_param", orderCreateResult.PayParm);
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else if (payMethodId == 125) {
                Intent intent = new Intent(mContext, WapPayActivity.class);
                intent.putExtra("wappay_url", orderCreateResult.PayParm);
                intent.putExtra("type", "ANT_CHECK_LATER");
                intent.putExtra("orderid", orderCreateResult.orderid + "");
                startActivityForResult(intent, 2000);
            } else {
                startActivity(new Intent(mContext, OrderActivity.class));
                setResult(1000);
                finish();
            }
        }
    }



    /**
     * 订单创建成功后按支付方式发起支付
     */
    public void createOrderSuccess() {
        if (payMethodId == 2) {//走支付宝SDK支付
            Intent it = new Intent(context, AliPayActivity.class);
            it.putExtra("alipay_param", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 9) {//会走网页支付
            Intent it = new Intent(context, WapPayActivity.class);
            it.putExtra("type", "damai_wallet");
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 3) {
            // 走网页支付
            Intent it = new Intent(context, WapPayActivity.class);
            it.putExtra("type", "zhufubao_wappay");
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 12) {
            // 走网页支付 中国银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "china_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 7) {
            // 走网页支付 招商银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "zhaoshang_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 13) {
            // 走网页支付 浦发银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pufa_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 15) {
            // 工商银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "icbc_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);

        } else if (payMethodId == 19) {
            // 银联支付
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "union_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 21) {
            // 平安银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pingan_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 22) {
            // JCB
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "jcb_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 24) {
            // 浦发信用卡
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "pufa_card_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 1) {//弹出提醒，可查看订单
            // Pay id 1 needs no online step; a dialog offers the order page.
            final long orderid = orderCreateResult.orderid;
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_reminder));
            b.setMessage(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_select_reminder));
            b.setNegativeButton(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_view_orders), new DialogInterface.OnClickListener() {//"查看订单"

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("orderid",orderCreateResult.orderid + "");
                    startActivity(intent);
                    setResult(1000);
                    finish();
                }
            });
            b.show();
        } else if (payMethodId == 5) {
            //微信支付
            Intent it = new Intent(context, DamaiWXPayActivity.class);
            // Here the order id is put as a long, unlike the text id used in the other branches.
            it.putExtra("orderId", orderCreateResult.orderid);
            it.putExtra("PayParm", orderCreateResult.PayParm);
            startActivityForResult(it, 2000);
            WXPayEntryActivity.context2 = this;
            WXPayEntryActivity.context = context;
        } else if (payMethodId == 8) {
            //银联
            Intent it = new Intent(context, UnionPayActivity.class);
            it.putExtra("uninpay_param", orderCreateResult.PayParm);
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 25) {// 走网页支付 广发银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "guangfa_card_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 29) {// 走网页支付 光大银行
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "guangda_card_bank");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 17) {// 走网页支付 京东支付
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "jd_pay");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 26) {// 走网页支付 美国运通
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "AE_Card");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else if (payMethodId == 27) {// 蚂蚁花呗
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("wappay_url", orderCreateResult.PayParm);
            it.putExtra("type", "ANT_CHECK_LATER");
            it.putExtra("orderid", orderCreateResult.orderid + "");
            startActivityForResult(it, 2000);
        } else {
            startActivity(new Intent(context, OrderActivity.class));
            setResult(1000);
            finish();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100: address added; reload the confirm data.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    requestOrderConfirInfo();
                }
                break;
            // 104: invoice address picked. New addresses are appended to both the converted and
            // raw lists, so later lookups by PKID find them.
            case 104:
                if (data != null && data.getExtras() != null) {
                    if (orderConfirmResult == null) {
                        handleDataUnKnownError();
                        return;
                    }
                    pkid = data.getExtras().getLong("pkid");
                    Serializable serializable = data.getExtras().getSerializable(Address.class.getName());
                    if (serializable != null && serializable instanceof Address) {
                        Address addr = (Address) serializable;
                        boolean isContainsAddress = TradeConfirmHelper.isContainsAddress(orderConfirmResult.adds, addr);
                        if (!isContainsAddress) {
                            if (orderConfirmResult.adds == null) {
                                orderConfirmResult.adds = new ArrayList<>();
                            }
                            orderConfirmResult.adds.add(OrderConfirmHelper.getOrderAddress(addr));
                            if (orderConfirmBodyModel.addressList == null) {
                                orderConfirmBodyModel.addressList = new ArrayList<>();
                            }
                            orderConfirmBodyModel.addressList.add(OrderConfirmHelper.getOrderAddressList(addr));
                        }
                        // The address city replaces companyId and the policy is reapplied.
                        orderConfirmResult.companyId = addr.CityId;
                        OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel);
                        if (orderSubItems != null) {
                            orderConfirmResult = OrderConfirmSeatHelper.getInstance().getOrderPolicy(currentDeliverType, orderConfirmResult,orderSubItems);
                        }
                        invoiceAddress();
                        isNOShowAddressInfo = false;
                    }
                }
                break;
            // 101: delivery address picked; same merge, then the panel redraw asks for freight.
            case 101:
                if (data != null && data.getExtras() != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (orderConfirmResult == null) {
                            handleDataUnKnownError();
                            return;
                        }
                        pkid = data.getExtras().getLong("pkid");
                        Serializable serializable = data.getExtras().getSerializable(Address.class.getName());
                        if (serializable != null && serializable instanceof Address) {
                            Address addr = (Address) serializable;
                            boolean isContainsAddress = TradeConfirmHelper.isContainsAddress(orderConfirmResult.adds, addr);
                            if (!isContainsAddress) {
                                if (orderConfirmResult.adds == null) {
                                    orderConfirmResult.adds = new ArrayList<>();
                                }
                                orderConfirmResult.adds.add(OrderConfirmHelper.getOrderAddress(addr));
                                if (orderConfirmBodyModel.addressList == null) {
                                    orderConfirmBodyModel.addressList = new ArrayList<>();
                                }
                                orderConfirmBodyModel.addressList.add(OrderConfirmHelper.getOrderAddressList(addr));
                            }
                            orderConfirmResult.companyId = addr.CityId;
                            OrderSubItems orderSubItems = OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel);
                            if (orderSubItems != null) {
                                orderConfirmResult = OrderConfirmSeatHelper.getInstance().getOrderPolicy(currentDeliverType, orderConfirmResult,orderSubItems);
                            }
                            addressList = orderConfirmResult.adds;
                            showAddressResult();
                        }
                    }

                }
                break;
            case 2000://支付返回
                LogUtil.i("aa", "finish1000");
                if (resultCode == 1000) {
                    setResult(1000);
                    finish();
                }
                break;
            // 102: code page success stores the code and resubmits.
            case 102:
                LogUtil.i("aa", "finish" + requestCode);
                if (resultCode == Activity.RESULT_OK) {
                    verCode = data.getExtras().getString("code");
                    LogUtil.i("aa", "finish-->" + verCode);
                    ishasVerCode = true;
                    isSecurityVerifySuccess = true;
                    setOrderByPayMethod();
                }
                break;
            // 103: coupon page. RESULT_OK restores the full pay list; no data means no coupon; a
            // code sets type 2, and an object sets type 1 and joins the list if new.
            case 103:
                if (orderConfirmResult == null) {
                    handleDataUnKnownError();
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    orderConfirmResult.payMethods = paymehods;
                    if (data == null){//点了不使用
                        coupon = null;
                        couponNO = null;
                        couponType = 0;
                    }else {
                        OrderPreview orderPreview = (OrderPreview) data.getExtras().getSerializable(OrderPreview.class.getName());
                        if (orderPreview != null && orderPreview.couponList.size() != 0){
                            orderConfirmResult.buyNowDiscount = orderPreview.couponList;
                        }
                        if (data.getExtras().containsKey("couponNO")) {
                            couponNO = data.getExtras().getString("couponNO");
                            coupon = null;//优惠卷设置为空
                            couponType = 2;
                        } else if (data.getExtras().containsKey("coupon")) {
                            coupon = (CouponData.Coupon) data.getExtras().getSerializable("coupon");
                            couponNO = null;//优惠码设置为空
                            couponType = 1;
                            if (orderConfirmResult.buyNowDiscount == null){
                                orderConfirmResult.buyNowDiscount = new ArrayList<>();
                            }
                            if(!OrderConfirmHelper.isContainsCoupon(orderConfirmResult.buyNowDiscount, coupon)){
                                orderConfirmResult.buyNowDiscount.add(coupon);
                            }
                        }

                    }

                }
                // These run for any result code, so returning from the coupon page also clears the
                // policy and score.
                clearYhzc();//清除优惠政策信息

                setTicketView();//刷新票价
                setNewTradePay();

                break;
            // 200: login finished; resubmit.
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    setOrderByPayMethod();
                }
                break;

            // 105: entries for licenseType 2, one per returned person.
            case 105:
                if (resultCode == RESULT_OK) {
                    if (arraySeat == null) {
                        handleDataUnKnownError();
                        return;
                    }
                    ArrayList<YPYZInfo> list = (ArrayList<YPYZInfo>) data.getExtras().getSerializable("list");
                    infoArray = new YPYZInfo[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        if (infoArray.length > i) {
                            infoArray[i] = list.get(i);
                        }
                    }
                    ll_ypyz_seataddview.initView(arraySeat, infoArray);
                    refreshYPYZShowNumtv();//刷新观演人显示
                    setIDCardOrder();
                    showYPYZGuid();
                }
                break;
            // 106: entries placed into one slot per seat; returned entries beyond the seat count
            // are dropped.
            case 106:
                if (resultCode == RESULT_OK) {
                    if (arraySeat == null) {
                        handleDataUnKnownError();
                        return;
                    }
                    ArrayList<YPYZInfo> list = (ArrayList<YPYZInfo>) data.getExtras().getSerializable("list");
                    infoArray = new YPYZInfo[arraySeat.length];//按座位数分配
                    for (int i = 0; i < list.size(); i++) {
                        if (infoArray.length > i) {
                            infoArray[i] = list.get(i);
                        }

                    }
                    order_authencion_dragview.initView(arraySeat, infoArray);
                }
                break;
            // 1005: reload.
            case 1005:
                if (resultCode == RESULT_OK) {
                    bSate = true;
                    initDataNew(currentDeliverType);
                }
                break;
            default:
                break;
        }

    }



    @Override
    public void onPause() {
        super.onPause();
    }



    public void dealHeaderClick(int id) {
        // Header id 10003 closes the page.
        if (id == 10003) {
            finish();
        }
    }



    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_submit_orders);
    }



    //////////////////////////////////////////////////////////////////////////
    //监听 优惠政策 dialog 和adapter
    @Override
    public void onSetItem(int position, OrderSelectYhzcItem item) {
        // Same index again: reapply it. New index: show its name and narrow pay methods by its
        // limits, or clear on -1; then ask if a coupon or score is active, else apply. The picker
        // activity is finished afterwards.
        if (this.mPosition == position){
            orderConfirmResult.payMethods = paymehods;
            refreshYhzc(position, item);
        }else {
            if (position != -1 && item != null){//选择了其他项
                isShowYouHuizhengCe(View.VISIBLE);
                orderConfirmResult.payMethods = paymehods;
                if (item != null && item.PrivilegeName != null) {
                    youhuizhengce_name.setText(item.PrivilegeName);
                }
                orderConfirmResult.payMethods = OrderConfirmSeatHelper.getInstance().getLimitPayMethod(item.activityLimits, orderConfirmResult.payMethods);
            }else {//选择不使用
                yhzcPayId = 0;
                orderConfirmResult.payMethods = paymehods;
                isShowYouHuizhengCe(View.GONE);
            }
            this.mPosition = position;
            boolean flag =  (Boolean) iv_userScore_check.getTag();
            if (currentUseCoupon != null  || flag){//说明选择了其他优惠条件
                startYhzcDialog();
            }else {
                refreshYhzc(position , item);
            }
            Context yhzcContext = OrderSelectYhzcClickUtils.getInstance().getContext();
            if (yhzcContext != null){
                ((Activity)yhzcContext).finish();
            }
        }
    }


    private void startYhzcDialog(){
        final YhzcDialog mCouponDialog = new YhzcDialog(OrderConfirmSeatTradeActivity.this, R.style.myDialogTheme);
        mCouponDialog.setContent(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1));
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
                boolean flag =  (Boolean) iv_userScore_check.getTag();
                if (currentUseCoupon == null && !flag){//没有选择其他优惠条件
                    if (mPosition == -1){//点的是不使用优惠
                        mPosition = -1 ; selectYhzcItem = null;
                        yhzcPayId = 0;
                        isShowYouHuizhengCe(View.GONE);

                    }else {
                        isShowYouHuizhengCe(View.VISIBLE);
                        if (selectYhzcItem != null && selectYhzcItem.PrivilegeName != null){
                            youhuizhengce_name.setText(selectYhzcItem.PrivilegeName);
                        }
                    }
                }else {//已选择其他优惠条件
                    mPosition = -1 ; selectYhzcItem = null;
                    yhzcPayId = 0;
                    isShowYouHuizhengCe(View.GONE);

                }
            }

            @Override
            public void onOk() {
                // OK drops coupon and score, recomputes and reopens the picker.
                orderConfirmResult.payMethods = paymehods;//恢复全部支付方式
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;
                iv_userScore_check.setTag(false);
                iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
                setTicketView();//更新票价
                setNewTradePay();
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmSeatTradeActivity.this);
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this , SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas",(ArrayList) objectsSelectYhzcItemList);
                startActivity(intent);
                mCouponDialog.dismiss();
            }
        });
    }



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



    //积分操作
    private void startJiFenDialog() {
        // OK drops coupon and policy, restores the pay methods and checks the score.
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1));
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }

            @Override
            public void onOk() {
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;

                mPosition = -1;
                selectYhzcItem = null;
                yhzcPayId = 0;
                orderConfirmResult.payMethods = paymehods;

                isShowYouHuizhengCe(View.GONE);
                refreshJiFen(true);
                mCouponDialog.dismiss();
            }
        });
    }



    /**
     * 选择集分宝 主要是更加选中效果 提供外部调用方法
     */
    public void refreshJiFen(boolean isChecked) {
        if (isChecked) {
            iv_userScore_check.setTag(isChecked);
            iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_checked));
        } else {
            iv_userScore_check.setTag(false);
            iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        }

        setTicketView();
        setNewTradePay();
    }



    /**
     * 点击阅惠政策后
     * 设置相关支付方式 取消积分选中
     * 更改界面信息
     */
    public void refreshYhzc(int mPosition, OrderSelectYhzcItem selectYhzcItem) {
        this.mPosition = mPosition;
        this.selectYhzcItem = selectYhzcItem;

        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));

        if (this.mPosition != -1 && selectYhzcItem != null) {
            if (!TextUtils.isEmpty(selectYhzcItem.PayChannel)) {
                // PayChannel is split on commas and the second part is read as the pay type id,
                // e.g. "x,12" gives 12; a non-number gives 0.
                String[] s = selectYhzcItem.PayChannel.split(",");
                try {
                    yhzcPayId = Integer.parseInt(s[1]);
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
        setNewTradePay();
    }



    /**
     * 清除阅惠政策选中
     */
    public void clearYhzc() {
        mPosition = -1;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        selectYhzcItem = null;
        isShowYouHuizhengCe(View.GONE);
        yhzcPayId = 0;
    }



    private void isShowYouHuizhengCe(int isVisible) {
        if (isVisible == View.VISIBLE) {
            isYueHuiZhengCe = true;
        } else {
            isYueHuiZhengCe = false;
        }

        tv_line_youhuizhengce.setVisibility(isVisible);
        youhuizhengce_name.setVisibility(isVisible);
        if (isVisible == View.VISIBLE) {
            tv_youhuizhengce_isuse.setVisibility(View.GONE);
        } else {
            tv_youhuizhengce_isuse.setVisibility(View.VISIBLE);
        }
    }



    /***
     *
     * desc:阅惠券、阅惠政策、保险、积分和运费，
     * 都没有时隐藏明细
     *
     */
    private void isShowPriceList() {
        if (!isYueHuiQuan && !isYueHuiZhengCe && !isChooseBaoxian  && !isChooseJifen && !isHasYunfei) {
            ll_all_order_price.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
            // With no rows, the spacer has no height and a top margin of the protocol height plus
            // 12 dp.
            int dip2px = mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(mContext, 12);
            layoutParams.topMargin = dip2px;
            layoutParams.height = 0;
            ll_bottom_height.setLayoutParams(layoutParams);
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

            // Posted so the measured heights come from the laid-out rows; the spacer height equals
            // the detail block plus the protocol block.
            ll_paydetail.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(mContext, 12);
                    layoutParams.height = ll_paydetail.getMeasuredHeight() + mProtocolLayout.getMeasuredHeight();
                    ll_bottom_height.setLayoutParams(layoutParams);
                }
            });

        }
    }



    private void modifyBottomHeight() {
        ll_bottom_height.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
                layoutParams.topMargin = mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(mContext, 12);
                ll_bottom_height.setLayoutParams(layoutParams);
            }
        });
    }



    /**
     * 需要实名且证件类型为2时 隐藏身份证输入并填入证件号
     */
    public void setIDCardOrder() {
        if (orderConfirmResult.authenctionInfo != null) {
            if (orderConfirmResult.authenctionInfo.needAuthentication) {
                if (orderConfirmResult.authenctionInfo.licenseType == 2) {
                    cardnumber_view.setVisibility(View.GONE);
                    ll_shenfen_view.setVisibility(View.GONE);
                    if (infoArray != null && infoArray.length != 0){
                        if (infoArray[0] != null){
                            card_number.setText(infoArray[0].identifier);
                            card_shenfen_number.setText(infoArray[0].identifier);
                        }
                    }
                }
            }
        }
    }



    public void showYPYZGuid() {
        if (!DamaiShareperfence.getYpyzGuid()) {
            orderConfirmSV.scrollTo(0,0);
            // The 200 ms delay lets the scroll to the top settle before measuring.
            handleGuid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Checked again inside the runnable so a second queued run does nothing.
                        if (!DamaiShareperfence.getYpyzGuid()) {
                            DamaiShareperfence.setYpyzGuid(true);
                            final View guidView = mInflater.inflate(R.layout.ypyz_guid_view, null);
                            final ImageView iv_show_next = (ImageView) guidView.findViewById(R.id.iv_show_next);
                            final ImageView iv_show_disapple = (ImageView) guidView.findViewById(R.id.iv_show_disapple);
                            ImageView topView = (ImageView) guidView.findViewById(R.id.top_view);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                            int[] location = new int[2];
                            ll_ypyz_view.getLocationOnScreen(location);
                            // The top filler height equals the identity section's screen y, so the
                            // guide art lines up below it.
                            layoutParams.height = location[1];
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            topView.setLayoutParams(layoutParams);
                            // Two-step dismissal: the first tap swaps the image, the second
                            // removes the overlay.
                            iv_show_disapple.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    iv_show_disapple.setVisibility(View.GONE);
                                    iv_show_next.setVisibility(View.VISIBLE);
                                }
                            });

                            iv_show_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rootView.removeView(guidView);
                                }
                            });

                            guidView.setLayoutParams(new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            rootView.addView(guidView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200L);
        }
    }



    /*******************************************接口返回方法实现层***************************************************/

    /**
     * 取订单号相关
     */
    @Override
    public void returnOrderTranNo(OrderTranNo tranNo) {
        // A blank number stops the chain here.
        if (tranNo != null && tranNo.getTranNo() != null && !StringUtil.isNullOrEmpty(tranNo.getTranNo())) {
            orderPreview.tranNo = tranNo.getTranNo();
            requestOrderConfirInfo();
        }
    }



    @Override
    public void returnOrderConfirmInfo(OrderConfirmBodyModel bodyModel) {
        if (bodyModel != null) {
            this.orderConfirmBodyModel = bodyModel;
            orderConfirmResult = OrderConfirmSeatHelper.getInstance().convertOrderConfirmModel(bodyModel);
            // Stored as the freight fallback for returnOrderFreightInfo.
            defaultDeliveryAmount = orderConfirmResult.deliveryAmount;
            handlerOrderConfirm(bodyModel);
            //增加ut
            UTHelper.getInstance().onActivityUpdatePageProperties(this, TradeOrderUTHelper.getInstance()
                    .getConfirmSiteMapBuilder(orderConfirmResult));
        }
    }



    /**
     * 收货地址返回
     */
    @Override
    public void returnOrderDeliveryInfo(OrderDeliveryBody bodyModel) {
        if (bodyModel != null) {
            orderConfirmResult.orderDeliveryBody = bodyModel;
        }
    }



    /**
     * 快递相关接口
     */
    @Override
    public void returnOrderFreightInfo(OrderFreightBody bodyModel) {
        // E.g. a reply of 12 is stored; if the staged method is express it is charged 12,
        // otherwise 0; -1 keeps the old fallback.
        if (bodyModel != null) {
            deliveryAmount = bodyModel.getDeliveryAmount();
            if (deliveryAmount != -1) {
                orderConfirmResult.deliveryAmount = deliveryAmount;
                defaultDeliveryAmount = deliveryAmount;
            }
            if (currentDeliverTypeTmp != 1) {
                orderConfirmResult.deliveryAmount = 0;
            } else {
                orderConfirmResult.deliveryAmount = defaultDeliveryAmount;
            }
            setDeliveryVisibility();
            setDeliveryAmount();
            setTicketView();
        }
    }



    //第一个接口下单后 获取支付参数
    @Override
    public void returnOrderPlaceInfo(final OrderPlaceResult orderPlaceResult) {
        if (orderPlaceResult != null) {
            // Waits 1000 ms before the pay-param request, posted on handlerNew's thread.
            handlerNew.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestOrderPayParamInfo(orderPlaceResult, payGroupid, ext, token);
                }
            }, 1000);
        }
    }



    //第二个接口支付结果的接口
    @Override
    public void returnOrderPayParamInfo(OrderPlaceResult orderPlaceResult) {
        if (orderPlaceResult != null) {
            // A result object is created only on success. handlerCreateOrder still runs either
            // way, so the submit button and progress dialog are restored.
            orderCreateResult = null;
            if (orderPlaceResult.success) {
                orderCreateResult = new OrderCreateResult();
                orderCreateResult.PayParm = orderPlaceResult.result;
                orderCreateResult.orderid = orderPlaceResult.orderId;
            }
            handlerCreateOrder();
        }
    }



    @Override
    public void error(String code, String message) {
        // Restores submit and clears the verified flag. MAPIW04012 starts the security check,
        // whose listener resubmits; MAPIW04013 opens the code page (request 102); other codes show
        // the message.
        btnOrderConfirmSubmit.setEnabled(true);
        btnOrderConfirmSubmit.setClickable(true);
        isSecurityVerifySuccess = false;
        stopProgressDialog();
        if ("MAPIW04012".equals(code)) {
            ishasVerCode = true;
            AliSecurityHelper.invokeJAQ(mContext, new OrderJAQListener());
        } else if ("MAPIW04013".equals(code)) {
            Intent intent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
            intent.putExtra("projectId", orderConfirmResult.projectId + "");
            startActivityForResult(intent, 102);
        } else {
            ToastUtil.getInstance().showToast(this, message);
        }
    }



    @Override
    public void orderError(String code, String message) {
        //上报下单失败点击事件
        UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild
                (orderConfirmResult, null));

        // Same handling as error, after reporting the failure.
        btnOrderConfirmSubmit.setEnabled(true);
        btnOrderConfirmSubmit.setClickable(true);
        isSecurityVerifySuccess = false;
        stopProgressDialog();
        if ("MAPIW04012".equals(code)) {
            ishasVerCode = true;
            AliSecurityHelper.invokeJAQ(mContext, new OrderJAQListener());
        } else if ("MAPIW04013".equals(code)) {
            Intent intent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
            intent.putExtra("projectId", orderConfirmResult.projectId + "");
            startActivityForResult(intent, 102);
        } else {
            ToastUtil.getInstance().showToast(this, message);
        }
    }



    /**
     * Contract hooks left empty; this screen uses its own progress dialog.
     */
    public void showLoading(String msg) {

    }



    @Override
    public void stopLoading() {

    }



    @Override
    public void showErrorTips(String msg) {

    }



    public void showEmptyView() {

    }




    @Override
    public void onNetError(String code, String message) {
        stopProgressDialog();
        onResponseError(code, message, RequestUtil.getInstance().getDefaultRequestUrl(), findViewById(R.id.my_content_view), true);
    }



    @Override
    public void onNetSuccess() {
        onResponseSuccess(rootView);
    }



    public void onLoadStart() {
    }




    public void onLoadFinish() {

    }




    /**
     * Retry: reopen the guard and reload for the committed delivery id.
     */
    public void handleError(int errorState) {
        bSate = true;
        initDataNew(currentDeliverType);
    }



    private void handleDataUnKnownError() {
        ToastUtil.getInstance().showToast(this, getString(R.string.trade_data_error));
        finish();
    }




    /**
     * Only the invoice kind chooser is handled here; other clicks go to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_invoice_type) {
            OrderInvoiceHelper.getInstance().showChooseInvoiceView(OrderConfirmSeatTradeActivity.this, R.layout
                    .order_confirm_activity, this);
            return;
        }

    }



    @Override
    public void onSelectInVoice(int InVoiceType) {
        // Switches only when the kind differs; a kind not offered gives null, which setInvoiceData
        // ignores.
        if (InVoiceType == OrderInvoiceHelper.INVOICE_TYPE_COMPANY) {
            if (selectedBillType != 2) {
                setInvoiceData(billTypeMap.get(2));
            }
        } else if (InVoiceType == OrderInvoiceHelper.INVOICE_TYPE_PERSONNAL) {
            if (selectedBillType != 1) {
                setInvoiceData(billTypeMap.get(1));
            }
        }
    }



    @Override
    public void couponChanged(List<CouponData.Coupon> couponData) {
        // Kept in couponData so setTicketView reapplies it after reloads.
        this.couponData = couponData;
        orderConfirmResult.buyNowDiscount = couponData;
    }



    /**
     * 阿里安全验证
     */
    class OrderJAQListener implements AliSecurityHelper.JAQResultListener {
        /**
         * Security check passed: the token becomes the code and the order is resubmitted.
         */
        public void onSuccess(String tokenCode) {
            verCode = tokenCode;
            ishasVerCode = true;
            isSecurityVerifySuccess = true;
            setOrderByPayMethod();

        }

        /**
         * Failure and cancel clear the verified flag and show a toast; no resubmit.
         */
        public void onFailed(String errorCode, String msg) {
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }

        public void onCancel() {
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }
}
