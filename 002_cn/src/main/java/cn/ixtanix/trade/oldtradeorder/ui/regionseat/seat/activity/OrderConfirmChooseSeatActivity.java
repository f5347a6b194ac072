/*
 * Runs the order confirmation screen for seats picked earlier. initDataNew posts the city, seat
 * ids, delivery method and address id to a preview endpoint, and OrderConfirmHandler turns the
 * parsed OrderConfirmInChooseSeatResult into the seat list, delivery panels, invoice form, payment
 * rows and price breakdown. A new delivery choice waits in the Tmp fields and is committed only
 * when the reloaded preview succeeds, and bSate lets just one preview request run at a time.
 * Coupon, preferential policy and score deduction exclude one another: picking one while another
 * is active goes through a YhzcDialog that clears the others, and setTicketView recomputes the
 * payable amount from what remains. SubmitOrderClickListener validates the form, isNeedVerCode may
 * first get a verification code, setOrderByPayMethod posts the create-order request, and
 * CreateOrderHandler passes a successful order to createOrderSuccess, which opens the screen for
 * the chosen payment method.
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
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
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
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
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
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
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.trade.view.OrderDragLinearView;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.dplus.UMADplus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmChooseSeatActivity extends BaseActivity implements OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    /**
     * Delivery method ids as they appear in DeliveryMethod.delivMethodId. The switches in this
     * class compare against the literal values 1, 4, 9 and 10 rather than these names, so
     * renumbering a constant changes nothing at those sites.
     */
    public static final int DELIVER_TYPE_CARD = 9;
    public static final int DELIVER_TYPE_DELIVER = 1;
    public static final int DELIVER_TYPE_DOOR = 4;
    public static final int DELIVER_TYPE_ELECTRONIC = 10;
    /**
     * Invoice type codes matched against BillInfo.pInvoice. refreshView keeps only bill types
     * equal to 100 or 1, so any other type the server sends never reaches billTypeMap.
     */
    private static final int INVOICE_TYPE_COMPANY = 100;
    private static final int INVOICE_TYPE_PERSONNAL = 1;
    /**
     * Request code passed to LoginActivity.invoke when order creation reports status 0;
     * onActivityResult answers a RESULT_OK under this code by resubmitting the order.
     */
    public static final int LOGIN_RESULT_TOKEN = 200;
    /**
     * Request codes for startActivityForResult. onActivityResult also handles 2000, which every
     * payment screen started by createOrderSuccess uses, and 200 from the login screen.
     */
    public static final int REQUEST_CHOOSE_ADDRESS = 104;
    public static final int REQUEST_CHOOSE_CARD = 105;
    public static final int REQUEST_CHOOSE_TICKET = 103;
    public static final int REQUEST_CODE_ADDADDRESS = 100;
    public static final int REQUEST_CODE_CHOOSEADDRESS = 101;
    public static final int REQUEST_CODE_VERCODE = 102;
    /**
     * Replaced by orderConfirmResult.adds on every successful preview. showAddressResult reads it
     * to prefill the delivery panels, and the submit check for delivery method 1 rejects a null or
     * empty list.
     */
    private List<OrderConfirmAddress> addressList;
    /**
     * Built by refreshseatView in holder mode from orderConfirmResult.data. Its length sizes
     * infoArray when the holder picker returns, so it must exist before a REQUEST_CHOOSE_CARD
     * result is handled.
     */
    OrderConfirmInChooseSeatPromotionSeat[] arraySeat;
    TextView baoxian_intro;
    TextView baoxian_name;
    TextView baoxian_price;
    private View baoxian_price_view;
    View baoxian_view;
    private List<BillItem> billItemls;
    /**
     * Invoice types offered for this order, keyed by pInvoice. Its size decides whether the
     * invoice type row is clickable.
     */
    private ArrayMap<Integer, BillInfo> billTypeMap;
    /**
     * Invoice type codes in server order. The first entry is the default when neither a current
     * nor a saved type fits.
     */
    private ArrayList<Integer> billTypeNameList;
    View btnOrderConfirmSubmit;
    TextView btn_ypyz_choose;
    EditText card_number;
    EditText card_shenfen_number;
    EditText card_username;
    EditText card_userphone;
    View card_view;
    View cardnumber_view;
    private String cellPhone;
    private CheckBox checkbox_ty;
    ImageView choose_baoxian_image;
    View choose_city_view;
    View choose_deliver_view;
    View choose_fapiao;
    View choose_fapiao_click;
    ImageView choose_fapiao_image;
    View choose_pay_view;
    int cityId;
    TextView city_name;
    EditText code_text;
    public Activity context;
    CouponData.Coupon coupon;
    /**
     * Coupon number returned by the coupon picker. setTicketView looks it up in buyNowDiscount
     * after the reload and applies the match.
     */
    String couponNO;
    CreateOrderParser createOrderParser;
    Button create_newaddress;
    /**
     * The coupon the shown price actually deducts; null means no coupon. setTicketView rebuilds it
     * on every call and drops it when the latest preview no longer lists its couponNo.
     */
    CouponData.Coupon currentUseCoupon;
    private EditText damai_liuyan;
    TextView deliver_address;
    TextView deliver_name_and_phone;
    View deliver_view;
    private HashMap<String, DeliveryMethod> deliveryMap;
    private ArrayList<String> deliveryNameList;
    TextView door_address_name;
    TextView door_address_time;
    EditText door_username;
    EditText door_userphone;
    View door_view;
    EditText electronic_name;
    EditText electronic_phone;
    View electronic_ticket_view;
    LinearLayout fapiao_company_view;
    View fapiao_view;
    View has_seat_line_view;
    private String idCard;
    /**
     * Ticket holders chosen for holder entry, one slot per seat. Slots can be null until filled,
     * which is why getYPYZchooseNum counts only non-null entries.
     */
    YPYZInfo[] infoArray;
    View invoiceTypeArrow;
    View invoiceTypeLayout;
    View isCode_view;
    ImageView iv_line;
    ImageView iv_pay_more;
    private ImageView iv_userScore_check;
    private MyListViewHeight list_youhuizhengce;
    LinearLayout llPayMethod;
    private LinearLayout ll_all_order_price;
    LinearLayout ll_baoxiao_show;
    private LinearLayout ll_bottom_height;
    LinearLayout ll_pay_more;
    private LinearLayout ll_paydetail;
    View ll_shenfen_view;
    private LinearLayout ll_userScore_select;
    private LinearLayout ll_xzyhzc;
    OrderDragLinearView ll_ypyz_seataddview;
    LinearLayout ll_ypyz_view;
    /**
     * Preview object passed in by the caller under its class name. It is only used to build the
     * failure report when order creation gets no parsed result.
     */
    private OrderPreview mOrderPreview;
    private LinearLayout mProtocolLayout;
    private MemberPayScoreDto memberPayScoreDto;
    /**
     * Token taken from the preview; setOrderByPayMethod adds it as "mtoken" only when it is
     * non-null and the order is not a bbc one.
     */
    private String mtoken;
    View nopaymethod_view;
    TextView notify_text;
    ImageView num_image;
    TextView num_ticket_text;
    private DisplayImageOptions options;
    /**
     * Latest successful preview. Almost every method here dereferences it without a check, so they
     * may only run after OrderConfirmHandler has stored it.
     */
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    MyScrollViewOfMapview orderConfirmSV;
    OrderCreateResult orderCreateResult;
    private LinearLayout order_invoice_address_llyt;
    OrderConfirmSeatParser parser;
    /**
     * Payment method sent as "payid" and used by createOrderSuccess to choose the payment screen.
     * It changes when a payment row is tapped and when a preview reload picks the first row.
     */
    int payMethodId;
    long priceId;
    TextView price_ticket_text;
    TextView price_yunfeitext;
    ImageView projectImage;
    TextView projectName;
    TextView projectTime;
    TextView projectVenue;
    private RelativeLayout rl_copon_price;
    private RelativeLayout rl_ticket_select;
    private RelativeLayout rl_transportation_price;
    private RelativeLayout rl_userScore_yuan;
    private RelativeLayout rl_view;
    private RelativeLayout rl_yhzc_price;
    private RelativeLayout rl_youhuizhengce_view;
    LinearLayout seat_add_view;
    String seatsId;
    /**
     * Preferential policy item picked in SelectPreferentialPolicyActivity. It only counts as
     * applied while mPosition is not -1.
     */
    private OrderSelectYhzcItem selectYhzcItem;
    OrderSelectYhzcItemAdapter selectYhzcItemAdapter;
    /**
     * Invoice type currently shown. It is 0 until initInvoiceType picks one, and it is also the
     * suffix of every invoiceMap key.
     */
    private int selectedBillType;
    View show_more_seat_view;
    View show_set_view;
    ImageView so_btn1;
    ImageView so_btn2;
    ImageView so_btn3;
    ImageView so_btn4;
    TextView so_text1;
    TextView so_text2;
    TextView so_text3;
    TextView so_text4;
    TextView ticketNum;
    int ticketSum;
    LinearLayout ticket_linear;
    private TextView ticket_name;
    private TextView ticket_num;
    private TextView tv_baoxian_price;
    TextView tv_baoxiao_show_line;
    private TextView tv_line_coupon;
    private TextView tv_line_youhuizhengce;
    private TextView tv_order_price;
    TextView tv_pay_more;
    TextView tv_paytype;
    private TextView tv_product_price;
    TextView tv_taopiao;
    private TextView tv_ticket_money;
    private TextView tv_ticket_name;
    private TextView tv_ticket_price;
    TextView tv_ticket_yhzc;
    TextView tv_total_price;
    private TextView tv_userScore_name;
    private TextView tv_userScore_yuan;
    private TextView tv_youhuizhengce_isuse;
    TextView tv_ypyz_shownum;
    private TextView tv_yunfei_price;
    private String userName;
    private String validateCode;
    private ImageView youhuizhengce_arrow;
    private TextView youhuizhengce_name;
    /**
     * How the last coupon pick arrived: 0 for none, 1 for a full coupon object and 2 for a bare
     * coupon number. With 1, initPayView adds only the rows whose payTypeId matches one of the
     * coupon's pays.
     */
    private int couponType = 0;
    /**
     * Payment id kept across preview reloads. The delivery button copies payMethodId here before
     * reloading, and OrderConfirmHandler then reselects it through changePayMethodState.
     */
    int payId = 2;
    /**
     * Typed invoice values that outlive a rebuild of the invoice fields. Keys join the field tag
     * and the invoice type, so a company title and a personal title are stored apart.
     */
    private Map<String, String> invoiceMap = new HashMap();
    /**
     * Both handlers are created together with the activity on the main thread. Their handleMessage
     * therefore runs on the UI thread and can touch views directly.
     */
    Handler handlerNew = new OrderConfirmHandler();
    Handler createOrderhandler = new CreateOrderHandler();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * True while no saved address is known for the invoice. Once a preview returns addresses, or
     * an invoice address is picked, it turns false, and invoiceAddress shows the filled address
     * view instead of the prompt.
     */
    private boolean isNOShowAddressInfo = true;
    boolean isbbc = false;
    boolean taobaoflag = false;
    private View.OnClickListener mProtocolClickListener = new ProtocolClickListener();
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList();
    /**
     * These five flags mirror which discount, insurance or freight rows the price breakdown needs.
     * isShowPriceList reads them to show or hide each row and the whole panel.
     */
    boolean isChooseBaoxian = false;
    boolean isHasYunfei = false;
    boolean isYueHuiQuan = false;
    boolean isYueHuiZhengCe = false;
    boolean isChooseJifen = false;
    /**
     * True when no preview request is running. initDataNew sets it to false before posting and
     * OrderConfirmHandler sets it back on any response, so delivery taps during a request are
     * ignored.
     */
    Boolean bSate = Boolean.valueOf(true);
    /**
     * Whether the invoice form is open. When it is, setOrderByPayMethod sends and validates the
     * invoice fields, and a created order saves the chosen invoice type.
     */
    boolean chooseFapiaoFlag = false;
    /**
     * Seat rows from the third onwards, collected by refreshseatView.
     */
    ArrayList<View> seatMoreView = new ArrayList();
    ImageView cline_image = null;
    int seatCount = 0;
    /**
     * Committed delivery method id and its index in deliveryMethod. Only a successful preview or
     * showCurrentDeliverType changes them.
     */
    int currentDeliverType = 0;
    int currentIndex = 0;
    /**
     * Pending delivery choice set by a delivery button. The handler copies it into the committed
     * fields on success and overwrites it with them on failure, so a failed reload leaves the
     * previous method in place.
     */
    int currentDeliverTypeTmp = 0;
    int currentIndexTmp = 0;
    /**
     * Lets only the first render adopt the first delivery method as the current one. Later renders
     * keep what the user chose.
     */
    boolean firstShow = true;
    /**
     * Address id sent with previews and orders; 0 means none chosen yet. showAddress and
     * showOrderInvoiceInfo overwrite it with the address they display.
     */
    long pkid = 0;
    String company = null;
    String taxnum = null;
    String orgnum = null;
    String credentials = null;
    /**
     * Verification code from the code screen or the security check. It is sent as
     * "IdentifyingCode" on the next order request.
     */
    String verCode = "";
    /**
     * Set when a code was just obtained after the server asked for one. setOrderByPayMethod clears
     * it once the code is in the request, so a code is not reused on a later submit.
     */
    private Boolean ishasVerCode = Boolean.valueOf(false);
    /**
     * Index of the picked preferential policy, -1 for none. Several click handlers treat a value
     * other than -1 as an active policy that blocks coupons and score.
     */
    int mPosition = -1;
    /**
     * Payment type the active policy requires; 0 means no restriction. initPayView only builds
     * rows whose payTypeId matches a non-zero value here.
     */
    int yhzcPayId = 0;
    /**
     * Runs the delayed guide overlay posted by showYPYZGuid.
     */
    Handler handleGuid = new Handler();

    /**
     * Opens one of three protocol pages in ProjectDetailWebDescActivity. The same listener serves
     * all three links and tells them apart by view id.
     */
    class ProtocolClickListener implements View.OnClickListener {
        ProtocolClickListener() {
        }

        public void onClick(View v) {
            Intent intent = new Intent(OrderConfirmChooseSeatActivity.this, ProjectDetailWebDescActivity.class);
            int id = v.getId();
            if (id == R.id.protocol_service) {
                intent.putExtra("url", "http://www.help-center.example/helpcenter/help_attention_orderSevice.html");
                intent.putExtra("title", "\u8ba2\u7968\u670d\u52a1\u6761\u6b3e");
            } else if (id == R.id.protocol_refund) {
                intent.putExtra("url", "https://mobile.ticket-shop.example/help/help_customer_huan.html");
                intent.putExtra("title", "\u9000\u6b3e\u7ea6\u5b9a");
            } else if (id == R.id.protocol_return_goods) {
                intent.putExtra("url", "https://mobile.ticket-shop.example/help/help_customer_tui.html");
                intent.putExtra("title", "\u9000\u6362\u8d27\u7ea6\u5b9a");
            }
            // Reads projectId from orderConfirmResult, so a tap before the first preview arrives
            // would dereference null.
            intent.putExtra("projectid", OrderConfirmChooseSeatActivity.this.orderConfirmResult.projectId);
            OrderConfirmChooseSeatActivity.this.startActivity(intent);
        }
    }

    /**
     * Toggles the score deduction. The check icon's tag holds the on or off state as a Boolean,
     * which initView seeds with false.
     */
    class UserScoreClickListener implements View.OnClickListener {
        UserScoreClickListener() {
        }

        public void onClick(View v) {
            // The tag shows the state before this tap; true means the user is switching the
            // deduction off.
            Boolean tag = (Boolean) OrderConfirmChooseSeatActivity.this.iv_userScore_check.getTag();
            if (tag.booleanValue()) {
                OrderConfirmChooseSeatActivity.this.yhzcPayId = 0;
                OrderConfirmChooseSeatActivity.this.refreshJiFen(false);
            } else if (OrderConfirmChooseSeatActivity.this.currentUseCoupon == null && OrderConfirmChooseSeatActivity.this.mPosition == -1) {
                OrderConfirmChooseSeatActivity.this.yhzcPayId = 0;
                OrderConfirmChooseSeatActivity.this.refreshJiFen(true);
            } else {
                OrderConfirmChooseSeatActivity.this.startJiFenDialog();
            }
        }
    }

    /**
     * Opens the policy picker when no coupon or score is active; otherwise asks through
     * startYhzcDialog, since a policy cannot be combined with them.
     */
    class PreferentialPolicyClickListener implements View.OnClickListener {
        PreferentialPolicyClickListener() {
        }

        public void onClick(View v) {
            if (OrderConfirmChooseSeatActivity.this.currentUseCoupon == null && !((Boolean) OrderConfirmChooseSeatActivity.this.iv_userScore_check.getTag()).booleanValue()) {
                // The picker reports its choice through the OrderSelectYhzcClickUtils singleton,
                // so this activity must be registered as its listener before the picker starts;
                // onSetItem then receives the result.
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmChooseSeatActivity.this);
                Intent intent = new Intent(OrderConfirmChooseSeatActivity.this, SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas", (ArrayList) OrderConfirmChooseSeatActivity.this.objectsSelectYhzcItemList);
                intent.putExtra("position", OrderConfirmChooseSeatActivity.this.mPosition);
                OrderConfirmChooseSeatActivity.this.startActivity(intent);
                return;
            }
            OrderConfirmChooseSeatActivity.this.startYhzcDialog();
        }
    }

    /**
     * Receives the preview result. Message 100 means the parser filled
     * orderConfirmInChooseSeatResult; any other value is treated as a network or parse failure.
     */
    class OrderConfirmHandler extends Handler {
        OrderConfirmHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderConfirmChooseSeatActivity.this.stopProgressDialog();
            // Re-enables preview requests on every outcome, including failure, so the delivery
            // buttons work again.
            OrderConfirmChooseSeatActivity.this.bSate = Boolean.valueOf(true);
            int state = msg.what;
            // The scroll content stays hidden from initView until the first response, then shows
            // whatever the outcome.
            OrderConfirmChooseSeatActivity.this.orderConfirmSV.setVisibility(View.VISIBLE);
            if (state == 100) {
                OrderConfirmChooseSeatActivity.this.orderConfirmResult = OrderConfirmChooseSeatActivity.this.parser.orderConfirmInChooseSeatResult;
                UTHelper.getInstance().onActivityUpdatePageProperties(OrderConfirmChooseSeatActivity.this.mContext, TradeOrderUTHelper.getInstance().getConfirmSiteMapBuilder(OrderConfirmChooseSeatActivity.this.orderConfirmResult));
                // A null result or a false os flag ends the screen. The pending delivery choice is
                // rolled back first, then the user is sent to login when us is 0, or shown the
                // server error otherwise.
                if (OrderConfirmChooseSeatActivity.this.orderConfirmResult == null || !OrderConfirmChooseSeatActivity.this.orderConfirmResult.os) {
                    OrderConfirmChooseSeatActivity.this.currentDeliverTypeTmp = OrderConfirmChooseSeatActivity.this.currentDeliverType;
                    OrderConfirmChooseSeatActivity.this.currentIndexTmp = OrderConfirmChooseSeatActivity.this.currentIndex;
                    if (OrderConfirmChooseSeatActivity.this.orderConfirmResult == null) {
                        OrderConfirmChooseSeatActivity.this.toast();
                    } else if (OrderConfirmChooseSeatActivity.this.orderConfirmResult.us == 0) {
                        LoginActivity.invoke(OrderConfirmChooseSeatActivity.this.mContext, 3000);
                    } else {
                        OrderConfirmChooseSeatActivity.this.toast(OrderConfirmChooseSeatActivity.this.orderConfirmResult.error);
                    }
                    OrderConfirmChooseSeatActivity.this.finish();
                    return;
                }
                // Commits the pending delivery choice and replaces the token and address list only
                // after the server accepted it.
                OrderConfirmChooseSeatActivity.this.currentDeliverType = OrderConfirmChooseSeatActivity.this.currentDeliverTypeTmp;
                OrderConfirmChooseSeatActivity.this.mtoken = OrderConfirmChooseSeatActivity.this.orderConfirmResult.mtoken;
                OrderConfirmChooseSeatActivity.this.currentIndex = OrderConfirmChooseSeatActivity.this.currentIndexTmp;
                OrderConfirmChooseSeatActivity.this.addressList = OrderConfirmChooseSeatActivity.this.orderConfirmResult.adds;
                // SelectYhzcView and refreshView must run before setTicketView, because
                // setTicketView reads the visibility of the policy and score rows they set when
                // adding up the discounts.
                OrderConfirmChooseSeatActivity.this.SelectYhzcView();
                OrderConfirmChooseSeatActivity.this.refreshView();
                OrderConfirmChooseSeatActivity.this.refreshseatView();
                OrderConfirmChooseSeatActivity.this.initPayView();
                OrderConfirmChooseSeatActivity.this.setTicketView();
                OrderConfirmChooseSeatActivity.this.setBaoxianView();
                // The first method shown becomes the selection. It replaces the first usable one
                // that initPayView chose while building the rows. With no row shown the previous
                // payId is kept.
                if (OrderConfirmChooseSeatActivity.this.llPayMethod.getChildCount() > 0) {
                    OrderConfirmChooseSeatActivity.this.payId = ((PayMethod) OrderConfirmChooseSeatActivity.this.llPayMethod.getChildAt(0).getTag()).payId;
                }
                OrderConfirmChooseSeatActivity.this.payMethodId = OrderConfirmChooseSeatActivity.this.payId;
                OrderConfirmChooseSeatActivity.this.changePayMethodState(OrderConfirmChooseSeatActivity.this.payId);
                return;
            }
            // Unlike the rejected case above, a failed request keeps the screen open with the
            // previous delivery method committed.
            OrderConfirmChooseSeatActivity.this.currentDeliverTypeTmp = OrderConfirmChooseSeatActivity.this.currentDeliverType;
            OrderConfirmChooseSeatActivity.this.currentIndexTmp = OrderConfirmChooseSeatActivity.this.currentIndex;
            OrderConfirmChooseSeatActivity.this.toast();
        }
    }

    /**
     * Receives the create-order result, re-enables the submit button on every outcome and then
     * branches on the parsed status.
     */
    class CreateOrderHandler extends Handler {
        CreateOrderHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderConfirmChooseSeatActivity.this.stopProgressDialog();
            OrderActivity.fromWhere = "damai";
            OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setEnabled(true);
            OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
            if (msg.what == 100) {
                OrderConfirmChooseSeatActivity.this.orderCreateResult = OrderConfirmChooseSeatActivity.this.createOrderParser.orderCreateResult;
                // Without a preview there is nothing to report against, so a parsed result is
                // ignored apart from the button reset above.
                if (OrderConfirmChooseSeatActivity.this.orderConfirmResult != null) {
                    // Success: reports the order, opens the payment screen through
                    // createOrderSuccess and remembers the invoice type for the next order.
                    if (OrderConfirmChooseSeatActivity.this.orderCreateResult.os) {
                        OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_cinemaorder_orders_success_toast));
                        OrderConfirmChooseSeatActivity.this.utCreateOrderSuccess();
                        OrderConfirmChooseSeatActivity.this.createOrderSuccess();
                        if (OrderConfirmChooseSeatActivity.this.chooseFapiaoFlag) {
                            OrderConfirmChooseSeatActivity.this.saveInvoiceType();
                            return;
                        }
                        return;
                    }
                    // Status 2 opens the order detail for the returned order id and ends this
                    // screen with result 1000.
                    if (OrderConfirmChooseSeatActivity.this.orderCreateResult.us == 2) {
                        OrderConfirmChooseSeatActivity.this.utCreateOrderSuccess();
                        if (OrderConfirmChooseSeatActivity.this.chooseFapiaoFlag) {
                            OrderConfirmChooseSeatActivity.this.saveInvoiceType();
                        }
                        Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.mContext, OrderActivity.class);
                        intent.putExtra("orderid", "" + OrderConfirmChooseSeatActivity.this.orderCreateResult.orderid);
                        OrderConfirmChooseSeatActivity.this.startActivity(intent);
                        OrderConfirmChooseSeatActivity.this.setResult(1000);
                        OrderConfirmChooseSeatActivity.this.finish();
                    } else if (OrderConfirmChooseSeatActivity.this.orderCreateResult.us == 0) {
                        LoginActivity.invoke(OrderConfirmChooseSeatActivity.this.mContext, 200);
                    } else {
                        if (!TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.orderCreateResult.error)) {
                            UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(OrderConfirmChooseSeatActivity.this.orderConfirmResult, OrderConfirmChooseSeatActivity.this.orderCreateResult));
                        }
                        OrderConfirmChooseSeatActivity.this.toast(OrderConfirmChooseSeatActivity.this.orderCreateResult.error);
                    }
                    // This check also runs after the status 2 and login branches. When the server
                    // demands a code, type 1 goes through the security SDK and any other type
                    // opens the code screen under request 102.
                    if (OrderConfirmChooseSeatActivity.this.orderCreateResult.isIdentifyingCode) {
                        if (OrderConfirmChooseSeatActivity.this.orderCreateResult.identifyingCodeType == 1) {
                            OrderConfirmChooseSeatActivity.this.ishasVerCode = Boolean.valueOf(true);
                            AliSecurityHelper.invokeJAQ(OrderConfirmChooseSeatActivity.this.mContext, new ChooseSeatJAQListener());
                            return;
                        }
                        Intent verCodeIntent = new Intent(OrderConfirmChooseSeatActivity.this.mContext, OrderConfirmVerCodeNewActivity.class);
                        verCodeIntent.putExtra("projectId", "" + OrderConfirmChooseSeatActivity.this.orderConfirmResult.projectId);
                        OrderConfirmChooseSeatActivity.this.startActivityForResult(verCodeIntent, 102);
                        return;
                    }
                    return;
                }
                return;
            }
            // No parsed result: reports the failure against the preview object passed in by the
            // caller and shows a generic toast.
            UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild(OrderConfirmChooseSeatActivity.this.mOrderPreview));
            OrderConfirmChooseSeatActivity.this.toast();
        }
    }

    class InsuranceTermsClickListener implements View.OnClickListener {
        InsuranceTermsClickListener() {
        }

        public void onClick(View v) {
            Intent intent = new Intent(OrderConfirmChooseSeatActivity.this, ProjectDetailWebDescActivity.class);
            intent.putExtra("url", "https://mapi.ticket-shop.example/htm.aspx?id=122");
            intent.putExtra("title", TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_register_service_terms));
            OrderConfirmChooseSeatActivity.this.startActivity(intent);
        }
    }

    // Keeps the typed invoice field in invoiceMap, keyed by field tag plus invoice type
    class BillItemTextWatcher implements TextWatcher {

        final EditText etItem;

        BillItemTextWatcher(EditText editText) {
            this.etItem = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // For example, typing into the field tagged "taxnum" while the company type 100 is
            // selected stores the text under "taxnum100"; dealBill reads it back when that type is
            // shown again.
            OrderConfirmChooseSeatActivity.this.invoiceMap.put((String) this.etItem.getTag() + OrderConfirmChooseSeatActivity.this.selectedBillType, s.toString());
        }
    }

    /**
     * Validates the form before ordering: simulator check, agreement checkbox, holder count,
     * delivery fields, invoice fields and the WX app version, in that order. Each rejection toasts
     * and restores the button.
     */
    class SubmitOrderClickListener implements View.OnClickListener {
        SubmitOrderClickListener() {
        }

        public void onClick(View v) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmSumbitClickBuild(OrderConfirmChooseSeatActivity.this.orderConfirmResult));
            // Submission is refused on an emulator; the button is never disabled in this branch.
            if (AliSecurityHelper.isSimulator()) {
                ToastUtil.getInstance();
                ToastUtil.getInstance().getToast(OrderConfirmChooseSeatActivity.this, OrderConfirmChooseSeatActivity.this.getResources().getString(R.string.is_simulator_error)).show();
            } else if (OrderConfirmChooseSeatActivity.this.checkbox_ty.isChecked()) {
                // In holder mode every seat needs a holder; with 3 seats and 2 holders chosen the
                // submit stops here.
                if (OrderConfirmChooseSeatActivity.this.isYPYZ()) {
                    int currentNum = OrderConfirmChooseSeatActivity.this.getYPYZchooseNum();
                    if (OrderConfirmChooseSeatActivity.this.seatCount != currentNum) {
                        OrderConfirmChooseSeatActivity.this.toast("添加人数不达到" + OrderConfirmChooseSeatActivity.this.seatCount + "人无法提交订单");
                        return;
                    }
                    // "|type:hash" per holder, leading separator dropped afterwards
                    OrderConfirmChooseSeatActivity.this.credentials = "";
                    // setOrderByPayMethod rebuilds credentials from ll_ypyz_seataddview before
                    // sending, so this value is replaced by the time the request goes out.
                    for (int i = 0; i < OrderConfirmChooseSeatActivity.this.infoArray.length; i++) {
                        OrderConfirmChooseSeatActivity.this.credentials = OrderConfirmChooseSeatActivity.this.credentials + "|" + OrderConfirmChooseSeatActivity.this.infoArray[i].certificateType + ":" + OrderConfirmChooseSeatActivity.this.infoArray[i].identifierHash;
                    }
                    OrderConfirmChooseSeatActivity.this.credentials = OrderConfirmChooseSeatActivity.this.credentials.substring(1);
                }
                // Blocks repeated taps while validating; every early return below makes the button
                // clickable again.
                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(false);
                // Clearing the contact fields keeps a name or phone from an earlier attempt with
                // another delivery method out of this request.
                OrderConfirmChooseSeatActivity.this.userName = null;
                OrderConfirmChooseSeatActivity.this.cellPhone = null;
                OrderConfirmChooseSeatActivity.this.idCard = null;
                OrderConfirmChooseSeatActivity.this.validateCode = null;
                try {
                    // currentIndex indexes the preview's deliveryMethod list; an exception
                    // anywhere in this block is only printed and the submit stops.
                    DeliveryMethod selectDeliveryMethod = OrderConfirmChooseSeatActivity.this.orderConfirmResult.deliveryMethod.get(OrderConfirmChooseSeatActivity.this.currentIndex);
                    // Methods flagged isVcard need an id number, except method 9, whose panel has
                    // its own id field checked below.
                    if (selectDeliveryMethod.isVcard && selectDeliveryMethod.delivMethodId != 9) {
                        if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.card_number.getText().toString())) {
                            OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_id));
                            OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                            return;
                        }
                        OrderConfirmChooseSeatActivity.this.idCard = OrderConfirmChooseSeatActivity.this.card_number.getText().toString().trim();
                    }
                    switch (selectDeliveryMethod.delivMethodId) {
                        case 1:
                            // Courier delivery needs at least one saved address; name and phone
                            // stay null because the address id carries them.
                            if (!(OrderConfirmChooseSeatActivity.this.addressList == null || OrderConfirmChooseSeatActivity.this.addressList.size() == 0)) {
                                break;
                            }
                            OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_add_address));
                            OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                            return;
                        // On-site pickup needs a name and a phone.
                        case 4:
                            if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.door_username.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.door_userphone.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                OrderConfirmChooseSeatActivity.this.userName = OrderConfirmChooseSeatActivity.this.door_username.getText().toString().trim();
                                OrderConfirmChooseSeatActivity.this.cellPhone = OrderConfirmChooseSeatActivity.this.door_userphone.getText().toString().trim();
                                break;
                            }
                        // Method 9 needs name, phone and id number, and its id overrides any value
                        // read from card_number above.
                        case 9:
                            if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.card_username.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.card_userphone.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.card_shenfen_number.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_id));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                OrderConfirmChooseSeatActivity.this.userName = OrderConfirmChooseSeatActivity.this.card_username.getText().toString().trim();
                                OrderConfirmChooseSeatActivity.this.cellPhone = OrderConfirmChooseSeatActivity.this.card_userphone.getText().toString().trim();
                                OrderConfirmChooseSeatActivity.this.idCard = OrderConfirmChooseSeatActivity.this.card_shenfen_number.getText().toString().trim();
                                break;
                            }
                        // Electronic tickets need a name and a phone.
                        case 10:
                            if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.electronic_name.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_name));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else if (TextUtils.isEmpty(OrderConfirmChooseSeatActivity.this.electronic_phone.getText().toString())) {
                                OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_no_phone));
                                OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            } else {
                                OrderConfirmChooseSeatActivity.this.userName = OrderConfirmChooseSeatActivity.this.electronic_name.getText().toString().trim();
                                OrderConfirmChooseSeatActivity.this.cellPhone = OrderConfirmChooseSeatActivity.this.electronic_phone.getText().toString().trim();
                                break;
                            }
                        default:
                            break;
                    }
                    // Invoice rows are found by the tag dealBill gave their EditText. A tag
                    // missing from the rows leaves that field's earlier value in place.
                    for (int i = 0; i < OrderConfirmChooseSeatActivity.this.fapiao_company_view.getChildCount(); i++) {
                        LinearLayout companyItem = (LinearLayout) OrderConfirmChooseSeatActivity.this.fapiao_company_view.getChildAt(i);
                        EditText editText2 = (EditText) companyItem.findViewById(R.id.etBillItem);
                        if ("invoiceTitle".equals(editText2.getTag().toString())) {
                            OrderConfirmChooseSeatActivity.this.company = editText2.getText().toString();
                        }
                        if ("taxnum".equals(editText2.getTag().toString())) {
                            OrderConfirmChooseSeatActivity.this.taxnum = editText2.getText().toString();
                        }
                        if ("orgnum".equals(editText2.getTag().toString())) {
                            OrderConfirmChooseSeatActivity.this.orgnum = editText2.getText().toString();
                        }
                    }
                    // Only payment method 5 depends on the WXAPI: the installed app's supported
                    // API level must reach the fixed minimum, else the order is not sent.
                    if (OrderConfirmChooseSeatActivity.this.payMethodId != 5 || WXAPIFactory.createWXAPI(OrderConfirmChooseSeatActivity.this.context, "YOUR_WX_APP_ID").getWXAppSupportAPI() >= 570425345) {
                        OrderConfirmChooseSeatActivity.this.isNeedVerCode();
                        return;
                    } else {
                        OrderConfirmChooseSeatActivity.this.toast(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_weixin));
                        OrderConfirmChooseSeatActivity.this.btnOrderConfirmSubmit.setClickable(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                ToastUtil.getInstance().showToast(OrderConfirmChooseSeatActivity.this, TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.data_string_046));
            }
        }
    }

    /**
     * Opens the holder picker with the seat count and the holders already chosen; the result comes
     * back under REQUEST_CHOOSE_CARD.
     */
    class ChooseCardClickListener implements View.OnClickListener {
        ChooseCardClickListener() {
        }

        public void onClick(View arg0) {
            Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.mContext, SelectCardIdActivity.class);
            // Null slots are dropped, and the "infolist" extra is left out when no holder is
            // chosen yet.
            intent.putExtra("num", OrderConfirmChooseSeatActivity.this.seatCount);
            if (OrderConfirmChooseSeatActivity.this.infoArray != null) {
                ArrayList<YPYZInfo> infos = new ArrayList();
                for (int i = 0; i < OrderConfirmChooseSeatActivity.this.infoArray.length; i++) {
                    if (OrderConfirmChooseSeatActivity.this.infoArray[i] != null) {
                        infos.add(OrderConfirmChooseSeatActivity.this.infoArray[i]);
                    }
                }
                if (infos.size() > 0) {
                    intent.putExtra("infolist", infos);
                }
            }
            OrderConfirmChooseSeatActivity.this.startActivityForResult(intent, 105);
        }
    }

    /**
     * Sends the submitted order to both trackers: order id, payment name and project id, with "0"
     * when no preview is loaded.
     */
    public void utCreateOrderSuccess() {
        Map<String, String> args = new HashMap();
        // Reads orderCreateResult without a check, so this may only run after a parsed
        // create-order result is stored.
        args.put("订单ID", this.orderCreateResult.orderid + "");
        args.put("支付方式", parsePayName(this.payMethodId));
        if (this.orderConfirmResult != null) {
            args.put("项目ID", String.valueOf(this.orderConfirmResult.projectId));
        } else {
            args.put("项目ID", "0");
        }
        UMADplus.a(this, "提交订单点击", args);
        UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitCustomBuild(this.orderConfirmResult, this.orderCreateResult));
    }

    /**
     * Maps a payment id to the display name sent to analytics. Ids with no case, such as 1, 5 or
     * 8, give an empty string.
     */
    private String parsePayName(int payId) {
        String result = "";
        switch (payId) {
            case 2:
                return "支付宝客户端";
            case 9:
                return "大麦电子钱包";
            case 12:
                return "中国银行";
            case 13:
                return "浦发银行wap";
            case 15:
                return "工商银行app";
            case 17:
                return "京东支付";
            case 19:
                return "银联wap";
            case 22:
                return "jcb卡支付";
            case 24:
                return "浦发银行信用卡";
            case 25:
                return "广发银行信用卡";
            case 26:
                return "美国运通卡支付";
            case 27:
                return "蚂蚁花呗支付";
            case 29:
                return "光大银行信用卡";
            default:
                return result;
        }
    }

    /**
     * Binds views before any request, since every handler path writes to them; then loads the
     * preview.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_confirm_activity, 1);
        this.options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_submit_orders));
        this.context = this;
        getIntentData();
        initView();
        // currentDeliverType is still 0 here, so the first request sends DelivMethodId 0 and the
        // first rendered method becomes current through firstShow.
        initDataNew(this.currentDeliverType);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getOrderConfirmPageName());
    }

    /**
     * Reads the launch extras. A launch without extras fails on the first getInt.
     */
    public void getIntentData() {
        Bundle extras = getIntent().getExtras();
        this.cityId = extras.getInt("cityid", 0);
        this.seatsId = extras.getString("seat_ids");
        this.isbbc = extras.getBoolean("isbbc");
        this.taobaoflag = getIntent().getBooleanExtra("taopiaoflag", false);
        try {
            // A missing or wrongly typed preview extra is only logged and leaves mOrderPreview
            // null.
            this.mOrderPreview = (OrderPreview) getIntent().getExtras().get(OrderPreview.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field. The policy, score, pay and delivery listeners that depend on server
     * data are attached later, once a preview arrives.
     */
    public void initView() {
        this.order_invoice_address_llyt = (LinearLayout) findViewById(R.id.order_invoice_address_llyt);
        this.ll_xzyhzc = (LinearLayout) findViewById(R.id.ll_xzyhzc);
        this.ll_bottom_height = (LinearLayout) findViewById(R.id.ll_bottom_height);
        this.ll_paydetail = (LinearLayout) findViewById(R.id.ll_paydetail);
        this.ll_all_order_price = (LinearLayout) findViewById(R.id.ll_all_order_price);
        this.ll_all_order_price = (LinearLayout) findViewById(R.id.ll_all_order_price);
        this.rl_transportation_price = (RelativeLayout) findViewById(R.id.rl_transportation_price);
        this.rl_copon_price = (RelativeLayout) findViewById(R.id.rl_copon_price);
        this.rl_yhzc_price = (RelativeLayout) findViewById(R.id.rl_yhzc_price);
        this.tv_ticket_yhzc = (TextView) findViewById(R.id.tv_ticket_yhzc);
        this.projectImage = (ImageView) findViewById(R.id.ivProjectImage);
        this.projectName = (TextView) findViewById(R.id.tvProjectName);
        this.projectTime = (TextView) findViewById(R.id.tvTime);
        this.projectVenue = (TextView) findViewById(R.id.tvVenue);
        this.ticketNum = (TextView) findViewById(R.id.num_text);
        this.tv_taopiao = (TextView) findViewById(R.id.tv_taopiao);
        this.ticket_linear = (LinearLayout) findViewById(R.id.ticket_linear);
        this.show_set_view = findViewById(R.id.show_set_view);
        this.num_image = (ImageView) findViewById(R.id.num_image);
        this.so_btn1 = (ImageView) findViewById(R.id.so_btn1);
        this.so_btn2 = (ImageView) findViewById(R.id.so_btn2);
        this.so_btn3 = (ImageView) findViewById(R.id.so_btn3);
        this.so_btn4 = (ImageView) findViewById(R.id.so_btn4);
        this.so_text1 = (TextView) findViewById(R.id.so_text1);
        this.so_text2 = (TextView) findViewById(R.id.so_text2);
        this.so_text3 = (TextView) findViewById(R.id.so_text3);
        this.so_text4 = (TextView) findViewById(R.id.so_text4);
        this.deliver_view = findViewById(R.id.deliever_view);
        this.choose_deliver_view = findViewById(R.id.choose_delieve_view);
        this.deliver_name_and_phone = (TextView) findViewById(R.id.name_and_phone);
        this.deliver_address = (TextView) findViewById(R.id.address);
        this.create_newaddress = (Button) findViewById(R.id.create_newaddress);
        this.electronic_ticket_view = findViewById(R.id.electronic_ticket_view);
        this.electronic_name = (EditText) findViewById(R.id.electronic_name);
        this.electronic_phone = (EditText) findViewById(R.id.electronic_phone);
        this.door_view = findViewById(R.id.door_view);
        this.choose_city_view = findViewById(R.id.choose_city_view);
        this.city_name = (TextView) findViewById(R.id.city_name);
        this.door_address_name = (TextView) findViewById(R.id.door_address_name);
        this.door_address_time = (TextView) findViewById(R.id.door_address_time);
        this.door_username = (EditText) findViewById(R.id.door_username);
        this.door_userphone = (EditText) findViewById(R.id.door_userphone);
        this.card_view = findViewById(R.id.card_view);
        this.card_username = (EditText) findViewById(R.id.card_username);
        this.card_userphone = (EditText) findViewById(R.id.card_userphone);
        this.ll_shenfen_view = findViewById(R.id.ll_shenfen_view);
        this.card_shenfen_number = (EditText) findViewById(R.id.card_shenfen_number);
        this.cardnumber_view = findViewById(R.id.isvcard_view);
        this.card_number = (EditText) findViewById(R.id.card_number);
        this.isCode_view = findViewById(R.id.iscode_view);
        this.code_text = (EditText) findViewById(R.id.code_number);
        this.notify_text = (TextView) findViewById(R.id.notity_text);
        this.llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        this.ll_pay_more = (LinearLayout) findViewById(R.id.ll_pay_more);
        this.iv_pay_more = (ImageView) findViewById(R.id.iv_pay_more);
        this.tv_pay_more = (TextView) findViewById(R.id.tv_pay_more);
        this.nopaymethod_view = findViewById(R.id.nopaymethod_view);
        this.choose_fapiao = findViewById(R.id.choose_fapiao);
        this.choose_fapiao_click = findViewById(R.id.choose_fapiao_click);
        this.choose_fapiao_image = (ImageView) findViewById(R.id.choose_fapiao_image);
        this.invoiceTypeLayout = findViewById(R.id.layout_invoice_type);
        // The invoice type row routes taps to this activity's onClick, which opens the type
        // chooser.
        if (this.invoiceTypeLayout != null) {
            this.invoiceTypeLayout.setOnClickListener(this);
        }
        this.invoiceTypeArrow = findViewById(R.id.iv_invoice_type_arrow);
        this.fapiao_view = findViewById(R.id.fapiao_view);
        this.fapiao_company_view = (LinearLayout) findViewById(R.id.fapiao_company_view);
        this.btnOrderConfirmSubmit = findViewById(R.id.btnOrderConfirmSubmit);
        this.checkbox_ty = (CheckBox) findViewById(R.id.checkbox_ty);
        this.damai_liuyan = (EditText) findViewById(R.id.damai_liuyan);
        this.mProtocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);
        modifyBottomHeight();
        ((TextView) findViewById(R.id.protocol_service)).setOnClickListener(this.mProtocolClickListener);
        ((TextView) findViewById(R.id.protocol_refund)).setOnClickListener(this.mProtocolClickListener);
        ((TextView) findViewById(R.id.protocol_return_goods)).setOnClickListener(this.mProtocolClickListener);
        this.num_ticket_text = (TextView) findViewById(R.id.num_ticket_text);
        this.price_ticket_text = (TextView) findViewById(R.id.price_ticket_text);
        this.price_yunfeitext = (TextView) findViewById(R.id.price_yunfeitext);
        this.seat_add_view = (LinearLayout) findViewById(R.id.seat_add_view);
        this.ll_ypyz_view = (LinearLayout) findViewById(R.id.ll_ypyz_view);
        this.tv_ypyz_shownum = (TextView) findViewById(R.id.tv_ypyz_shownum);
        this.ll_ypyz_seataddview = (OrderDragLinearView) findViewById(R.id.ll_ypyz_seataddview);
        this.btn_ypyz_choose = (TextView) findViewById(R.id.btn_ypyz_choose);
        this.iv_line = (ImageView) findViewById(R.id.iv_line);
        this.has_seat_line_view = findViewById(R.id.has_seat_line_view);
        this.show_more_seat_view = findViewById(R.id.show_more_seat_view);
        this.orderConfirmSV = (MyScrollViewOfMapview) findViewById(R.id.orderConfirmSV);
        // Hidden until the first preview response, so half-filled sections never show.
        this.orderConfirmSV.setVisibility(View.GONE);
        this.tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        this.tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        this.ll_userScore_select = (LinearLayout) findViewById(R.id.ll_userScore_select);
        this.ll_userScore_select.setOnClickListener(new UserScoreClickListener());
        this.tv_userScore_name = (TextView) findViewById(R.id.tv_userScore_name);
        this.iv_userScore_check = (ImageView) findViewById(R.id.iv_userScore_check);
        // Seeds the score check state. Many handlers cast this tag to Boolean and call
        // booleanValue, so a null tag would throw.
        this.iv_userScore_check.setTag(Boolean.valueOf(false));
        this.rl_userScore_yuan = (RelativeLayout) findViewById(R.id.rl_userScore_yuan);
        this.tv_userScore_yuan = (TextView) findViewById(R.id.tv_userScore_yuan);
        // Binds the coupon, price and insurance views; the rest of those sections is set up per
        // preview.
        initTicketView();
        initBaoxianView();
    }

    public void initTicketView() {
        this.ticket_num = (TextView) findViewById(R.id.youhuiquan_num);
        this.ticket_name = (TextView) findViewById(R.id.youhuiquan_name);
        this.rl_view = (RelativeLayout) findViewById(R.id.youhuiquan_view);
        this.baoxian_price_view = findViewById(R.id.baoxian_price_view);
        this.tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        this.tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        this.tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
        this.tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        this.tv_baoxian_price = (TextView) findViewById(R.id.tv_baoxian_price);
        this.rl_ticket_select = (RelativeLayout) findViewById(R.id.rl_youhuiquan_select);
        this.tv_ticket_name = (TextView) findViewById(R.id.tv_youhuiquan_name);
        this.tv_ticket_money = (TextView) findViewById(R.id.youhuiquan_money);
        this.tv_line_coupon = (TextView) findViewById(R.id.tv_line_coupon);
        this.youhuizhengce_arrow = (ImageView) findViewById(R.id.youhuizhengce_arrow);
        this.rl_youhuizhengce_view = (RelativeLayout) findViewById(R.id.rl_youhuizhengce_view);
        this.youhuizhengce_name = (TextView) findViewById(R.id.youhuizhengce_name);
        this.tv_line_youhuizhengce = (TextView) findViewById(R.id.tv_line_youhuizhengce);
        this.tv_youhuizhengce_isuse = (TextView) findViewById(R.id.tv_youhuizhengce_isuse);
    }

    /**
     * Shows the policy section when the preview lists policies, copies them into the field list
     * and attaches the picker listener.
     */
    public void SelectYhzcView() {
        // This local shadows the field of the same name; the field is what the picker and
        // onSetItem read.
        List<OrderSelectYhzcItem> objectsSelectYhzcItemList = this.orderConfirmResult.promotionInfoDto;
        if (objectsSelectYhzcItemList == null || objectsSelectYhzcItemList.size() <= 0) {
            this.rl_youhuizhengce_view.setEnabled(false);
            this.ll_xzyhzc.setVisibility(View.GONE);
            return;
        }
        // Clears before copying so a reload does not append to the previous list.
        this.objectsSelectYhzcItemList.clear();
        this.objectsSelectYhzcItemList.addAll(objectsSelectYhzcItemList);
        this.ll_xzyhzc.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_youhuizhengce_number)).setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_preferential_policy, Integer.valueOf(this.objectsSelectYhzcItemList.size())));
        this.ll_xzyhzc.setVisibility(View.VISIBLE);
        this.rl_youhuizhengce_view.setEnabled(true);
        this.rl_youhuizhengce_view.setOnClickListener(new PreferentialPolicyClickListener());
    }

    /**
     * Asks before a policy replaces an active coupon or score deduction. onSetItem also uses it
     * after a pick arrives while one of them is active.
     */
    private void startYhzcDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1));
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            // Cancel keeps the policy only when nothing else is active and a position is set;
            // otherwise it clears the policy and its payment restriction.
            public void onCancel() {
                mCouponDialog.dismiss();
                // Reached from onSetItem, mPosition already holds the new pick, so a coupon or
                // score still on means the pick is dropped here.
                if (OrderConfirmChooseSeatActivity.this.currentUseCoupon == null && !((Boolean) OrderConfirmChooseSeatActivity.this.iv_userScore_check.getTag()).booleanValue()) {
                    if (OrderConfirmChooseSeatActivity.this.mPosition != -1) {
                        OrderConfirmChooseSeatActivity.this.isShowYouHuizhengCe(0);
                        if (OrderConfirmChooseSeatActivity.this.selectYhzcItem != null && OrderConfirmChooseSeatActivity.this.selectYhzcItem.PrivilegeName != null) {
                            OrderConfirmChooseSeatActivity.this.youhuizhengce_name.setText(OrderConfirmChooseSeatActivity.this.selectYhzcItem.PrivilegeName);
                        }
                    } else {
                        OrderConfirmChooseSeatActivity.this.mPosition = -1;
                        OrderConfirmChooseSeatActivity.this.selectYhzcItem = null;
                        OrderConfirmChooseSeatActivity.this.yhzcPayId = 0;
                        OrderConfirmChooseSeatActivity.this.isShowYouHuizhengCe(8);
                    }
                } else {
                    OrderConfirmChooseSeatActivity.this.mPosition = -1;
                    OrderConfirmChooseSeatActivity.this.selectYhzcItem = null;
                    OrderConfirmChooseSeatActivity.this.yhzcPayId = 0;
                    OrderConfirmChooseSeatActivity.this.isShowYouHuizhengCe(8);
                }
            }

            // Confirm clears coupon and score, reopens the picker without a preset position and
            // reloads the preview.
            public void onOk() {
                OrderConfirmChooseSeatActivity.this.coupon = null;
                OrderConfirmChooseSeatActivity.this.couponNO = null;
                OrderConfirmChooseSeatActivity.this.currentUseCoupon = null;
                OrderConfirmChooseSeatActivity.this.iv_userScore_check.setTag(Boolean.valueOf(false));
                OrderConfirmChooseSeatActivity.this.iv_userScore_check.setImageDrawable(OrderConfirmChooseSeatActivity.this.getResources().getDrawable(R.drawable.c_select_button_normal));
                OrderSelectYhzcClickUtils.getInstance().setListener(OrderConfirmChooseSeatActivity.this);
                Intent intent = new Intent(OrderConfirmChooseSeatActivity.this, SelectPreferentialPolicyActivity.class);
                intent.putExtra("datas", (ArrayList) OrderConfirmChooseSeatActivity.this.objectsSelectYhzcItemList);
                OrderConfirmChooseSeatActivity.this.startActivity(intent);
                mCouponDialog.dismiss();
                // initDataNew is ignored while bSate is false, so confirming during a running
                // request does not reload.
                OrderConfirmChooseSeatActivity.this.initDataNew(OrderConfirmChooseSeatActivity.this.currentDeliverType);
            }
        });
    }

    /**
     * Asks before a coupon replaces an active policy or score deduction; confirm clears both,
     * recomputes prices and opens the coupon picker.
     */
    private void startCouponDialog(String text) {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(text);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            public void onCancel() {
                mCouponDialog.dismiss();
            }

            // setTicketView runs before the picker opens, so the shown price drops the policy and
            // score right away.
            public void onOk() {
                OrderConfirmChooseSeatActivity.this.clearYhzc();
                OrderConfirmChooseSeatActivity.this.setTicketView();
                OrderConfirmChooseSeatActivity.this.setCouponData();
                mCouponDialog.dismiss();
            }
        });
    }

    /**
     * Opens the coupon picker with the preview's coupons and the same city, seats, address and
     * delivery method the preview used.
     */
    public void setCouponData() {
        CouponData.DiscountContainer discountContainer = new CouponData.DiscountContainer();
        if (!(this.orderConfirmResult == null || this.orderConfirmResult.buyNowDiscount == null)) {
            discountContainer.count = this.orderConfirmResult.buyNowDiscount.size();
            discountContainer.list = this.orderConfirmResult.buyNowDiscount;
        }
        // type 1 and isbbc tell the picker what kind of purchase this is; the loginkey is read
        // fresh from preferences.
        SelectCouponsActivity.BuyEntity buyEntity = new SelectCouponsActivity.BuyEntity();
        String loginkey = DamaiShareperfence.getLoginKey();
        buyEntity.cityid = this.cityId + "";
        buyEntity.seatids = this.seatsId + "";
        buyEntity.DeliveryAddressId = this.pkid + "";
        buyEntity.loginkey = loginkey;
        buyEntity.DelivMethodId = this.currentDeliverType + "";
        buyEntity.type = 1;
        buyEntity.isbbc = this.isbbc;
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmCouponClickBuild());
        // The pick returns under request 103, where onActivityResult stores it and reloads.
        SelectCouponsActivity.invoke(this.mContext, 103, discountContainer, buyEntity);
    }

    /**
     * Rebuilds the coupon row and the price breakdown, then the payable total. With goods 380,
     * freight 10, a coupon of 50, a shown policy of 20 and a shown score deduction of 5.5, the
     * discounts sum to 75.5 and the order price is 380 + 10 - 75.5 = 314.5, plus any insurance.
     */
    public void setTicketView() {
        double deductionScore = 0.0d;
        this.rl_ticket_select.setVisibility(View.GONE);
        this.tv_line_coupon.setVisibility(View.GONE);
        this.isYueHuiQuan = false;
        // No coupon list at all: count 0, no coupon applied, but the row still opens the picker.
        if (this.orderConfirmResult.buyNowDiscount == null) {
            this.ticket_num.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_counts, "0"));
            this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
            this.currentUseCoupon = null;
            this.rl_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (OrderConfirmChooseSeatActivity.this.mPosition == -1 && !((Boolean) OrderConfirmChooseSeatActivity.this.iv_userScore_check.getTag()).booleanValue()) {
                        OrderConfirmChooseSeatActivity.this.setCouponData();
                    } else {
                        OrderConfirmChooseSeatActivity.this.startCouponDialog(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_user_1));
                    }
                }
            });
        } else {
            int size = this.orderConfirmResult.buyNowDiscount.size();
            this.ticket_num.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_counts, "" + size));
            this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
            if (size == 0) {
                this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
            }
            this.rl_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (OrderConfirmChooseSeatActivity.this.mPosition == -1 && !((Boolean) OrderConfirmChooseSeatActivity.this.iv_userScore_check.getTag()).booleanValue()) {
                        OrderConfirmChooseSeatActivity.this.setCouponData();
                    } else {
                        OrderConfirmChooseSeatActivity.this.startCouponDialog(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_orderconfirmchooseseat_user_1));
                    }
                }
            });
            CouponData.Coupon selectCoupon = null;
            // Neither a coupon object nor a coupon number came from the picker, so no coupon is
            // applied.
            if (this.coupon == null && this.couponNO == null) {
                if (size == 0) {
                    this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                } else {
                    this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                }
                this.currentUseCoupon = null;
            } else {
                // A coupon object from the picker is taken as is and checked against the list
                // below.
                if (this.coupon != null) {
                    this.currentUseCoupon = this.coupon;
                }
                // A bare coupon number is matched by string against the preview's coupons; the
                // toast tells whether it was found.
                if (this.couponNO != null) {
                    for (int i = 0; i < this.orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (this.couponNO.equals(this.orderConfirmResult.buyNowDiscount.get(i).couponNo + "")) {
                            selectCoupon = this.orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (selectCoupon != null) {
                        toast(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_add_1));
                        this.currentUseCoupon = selectCoupon;
                    } else {
                        toast(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_add_2));
                    }
                }
                // Drops a coupon the latest preview no longer lists, for example after a delivery
                // change. couponNo is compared as text.
                if (this.currentUseCoupon != null) {
                    selectCoupon = null;
                    for (int i = 0; i < this.orderConfirmResult.buyNowDiscount.size(); i++) {
                        if (this.currentUseCoupon.couponNo.equals(this.orderConfirmResult.buyNowDiscount.get(i).couponNo + "")) {
                            selectCoupon = this.orderConfirmResult.buyNowDiscount.get(i);
                            break;
                        }
                    }
                    if (selectCoupon != null) {
                        this.rl_ticket_select.setVisibility(View.VISIBLE);
                        this.tv_line_coupon.setVisibility(View.VISIBLE);
                        this.isYueHuiQuan = true;
                        if (!(this.currentUseCoupon == null || this.currentUseCoupon.couponName == null)) {
                            this.tv_ticket_name.setText(this.currentUseCoupon.couponName);
                        }
                        if (!(this.currentUseCoupon == null || this.currentUseCoupon.couponsPrice == null)) {
                            this.tv_ticket_money.setText(getString(R.string.damai_cinemaorder_coupon_money, new Object[]{this.currentUseCoupon.couponsPrice}));
                        }
                        this.ticket_name.setText("");
                    } else {
                        if (size == 0) {
                            this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                        } else {
                            this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                        }
                        this.currentUseCoupon = null;
                    }
                } else if (size == 0) {
                    this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_go_add_coupon));
                } else {
                    this.ticket_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupon_esc));
                }
            }
        }
        // The goods amount is shown without discounts; discounts appear in their own rows.
        this.tv_product_price.setText(StringUtil.toString(this.orderConfirmResult.projAmount) + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        // Freight exactly 0 hides the freight row through isHasYunfei; any other value is shown
        // with a plus sign.
        if (this.orderConfirmResult.deliveryAmount == 0.0f) {
            this.isHasYunfei = false;
            this.tv_yunfei_price.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            this.isHasYunfei = true;
            this.tv_yunfei_price.setText("+" + this.orderConfirmResult.deliveryAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }
        // Sum of all deductions. The coupon part is parsed from the coupon's price text.
        double price_ticket = 0.0d;
        if (this.currentUseCoupon != null) {
            price_ticket = (double) Float.parseFloat(this.currentUseCoupon.couponsPrice);
            this.isYueHuiQuan = true;
            this.tv_ticket_price.setText("-" + this.currentUseCoupon.couponsPrice + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            this.isYueHuiQuan = false;
            this.tv_ticket_price.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }
        double yhzcprice = 0.0d;
        // A policy counts only when both a position and an item are set.
        if (this.mPosition == -1 || this.selectYhzcItem == null) {
            this.isYueHuiZhengCe = false;
            this.tv_ticket_yhzc.setText("0" + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            yhzcprice = this.selectYhzcItem.PrivilegeAmount;
            this.isYueHuiZhengCe = true;
            this.tv_ticket_yhzc.setText("-" + this.selectYhzcItem.PrivilegeAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        }
        LogUtil.e("a", "             ===============>" + yhzcprice);
        // Score is off unless the check tag is true, and then contributes 0.
        if (!((Boolean) this.iv_userScore_check.getTag()).booleanValue()) {
            this.isChooseJifen = false;
            this.tv_userScore_yuan.setText(deductionScore + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        } else {
            this.isChooseJifen = true;
            try {
                double deductionAmount = this.memberPayScoreDto.deductionAmountProject;
                // Amounts below 0.01, and NaN, fail this test and turn the deduction off for the
                // breakdown.
                if (!(deductionAmount >= 0.01d)) {
                    this.isChooseJifen = false;
                } else {
                    // the unformatted amount is used if formatting fails
                    deductionScore = deductionAmount;
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    // FLOOR never rounds a deduction up: 12.345 becomes "12.34" and 0.019 becomes
                    // "0.01". The decimal separator comes from the default locale.
                    df.setRoundingMode(RoundingMode.FLOOR);
                    String deductionAmountStr = df.format(deductionAmount);
                    deductionScore = Double.valueOf(deductionAmountStr).doubleValue();
                    this.tv_userScore_yuan.setText("-" + deductionAmountStr + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The policy and score amounts only count while their rows are visible, so hiding them for
        // cash on delivery removes them from the price.
        if (this.ll_xzyhzc.getVisibility() == View.VISIBLE) {
            price_ticket += yhzcprice;
        }
        if (this.ll_userScore_select.getVisibility() == View.VISIBLE) {
            price_ticket += deductionScore;
        }
        LogUtil.e("a", "=======================deductionAmountProject: " + deductionScore + "    price_ticket:" + price_ticket);
        // Discounts are taken from goods plus freight, for example 380 + 10 - 75.5 = 314.5.
        double orderprice = this.orderConfirmResult.projAmount + this.orderConfirmResult.deliveryAmount - price_ticket;
        // Discounts larger than the goods amount leave only freight: with goods 380 and discounts
        // 400 the order price is 10.
        if (((double) this.orderConfirmResult.projAmount) < price_ticket) {
            orderprice = (double) this.orderConfirmResult.deliveryAmount;
        }
        // Insurance is added after the cap, so it is always paid in full.
        if (this.isChooseBaoxian) {
            orderprice += (double) this.orderConfirmResult.policy.policyAmount;
        }
        this.tv_order_price.setText(StringUtil.toString(orderprice));
        refreshTotalPrice();
        isShowPriceList();
    }

    /**
     * Binds the insurance views and turns the two protocol names inside the intro text into
     * clickable spans.
     */
    public void initBaoxianView() {
        this.baoxian_view = findViewById(R.id.choose_baoxian);
        this.choose_baoxian_image = (ImageView) findViewById(R.id.choose_baoxian_image);
        this.ll_baoxiao_show = (LinearLayout) findViewById(R.id.ll_baoxiao_show);
        this.tv_baoxiao_show_line = (TextView) findViewById(R.id.tv_baoxiao_show_line);
        this.baoxian_name = (TextView) findViewById(R.id.baoxian_name);
        this.baoxian_price = (TextView) findViewById(R.id.baoxian_price);
        this.baoxian_intro = (TextView) findViewById(R.id.baoxian_intro);
        String protocol1 = getString(R.string.order_confirm_insurance_1);
        String protocol2 = getString(R.string.order_confirm_insurance_2);
        String format = getString(R.string.order_confirm_insurance_format, protocol1, protocol2);
        SpannableString ss = new SpannableString(format);
        // The spans cover the first occurrence of each protocol name in the formatted text;
        // ClickUtils handles the click by span id 1 or 2.
        ClickableSpan newClickSpanInstance = ClickUtils.newClickSpanInstance(this, 1, Color.parseColor("#057afb"));
        int indexOf = format.indexOf(protocol1);
        ss.setSpan(newClickSpanInstance, indexOf, format.indexOf(protocol1) + protocol1.length(), 33);
        newClickSpanInstance = ClickUtils.newClickSpanInstance(this, 2, Color.parseColor("#057afb"));
        indexOf = format.indexOf(protocol2);
        ss.setSpan(newClickSpanInstance, indexOf, format.indexOf(protocol2) + protocol2.length(), 33);
        this.baoxian_intro.setText(ss);
        // LinkMovementMethod is needed for the spans to receive taps at all; the whole text also
        // opens the insurance terms.
        this.baoxian_intro.setMovementMethod(LinkMovementMethod.getInstance());
        this.baoxian_intro.setOnClickListener(new InsuranceTermsClickListener());
    }

    /**
     * Shows the insurance option when the preview offers a policy and attaches the toggle;
     * otherwise hides it and forces insurance off.
     */
    public void setBaoxianView() {
        if (this.orderConfirmResult.policy != null) {
            // The selected state only updates labels; the price already includes insurance because
            // setTicketView adds it whenever isChooseBaoxian is true.
            if (this.isChooseBaoxian) {
                this.choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                this.tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                this.ll_baoxiao_show.setVisibility(View.VISIBLE);
                this.baoxian_price_view.setVisibility(View.VISIBLE);
                this.tv_baoxian_price.setText("+" + this.orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
            } else {
                this.choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                this.baoxian_price_view.setVisibility(View.GONE);
                this.tv_baoxiao_show_line.setVisibility(View.GONE);
                this.ll_baoxiao_show.setVisibility(View.GONE);
                // Recomputes so a reload with insurance off shows a price without it.
                setTicketView();
            }
            isShowPriceList();
            this.baoxian_price.setText("（" + this.orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y) + "）");
            this.choose_baoxian_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Turning insurance off recomputes the whole price through setTicketView.
                    if (OrderConfirmChooseSeatActivity.this.isChooseBaoxian) {
                        OrderConfirmChooseSeatActivity.this.choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                        OrderConfirmChooseSeatActivity.this.baoxian_price_view.setVisibility(View.GONE);
                        OrderConfirmChooseSeatActivity.this.tv_baoxiao_show_line.setVisibility(View.GONE);
                        OrderConfirmChooseSeatActivity.this.ll_baoxiao_show.setVisibility(View.GONE);
                        OrderConfirmChooseSeatActivity.this.isChooseBaoxian = !OrderConfirmChooseSeatActivity.this.isChooseBaoxian;
                        OrderConfirmChooseSeatActivity.this.setTicketView();
                    } else {
                        OrderConfirmChooseSeatActivity.this.isChooseBaoxian = !OrderConfirmChooseSeatActivity.this.isChooseBaoxian;
                        OrderConfirmChooseSeatActivity.this.choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao_press);
                        OrderConfirmChooseSeatActivity.this.tv_baoxiao_show_line.setVisibility(View.VISIBLE);
                        OrderConfirmChooseSeatActivity.this.ll_baoxiao_show.setVisibility(View.VISIBLE);
                        OrderConfirmChooseSeatActivity.this.baoxian_price_view.setVisibility(View.VISIBLE);
                        OrderConfirmChooseSeatActivity.this.tv_baoxian_price.setText("+" + OrderConfirmChooseSeatActivity.this.orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.damai_cinemaorder_total_y));
                        // Turning it on adds the premium to the shown number instead of
                        // recomputing: 314.5 plus 5 shows 319.5. The shown text must therefore
                        // parse as a float.
                        OrderConfirmChooseSeatActivity.this.tv_order_price.setText(StringUtil.toString(Float.parseFloat(OrderConfirmChooseSeatActivity.this.tv_order_price.getText().toString()) + OrderConfirmChooseSeatActivity.this.orderConfirmResult.policy.policyAmount));
                        OrderConfirmChooseSeatActivity.this.tv_total_price.setText(Util.getTotalPrice(OrderConfirmChooseSeatActivity.this.tv_order_price.getText().toString()));
                    }
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmInsuranceClickBuild(OrderConfirmChooseSeatActivity.this.isChooseBaoxian));
                    OrderConfirmChooseSeatActivity.this.isShowPriceList();
                }
            });
            return;
        }
        // Without a policy insurance is forced off, so the price and the request never include it.
        this.isChooseBaoxian = false;
        this.baoxian_view.setVisibility(View.GONE);
        isShowPriceList();
    }

    /**
     * Requests a preview for the given delivery method; the response goes to OrderConfirmHandler.
     */
    public void initDataNew(int deliverType) {
        String loginkey = DamaiShareperfence.getLoginKey();
        // No login key means no preview is possible, so the screen closes.
        if (loginkey.equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else if (this.bSate.booleanValue()) {
            this.bSate = Boolean.valueOf(false);
            startProgressDialog(Boolean.valueOf(true), Boolean.valueOf(false));
            HashMap<String, String> map = new HashMap();
            map.put("cityid", "" + this.cityId);
            map.put("seatids", "" + this.seatsId);
            map.put("loginkey", loginkey);
            map.put("DelivMethodId", "" + deliverType);
            map.put("DeliveryAddressId", "" + this.pkid);
            // A fresh parser per request; the handler reads the parser field, so the latest
            // request's parser holds the result.
            this.parser = new OrderConfirmSeatParser();
            if (this.isbbc) {
                DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(this.context, map, this.parser, this.handlerNew, false);
            } else {
                DamaiHttpUtil.getOrderConfirmBySeatNew(this.context, map, this.parser, this.handlerNew, false);
            }
        }
    }

    /**
     * Fills the header, seat rows, score row, delivery buttons and invoice section from the
     * preview.
     */
    public void refreshView() {
        this.projectName.setText(this.orderConfirmResult.projectName);
        this.projectTime.setText(this.orderConfirmResult.startTime);
        this.projectVenue.setText(this.orderConfirmResult.venueName);
        this.ticketNum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_seat_a_toast, "" + this.orderConfirmResult.data.size()));
        setSeatView();
        this.imageLoader.displayImage(ImageAddress.getCustomWidthAndHeightImageAddress(ImageAddress.getProjectIdImage(this.orderConfirmResult.projectId), 155, 213), this.projectImage, this.options);
        this.memberPayScoreDto = this.orderConfirmResult.memberPayScoreDto;
        // The score row shows only when the preview has score data and the deduction is at least
        // 0.01.
        if (this.memberPayScoreDto != null) {
            this.ll_userScore_select.setVisibility(View.VISIBLE);
            try {
                double deductionAmount = this.memberPayScoreDto.deductionAmountProject;
                if (!(deductionAmount >= 0.01d)) {
                    this.ll_userScore_select.setVisibility(View.GONE);
                } else {
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);
                    String deductionAmountStr = df.format(deductionAmount);
                    this.tv_userScore_name.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_deductionscoreproject, Long.valueOf(this.memberPayScoreDto.deductionScoreProject), deductionAmountStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.ll_userScore_select.setVisibility(View.GONE);
            }
        } else {
            this.ll_userScore_select.setVisibility(View.GONE);
        }
        // Delivery methods by name; a repeated name keeps only the last method in deliveryMap.
        this.deliveryNameList = new ArrayList();
        this.deliveryMap = new HashMap();
        for (int i = 0; i < this.orderConfirmResult.deliveryMethod.size(); i++) {
            DeliveryMethod deliveryMethod = this.orderConfirmResult.deliveryMethod.get(i);
            this.deliveryNameList.add(deliveryMethod.name);
            this.deliveryMap.put(deliveryMethod.name, deliveryMethod);
        }
        // Toggles the invoice form. Opening it measures the content before and after, then scrolls
        // down so the new fields come into view.
        this.choose_fapiao_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean newChooseFapiaoFlag = false;
                // Height before the form opens; the difference after measuring is the scroll
                // distance.
                int height = OrderConfirmChooseSeatActivity.this.orderConfirmSV.getChildAt(0).getMeasuredHeight();
                int offset;
                if (OrderConfirmChooseSeatActivity.this.chooseFapiaoFlag) {
                    OrderConfirmChooseSeatActivity.this.removeInvoiceAddress();
                    OrderConfirmChooseSeatActivity.this.fapiao_view.setVisibility(View.GONE);
                    OrderConfirmChooseSeatActivity.this.invoiceTypeLayout.setVisibility(View.GONE);
                    OrderConfirmChooseSeatActivity.this.choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao);
                } else {
                    OrderConfirmChooseSeatActivity.this.invoiceAddress();
                    OrderConfirmChooseSeatActivity.this.fapiao_view.setVisibility(View.VISIBLE);
                    OrderConfirmChooseSeatActivity.this.invoiceTypeLayout.setVisibility(View.VISIBLE);
                    OrderConfirmChooseSeatActivity.this.choose_fapiao_image.setImageResource(R.drawable.dd_select_fapiao_press);
                    OrderConfirmChooseSeatActivity.this.orderConfirmSV.invalidate();
                    View child = OrderConfirmChooseSeatActivity.this.orderConfirmSV.getChildAt(0);
                    // measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so the child
                    // reports its full height.
                    child.measure(0, 0);
                    offset = child.getMeasuredHeight() - height;
                    if (offset < 0) {
                        offset = 0;
                    }
                    OrderConfirmChooseSeatActivity.this.orderConfirmSV.invalidate();
                    final int i = offset;
                    // Scrolls after 50 ms so the new layout is in place. If the
                    // content grows from 1800 to 2100 px, it scrolls by 300.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            OrderConfirmChooseSeatActivity.this.orderConfirmSV.fullScroll(View.FOCUS_DOWN);
                            OrderConfirmChooseSeatActivity.this.orderConfirmSV.scrollBy(0, i);
                        }
                    }, 50);
                }
                // The flag flips after the views change, so the analytics event reports the new
                // state.
                if (!OrderConfirmChooseSeatActivity.this.chooseFapiaoFlag) {
                    newChooseFapiaoFlag = true;
                }
                OrderConfirmChooseSeatActivity.this.chooseFapiaoFlag = newChooseFapiaoFlag;
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmBillClickBuild(OrderConfirmChooseSeatActivity.this.chooseFapiaoFlag));
            }
        });
        // Rebuilt on every preview, so invoice types follow the latest server list.
        this.billTypeNameList = new ArrayList();
        this.billTypeMap = new ArrayMap();
        for (int i = 0; i < this.orderConfirmResult.pInvoice.size(); i++) {
            BillInfo billInfo = this.orderConfirmResult.pInvoice.get(i);
            if (billInfo != null) {
                if (billInfo.pInvoice == 100 || billInfo.pInvoice == 1) {
                    this.billTypeNameList.add(Integer.valueOf(billInfo.pInvoice));
                    this.billTypeMap.put(Integer.valueOf(billInfo.pInvoice), billInfo);
                }
            }
        }
        // With no usable type the whole invoice option is hidden; the rest of refreshView still
        // runs.
        if (this.billTypeNameList.size() == 0) {
            this.choose_fapiao.setVisibility(View.GONE);
        } else {
            this.choose_fapiao.setVisibility(View.VISIBLE);
            try {
                setInvoiceData(initInvoiceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last, so currentDeliverType and currentIndex are settled by showCurrentDeliverType
        // after the invoice section.
        showAllDeliverType();
    }

    /**
     * Rebuilds the seat list and the holder controls. The text after the unit string in message,
     * or the whole message without one, becomes the shipping text. The +1 skips exactly one
     * character, so the unit must be one character long.
     */
    public void refreshseatView() {
        if (this.taobaoflag) {
            this.tv_taopiao.setVisibility(View.VISIBLE);
        } else {
            this.tv_taopiao.setVisibility(View.GONE);
        }
        String message = this.orderConfirmResult.message;
        String substring = message.substring(0, Math.max(message.indexOf(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y)), 0));
        String price = message.substring(message.indexOf(TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y)) + 1);
        String price_yuanqian = StringUtil.formatPrice(this.orderConfirmResult.projAmount);
        // A price ending in ".00" is reformatted without zeros, e.g. "380.00" shows as "380".
        if (Boolean.valueOf(price_yuanqian.contains(".00")).booleanValue()) {
            price_yuanqian = StringUtil.formatPriceZero(Double.valueOf(price_yuanqian).doubleValue());
        }
        this.price_ticket_text.setText(Util.getTotalPrice(price_yuanqian));
        this.price_yunfeitext.setText(price);
        // Without seat rows only the ticket count from sum is shown.
        if (this.orderConfirmResult.data == null || this.orderConfirmResult.data.size() <= 0) {
            this.num_ticket_text.setText(this.orderConfirmResult.sum + "");
            this.has_seat_line_view.setVisibility(View.GONE);
            this.seat_add_view.setVisibility(View.GONE);
            return;
        }
        // Cleared first so a reload does not append rows to the previous ones.
        this.seatMoreView.clear();
        this.seat_add_view.removeAllViews();
        if (this.orderConfirmResult.data.size() > 2) {
        }
        this.cline_image = null;
        for (int i = 0; i < this.orderConfirmResult.data.size(); i++) {
            View view = this.mInflater.inflate(R.layout.order_detail_new_seat_item, null);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_seat_name);
            TextView tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
            OrderConfirmInChooseSeatPromotionSeat promotionInfo = this.orderConfirmResult.data.get(i);
            tv_price.setText(Util.getTotalPrice(promotionInfo.seatPrice));
            tv_area_name.setText(promotionInfo.area);
            String no = promotionInfo.seatNo;
            if (StringUtil.isNullOrEmpty(no)) {
                no = TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_no_seat);
            }
            String resultTxt = (no + "").replaceAll(" ", "");
            resultTxt.trim();
            tv_name.setText(resultTxt);
            this.seat_add_view.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Index 0 and 1 are always shown; views from the third seat on go into seatMoreView.
            if (i > 1) {
                this.seatMoreView.add(view);
            }
        }
        // seatCount is what holder entry must reach before submit.
        this.seatCount = this.orderConfirmResult.data.size();
        this.num_ticket_text.setText(this.seatCount + "");
        this.has_seat_line_view.setVisibility(View.VISIBLE);
        this.seat_add_view.setVisibility(View.VISIBLE);
        try {
            // Scales the divider's height to its width at the bitmap's aspect: width 720 with a
            // 360 by 4 bitmap gives height 8. Any failure leaves the layout as it was.
            Bitmap mBitmap = ((BitmapDrawable) this.iv_line.getBackground()).getBitmap();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.iv_line.getLayoutParams();
            if (ImageViewUtil.getImageWidth(this.iv_line, lp) > mBitmap.getWidth()) {
                lp.height = (int) (((((float) ImageViewUtil.getImageWidth(this.iv_line, lp)) * 1.0f) * ((float) mBitmap.getHeight())) / (((float) mBitmap.getWidth()) * 1.0f));
                this.iv_line.setLayoutParams(lp);
            }
        } catch (Exception e) {
        }
        // Holder mode replaces the plain seat list with per-seat holder slots.
        if (isYPYZ()) {
            this.seat_add_view.setVisibility(View.GONE);
            this.ll_ypyz_view.setVisibility(View.VISIBLE);
            this.btn_ypyz_choose.setOnClickListener(new ChooseCardClickListener());
            List<OrderConfirmInChooseSeatPromotionSeat> datas = this.orderConfirmResult.data;
            this.arraySeat = new OrderConfirmInChooseSeatPromotionSeat[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                this.arraySeat[i] = datas.get(i);
            }
            // Holders chosen before a reload are handed back to the view so they survive a
            // delivery change.
            if (this.infoArray != null) {
                this.ll_ypyz_seataddview.setData(this.arraySeat, this.infoArray, this.orderConfirmSV);
            } else {
                this.ll_ypyz_seataddview.setData(this.arraySeat, null, this.orderConfirmSV);
            }
            this.ll_ypyz_seataddview.setOnDeleteListener(new OrderDragLinearView.OnDeleteListener() {
                public void onDelete() {
                    OrderConfirmChooseSeatActivity.this.refreshYPYZShowNumtv();
                }
            });
            refreshYPYZShowNumtv();
        }
    }

    /**
     * Holder entry applies to non-bbc orders when the stored preference asks for it.
     */
    private boolean isYPYZ() {
        return !this.isbbc && DamaiShareperfence.getYpyzNeed();
    }

    /**
     * Counts filled holder slots: a length 3 array with one null gives 2.
     */
    public int getYPYZchooseNum() {
        int num = 0;
        if (this.infoArray != null) {
            for (int i = 0; i < this.infoArray.length; i++) {
                if (this.infoArray[i] != null) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Shows chosen holders against seats, e.g. 2 of 3.
     */
    public void refreshYPYZShowNumtv() {
        this.tv_ypyz_shownum.setText("已添加" + getYPYZchooseNum() + "人  （共" + this.seatCount + "人）");
    }

    /**
     * Strips the currency sign and trailing zeros after a decimal point: "￥120.50" gives "120.5",
     * "120.00" gives "120".
     */
    public String getPriceString(String price) {
        if (price.contains("￥")) {
            price = price.replace("￥", "").trim();
        }
        // At most two zeros are removed, so "1.000" gives "1.0"; a price without a dot keeps its
        // zeros, so "100" stays "100".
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
     * Builds numbered seat rows in ticket_linear, starting collapsed; show_set_view toggles them.
     */
    public void setSeatView() {
        this.ticket_linear.setVisibility(View.GONE);
        this.num_image.setBackgroundResource(R.drawable.my_detailed_button);
        List<OrderConfirmInChooseSeatPromotionSeat> data = this.orderConfirmResult.data;
        if (this.ticket_linear != null) {
            this.ticket_linear.removeAllViews();
        }
        for (int i = 0; i < data.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.seat_item, null);
            TextView num = (TextView) view.findViewById(R.id.num_text);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView price = (TextView) view.findViewById(R.id.price);
            OrderConfirmInChooseSeatPromotionSeat seat = data.get(i);
            num.setText((i + 1) + "");
            name.setText(seat.seatNo);
            price.setText(seat.seatPrice.replace("￥", ""));
            this.ticket_linear.addView(view);
        }
        // The icon swaps with the state so the arrow matches open or closed.
        this.show_set_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (OrderConfirmChooseSeatActivity.this.ticket_linear.getVisibility() == View.VISIBLE) {
                    OrderConfirmChooseSeatActivity.this.ticket_linear.setVisibility(View.GONE);
                    OrderConfirmChooseSeatActivity.this.num_image.setBackgroundResource(R.drawable.my_detailed_button);
                    return;
                }
                OrderConfirmChooseSeatActivity.this.ticket_linear.setVisibility(View.VISIBLE);
                OrderConfirmChooseSeatActivity.this.num_image.setBackgroundResource(R.drawable.or_detailed_button);
            }
        });
    }

    /**
     * Shows the invoice address block for non-bbc orders with delivery method 10 or 9; other
     * methods get no block.
     */
    private void invoiceAddress() {
        if (!this.isbbc) {
            if (this.order_invoice_address_llyt.getChildCount() > 0) {
                this.order_invoice_address_llyt.removeAllViews();
            }
            this.order_invoice_address_llyt.setVisibility(View.VISIBLE);
            // Once the server lists addresses, the flag stays false for the rest of the screen.
            if (this.orderConfirmResult.adds != null && this.orderConfirmResult.adds.size() != 0) {
                this.isNOShowAddressInfo = false;
            }
            // A prompt to choose an address when none is known, the filled address otherwise.
            if ((this.currentDeliverType == 10 || this.currentDeliverType == 9) && this.isNOShowAddressInfo) {
                selectInvoiceView(this.order_invoice_address_llyt);
            } else if ((this.currentDeliverType == 10 || this.currentDeliverType == 9) && !this.isNOShowAddressInfo) {
                showInvoiceInfoView(this.order_invoice_address_llyt);
            }
        }
    }

    /**
     * Empties and hides the address block when the invoice form closes.
     */
    private void removeInvoiceAddress() {
        this.order_invoice_address_llyt.removeAllViews();
        this.order_invoice_address_llyt.setVisibility(View.GONE);
    }

    /**
     * Adds the prompt view, which opens the address list under request 104.
     */
    private void selectInvoiceView(LinearLayout order_invoice_address_llyt) {
        this.isNOShowAddressInfo = true;
        View inflate = ViewStub.inflate(this, R.layout.order_invoice_address_layout, null);
        ((LinearLayout) inflate.findViewById(R.id.order_invoice_address_view)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.mContext, AddressListActivity.class);
                intent.putExtra("addressid", "" + OrderConfirmChooseSeatActivity.this.pkid);
                intent.putExtra("type", "choose");
                OrderConfirmChooseSeatActivity.this.startActivityForResult(intent, 104);
            }
        });
        order_invoice_address_llyt.addView(inflate);
    }

    /**
     * Shows the invoice address that matches pkid, or the first saved address.
     */
    private void showInvoiceInfoView(LinearLayout order_invoice_address_llyt) {
        if (this.orderConfirmResult.adds == null || this.orderConfirmResult.adds.size() == 0) {
            selectInvoiceView(order_invoice_address_llyt);
            return;
        }
        View inflate = ViewStub.inflate(this, R.layout.order_invoice_address_info_layout, null);
        TextView invoice_address_name_tv = (TextView) inflate.findViewById(R.id.order_invoice_address_name_tv);
        TextView invoice_address_address_tv = (TextView) inflate.findViewById(R.id.order_invoice_address_address_tv);
        // With addresses PKID 7 and 9, pkid 9 shows the second; pkid 5 matches none and the first
        // is shown.
        if (this.pkid != 0) {
            for (int i = 0; i < this.orderConfirmResult.adds.size(); i++) {
                if (this.orderConfirmResult.adds.get(i).PKID == this.pkid) {
                    showOrderInvoiceInfo(i, invoice_address_name_tv, invoice_address_address_tv);
                    break;
                } else if (i == this.orderConfirmResult.adds.size() - 1) {
                    showOrderInvoiceInfo(0, invoice_address_name_tv, invoice_address_address_tv);
                }
            }
        } else {
            showOrderInvoiceInfo(0, invoice_address_name_tv, invoice_address_address_tv);
        }
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.mContext, AddressListActivity.class);
                intent.putExtra("addressid", "" + OrderConfirmChooseSeatActivity.this.pkid);
                intent.putExtra("type", "choose");
                OrderConfirmChooseSeatActivity.this.startActivityForResult(intent, 104);
            }
        });
        order_invoice_address_llyt.addView(inflate);
    }

    /**
     * Fills the two text views and sets pkid to the shown address, so the order uses it.
     */
    public void showOrderInvoiceInfo(int i, TextView invoice_address_name_tv, TextView invoice_address_address_tv) {
        OrderConfirmAddress address = this.orderConfirmResult.adds.get(i);
        invoice_address_name_tv.setText(address.UserName + "    " + address.Phone);
        invoice_address_address_tv.setText(address.Province + address.City + address.Regoin + address.Address);
        this.pkid = address.PKID;
    }

    /**
     * Picks the invoice type to show: the current one, else the saved one if this order offers it,
     * else the first offered.
     */
    private BillInfo initInvoiceType() {
        if (this.selectedBillType == 0) {
            int lastInvoiceType = DamaiShareperfence.getLastInvoiceType();
            if (lastInvoiceType != 0 && this.billTypeMap.containsKey(Integer.valueOf(lastInvoiceType))) {
                this.selectedBillType = lastInvoiceType;
            }
        }
        if (this.selectedBillType != 0) {
            return this.billTypeMap.get(Integer.valueOf(this.selectedBillType));
        }
        // Only called when billTypeNameList is not empty, so get(0) exists.
        return this.billTypeMap.get(this.billTypeNameList.get(0));
    }

    /**
     * Shows the type label, rebuilds the fields and refreshes the address block for the given
     * type; null leaves all as is.
     */
    private void setInvoiceData(BillInfo billInfo) {
        if (billInfo != null) {
            setInvoiceTypeData(billInfo);
            dealBill(billInfo.invoiceItem);
            invoiceAddress();
        }
    }

    /**
     * Stores the type first, since dealBill and the watchers key their values by it.
     */
    private void setInvoiceTypeData(BillInfo billInfo) {
        this.selectedBillType = billInfo.pInvoice;
        // The type can be changed only when more than one is offered.
        if (this.billTypeMap.size() > 1) {
            this.invoiceTypeArrow.setVisibility(View.VISIBLE);
            this.invoiceTypeLayout.setClickable(true);
        } else {
            this.invoiceTypeArrow.setVisibility(View.INVISIBLE);
            this.invoiceTypeLayout.setClickable(false);
        }
        TextView tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        if (this.selectedBillType == 100) {
            tv_invoice_type.setText(R.string.order_company);
        } else if (this.selectedBillType == 1) {
            tv_invoice_type.setText(R.string.order_personnal);
        }
    }

    /**
     * Remembered for the next order, where initInvoiceType prefers it.
     */
    private void saveInvoiceType() {
        DamaiShareperfence.putLastInvoiceType(this.selectedBillType);
    }

    /**
     * Rebuilds the invoice input rows, one per BillItem, restoring typed values from invoiceMap.
     */
    public void dealBill(List<BillItem> list) {
        try {
            this.fapiao_company_view.removeAllViews();
            this.billItemls = list;
            int i = 0;
            int size = 0;
            // Without server fields, company invoices get title and tax number and personal ones
            // get a title only.
            if (list == null || list.isEmpty()) {
                if (this.selectedBillType == 100) {
                    size = 2;
                } else if (this.selectedBillType == 1) {
                    size = 1;
                }
                for (int j = 0; j < size; j++) {
                    LinearLayout bill_item = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
                    EditText etItem = (EditText) bill_item.findViewById(R.id.etBillItem);
                    View line_view = bill_item.findViewById(R.id.line_view);
                    if (this.selectedBillType == 1) {
                        etItem.setTag("invoiceTitle");
                        etItem.setHint(R.string.order_confirm_invoice_personnal_title_hint);
                    } else if (this.selectedBillType == 100) {
                        if (j == 0) {
                            etItem.setTag("invoiceTitle");
                            etItem.setHint(R.string.order_confirm_invoice_company_title_hint);
                        } else {
                            etItem.setTag("taxnum");
                            etItem.setHint(R.string.order_confirm_invoice_company_taxnum_hint);
                        }
                    }
                    // Restores the value typed earlier for this tag under this type; an empty
                    // stored value leaves the hint visible.
                    if (this.invoiceMap.size() > 0) {
                        for (String key : this.invoiceMap.keySet()) {
                            if (etItem.getTag() != null && (etItem.getTag().toString() + this.selectedBillType).equals(key)) {
                                String value = this.invoiceMap.get(key);
                                if (!TextUtils.isEmpty(value)) {
                                    etItem.setText(value);
                                }
                            }
                        }
                    }
                    // Only the last row shows its divider.
                    if (j == size - 1) {
                        line_view.setVisibility(View.VISIBLE);
                    } else {
                        line_view.setVisibility(View.GONE);
                    }
                    // The watcher is attached after restoring, so restoring does not write back
                    // into the map.
                    etItem.addTextChangedListener(new BillItemTextWatcher(etItem));
                    this.fapiao_company_view.addView(bill_item);
                }
            } else {
                // Server-described fields use the item's parm as tag and its hint as hint.
                while (i < list.size()) {
                    LinearLayout bill_item2 = (LinearLayout) getLayoutInflater().inflate(R.layout.bill_item, null);
                    EditText etItem2 = (EditText) bill_item2.findViewById(R.id.etBillItem);
                    View line_view2 = bill_item2.findViewById(R.id.line_view);
                    BillItem billItem = list.get(i);
                    etItem2.setTag(billItem.parm);
                    etItem2.setHint(billItem.hint);
                    if (this.invoiceMap.size() > 0) {
                        for (String key2 : this.invoiceMap.keySet()) {
                            if (etItem2.getTag() != null && (etItem2.getTag().toString() + this.selectedBillType).equals(key2)) {
                                String value2 = this.invoiceMap.get(key2);
                                if (!TextUtils.isEmpty(value2)) {
                                    etItem2.setText(value2);
                                }
                            }
                        }
                    }
                    if (i == list.size() - 1) {
                        line_view2.setVisibility(View.VISIBLE);
                    } else {
                        line_view2.setVisibility(View.GONE);
                    }
                    etItem2.addTextChangedListener(new BillItemTextWatcher(etItem2));
                    this.fapiao_company_view.addView(bill_item2);
                    i++;
                }
            }
            // Focus goes to the first field only when the form is visible on screen.
            if (this.fapiao_company_view.isShown()) {
                ((LinearLayout) this.fapiao_company_view.getChildAt(0)).findViewById(R.id.etBillItem).requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most four delivery methods get buttons; the loop stops at the fifth.
     */
    public void showAllDeliverType() {
        // Hides all four buttons first, so methods missing from this preview leave no stale
        // button.
        this.so_btn1.setVisibility(View.GONE);
        this.so_text1.setVisibility(View.GONE);
        this.so_btn2.setVisibility(View.GONE);
        this.so_text2.setVisibility(View.GONE);
        this.so_btn3.setVisibility(View.GONE);
        this.so_text3.setVisibility(View.GONE);
        this.so_btn4.setVisibility(View.GONE);
        this.so_text4.setVisibility(View.GONE);
        // Each button's tag is name plus index, used for analytics on tap.
        for (int i = 0; i < this.orderConfirmResult.deliveryMethod.size(); i++) {
            ImageView view;
            TextView text;
            final int index = i;
            final int idindex;
            switch (i) {
                case 0:
                    view = this.so_btn1;
                    text = this.so_text1;
                    break;
                case 1:
                    view = this.so_btn2;
                    text = this.so_text2;
                    break;
                case 2:
                    view = this.so_btn3;
                    text = this.so_text3;
                    break;
                case 3:
                    view = this.so_btn4;
                    text = this.so_text4;
                    break;
                default:
                    view = null;
                    text = null;
                    break;
            }
            if (view == null || text == null) {
                break;
            }
            view.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            DeliveryMethod deliveryMethod = this.orderConfirmResult.deliveryMethod.get(i);
            idindex = deliveryMethod.delivMethodId;
            // On the first render the first method becomes current and the pending choice starts
            // at index 0.
            if (i == 0 && this.firstShow) {
                this.currentDeliverType = deliveryMethod.delivMethodId;
                this.currentDeliverTypeTmp = this.currentDeliverType;
                this.currentIndexTmp = 0;
                this.firstShow = false;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            switch (deliveryMethod.delivMethodId) {
                case 1:
                    view.setImageDrawable(getResources().getDrawable(R.drawable.so_express_button));
                    // e.g. the courier button at index 0 gets its name, then "|0".
                    view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express) + "|" + i);
                    text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_express));
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case 4:
                    view.setImageDrawable(getResources().getDrawable(R.drawable.so_door_button));
                    view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self) + "|" + i);
                    text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_door_self));
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    break;
                case 9:
                    view.setImageDrawable(getResources().getDrawable(R.drawable.so_card_button));
                    view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket) + "|" + i);
                    text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_id_ticket));
                    params = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50.0f), -2);
                    break;
                case 10:
                    view.setImageDrawable(getResources().getDrawable(R.drawable.so_electronic_button));
                    view.setTag(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket) + "|" + i);
                    text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_electronic_ticket));
                    params = new LinearLayout.LayoutParams(MyCalendarView.dip2px(context, 50.0f), -2);
                    break;
            }
            // Only the four known delivery types set their own params.
            params.gravity = 1;
            text.setLayoutParams(params);
            // A tap records the method as pending and reloads; the committed choice changes only
            // if the reload succeeds.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmDeliveryClickBuild(OrderConfirmChooseSeatActivity.this.orderConfirmResult, (String) v.getTag()));
                    // Taps while a preview is loading are ignored.
                    if (OrderConfirmChooseSeatActivity.this.bSate.booleanValue()) {
                        OrderConfirmChooseSeatActivity.this.currentDeliverTypeTmp = idindex;
                        OrderConfirmChooseSeatActivity.this.currentIndexTmp = index;
                        // Keeps the current payment choice, which the handler uses only if the
                        // reload produces no payment rows.
                        OrderConfirmChooseSeatActivity.this.payId = OrderConfirmChooseSeatActivity.this.payMethodId;
                        OrderConfirmChooseSeatActivity.this.initDataNew(OrderConfirmChooseSeatActivity.this.currentDeliverTypeTmp);
                    }
                }
            });
        }
        showCurrentDeliverType();
    }

    /**
     * Applies the committed delivery index: id field, notice, button state, and the matching
     * panel.
     */
    public void showCurrentDeliverType() {
        // Clamps an index beyond the list: with 2 methods and index 3 it becomes 1.
        if (!(this.orderConfirmResult.deliveryMethod == null || this.orderConfirmResult.deliveryMethod.size() >= this.currentIndex + 1)) {
            this.currentIndex = this.orderConfirmResult.deliveryMethod.size() - 1;
        }
        DeliveryMethod deliveryMethod = this.orderConfirmResult.deliveryMethod.get(this.currentIndex);
        this.currentDeliverType = deliveryMethod.delivMethodId;
        // The separate id field shows for isVcard methods other than 9.
        if (!deliveryMethod.isVcard || deliveryMethod.delivMethodId == 9) {
            this.cardnumber_view.setVisibility(View.GONE);
        } else {
            this.cardnumber_view.setVisibility(View.VISIBLE);
        }
        // Holder mode hides these id fields again and fills them from the first holder.
        setIDCardOrder();
        String noticeMessage = deliveryMethod.message;
        // A server message of the text "null" is treated as no message.
        if (TextUtils.isEmpty(noticeMessage) || noticeMessage.equals("null")) {
            this.notify_text.setVisibility(View.GONE);
        } else {
            this.notify_text.setVisibility(View.VISIBLE);
            this.notify_text.setText(noticeMessage);
        }
        // Resets all buttons and panels before marking the current one.
        initFourDeliverView();
        switch (this.currentIndex) {
            case 0:
                this.so_btn1.setEnabled(false);
                this.so_text1.setTextColor(-12303292);
                break;
            case 1:
                this.so_btn2.setEnabled(false);
                this.so_text2.setTextColor(-12303292);
                break;
            case 2:
                this.so_btn3.setEnabled(false);
                this.so_text3.setTextColor(-12303292);
                break;
            case 3:
                this.so_btn4.setEnabled(false);
                this.so_text4.setTextColor(-12303292);
                break;
        }
        // Shows only the panel for the current method.
        switch (deliveryMethod.delivMethodId) {
            case 1:
                this.deliver_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.door_view.setVisibility(View.VISIBLE);
                break;
            case 9:
                this.card_view.setVisibility(View.VISIBLE);
                break;
            case 10:
                this.electronic_ticket_view.setVisibility(View.VISIBLE);
                break;
        }
        // Fills that panel from the saved addresses.
        showAddressResult();
    }

    /**
     * Reloads with the committed delivery method, e.g. after an address change.
     */
    public void getDataByDeliverId() {
        initDataNew(this.currentDeliverType);
    }

    public void getDataByPKId(long PKId) {
    }

    /**
     * Re-enables every delivery button and hides every panel, ready for showCurrentDeliverType to
     * mark one.
     */
    public void initFourDeliverView() {
        this.so_btn1.setEnabled(true);
        this.so_text1.setTextColor(-8553091);
        this.so_btn2.setEnabled(true);
        this.so_text2.setTextColor(-8553091);
        this.so_btn3.setEnabled(true);
        this.so_text3.setTextColor(-8553091);
        this.so_btn4.setEnabled(true);
        this.so_text4.setTextColor(-8553091);
        this.deliver_view.setVisibility(View.GONE);
        this.electronic_ticket_view.setVisibility(View.GONE);
        this.door_view.setVisibility(View.GONE);
        this.card_view.setVisibility(View.GONE);
    }

    /**
     * Fills the current delivery panel. Courier delivery shows a saved address; the other methods
     * prefill name and phone from the first one.
     */
    public void showAddressResult() {
        switch (this.currentDeliverType) {
            case 1:
                this.deliver_view.setVisibility(View.VISIBLE);
                this.choose_deliver_view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressClickBuild(OrderConfirmChooseSeatActivity.this.orderConfirmResult));
                        Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.context, AddressListActivity.class);
                        intent.putExtra("addressid", "" + OrderConfirmChooseSeatActivity.this.pkid);
                        intent.putExtra("type", "choose");
                        OrderConfirmChooseSeatActivity.this.startActivityForResult(intent, 101);
                    }
                });
                this.create_newaddress.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmAddressClickBuild(OrderConfirmChooseSeatActivity.this.orderConfirmResult));
                        Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.context, AddAddressActivity.class);
                        OrderConfirmChooseSeatActivity.this.startActivityForResult(intent, 100);
                    }
                });
                // No saved address shows a prompt and leaves pkid as it was.
                if (this.addressList == null || this.addressList.size() == 0) {
                    this.deliver_name_and_phone.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_no_address));
                    this.deliver_address.setText("");
                    return;
                } else if (this.pkid != 0) {
                    for (int i = 0; i < this.addressList.size(); i++) {
                        if (this.addressList.get(i).PKID == this.pkid) {
                            showAddress(i);
                            return;
                        } else if (i == this.addressList.size() - 1) {
                            showAddress(0);
                            return;
                        }
                    }
                    return;
                } else {
                    showAddress(0);
                    return;
                }
            // Pickup, id ticket and electronic ticket always use the first address's contact, not
            // the one matching pkid.
            case 4:
                this.door_view.setVisibility(View.VISIBLE);
                if (this.addressList == null || this.addressList.size() == 0) {
                    this.door_username.setText("");
                    this.door_userphone.setText("");
                    return;
                }
                OrderConfirmAddress address = this.addressList.get(0);
                this.door_username.setText(address.UserName);
                this.door_userphone.setText(address.Phone);
                return;
            case 9:
                this.card_view.setVisibility(View.VISIBLE);
                if (this.addressList == null || this.addressList.size() == 0) {
                    this.card_username.setText("");
                    this.card_userphone.setText("");
                    return;
                }
                address = this.addressList.get(0);
                this.card_username.setText(address.UserName);
                this.card_userphone.setText(address.Phone);
                return;
            case 10:
                this.electronic_ticket_view.setVisibility(View.VISIBLE);
                if (this.addressList == null || this.addressList.size() == 0) {
                    this.electronic_name.setText("");
                    this.electronic_phone.setText("");
                    return;
                }
                address = this.addressList.get(0);
                this.electronic_name.setText(address.UserName);
                this.electronic_phone.setText(address.Phone);
                return;
            default:
                return;
        }
    }

    /**
     * Shows an address and makes it the one the order uses.
     */
    public void showAddress(int i) {
        OrderConfirmAddress uiAddress = this.addressList.get(i);
        this.deliver_name_and_phone.setText(uiAddress.UserName + "    " + uiAddress.Phone);
        this.deliver_address.setText(uiAddress.Province + uiAddress.City + uiAddress.Regoin + uiAddress.Address);
        this.pkid = uiAddress.PKID;
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Builds the payment rows. A method gets a row only when it passes the policy restriction and
     * has a known icon, and coupon type 1 limits rows further to the coupon's pays.
     */
    public void initPayView() {
        this.btnOrderConfirmSubmit.setOnClickListener(new SubmitOrderClickListener());
        // The list is emptied on each call, so every refresh rebuilds the rows.
        if (this.llPayMethod == null) {
            this.llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            this.llPayMethod.removeAllViews();
        }
        View line = null;
        this.choose_pay_view = findViewById(R.id.choose_pay_view);
        this.choose_pay_view.setVisibility(View.VISIBLE);
        // No methods in the preview hides the payment section, and the submit button keeps its
        // earlier state.
        if (this.orderConfirmResult.payMethods == null || this.orderConfirmResult.payMethods.size() == 0) {
            this.choose_pay_view.setVisibility(View.GONE);
            return;
        }
        boolean payMethodFlag = false;
        for (int j = 0; j < this.orderConfirmResult.payMethods.size(); j++) {
            int iconResId = 0;
            PayMethod payMethod = this.orderConfirmResult.payMethods.get(j);
            final RelativeLayout payMehtodItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_method_item, null);
            ImageView ivPayMethodIcon = (ImageView) payMehtodItem.findViewById(R.id.ivPayMethodIcon);
            ImageView ivSelectedPayMethod = (ImageView) payMehtodItem.findViewById(R.id.ivSelectedPayMethod);
            TextView tvPayMethodName = (TextView) payMehtodItem.findViewById(R.id.tvPayMethodName);
            TextView tvPayLine = (TextView) payMehtodItem.findViewById(R.id.tvpayline);
            TextView tvPayMethodDesc = (TextView) payMehtodItem.findViewById(R.id.tvPayMethodDesc);
            // The tag holds the PayMethod, read by the tap handler, changePayMethodState and
            // OrderConfirmHandler.
            payMehtodItem.setTag(payMethod);
            tvPayMethodName.setText(payMethod.payName);
            if (!TextUtils.isEmpty(payMethod.payColor)) {
                try {
                    tvPayMethodDesc.setTextColor(Color.parseColor("#" + payMethod.payColor));
                } catch (Exception e) {
                    tvPayMethodDesc.setTextColor(getResources().getColor(R.color.white));
                }
            }
            tvPayMethodDesc.setText(payMethod.payDesc);
            // With a policy active only its payment type gets a row.
            if (this.yhzcPayId == 0 || this.yhzcPayId == payMethod.payTypeId) {
                switch (payMethod.payId) {
                    case 1:
                        iconResId = R.drawable.or_cod_con;
                        break;
                    case 2:
                        iconResId = R.drawable.or_kj_icon;
                        break;
                    case 3:
                        iconResId = R.drawable.or_kj_icon;
                        break;
                    case 5:
                        iconResId = R.drawable.or_wx_con;
                        break;
                    case 8:
                        iconResId = R.drawable.dd_up_icon;
                        break;
                    case 9:
                        iconResId = R.drawable.or_ew_icon;
                        break;
                    case 12:
                        iconResId = R.drawable.dd_china_icon;
                        break;
                    case 13:
                        iconResId = R.drawable.or_pf_con;
                        break;
                    case 15:
                        iconResId = R.drawable.dd_icbc_icon;
                        break;
                    case 17:
                        iconResId = R.drawable.jd_pay_logo;
                        break;
                    case 19:
                        iconResId = R.drawable.dd_up_icon;
                        break;
                    case 21:
                        iconResId = R.drawable.dd_pingan_bank;
                        break;
                    case 22:
                        iconResId = R.drawable.dd_jcb_bank;
                        break;
                    case 24:
                        iconResId = R.drawable.or_pf_con;
                        break;
                    case 25:
                        iconResId = R.drawable.icon_zhifu_guangfa;
                        break;
                    case 26:
                        iconResId = R.drawable.ae_pay_logo;
                        break;
                    case 27:
                        iconResId = R.drawable.ant_check_later_logo;
                        break;
                    case 29:
                        iconResId = R.drawable.guangda_pay_icon;
                        break;
                }
                // Methods with no icon above are left out entirely.
                if (iconResId != 0) {
                    // the divider of the last usable method is hidden after the loop
                    line = tvPayLine;
                    ivPayMethodIcon.setImageResource(iconResId);
                    payMehtodItem.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            PayMethod tag = (PayMethod) payMehtodItem.getTag();
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(tag));
                            OrderConfirmChooseSeatActivity.this.payMethodId = tag.payId;
                            OrderConfirmChooseSeatActivity.this.changePayMethodState(OrderConfirmChooseSeatActivity.this.payMethodId);
                            // Method 1 disallows score and policy: both rows hide, all discounts
                            // clear and the price is recomputed.
                            if (tag.payId == 1) {
                                OrderConfirmChooseSeatActivity.this.ll_userScore_select.setVisibility(View.GONE);
                                OrderConfirmChooseSeatActivity.this.ll_xzyhzc.setVisibility(View.GONE);
                                OrderConfirmChooseSeatActivity.this.setClear();
                                OrderConfirmChooseSeatActivity.this.setTicketView();
                                return;
                            }
                            // Other methods show score and policy again when the preview has them.
                            OrderConfirmChooseSeatActivity.this.memberPayScoreDto = OrderConfirmChooseSeatActivity.this.orderConfirmResult.memberPayScoreDto;
                            if (OrderConfirmChooseSeatActivity.this.memberPayScoreDto != null) {
                                OrderConfirmChooseSeatActivity.this.ll_userScore_select.setVisibility(View.VISIBLE);
                            } else {
                                OrderConfirmChooseSeatActivity.this.ll_userScore_select.setVisibility(View.GONE);
                            }
                            if (OrderConfirmChooseSeatActivity.this.objectsSelectYhzcItemList == null || OrderConfirmChooseSeatActivity.this.objectsSelectYhzcItemList.size() <= 0) {
                                OrderConfirmChooseSeatActivity.this.ll_xzyhzc.setVisibility(View.GONE);
                            } else {
                                OrderConfirmChooseSeatActivity.this.ll_xzyhzc.setVisibility(View.VISIBLE);
                            }
                            OrderConfirmChooseSeatActivity.this.setTicketView();
                        }
                    });
                    DamaiShareperfence.getAlipayAccesstoken();
                    // Coupon type 1 with its own pays limits the rows to those payment types; a
                    // coupon without pays allows all.
                    if (this.couponType == 1) {
                        if (this.coupon == null || this.coupon.pays == null || this.coupon.pays.size() == 0) {
                            this.llPayMethod.addView(payMehtodItem);
                        } else {
                            for (CouponData.Pay pay : this.coupon.pays) {
                                if (payMethod.payTypeId == pay.payTypeId) {
                                    this.llPayMethod.addView(payMehtodItem);
                                }
                            }
                        }
                    } else if (this.couponType != 2) {
                        this.llPayMethod.addView(payMehtodItem);
                    }
                    // The first usable method becomes the selection and the label; later ones are
                    // unselected.
                    if (!payMethodFlag) {
                        this.payMethodId = payMethod.payId;
                        ivSelectedPayMethod.setEnabled(false);
                        this.tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, payMethod.payName));
                        payMethodFlag = true;
                    } else {
                        ivSelectedPayMethod.setEnabled(true);
                    }
                }
            }
        }
        // The count after filtering decides whether ordering is possible at all.
        final int payCount = this.llPayMethod.getChildCount();
        if (payCount == 0) {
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
        // More than three rows collapse the rest behind the "more" toggle.
        if (payCount <= 3) {
            this.iv_pay_more.setImageResource(R.drawable.list_more_top);
            this.ll_pay_more.setEnabled(false);
            this.ll_pay_more.setVisibility(View.GONE);
        } else {
            for (int i = 3; i < payCount; i++) {
                this.llPayMethod.getChildAt(i).setVisibility(View.GONE);
            }
            this.ll_pay_more.setEnabled(true);
            this.tv_pay_more.setText(TextFormatUtil.getTextFormat(this, R.string.order_confirm_24));
            this.iv_pay_more.setImageResource(R.drawable.list_more_bottom);
            // The toggle flips each hidden row; the label and icon follow the last row's new
            // state.
            this.ll_pay_more.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmMoreClickBuild());
                    for (int j = 3; j < payCount; j++) {
                        View childAt = OrderConfirmChooseSeatActivity.this.llPayMethod.getChildAt(j);
                        if (childAt.getVisibility() == View.VISIBLE) {
                            childAt.setVisibility(View.GONE);
                            OrderConfirmChooseSeatActivity.this.tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.order_confirm_24));
                            OrderConfirmChooseSeatActivity.this.iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                        } else {
                            childAt.setVisibility(View.VISIBLE);
                            OrderConfirmChooseSeatActivity.this.tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmChooseSeatActivity.this, R.string.order_confirm_26));
                            OrderConfirmChooseSeatActivity.this.iv_pay_more.setImageResource(R.drawable.list_more_top);
                        }
                    }
                }
            });
        }
        if (line != null) {
            line.setVisibility(View.GONE);
        }
        refreshTotalPrice();
    }

    /**
     * Copies the order price into the total label in its display format.
     */
    public void refreshTotalPrice() {
        this.tv_total_price.setText(Util.getTotalPrice(this.tv_order_price.getText().toString()));
    }

    /**
     * Asks for a verification code when the preview demands one, else creates the order now.
     */
    public void isNeedVerCode() {
        if (this.orderConfirmResult.isIdentifyingCode) {
            if (this.orderConfirmResult.identifyingCodeType == 1) {
                AliSecurityHelper.invokeJAQ(this.mContext, new ChooseSeatJAQListener());
                return;
            }
            Intent intent = new Intent(this, OrderConfirmVerCodeActivity.class);
            intent.putExtra("projectId", "" + this.orderConfirmResult.projectId);
            startActivityForResult(intent, 102);
            return;
        }
        setOrderByPayMethod();
    }

    /**
     * Builds and posts the create-order request from the current form and selections; the result
     * goes to CreateOrderHandler.
     */
    public void setOrderByPayMethod() {
        String loginkey = DamaiShareperfence.getLoginKey();
        if (loginkey.equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
            return;
        }
        // Disabled until CreateOrderHandler or a validation failure below turns it back on.
        this.btnOrderConfirmSubmit.setEnabled(false);
        this.btnOrderConfirmSubmit.setClickable(false);
        String liuyan = this.damai_liuyan.getText().toString();
        HashMap<String, String> map = new HashMap();
        map.put("DelivMethodId", "" + this.currentDeliverType);
        map.put("cityid", "" + this.cityId);
        // Holder mode sends the seat ids from the preview joined by commas: sids 11 and 12 give
        // "11,12".
        if (isYPYZ()) {
            StringBuilder builder = new StringBuilder();
            for (OrderConfirmInChooseSeatPromotionSeat promotionSeat : this.orderConfirmResult.data) {
                builder.append(promotionSeat.sid);
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            this.seatsId = builder.toString();
        }
        map.put("seatids", "" + this.seatsId);
        map.put("loginkey", loginkey);
        map.put("delivmeth", "" + this.currentDeliverType);
        map.put("addrPkid", "" + this.pkid);
        map.put("payid", "" + this.payMethodId);
        map.put("username", this.userName);
        map.put("phone", this.cellPhone);
        map.put("cardv", this.idCard);
        // ext1 is 0 for payment method 15 and 2 for all others.
        if (this.payMethodId == 15) {
            map.put("ext1", String.valueOf(0));
        } else {
            map.put("ext1", String.valueOf(2));
        }
        if (!TextUtils.isEmpty(liuyan)) {
            map.put("serviceNote", liuyan);
        }
        // A code is sent when the preview demands it or one was just obtained after the server
        // asked.
        if (this.orderConfirmResult.isIdentifyingCode || this.ishasVerCode.booleanValue()) {
            this.ishasVerCode = Boolean.valueOf(false);
            map.put("IdentifyingCode", this.verCode);
        }
        if (this.isChooseBaoxian) {
            map.put("attachInsuranceId", "" + this.orderConfirmResult.policy.attachInsuranceId);
        }
        map.put("pageurl", "http://m.ticket-shop.example/orderlist.aspx");
        // A code stored per project id in the "vercode" preferences; empty when none is saved.
        this.validateCode = getSharedPreferences("vercode", Context.MODE_PRIVATE).getString("" + this.orderConfirmResult.projectId, "");
        map.put("ValidateCode", this.validateCode);
        // The policy is sent by its activity id only when one is selected.
        if (!(this.mPosition == -1 || this.selectYhzcItem == null)) {
            map.put("activeId", "" + this.selectYhzcItem.ActivyId);
        }
        if (((Boolean) this.iv_userScore_check.getTag()).booleanValue()) {
            map.put("isScore", "1");
        }
        // Holder credentials come from the holder view's current cards, joined as type and hash
        // pairs.
        if (isYPYZ()) {
            YPYZInfo[] infoArray = this.ll_ypyz_seataddview.getCardArray();
            this.credentials = "";
            for (YPYZInfo info : infoArray) {
                this.credentials += "|" + info.certificateType + ":" + info.identifierHash;
            }
            this.credentials = this.credentials.substring(1);
            map.put("credentials", this.credentials);
        }
        // With the invoice form open, the type and the required fields are sent; a missing one
        // stops the order.
        if (this.chooseFapiaoFlag) {
            map.put("pInvoice", "" + this.selectedBillType);
            // Without server fields, the title is required and company invoices need a tax number
            // too.
            if (this.billItemls == null || this.billItemls.size() == 0) {
                if (this.company == null || TextUtils.isEmpty(this.company.trim())) {
                    ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                    this.btnOrderConfirmSubmit.setEnabled(true);
                    this.btnOrderConfirmSubmit.setClickable(true);
                    stopProgressDialog();
                    return;
                }
                map.put("invoiceTitle", this.company.trim());
                if (this.selectedBillType == 100) {
                    if (this.taxnum == null || TextUtils.isEmpty(this.taxnum.trim())) {
                        ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                        this.btnOrderConfirmSubmit.setEnabled(true);
                        this.btnOrderConfirmSubmit.setClickable(true);
                        stopProgressDialog();
                        return;
                    }
                    map.put("taxnum", this.taxnum.trim());
                }
            } else {
                // Each server field is checked against the value read from its row on submit.
                for (BillItem it : this.billItemls) {
                    if ("invoiceTitle".equals(it.parm)) {
                        if (this.company == null || TextUtils.isEmpty(this.company.trim())) {
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_title_tip)).show();
                            this.btnOrderConfirmSubmit.setEnabled(true);
                            this.btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        }
                        map.put("invoiceTitle", this.company.trim());
                    } else if ("taxnum".equals(it.parm)) {
                        if (this.taxnum == null || TextUtils.isEmpty(this.taxnum.trim())) {
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_taxnum_tip)).show();
                            this.btnOrderConfirmSubmit.setEnabled(true);
                            this.btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            return;
                        }
                        map.put("taxnum", this.taxnum.trim());
                    } else if ("orgnum".equals(it.parm)) {
                        if (this.orgnum == null || TextUtils.isEmpty(this.orgnum.trim())) {
                            this.btnOrderConfirmSubmit.setEnabled(true);
                            this.btnOrderConfirmSubmit.setClickable(true);
                            stopProgressDialog();
                            ToastUtil.getInstance().getToast(this, getString(R.string.order_confirm_invoice_no_invoice_orgnum_tip)).show();
                            return;
                        }
                        map.put("orgnum", this.orgnum.trim());
                    }
                }
            }
        }
        // A stored external token is added when present.
        String token = DamaiShareperfence.getAlipayAccesstoken();
        if (!TextUtils.isEmpty(token)) {
            map.put("extern_token", token);
        }
        if (this.currentUseCoupon != null) {
            map.put("couponNo", "" + this.currentUseCoupon.couponNo);
        }
        // The progress dialog starts only after validation, so the early returns above have none
        // to close.
        startProgressDialog();
        this.createOrderParser = new CreateOrderParser();
        // bbc orders use their own endpoint; others add mtoken when the preview supplied one.
        if (this.isbbc) {
            DamaiHttpUtil.getB2B2CCreatOrderSeat(this.context, map, this.createOrderParser, this.createOrderhandler, false);
        } else if (this.mtoken == null) {
            DamaiHttpUtil.getCreatOrderSeat(this.context, map, this.createOrderParser, this.createOrderhandler, false);
        } else {
            map.put("mtoken", this.mtoken);
            DamaiHttpUtil.getCreatOrderSeat(this.context, map, this.createOrderParser, this.createOrderhandler, false);
        }
    }

    /**
     * Marks the row for the given payment id as selected and updates the label; the disabled icon
     * is the selected look.
     */
    private void changePayMethodState(int payMethodId) {
        for (int i = 0; i < this.llPayMethod.getChildCount(); i++) {
            RelativeLayout payMehtodItem = (RelativeLayout) this.llPayMethod.getChildAt(i);
            PayMethod tempPayMethod = (PayMethod) payMehtodItem.getTag();
            ImageView ivSelectedPayMethod = (ImageView) payMehtodItem.findViewById(R.id.ivSelectedPayMethod);
            // Matching is by payId, so two rows with the same id would both look selected.
            if (tempPayMethod.payId == payMethodId) {
                ivSelectedPayMethod.setEnabled(false);
                this.tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, tempPayMethod.payName));
            } else {
                ivSelectedPayMethod.setEnabled(true);
            }
        }
    }

    /**
     * Opens the payment screen for the chosen method with the order's payment parameters. Every
     * one returns under request 2000, and result 1000 closes this screen too.
     */
    public void createOrderSuccess() {
        Intent intent;
        // Most methods open WapPayActivity and differ only in the type extra.
        if (this.payMethodId == 2) {
            intent = new Intent(this.context, AliPayActivity.class);
            intent.putExtra("alipay_param", this.orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 9) {
            intent = new Intent(this.context, WapPayActivity.class);
            intent.putExtra("type", "damai_wallet");
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 3) {
            intent = new Intent(this.context, WapPayActivity.class);
            intent.putExtra("type", "zhufubao_wappay");
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 12) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "china_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 7) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "zhaoshang_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 13) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "pufa_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 15) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "icbc_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 19) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "union_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 21) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "pingan_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 22) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "jcb_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 24) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "pufa_card_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 1) {
            long orderid = this.orderCreateResult.orderid;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_reminder));
            builder.setMessage(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_select_reminder));
            builder.setNegativeButton(TextFormatUtil.getTextFormat(this, R.string.damai_orderdetailnew_view_orders), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(OrderConfirmChooseSeatActivity.this.context, OrderActivity.class);
                    intent.putExtra("orderid", "" + OrderConfirmChooseSeatActivity.this.orderCreateResult.orderid);
                    OrderConfirmChooseSeatActivity.this.startActivity(intent);
                    OrderConfirmChooseSeatActivity.this.setResult(1000);
                    OrderConfirmChooseSeatActivity.this.finish();
                }
            });
            builder.show();
            return;
        } else if (this.payMethodId == 5) {
            intent = new Intent(this.context, DamaiWXPayActivity.class);
            intent.putExtra("orderId", this.orderCreateResult.orderid);
            intent.putExtra("PayParm", this.orderCreateResult.PayParm);
            startActivityForResult(intent, 2000);
            WXPayEntryActivity.context2 = this;
            WXPayEntryActivity.context = this.context;
        } else if (this.payMethodId == 8) {
            intent = new Intent(this.context, UnionPayActivity.class);
            intent.putExtra("uninpay_param", this.orderCreateResult.PayParm);
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 25) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "guangfa_card_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 29) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "guangda_card_bank");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 17) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "jd_pay");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 26) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "AE_Card");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else if (this.payMethodId == 27) {
            intent = new Intent(this.mContext, WapPayActivity.class);
            intent.putExtra("wappay_url", this.orderCreateResult.PayParm);
            intent.putExtra("type", "ANT_CHECK_LATER");
            intent.putExtra("orderid", "" + this.orderCreateResult.orderid);
            startActivityForResult(intent, 2000);
        } else {
            // Unknown methods go to the order screen and end this one.
            startActivity(new Intent(this.context, OrderActivity.class));
            setResult(1000);
            finish();
        }
    }

    /**
     * Handles returns from the address, payment, code, coupon, login and holder screens.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new address reloads the preview so it appears.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                getDataByDeliverId();
            }
        } else if (requestCode != REQUEST_CHOOSE_ADDRESS) {
            // Request 101 is handled at the very end of this chain.
            if (requestCode != 101) {
                // A finished payment closes this screen with the same result.
                if (requestCode == 2000) {
                    LogUtil.i("aa", "finish1000");
                    if (resultCode == 1000) {
                        setResult(1000);
                        finish();
                    }
                } else if (requestCode == 102) {
                    LogUtil.i("aa", "finish" + requestCode);
                    // A code from the code screen is stored and the order is resubmitted.
                    if (resultCode == Activity.RESULT_OK) {
                        this.verCode = data.getExtras().getString("code");
                        LogUtil.i("aa", "finish-->" + this.verCode);
                        this.ishasVerCode = Boolean.valueOf(true);
                        setOrderByPayMethod();
                    }
                } else if (requestCode == REQUEST_CHOOSE_TICKET) {
                    // A coupon number sets type 2, a coupon object type 1 and rebuilds the payment
                    // rows, no data clears the coupon.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data == null) {
                            this.coupon = null;
                            this.couponNO = null;
                            this.couponType = 0;
                        } else if (data.getExtras().containsKey("couponNO")) {
                            this.couponNO = data.getExtras().getString("couponNO");
                            this.coupon = null;
                            this.couponType = 2;
                        } else if (data.getExtras().containsKey("coupon")) {
                            this.coupon = (CouponData.Coupon) data.getExtras().getSerializable("coupon");
                            this.couponNO = null;
                            this.couponType = 1;
                            initPayView();
                        }
                    }
                    // Any return from the picker clears policy and score and reloads, even on
                    // cancel.
                    clearYhzc();
                    initDataNew(this.currentDeliverType);
                } else if (requestCode == 200) {
                    // A successful login resubmits the order.
                    if (resultCode == Activity.RESULT_OK) {
                        setOrderByPayMethod();
                    }
                } else if (requestCode != REQUEST_CHOOSE_CARD) {
                } else {
                    // Stores the chosen holders one per seat and refreshes the holder view, count
                    // and id fields.
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<YPYZInfo> lists = (ArrayList) data.getExtras().getSerializable("list");
                        // A fresh array the size of the seats, so fewer holders leave trailing
                        // null slots.
                        this.infoArray = new YPYZInfo[this.arraySeat.length];
                        for (int i = 0; i < lists.size(); i++) {
                            this.infoArray[i] = lists.get(i);
                        }
                        this.ll_ypyz_seataddview.initView(this.arraySeat, this.infoArray);
                        refreshYPYZShowNumtv();
                        setIDCardOrder();
                        showYPYZGuid();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // Courier address pick: store its id and reload.
                this.pkid = data.getExtras().getLong("pkid");
                getDataByDeliverId();
            }
        } else if (data == null || data.getExtras() == null) {
        } else {
            // Invoice address pick: store its id, mark an address as known and reload.
            this.pkid = data.getExtras().getLong("pkid");
            this.isNOShowAddressInfo = false;
            getDataByDeliverId();
        }
    }

    /**
     * Header action 4 leaves the screen with result 101.
     */
    public void dealHeaderClick(int clickType) {
        if (clickType == 4) {
            setResult(101);
            finish();
        }
    }

    /**
     * Makes submit tappable again after returning from another screen, and lays out the price
     * panel.
     */
    protected void onResume() {
        super.onResume();
        this.btnOrderConfirmSubmit.setClickable(true);
        isShowPriceList();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Receives the policy pick from SelectPreferentialPolicyActivity.
     */
    public void onSetItem(int position, OrderSelectYhzcItem item) {
        // Picking the same position again does nothing, and the picker stays open.
        if (this.mPosition != position) {
            if (position == -1 || item == null) {
                this.yhzcPayId = 0;
                isShowYouHuizhengCe(8);
            } else {
                isShowYouHuizhengCe(0);
                if (!(item == null || item.PrivilegeName == null)) {
                    this.youhuizhengce_name.setText(item.PrivilegeName);
                }
            }
            this.mPosition = position;
            // With a coupon or score active the pick must be confirmed first; otherwise it is
            // applied now.
            if (this.currentUseCoupon != null || ((Boolean) this.iv_userScore_check.getTag()).booleanValue()) {
                startYhzcDialog();
            } else {
                refreshYhzc(position, item);
            }
            // Closes the picker through the context its singleton stores.
            Context mContext = OrderSelectYhzcClickUtils.getInstance().getContext();
            if (mContext != null) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * The invoice type row opens the type chooser; the choice comes back through onSelectInVoice.
     */
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_invoice_type) {
            OrderInvoiceHelper.getInstance().showChooseInvoiceView(this, R.layout.order_confirm_activity, this);
        }
    }

    /**
     * Rebuilds the invoice fields only when the type really changes; typed values come back from
     * invoiceMap.
     */
    public void onSelectInVoice(int invoiceType) {
        if (invoiceType == OrderInvoiceHelper.INVOICE_TYPE_COMPANY) {
            if (this.selectedBillType != 100) {
                setInvoiceData(this.billTypeMap.get(Integer.valueOf(100)));
            }
        } else if (invoiceType == OrderInvoiceHelper.INVOICE_TYPE_PERSONNAL && this.selectedBillType != 1) {
            setInvoiceData(this.billTypeMap.get(Integer.valueOf(1)));
        }
    }

    /**
     * Asks before score deduction replaces an active coupon or policy.
     */
    private void startJiFenDialog() {
        final YhzcDialog mCouponDialog = new YhzcDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user_1));
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new YhzcDialog.OnDialogClickListener() {
            public void onCancel() {
                mCouponDialog.dismiss();
            }

            // Confirm clears coupon and policy, then turns the score deduction on.
            public void onOk() {
                OrderConfirmChooseSeatActivity.this.coupon = null;
                OrderConfirmChooseSeatActivity.this.couponNO = null;
                OrderConfirmChooseSeatActivity.this.currentUseCoupon = null;
                OrderConfirmChooseSeatActivity.this.mPosition = -1;
                OrderConfirmChooseSeatActivity.this.selectYhzcItem = null;
                OrderConfirmChooseSeatActivity.this.yhzcPayId = 0;
                OrderConfirmChooseSeatActivity.this.isShowYouHuizhengCe(8);
                OrderConfirmChooseSeatActivity.this.refreshJiFen(true);
                mCouponDialog.dismiss();
            }
        });
    }

    /**
     * Sets the score check state and icon, then recomputes prices and rebuilds payment rows.
     */
    public void refreshJiFen(boolean isCheckJifen) {
        if (isCheckJifen) {
            this.iv_userScore_check.setTag(Boolean.valueOf(isCheckJifen));
            this.iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_checked));
        } else {
            this.iv_userScore_check.setTag(Boolean.valueOf(false));
            this.iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        }
        setTicketView();
        initPayView();
    }

    /**
     * Clears coupon, policy and score together, used when cash on delivery is chosen.
     */
    public void setClear() {
        this.yhzcPayId = 0;
        this.coupon = null;
        this.couponNO = null;
        this.currentUseCoupon = null;
        this.mPosition = -1;
        this.selectYhzcItem = null;
        this.iv_userScore_check.setTag(Boolean.valueOf(false));
        this.iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        isShowYouHuizhengCe(8);
    }

    /**
     * Applies a policy pick, turns score off and restricts payment to the policy's channel.
     */
    public void refreshYhzc(int mPosition, OrderSelectYhzcItem item) {
        this.mPosition = mPosition;
        this.selectYhzcItem = item;
        this.iv_userScore_check.setTag(Boolean.valueOf(false));
        this.iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        if (mPosition != -1 && item != null) {
            // An empty PayChannel leaves payment unrestricted and the label unchanged.
            if (TextUtils.isEmpty(item.PayChannel)) {
                this.yhzcPayId = 0;
            } else {
                // The payment type id is the second comma-separated part: "x,27" gives 27; a
                // non-number gives 0.
                String[] tempStrings = item.PayChannel.split(",");
                try {
                    this.yhzcPayId = Integer.parseInt(tempStrings[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    this.yhzcPayId = 0;
                }
                isShowYouHuizhengCe(0);
                if (!(item == null || item.PrivilegeName == null)) {
                    this.youhuizhengce_name.setText(item.PrivilegeName);
                }
            }
        } else {
            this.yhzcPayId = 0;
        }
        setTicketView();
        initPayView();
    }

    /**
     * Clears policy and score without recomputing; callers refresh the price themselves.
     */
    public void clearYhzc() {
        this.mPosition = -1;
        this.iv_userScore_check.setTag(Boolean.valueOf(false));
        this.iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        this.selectYhzcItem = null;
        isShowYouHuizhengCe(8);
        this.yhzcPayId = 0;
    }

    /**
     * Takes View.VISIBLE (0) or View.GONE (8) for the policy label and sets isYueHuiZhengCe to
     * match; the "not used" text shows when hidden.
     */
    private void isShowYouHuizhengCe(int visibility) {
        if (visibility == 0) {
            this.isYueHuiZhengCe = true;
        } else {
            this.isYueHuiZhengCe = false;
        }
        this.tv_line_youhuizhengce.setVisibility(visibility);
        this.youhuizhengce_name.setVisibility(visibility);
        if (visibility == 0) {
            this.tv_youhuizhengce_isuse.setVisibility(View.GONE);
        } else {
            this.tv_youhuizhengce_isuse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the breakdown rows that apply and sizes the bottom spacer so the pay bar and protocol
     * do not cover content.
     */
    private void isShowPriceList() {
        if (this.isYueHuiQuan || this.isYueHuiZhengCe || this.isChooseBaoxian || this.isChooseJifen || this.isHasYunfei) {
            this.ll_all_order_price.setVisibility(View.VISIBLE);
            if (this.isHasYunfei) {
                this.rl_transportation_price.setVisibility(View.VISIBLE);
            } else {
                this.rl_transportation_price.setVisibility(View.GONE);
            }
            if (this.isYueHuiQuan) {
                this.rl_copon_price.setVisibility(View.VISIBLE);
            } else {
                this.rl_copon_price.setVisibility(View.GONE);
            }
            if (this.isYueHuiZhengCe) {
                this.rl_yhzc_price.setVisibility(View.VISIBLE);
            } else {
                this.rl_yhzc_price.setVisibility(View.GONE);
            }
            if (this.isChooseBaoxian) {
                this.baoxian_price_view.setVisibility(View.VISIBLE);
            } else {
                this.baoxian_price_view.setVisibility(View.GONE);
            }
            if (this.isChooseJifen) {
                this.rl_userScore_yuan.setVisibility(View.VISIBLE);
            } else {
                this.rl_userScore_yuan.setVisibility(View.GONE);
            }
            // Posted so the measured heights are known after layout.
            this.ll_paydetail.post(new Runnable() {
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) OrderConfirmChooseSeatActivity.this.ll_bottom_height.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(OrderConfirmChooseSeatActivity.this.mContext, 12.0f);
                    layoutParams.height = OrderConfirmChooseSeatActivity.this.ll_paydetail.getMeasuredHeight() + OrderConfirmChooseSeatActivity.this.mProtocolLayout.getMeasuredHeight();
                    OrderConfirmChooseSeatActivity.this.ll_bottom_height.setLayoutParams(layoutParams);
                }
            });
            return;
        }
        // With nothing to break down, the spacer collapses and keeps only a margin for the
        // protocol block.
        this.ll_all_order_price.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.ll_bottom_height.getLayoutParams();
        layoutParams.topMargin = this.mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(this.mContext, 12.0f);
        layoutParams.height = 0;
        this.ll_bottom_height.setLayoutParams(layoutParams);
    }

    /**
     * Sets the spacer's margin after layout, once the protocol block has a measured height.
     */
    private void modifyBottomHeight() {
        this.ll_bottom_height.post(new Runnable() {
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) OrderConfirmChooseSeatActivity.this.ll_bottom_height.getLayoutParams();
                layoutParams.topMargin = OrderConfirmChooseSeatActivity.this.mProtocolLayout.getMeasuredHeight() + DensityUtil.dip2px(OrderConfirmChooseSeatActivity.this.mContext, 12.0f);
                OrderConfirmChooseSeatActivity.this.ll_bottom_height.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * In holder mode the id fields hide and take the first holder's id, so the id checks on submit
     * pass.
     */
    public void setIDCardOrder() {
        if (isYPYZ()) {
            this.cardnumber_view.setVisibility(View.GONE);
            this.ll_shenfen_view.setVisibility(View.GONE);
            // Only a filled first slot is copied.
            if (this.infoArray != null && this.infoArray[0] != null) {
                this.card_number.setText(this.infoArray[0].identifier);
                this.card_shenfen_number.setText(this.infoArray[0].identifier);
            }
        }
    }

    /**
     * Shows the holder guide overlay once. The preference is set before showing, so it never
     * appears again.
     */
    public void showYPYZGuid() {
        if (!DamaiShareperfence.getYpyzGuid()) {
            this.orderConfirmSV.scrollTo(0, 0);
        }
        // Waits 200 ms so the holder section has a screen position.
        this.handleGuid.postDelayed(new Runnable() {
            public void run() {
                try {
                    View contentView = OrderConfirmChooseSeatActivity.this.getWindow().getDecorView().findViewById(R.id.my_content_view);
                    if (!DamaiShareperfence.getYpyzGuid()) {
                        DamaiShareperfence.setYpyzGuid(true);
                        // The overlay attaches to the content view's grandparent when that is a
                        // FrameLayout; otherwise nothing shows.
                        ViewParent viewParent = contentView.getParent().getParent();
                        Log.i("aa", "viewParent-->" + viewParent.getClass());
                        if (viewParent instanceof FrameLayout) {
                            final FrameLayout frameLayout = (FrameLayout) viewParent;
                            final View guidView = OrderConfirmChooseSeatActivity.this.mInflater.inflate(R.layout.ypyz_guid_view, null);
                            final ImageView iv_show_next = (ImageView) guidView.findViewById(R.id.iv_show_next);
                            final ImageView iv_show_disapple = (ImageView) guidView.findViewById(R.id.iv_show_disapple);
                            ImageView top_view = (ImageView) guidView.findViewById(R.id.top_view);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
                            int[] location = new int[2];
                            // The top spacer reaches down to the holder section's screen position.
                            OrderConfirmChooseSeatActivity.this.ll_ypyz_view.getLocationOnScreen(location);
                            lp.height = location[1];
                            Log.i("aa", "lp.height-->" + lp.height);
                            lp.width = -1;
                            top_view.setLayoutParams(lp);
                            // The first tap swaps to the second step, the second removes the
                            // overlay.
                            iv_show_disapple.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    iv_show_disapple.setVisibility(View.GONE);
                                    iv_show_next.setVisibility(View.VISIBLE);
                                }
                            });
                            iv_show_next.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    frameLayout.removeView(guidView);
                                }
                            });
                            guidView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            frameLayout.addView(guidView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Receives the security check result: success stores the code and resubmits, failure or cancel
     * only shows a toast.
     */
    class ChooseSeatJAQListener implements AliSecurityHelper.JAQResultListener {
        public void onSuccess(String verCode) {
            OrderConfirmChooseSeatActivity.this.verCode = verCode;
            OrderConfirmChooseSeatActivity.this.ishasVerCode = Boolean.valueOf(true);
            OrderConfirmChooseSeatActivity.this.setOrderByPayMethod();
        }

        /**
         * The order is not resent on failure; the user must tap submit again.
         */
        public void onFailed(String errorCode, String errorMessage) {
            Toast.makeText(OrderConfirmChooseSeatActivity.this.mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }

        public void onCancel() {
            Toast.makeText(OrderConfirmChooseSeatActivity.this.mContext, "\u9a8c\u8bc1\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
