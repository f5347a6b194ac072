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

public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    /**
     * Delivery type codes, 1 to 4, compared against currentDeliverType.
     */
    public static final int DELIVER_TYPE_CARD = 3;
    public static final int DELIVER_TYPE_DELIVER = 1;
    public static final int DELIVER_TYPE_DOOR = 2;
    public static final int DELIVER_TYPE_ELECTRONIC = 4;
    /**
     * Request codes for activities started for a result. 0x67 to 0x6a are 103 to 106, 0xc8 is 200,
     * and the decimal ones are 100 to 102, so no two collide.
     */
    public static final int LOGIN_RESULT_TOKEN = 0xc8;
    public static final int REQUEST_CHOOSE_ADDRESS = 0x68;
    public static final int REQUEST_CHOOSE_AUTHENCTION = 0x6a;
    public static final int REQUEST_CHOOSE_CARD = 0x69;
    public static final int REQUEST_CHOOSE_TICKET = 0x67;
    public static final int REQUEST_CODE_ADDADDRESS = 100;
    public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
    public static final int REQUEST_CODE_VERCODE = 102;
    /**
     * Invoice type codes: 1 is personal, 2 is company.
     */
    private static final int INVOICE_TYPE_COMPANY = 2;
    private static final int INVOICE_TYPE_PERSONNAL = 1;
    public Activity context;
    MyScrollViewOfMapview orderConfirmSV;
    ImageView projectImage;
    TextView projectName;
    TextView projectTime;
    TextView projectVenue;
    TextView ticketNum;
    LinearLayout ticket_linear;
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
    TextView notify_text;
    EditText code_text;

    /**
     * 选择城市view
     */
    View choose_city_view;
    int cityId;

    View show_more_seat_view;
    View show_set_view;

    //发票View
    View fapiao_view;
    View choose_fapiao;
    View choose_fapiao_click;
    //是否需要保险
    View baoxian_view;

    View nopaymethod_view;

    //选择支付方式view
    View choose_pay_view;
    LinearLayout llPayMethod;
    int payMethodId;

    View isCode_view;
    View ll_shenfen_view;

    LinearLayout ll_pay_more;
    LinearLayout ll_baoxiao_show;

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

    Button create_newaddress;

    TextView tv_ticket_yhzc;

    private MyListViewHeight list_youhuizhengce;

    TextView tv_ypyz_shownum;

    ImageView choose_baoxian_image;
    LinearLayout fapiao_company_view;
    TextView tv_baoxiao_show_line;
    LinearLayout ll_ypyz_view;
    OrderTradeDragLinearView ll_ypyz_seataddview;
    TextView btn_ypyz_choose;
    private LinearLayout ll_bottom_height;


    ImageView iv_line;
    private String cellPhone;
    private String idCard;
    private String userName;
    private float defaultDeliveryAmount;
    private HashMap<String, DeliveryMethod> deliveryMap;
    private ArrayList<String> deliveryNameList;

    //发票类型
    private Map<String, String> invoiceMap = new HashMap<String, String>();
    private float deliveryAmount = -1;
    private double price;
    String couponNO;
    CouponData.Coupon coupon;
    CouponData.Coupon currentUseCoupon;
    private int couponType = 0;
    int payId = 2;
    private int selectedBillType;
    private long performId;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    private OrderConfirmBodyModel orderConfirmBodyModel;
    OrderConfirmSeatParser parser;
    private OrderPreview orderPreview = new OrderPreview();
    private String token;
    private List<BillItem> billItemls;
    private ArrayMap<Integer, BillInfo> billTypeMap;
    private ArrayList<Integer> billTypeNameList;
    private List<PayMethod> paymehods = new ArrayList<>();
    private List<CouponData.Coupon> couponData = null;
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
    private CheckBox checkbox_ty;
    private EditText damai_liuyan;
    private LinearLayout order_invoice_address_llyt;
    String seatsId;

    /**
     * Reply handler for the confirm-page request. Every reply closes the progress dialog, sets
     * bSate back to true and shows the scroll view, whether or not the request succeeded.
     */
    Handler handlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            bSate = true;
            int what = msg.what;
            orderConfirmSV.setVisibility(View.VISIBLE);
            if (what == 100) {
                orderConfirmResult = parser.orderConfirmInChooseSeatResult;
                // Only a non-null result with os set counts as success. Anything else, including a
                // null result, ends on finish() below.
                if (orderConfirmResult != null && orderConfirmResult.os) {
                    // The pending delivery type and index become current only once the server has
                    // accepted them.
                    currentDeliverType = currentDeliverTypeTmp;
                    currentIndex = currentIndexTmp;
                    addressList = orderConfirmResult.adds;
                    SelectYhzcView();
                    refreshView();
                    refreshseatView();
                    setNewTradePay();
                    setTicketView();
                    setBaoxianView();//保险
                    // With no pay methods in the reply, payId keeps its previous value (2 before
                    // any reply), and payMethodId and the pay-method state follow it.
                    if (!orderConfirmResult.payMethods.isEmpty()) {
                        payId = orderConfirmResult.payMethods.get(0).payId;
                    }
                    payMethodId = payId;
                    changePayMethodState(payId);
                } else {
                    // Roll the pending selection back to the last accepted one, so a failed
                    // request leaves no half-applied choice.
                    currentDeliverTypeTmp = currentDeliverType;
                    currentIndexTmp = currentIndex;
                    if (orderConfirmResult != null) {
                        // us == 0 opens login with request code 3000, which is not one of the
                        // named request constants. Any other failure shows the server error.
                        if (orderConfirmResult.us == 0) {
                            LoginActivity.invoke(OrderConfirmSeatTradeActivity.this, 3000);
                        } else {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, orderConfirmResult.error);
                        }
                    }
                    finish();
                }
            } else {
                // A message other than 100 is treated as a failure: the pending selection is
                // rolled back, but the page stays open.
                currentDeliverTypeTmp = currentDeliverType;
                currentIndexTmp = currentIndex;
            }
        }
    };
    /**
     * Reply handler for order creation. The submit button is enabled again first, so the user can
     * resubmit whatever the outcome.
     */
    Handler createOrderhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            OrderActivity.fromWhere = "damai";
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
            if (orderCreateResult != null) {
                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
                createOrderSuccess();

                // Only what == 100 carries a parsed creation result. Any other message reports a
                // submit failure built from orderPreview.
                if (msg.what == 100) {
                    orderCreateResult = createOrderParser.orderCreateResult;
                    if (orderConfirmResult != null) {
                        // On both success paths (os set, or us == 2), the chosen invoice type is
                        // saved only when chooseFapiaoFlag is set.
                        if (orderCreateResult.os) {// 订单提交成功
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
                            utCreateOrderSuccess();
                            createOrderSuccess();
                            if (chooseFapiaoFlag) {
                                saveInvoiceType();
                            }
                        } else {
                            // us == 2 opens the order detail page with the order id as a string,
                            // returns result 1000 to the caller and closes this page.
                            if (orderCreateResult.us == 2) {// 跳转到订单详情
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
                                // us == 0 asks for login with LOGIN_RESULT_TOKEN, so the login
                                // result can be told apart from the other request codes.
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
                                Intent intent = new Intent(mContext, OrderConfirmVerCodeNewActivity.class);
                                intent.putExtra("projectId", orderConfirmResult.projectId + "");
                                // The verification page returns under REQUEST_CODE_VERCODE.
                                startActivityForResult(intent, REQUEST_CODE_VERCODE);
                            }
                        }
                    }
                } else {
                    UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(orderPreview));
                }
            }
        }
    };
    View invoiceTypeLayout;

    TextView baoxian_name;
    TextView baoxian_intro;
    TextView baoxian_price;

    private ImageLoader imageLoader = ImageLoader.a();
    private DisplayImageOptions options;
    private boolean isNOShowAddressInfo = true;
    boolean isbbc = false;//是否bbc
    boolean taobaoflag = false;
    //协议条款点击，打开对应说明页
    private View.OnClickListener mProtocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (orderConfirmResult != null) {
                Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, ProjectDetailWebDescActivity.class);
                int id = view.getId();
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
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<>();
    boolean isChooseBaoxian = false;
    boolean isHasYunfei = false;
    boolean isYueHuiQuan = false;
    boolean isYueHuiZhengCe = false;
    boolean isChooseJifen = false;
    /**
     * Reset to true on every confirm-page reply.
     */
    Boolean bSate = true;
    boolean chooseFapiaoFlag = false;
    ArrayList<View> seatMoreView = new ArrayList<>();
    ImageView cline_image = null;
    int seatCount = 0;
    int currentDeliverType = 0;
    int currentIndex = 0;
    /**
     * Pending delivery type and index while a confirm request is in flight. They are copied into
     * currentDeliverType and currentIndex only on success and reset from them on failure.
     */
    int currentDeliverTypeTmp = 0;
    int currentIndexTmp = 0;
    boolean firstShow = true;
    long pkid = 0L;
    String company = null;
    String taxnum = null;
    String orgnum = null;
    String credentials = null;
    String verCode = "";
    private Boolean ishasVerCode = false;
    int mPosition = -1;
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
    YPYZInfo[] infoArray;
    OrderConfirmInChooseSeatPromotionSeat arraySeat[];

    /**
     * 选中的优惠政策
     */
    private OrderSelectYhzcItem selectYhzcItem;
    private boolean isSecurityVerifySuccess;
    private LinearLayout ll_xzyhzc;
    OrderSelectYhzcItemAdapter selectYhzcItemAdapter;
    private LinearLayout ll_paydetail;
    OrderCreateResult orderCreateResult;

    private List<OrderConfirmAddress> addressList;
    private OrderConfirmAddress orderConfirmAddress;
    private String validateCode;

    /**
     * Shows the points-deduction row only when the reply has a MemberPayScoreDto whose project
     * deduction is at least 0.01. It must run after orderConfirmResult is set, because it reads
     * that object outside the try block.
     */
    private void setMemberPayScoreDto() {
        memberPayScoreDto = orderConfirmResult.memberPayScoreDto;
        if (memberPayScoreDto != null) {
            ll_userScore_select.setVisibility(View.VISIBLE);
            try {
                // A deduction below one cent would print as 0 after floor rounding, so the row is
                // hidden instead.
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

}
