/*
 * Runs the order confirmation screen, from loading the order to opening a payment screen. Loading
 * is a chain of presenter callbacks: a transaction number is fetched first, then the order body,
 * then the buyer list, but only when the body asks for real-name authentication. showOrderContent
 * then builds each section's view holder from the converted body kept in mOrderCreateBodyResult.
 * Holders report user edits back through the contract callbacks, which change that same object and
 * refresh the total. Submitting checks the form, places the order, waits one second, fetches pay
 * parameters and opens the screen chosen by the pay group id, while isEnableRequest blocks a
 * second submit.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.widget.DMProgressDialog;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.util.SystemContactsUtil;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.ticklet.bean.TickletContractResponse;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderActivities;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.bean.OrderAuthenctionInfo;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.bean.OrderIdTypes;
import cn.ixtanix.trade.newtradeorder.bean.OrderInscurances;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyModel;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyResult;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSeat;
import cn.ixtanix.trade.newtradeorder.ui.order.contract.OrderCreateContract;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderAddressUtil;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderCreateHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderCreateInfoPopUtil;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderXFlushHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.model.OrderCreateModel;
import cn.ixtanix.trade.newtradeorder.ui.order.presenter.OrderCreatePresenter;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderAddressViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderContactsViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderDeliveryMethodViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderHeaderViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderInsuranceViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderPayMethodViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderRefundViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderSellPolicyViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.helper.OrderHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for clicks on the header back area, the price-detail row, the protocol link and the
 * submit button, and implements the presenter's view contract. Every network result comes back
 * through the return... and error methods below.
 */
public class OrderCreateActivity extends DamaiBaseActivity<OrderCreatePresenter, OrderCreateModel> implements View.OnClickListener, OrderCreateContract.View {
    /**
     * Set only in returnOrderBodyInfo: 1 for licence type 1 and the order's ticket count for
     * licence type 2. Any other licence type leaves the previous value, which is 0 on a first
     * load. The contacts holder receives it as the number of buyers to pick.
     */
    private int mContactsCount;//实名认证需要的购票人数
    /**
     * Cleared and refilled from the contacts holder on every submit attempt. getBuyTaskDetailInfo
     * reads it for the SKU limit and uses its first entry as the trader contact.
     */
    private List<OrderSecurityId.IdInfosEntity> mOrderContactsList = new ArrayList<>();//已选购票人列表
    /**
     * Cleared and refilled from the authentication info whenever a body that needs authentication
     * arrives, then handed to the contacts holder.
     */
    private List<OrderIdTypes> mIdTypes = new ArrayList<>();/*证件类型*/

    private LinearLayout mAllBottomLayout;
    private LinearLayout mBottomLayout;
    private TextView mTotalPriceTv;
    private ImageView mDetailIv;
    private LinearLayout mOrderDetailLayout;
    private OrderCreateInfoPopUtil mOrderDetailPopUtil;
    private TextView mOrderSubmitTv;
    private LinearLayout mBackLayout;
    private LinearLayout mInvoiceTipLayout;
    private LinearLayout mHeadLayout;
    private LinearLayout mContactLayout;
    private LinearLayout mDeliveryLayout;
    private LinearLayout mAddressLayout;
    private LinearLayout mInsuranceLayout;
    private LinearLayout mActivityLayout;
    private LinearLayout mPayMethodLayout;
    private LinearLayout mRefundLayout;
    private OrderContactsViewHolder mOrderContactsViewHolder;
    private OrderHeaderViewHolder mOrderHeaderViewHolder;
    private OrderDeliveryMethodViewHolder mOrderDeliveryMethodViewHolder;
    private OrderAddressViewHolder mOrderAddressViewHolder;
    private OrderInsuranceViewHolder mOrderInsuranceViewHolder;
    private OrderSellPolicyViewHolder mOrderSellPolicyViewHolder;
    private OrderPayMethodViewHolder mOrderPayMethodViewHolder;

    /**
     * Reset to null on every submit and filled only for delivery method 1, so every other method
     * passes a null address into getConsignedInfo.
     */
    private OrderAddressList mSelectAddress;//配送地址

    /**
     * The working copy of the whole form. The change callbacks write amounts, delivery and pay
     * choices into it. It is null until the body loads, and submit refuses to go on while it is
     * null.
     */
    private OrderCreateBodyResult mOrderCreateBodyResult;//此信息用于订单结果处理
    /**
     * Pay-parameter response; its result text is the payload handed to the chosen payment screen.
     */
    private OrderPlaceResult mOrderPlaceResult;
    /**
     * Guards initData. It is cleared when a load starts, so a repeated call does not start a
     * second chain. It is set back to true once content is shown, in handleError, and on request
     * code 1005.
     */
    private boolean initState = true;
    /**
     * Replaced in getIntentData by the intent extra, or by null if that is missing. After the
     * first request its tranNo is filled in and sent with every later request.
     */
    private OrderPreview orderPreview = new OrderPreview();

    private LayoutInflater mInflater;
    /**
     * Starts as the body's first coupon and is replaced by onCouponChanged. It is sent together
     * with the first activity as the privilege info.
     */
    private OrderCoupons mCoupons = null;
    /**
     * Copied from the body's payId in getBuyTaskDetailInfo, so it holds the choice made at submit
     * time. createOrderSuccess uses it to pick the payment screen, and pay errors are logged with
     * it.
     */
    private int mPayGroupId;/*支付ID*/
    /**
     * Starts as the project city id on each submit and takes the address holder's company id when
     * delivery method 1 reports a nonzero one.
     */
    private long mCompanyId;/*配送公司ID*/
    protected DMProgressDialog mOrderProgressDialog;

    /**
     * Form values captured by clickSubmitOrderPay during validation. getBuyTaskDetailInfo and
     * handlerCreateOrder read them afterwards, so they must be set before requestOrderSubmitInfo
     * runs.
     */
    private String mOrderPhone = "";
    private String mOrderUserName = "";
    private boolean mIsLoadUserEmail = false;
    private String mOrderUserEmail = "";
    private boolean mOrderInsuranceState = false;
    private String mOrderInsuranceName = "";
    /**
     * Read from the intent in onCreate and later overwritten by the body's project id in
     * showOrderContent. It feeds analytics, the protocol page, the holders and the
     * security-verification fields.
     */
    private long mProjectId;
    /**
     * Shared toast reused by showToast and cancelled in onDestroy.
     */
    Toast mToast;
    private FrameLayout rootView;
    private Boolean ishasVerCode = false;
    /**
     * Filled by a successful security check, through OrderJAQListener or request code 102, and
     * sent with the next placement.
     */
    private String verCode = "";
    /**
     * Submit gate: cleared while validation and placement run, set again on every failure path,
     * when content is shown and when pay parameters return.
     */
    private boolean isEnableRequest = true;
    /**
     * Created on the activity's thread, the UI thread, so the delayed pay-parameter request runs
     * there too.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from preferences in getBuyTaskDetailInfo and sent with the pay-parameter request.
     */
    private String token;
    /**
     * True only after a successful verification. It is cleared by orderResultError and by a failed
     * or cancelled check, so a later submit reports no verification.
     */
    private boolean isSecurityVerifySuccess;
    /**
     * Trade id of the last placement, kept so that pay-stage errors can be logged with it.
     */
    private String payResult = null;

    /**
     * Taken from the preview, or "0" when the preview cannot be read. "1" switches the price
     * popup's seat mode, and the value also goes into body conversion, header display and
     * commodity info.
     */
    private String mSubBusinessType;

    /**
     * Layout used for this screen; every findViewById in the init methods looks up views from it.
     */
    public int getLayoutId() {
        return R.layout.order_create_activity;
    }

    /**
     * Gives the presenter this view and the model; it must happen before any request method calls
     * mPresenter.
     */
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    protected String setTitle() {
        return "";
    }


    /**
     * The order of these calls matters. getIntentData must come first because initData sends the
     * preview's fields at once, and both view setups must exist before any callback makes sections
     * visible.
     */
    public void initView() {
        rootView = findViewById(R.id.ll_order_content);
        mInflater = LayoutInflater.from(this);
        hideBaseLayout();

        getIntentData();
        initBottomView();
        initContentView();
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The project id is read early for the analytics page key. A missing or zero extra falls
        // back to the preview's project id.
        mProjectId = getIntent().getLongExtra("projectId", 0);
        if (mProjectId == 0 && orderPreview != null) {
            mProjectId = orderPreview.projectId;
        }
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getOrderConfirmPageName(mProjectId));
    }

    private void getIntentData() {
        try {
            // A missing extra gives null, so the next line throws and the catch sets the business
            // type to "0". A wrong type throws a ClassCastException and lands there too.
            // requestTranNo later sees the null preview and closes the screen.
            orderPreview = (OrderPreview) getIntent().getSerializableExtra(OrderPreview.class.getName());
            mSubBusinessType = orderPreview.subBusinessType;
        } catch (Exception e) {
            //取不到预览信息时业务类型默认为0
            mSubBusinessType = "0";
            e.printStackTrace();
        }
    }

    private void initBottomView() {
        mAllBottomLayout = findViewById(R.id.ll_all_bottom);
        mBottomLayout = findViewById(R.id.ll_bottom);
        mTotalPriceTv = findViewById(R.id.tv_total_price);
        mDetailIv = findViewById(R.id.iv_order_detail);
        mOrderSubmitTv = findViewById(R.id.tv_sumbit_order);
        mOrderDetailLayout = findViewById(R.id.ll_order_detail);
        mOrderDetailPopUtil = new OrderCreateInfoPopUtil(this, mOrderDetailLayout, mDetailIv);
        // The bottom bar stays invisible until showOrderContent, so nothing can be submitted
        // before the body is loaded.
        mAllBottomLayout.setVisibility(View.INVISIBLE);
        mOrderSubmitTv.setOnClickListener(this);
        this.findViewById(R.id.tv_protocol_service).setOnClickListener(this);
        this.findViewById(R.id.ll_order_price_detail).setOnClickListener(this);
    }

    private void initContentView() {
        mBackLayout = findViewById(R.id.order_header_left);

        mInvoiceTipLayout = findViewById(R.id.ll_invoice_tip_view);
        mHeadLayout = findViewById(R.id.ll_header_view);
        mContactLayout = findViewById(R.id.ll_authen_view);
        mDeliveryLayout = findViewById(R.id.ll_delivery_view);
        mAddressLayout = findViewById(R.id.ll_address_view);
        mInsuranceLayout = findViewById(R.id.ll_insurance_view);
        mActivityLayout = findViewById(R.id.ll_activity_view);
        mPayMethodLayout = findViewById(R.id.ll_pay_view);
        mRefundLayout = findViewById(R.id.ll_refund_view);

        // Sections that depend on the body start hidden; showOrderContent shows each one only when
        // the loaded data has content for it.
        mHeadLayout.setVisibility(View.VISIBLE);
        mContactLayout.setVisibility(View.GONE);
        mDeliveryLayout.setVisibility(View.GONE);
        mAddressLayout.setVisibility(View.VISIBLE);
        mInsuranceLayout.setVisibility(View.GONE);
        mActivityLayout.setVisibility(View.GONE);
        mPayMethodLayout.setVisibility(View.GONE);
        mRefundLayout.setVisibility(View.GONE);

        mBackLayout.setOnClickListener(this);
    }

    private void initData() {
        // A logged-out user gets a toast and the screen closes before any request is sent.
        if (!LoginManager.getInstance().isLogin()) {
            ToastUtil.getInstance().showToast(null, getResources().getString(R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else {
            // Only one load chain at a time: the flag is cleared here and restored once content is
            // shown or a retry is asked for.
            if (initState) {
                initState = false;
                startProgressDialog();
                requestTranNo();
            }
        }
    }

    /**
     * 请求事物号
     */
    private void requestTranNo() {
        // A null preview means the intent carried nothing usable, so the screen closes with a
        // data-error toast.
        if (orderPreview == null) {
            ToastUtil.getInstance().showToast(null, getString(R.string.trade_data_error));
            finish();
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("sd", orderPreview.sd);
            param.put("orderId", orderPreview.orderId);
            param.put("subBusinessType", orderPreview.subBusinessType);
            // An empty privilege id is sent as "0" rather than left out. requestOrderConfirmInfo
            // repeats the same rule.
            if (!TextUtils.isEmpty(orderPreview.privilegeId)) {
                param.put("privilegeId", orderPreview.privilegeId);
            } else {
                param.put("privilegeId", "0");
            }
            mPresenter.getOrderTranNo(param);
        }
    }

    /**
     * 请求订单缺省信息
     */
    private void requestOrderConfirmInfo() {
        // Reached only from returnOrderTranNo after tranNo is stored. It sends the same base
        // parameters plus the login key, and the answer arrives in returnOrderBodyInfo.
        HashMap<String, String> param = new HashMap<>();
        param.put("sd", orderPreview.sd);
        param.put("orderId", orderPreview.orderId);
        param.put("subBusinessType", orderPreview.subBusinessType);
        if (!TextUtils.isEmpty(orderPreview.privilegeId)) {
            param.put("privilegeId", orderPreview.privilegeId);
        } else {
            param.put("privilegeId", "0");
        }
        param.put("loginKey", DamaiShareperfence.getLoginKey());
        mPresenter.getOrderCreateInfo(orderPreview.tranNo, param);
    }

    private void requestOrderContactsList() {
        // Sends the id types worked out in returnOrderBodyInfo; the answer arrives in
        // returnOrderContactsList.
        if (orderPreview != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("sd", orderPreview.sd);
            param.put("orderId", orderPreview.orderId);
            param.put("subBusinessType", orderPreview.subBusinessType);
            param.put("idTypes", orderPreview.idTypes);
            mPresenter.getOrderContactsList(orderPreview.tranNo, param);
        }
    }

    /**
     * 提交订单数据信息
     */
    private void requestOrderSubmitInfo() {
        // There are three outcomes. A logged-out user closes the screen. A missing body shows a
        // page error and reopens submit. Otherwise submit is locked, the dialog is shown and a
        // payload is built from the current state. Both the validated click path and the two
        // security-verification paths call this.
        if (!LoginManager.getInstance().isLogin()) {
            ToastUtil.getInstance().showToast(null, getResources().getString(R.string.damai_selectcoupons_please_login_toast));
            finish();
        } else if (mOrderCreateBodyResult == null) {
            isEnableRequest = true;
            onNetError("SUCCESS", "订单页信息空", "mtop.damai.wireless.order.placeorder");
        } else {
            isEnableRequest = false;
            startOrderProgressDialog();
            BuyTaskDetailInfo buyTaskDetailInfo = getBuyTaskDetailInfo();
            mPresenter.getOrderPlaceInfo(orderPreview.tranNo, buyTaskDetailInfo);
        }
    }

    private void requestOrderPayParamInfo(OrderPlaceResult placeResult, int payId, String token) {
        // Stored before the request so that a pay-stage failure in orderDataError type 4 can log
        // the trade id.
        payResult = placeResult != null ? placeResult.result : "";
        HashMap<String, String> param = new HashMap<>();
        param.put("paygroupId", String.valueOf(payId));
        param.put("token", token);
        param.put("tradeId", placeResult.result);
        param.put("subBusinessType", orderPreview.subBusinessType);
        mPresenter.getOrderPayParamInfo(param);
    }

    @Override
    public void returnOrderTranNo(OrderTranNo orderTranNo) {
        // An empty number is reported as error type 0 with code "success". orderDataError logs
        // that as an empty result rather than a server error and then shows the page error.
        if (orderTranNo == null || StringUtil.isNullOrEmpty(orderTranNo.getTranNo())) {
            orderDataError("mtop.damai.wireless.order.transationno", "success", "事物号空", 0);
        } else {
            // Every later request carries this transaction number.
            orderPreview.tranNo = orderTranNo.getTranNo();
            requestOrderConfirmInfo();
        }
    }

    @Override
    public void returnOrderBodyInfo(OrderCreateBodyModel bodyModel) {
        if (bodyModel == null) {
            finish();
        } else {
            // The previous body is dropped before conversion, so a failed conversion cannot leave
            // stale data behind.
            mOrderCreateBodyResult = null;
            mOrderCreateBodyResult = OrderCreateHelper.getInstance().convertOrderCreateModel(bodyModel, mSubBusinessType);
            if (mOrderCreateBodyResult == null) {
                onNetError(null, null, "mtop.damai.wireless.order.orderpreview");
            } else {
                OrderAuthenctionInfo orderAuthenctionInfo = mOrderCreateBodyResult.authenctionInfo;
                // With authentication required, the buyer list must load before the content is
                // shown. Without it, content is shown at once.
                if (orderAuthenctionInfo != null && orderAuthenctionInfo.needAuthentication) {
                    mIdTypes.clear();
                    mIdTypes.addAll(orderAuthenctionInfo.idTypes);
                    orderPreview.idTypes = OrderCreateHelper.getIdTypes(orderAuthenctionInfo);
                    // Example: with 3 tickets, licence type 2 asks for 3 buyers and licence type 1
                    // asks for 1.
                    if (orderAuthenctionInfo.licenseType == 1) {
                        mContactsCount = 1;
                    } else if (orderAuthenctionInfo.licenseType == 2) {
                        mContactsCount = mOrderCreateBodyResult.orderBasicInfo.ticketNum;
                    }
                    requestOrderContactsList();
                } else {
                    showOrderContent();
                }
            }
        }
    }

    @Override
    public void returnOrderContactsList(OrderSecurityId orderSecurityId) {
        // A null buyer list is not fatal: orderContactsEmpty builds the section with an empty list
        // so the user can still add buyers.
        if (orderSecurityId == null) {
            orderContactsEmpty();
        } else {
            List<OrderSecurityId.IdInfosEntity> orderContacts = orderSecurityId.getIdInfos();
            mOrderContactsViewHolder = new OrderContactsViewHolder(OrderCreateActivity.this, mInflater, mContactLayout);
            mOrderContactsViewHolder.handleView(orderContacts, mContactsCount);
            mOrderContactsViewHolder.setIdTypes(mIdTypes);
            mOrderContactsViewHolder.setOnSelectIdTypeChanged(mIDCardChange);
            mContactLayout.setVisibility(View.VISIBLE);
            showOrderContent();
        }
    }

    @Override
    public void returnOrderPlaceInfo(final OrderPlaceResult orderPlaceResult) {
        if (orderPlaceResult != null) {
            UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().getConfirmSubmitSuccessCustomBuild(mProjectId, orderPlaceResult.orderId), "submitorder", "payorder");
            // A non-positive order id is only logged; the flow still goes on to the pay
            // parameters.
            if (orderPlaceResult.orderId <= 0) {
                OrderXFlushHelper.XFlushSubmitOrderIdEmpty("mtop.damai.wireless.order.placeorder", orderPreview != null ? orderPreview.tranNo : null);
            }
            // The pay-parameter request starts one second later and uses the pay group and token
            // captured when the payload was built, not any value changed since.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    requestOrderPayParamInfo(orderPlaceResult, mPayGroupId, token);
                }
            }, 1000);
        }
    }

    @Override
    public void returnOrderPayParamInfo(OrderPlaceResult orderPlaceResult) {
        // The gate and dialog are released before the result is checked. A null result leaves the
        // screen as it is with submit enabled again.
        isEnableRequest = true;
        stopOrderProgressDialog();
        if (orderPlaceResult != null) {
            mOrderPlaceResult = orderPlaceResult;
            handlerCreateOrder();
        }
    }

    @Override
    public void onNetSuccess() {
        onResponseSuccess(rootView);
    }

    @Override
    public void orderDataError(String apiName, String errorCode, String errorMsg, int type) {
        // Types 0 to 2 are the loading stages and end in onNetError's page error. Types 3 and 4
        // are the placement and pay stages and end in orderResultError, which keeps the page and
        // shows a toast. Logging happens only when openXFlush allows it.
        switch (type) {
            case 0:
                if (openXFlush(errorCode, errorMsg)) {
                    String sd = "";
                    if (orderPreview != null) {
                        sd = orderPreview.sd;
                    }
                    // The case-insensitive "success" code marks the empty transaction number that
                    // returnOrderTranNo reports.
                    if (errorCode.equalsIgnoreCase("success")) {
                        OrderXFlushHelper.XFlushTransNoEmpty(apiName, sd);
                    } else {
                        OrderXFlushHelper.XFlushTransNoError(apiName, errorCode, errorMsg, false, sd);
                    }
                }
                onNetError(errorCode, errorMsg, apiName);
                break;
            case 1:
                if (openXFlush(errorCode, errorMsg)) {
                    String tranNo = "";
                    if (orderPreview != null) {
                        tranNo = orderPreview.tranNo;
                    }
                    OrderXFlushHelper.XFlushOrderInfoError(apiName, errorCode, errorMsg, tranNo);
                }
                onNetError(errorCode, errorMsg, apiName);
                break;
            case 2:
                if (openXFlush(errorCode, errorMsg)) {
                    String tranNo = "";
                    if (orderPreview != null) {
                        tranNo = orderPreview.tranNo;
                    }
                    OrderXFlushHelper.XFlushBuyerListError(apiName, errorCode, errorMsg, tranNo, orderPreview != null ? orderPreview.idTypes : "");
                }
                onNetError(errorCode, errorMsg, apiName);
                break;
            case 3:
                // Analytics and logging for a failed placement are wrapped so that their
                // exceptions cannot stop orderResultError from releasing submit.
                try {
                    UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().getConfirmSubmitFailClickBuild(mProjectId, errorMsg), "submitorder", "payorder");
                    if (openXFlush(errorCode, errorMsg)) {
                        OrderXFlushHelper.XFlushSubmitOrderError(apiName, errorCode, errorMsg, orderPreview != null ? orderPreview.tranNo : "", false);
                    }
                } catch (Exception e) {

                }
                orderResultError(errorCode, errorMsg);
                break;
            case 4:
                if (openXFlush(errorCode, errorMsg)) {
                    OrderXFlushHelper.XFlushSubmitPayError(apiName, errorCode, errorMsg, payResult, String.valueOf(mPayGroupId));
                }
                orderResultError(errorCode, errorMsg);
                break;
            default:
        }
    }

    private boolean openXFlush(String errorCode, String errorMsg) {
        // Logs only errors that are not expected. The code must be empty or absent from the
        // helper's code map, and the message must be empty or contain neither of the two fixed
        // busy and sold-out texts. Example: code "X" not in the map with message "abc" gives true;
        // a message containing the sold-out text gives false.
        return (TextUtils.isEmpty(errorCode) || !OrderCreateHelper.getInstance().getErrorCodeMap().containsKey(errorCode))
                && (TextUtils.isEmpty(errorMsg) || !(errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")
                || errorMsg.contains("亲，来晚了一步，票被抢光啦")));
    }

    @Override
    public void onNetError(String errorCode, String errorMsg, String extra) {
        stopProgressDialog();
        // Maps the error to the base view's type. Traffic limit, by code or by the busy text,
        // gives 5. Code MAPIE98015 or the sold-out text gives 6. Anything else gives 1. Both
        // checks are null-safe, so onNetError(null, null, null) ends in type 1.
        int state = 0;

        if ((errorCode != null && errorCode.equals("FAIL_SYS_TRAFFIC_LIMIT")) || (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试"))) {
            state = 1;
        } else if ((errorCode != null && errorCode.equals("MAPIE98015"))||(errorMsg != null && errorMsg.contains("亲，来晚了一步，票被抢光啦"))) {
            state = 2;
        }
        int errorType;
        switch (state) {
            case 0:
                errorType = 1;
                break;
            case 1:
                errorType = 5;
                break;
            case 2:
                errorType = 6;
                break;
            default:
                errorType = 1;
        }
        // The base activity draws the error state in rootView and is given the api name as extra.
        onResponseError(errorType, errorMsg, errorCode, extra, rootView, false);
    }

    @Override
    public void showLoading(String tips) {

    }

    @Override
    public void stopLoading() {

    }

    public void showErrorTips(String tips) {

    }

    public void showEmptyView() {

    }

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    public void orderContactsEmpty() {
        // Builds the contacts section with no preset buyers, keeping the required count and id
        // types, and then shows the content as usual.
        List<OrderSecurityId.IdInfosEntity> orderContacts = new ArrayList<OrderSecurityId.IdInfosEntity>();
        mOrderContactsViewHolder = new OrderContactsViewHolder(OrderCreateActivity.this, mInflater, mContactLayout);
        mOrderContactsViewHolder.setOnSelectIdTypeChanged(mIDCardChange);
        mOrderContactsViewHolder.handleView(orderContacts, mContactsCount);
        mOrderContactsViewHolder.setIdTypes(mIdTypes);
        mContactLayout.setVisibility(View.VISIBLE);
        showOrderContent();
    }

    /**
     * When the selected id type is not an ID card, the delivery holder is told to change its
     * contact delivery method, using the body's company name. The call is skipped until both the
     * delivery holder and the body exist.
     */
    private OrderContactsViewHolder.OnSelectIdTypeChanged mIDCardChange = new OrderContactsViewHolder.OnSelectIdTypeChanged() {
        @Override
        public void onChanged(boolean isIdCard) {
            if (mOrderDeliveryMethodViewHolder != null && mOrderCreateBodyResult != null) {
                mOrderDeliveryMethodViewHolder.updateContactDeliveryMethod(!isIdCard, mOrderCreateBodyResult.companyName);
            }
        }
    };

    private void orderResultError(String errorCode, String errorMsg) {
        // Every placement failure reopens submit and clears the verification flag, so a retry
        // starts unverified unless a new check succeeds.
        isEnableRequest = true;
        isSecurityVerifySuccess = false;
        try {
            stopOrderProgressDialog();
            // Code MAPIW04012 starts the security check. Its listener resubmits on success, while
            // the busy and sold-out texts get fixed toasts instead of the raw message.
            if ("MAPIW04012".equals(errorCode)) {
                ishasVerCode = true;
                UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().getSafeCustomBuild(), "securityverification", "security");
                AliSecurityHelper.invokeJAQ(mContext, new OrderJAQListener());
            } else if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                showToast(getString(R.string.common_ticket_Limit_tip_toast));
            } else if (errorMsg != null && errorMsg.contains("亲，来晚了一步，票被抢光啦")) {
                showToast(getString(R.string.common_ticket_empty_tip_toast));
            } else {
                showToast(errorMsg != null ? errorMsg : getString(R.string.trade_data_error));
            }
        } catch (Exception e) {
        }
    }

    // 验证结果的回调
    class OrderJAQListener implements AliSecurityHelper.JAQResultListener {

        /**
         * 返回成功的验证码
         */
        @Override
        public void onSuccess(String sessionId) {
            // The session id becomes the verification code, and the order is placed again at once
            // with the flags set.
            verCode = sessionId;
            ishasVerCode = true;
            isSecurityVerifySuccess = true;
            requestOrderSubmitInfo();
        }

        /**
         * 验证失败或系统异常
         */
        @Override
        public void onFailed(String code, String message) {
            // On failure submit stays open, since orderResultError already reset it; the user has
            // to tap again.
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            OrderXFlushHelper.XFlushAuthCodeError(code, message);
        }

        @Override
        public void onCancel() {
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void handleError(int desc) {
        // Retries loading from the start: the gate is reopened so initData runs the whole chain
        // again.
        initState = true;
        initData();
    }

    public void dealHeaderClick(int position) {

    }

    private void showOrderContent() {
        // Reached only after a successful conversion, so mOrderCreateBodyResult is non-null here.
        // Content being shown also reopens the load gate and the submit gate.
        stopProgressDialog();
        initState = true;
        mAllBottomLayout.setVisibility(View.VISIBLE);
        isEnableRequest = true;
        /*初始化发票快递信息*/
        mInvoiceTipLayout.setVisibility(View.VISIBLE);
        /*初始化头部项目信息*/
        mHeadLayout.setVisibility(View.VISIBLE);

        // The header is rebuilt on each load from the basic info and the business type.
        mOrderHeaderViewHolder = new OrderHeaderViewHolder(mHeadLayout, mInflater);
        mOrderHeaderViewHolder.handleView(mOrderCreateBodyResult.orderBasicInfo, mSubBusinessType);
        if (mOrderCreateBodyResult.orderBasicInfo != null) {
            // The body's project id replaces the one from the intent and is passed on to the
            // contacts holder.
            mProjectId = mOrderCreateBodyResult.orderBasicInfo.projectId;
            if (mOrderContactsViewHolder != null) {
                mOrderContactsViewHolder.setProjectId(mProjectId);
            }
            if (mSubBusinessType.equals("1")) {
                mOrderDetailPopUtil.setOrderInfoSeatTicket(mOrderCreateBodyResult.orderBasicInfo.seatInfo, true);
            } else {
                mOrderDetailPopUtil.setOrderInfoSeatTicket(mOrderCreateBodyResult.orderBasicInfo.seatInfo, false);
            }
        }
        /*初始化配送信息*/
        if (StringUtil.getListSize(mOrderCreateBodyResult.deliveryMethods) > 0) {
            // The delivery section appears only when the body lists methods. An empty list is
            // logged and the section stays hidden.
            mDeliveryLayout.setVisibility(View.VISIBLE);
            mOrderDeliveryMethodViewHolder = new OrderDeliveryMethodViewHolder(OrderCreateActivity.this, mInflater, mDeliveryLayout);
            mOrderDeliveryMethodViewHolder.handleView(mOrderCreateBodyResult.deliveryMethods, mProjectId);
        } else {
            String sd = null;
            if (orderPreview != null) {
                sd = orderPreview.sd;
            }
            OrderXFlushHelper.XFlushDeliveryWayEmpty("mtop.damai.wireless.order.orderpreview", sd);
        }
        /*初始化收货信息*/
        mOrderAddressViewHolder = new OrderAddressViewHolder(this, mBottomLayout, mAddressLayout);
        // The address holder is always built, whatever the delivery list holds. It receives the
        // project, transaction, city, ticket count, amounts, delivery companies, sell policies and
        // saved addresses, and is then set to the body's default method.
        mOrderAddressViewHolder.setProjectOrderInfo(mProjectId, orderPreview.tranNo, mOrderCreateBodyResult.projectCityId, mOrderCreateBodyResult.ticketNum,
                mOrderCreateBodyResult.commodityAmount, mOrderCreateBodyResult.defaultDeliveryAmount, mOrderCreateBodyResult.deliveryCompanyIds,
                mOrderCreateBodyResult.sellPolicies, mOrderCreateBodyResult.addressList, mSubBusinessType);
        mOrderAddressViewHolder.setDeliveryMethod(mOrderCreateBodyResult.deliveryMethodId, true);

        /*初始化保险信息*/
        if (mOrderCreateBodyResult.insurance != null) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            mOrderInsuranceViewHolder = new OrderInsuranceViewHolder(mInflater, mInsuranceLayout);
            mOrderInsuranceViewHolder.handleView(mOrderCreateBodyResult.insurance);
        }

        /*初始化活动信息*/
        if (StringUtil.getListSize(mOrderCreateBodyResult.coupons) > 0) {
            // The first coupon counts as selected until onCouponChanged reports another.
            mCoupons = mOrderCreateBodyResult.coupons.get(0);
        }
        // The activity section is shown when there is at least one coupon or one activity.
        if ((StringUtil.getListSize(mOrderCreateBodyResult.coupons) > 0) ||
                (StringUtil.getListSize(mOrderCreateBodyResult.activities) > 0)) {
            mOrderSellPolicyViewHolder = new OrderSellPolicyViewHolder(mInflater, mActivityLayout, mBottomLayout);
            mOrderSellPolicyViewHolder.handleActivitiesView(mContext, mOrderCreateBodyResult.activities, mOrderCreateBodyResult.coupons);
            mActivityLayout.setVisibility(View.VISIBLE);
        }
        /*初始化支付信息*/
        if (StringUtil.getListSize(mOrderCreateBodyResult.payGroups) > 0) {
            // Pay methods are shown when present; an empty list is logged and the section stays
            // hidden.
            mPayMethodLayout.setVisibility(View.VISIBLE);
            mOrderPayMethodViewHolder = new OrderPayMethodViewHolder(mInflater, mPayMethodLayout);
            mOrderPayMethodViewHolder.handleView(mOrderCreateBodyResult.payGroups);
        } else {
            OrderXFlushHelper.XFlushPayListEmpty("mtop.damai.wireless.order.orderpreview", orderPreview != null ? orderPreview.sd : null);
        }
        /*初始化退款信息*/
        String refundPolicy = OrderHelper.replaceBlank(mOrderCreateBodyResult.refundPolicy);
        // Visibility is decided on the refund text with blanks stripped, but the holder displays
        // the raw text.
        if (TextUtils.isEmpty(refundPolicy)) {
            mRefundLayout.setVisibility(View.GONE);
        } else {
            mRefundLayout.setVisibility(View.VISIBLE);
            OrderRefundViewHolder refundViewHolder = new OrderRefundViewHolder(mInflater, mRefundLayout);
            refundViewHolder.handleView(mOrderCreateBodyResult.refundPolicy);
        }
        updatePriceShow();
    }

    /*设置订单总额*/
    private void updatePriceShow() {
        // A formatted total containing ".00", such as "15.00", is re-formatted through
        // formatPriceZero from its double value before display.
        String price = StringUtil.formatPrice(getTotalPrice());
        Boolean isZero = price.contains(".00");
        if (isZero) {
            price = StringUtil.formatPriceZero(Double.valueOf(price));
        }
        mTotalPriceTv.setText(Util.getTotalPrice(price));
    }

    private double getTotalPrice() {
        if (mOrderCreateBodyResult == null) {
            return 0;
        } else {
            // Discounts cannot push the goods below zero; freight and insurance are added after
            // that clamp. Example: goods 100, activity 30, coupon 80 gives -10, clamped to 0, then
            // freight 10 and insurance 5 give 15.
            double totalPrice = mOrderCreateBodyResult.commodityAmount - mOrderCreateBodyResult.activityAmount - mOrderCreateBodyResult.couponAmount;
            if (totalPrice < 0) {
                totalPrice = 0;
            }
            totalPrice = totalPrice + mOrderCreateBodyResult.freightAmount + mOrderCreateBodyResult.insuranceAmount;
            if (totalPrice < 0) {
                totalPrice = 0;
            }
            return totalPrice;
        }
    }

    @Override
    public void deliveryMethodChanged(int deliveryId) {
        if (mOrderCreateBodyResult != null) {
            mOrderCreateBodyResult.deliveryMethodId = deliveryId;
        }
        // Any method other than 1 carries no freight, so freight is zeroed. The total is redrawn
        // only when freight was nonzero. Method 1 keeps its current freight.
        if (deliveryId != 1) {
            if (mOrderCreateBodyResult.freightAmount != 0.0) {
                mOrderCreateBodyResult.freightAmount = 0.0f;
                updatePriceShow();
            }
        }
        if (mOrderAddressViewHolder != null) {
            mOrderAddressViewHolder.setDeliveryMethod(deliveryId, true);
        }
    }

    @Override
    public void payMethodChanged(int payId) {
        // Only recorded; it does not change the total and is read when the payload is built.
        if (mOrderCreateBodyResult != null) {
            mOrderCreateBodyResult.payId = payId;
        }
    }

    @Override
    public void insuranceChanged(int amount) {
        if (mOrderCreateBodyResult != null) {
            // Replaces the insurance amount and redraws the total, even when no body is loaded
            // yet.
            mOrderCreateBodyResult.insuranceAmount = amount;
        }
        updatePriceShow();
    }

    @Override
    public void onFreightAmountChanged(float freightAmount) {
        if (mOrderCreateBodyResult != null) {
            mOrderCreateBodyResult.freightAmount = freightAmount;
        }
        updatePriceShow();
    }

    @Override
    public void onCouponChanged(OrderCoupons coupons) {
        mCoupons = coupons;
        if (mOrderCreateBodyResult != null) {
            // A coupon counts only when it has a price text. The text is parsed with
            // Double.valueOf, so a non-numeric price throws a NumberFormatException. A null or
            // priceless coupon sets the discount to 0.
            boolean validCoupon = mCoupons != null && !StringUtil.isNullOrEmpty(mCoupons.couponsPrice);
            if (validCoupon) {
                mOrderCreateBodyResult.couponAmount = Double.valueOf(mCoupons.couponsPrice);
            } else {
                mOrderCreateBodyResult.couponAmount = 0;
            }
        }
        updatePriceShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                if (resultCode == RESULT_OK && data != null) {
                    // Request 17 returns an added address as a parcelable, which is converted and
                    // appended to the address holder.
                    Parcelable object = data.getParcelableExtra("added_address");
                    if (object != null) {
                        AddressBean addressBean = (AddressBean) object;
                        OrderAddressList orderAddress = OrderAddressUtil.convertToOrderAddress(addressBean);
                        if (mOrderAddressViewHolder != null) {
                            mOrderAddressViewHolder.addOrderAddress(orderAddress);
                        }
                    }
                }
                break;
            case 666:
                if (resultCode == RESULT_OK) {
                    // the buyer saved by the add screen (AppBundle.AddContactsActivity), in the form it returns
                    TickletContractResponse.IdInfosEntity contacts = (TickletContractResponse.IdInfosEntity) data.getSerializableExtra("contacts");
                    if (mOrderContactsViewHolder != null) {
                        try {
                            // Copies the masked name, masked id, type, type name and hash into the
                            // shape the contacts holder uses. Any exception, such as a null extra,
                            // is swallowed and nothing is added.
                            OrderSecurityId.IdInfosEntity idInfosEntity = new OrderSecurityId.IdInfosEntity();
                            idInfosEntity.setViewPeople(contacts.getMaskedName());
                            idInfosEntity.setIdCard(contacts.getMaskedIdentityNo());
                            idInfosEntity.setIdType(contacts.getIdentityType());
                            idInfosEntity.setTypeName(contacts.getIdentityTypeName());
                            idInfosEntity.setHashIdCard(contacts.getIdentityHash());
                            mOrderContactsViewHolder.addContacts(idInfosEntity);
                        } catch (Exception e) {

                        }
                    }
                }
                break;
            case 102:  //风控通道返回的标志位
                if (resultCode == RESULT_OK) {
                    // Same effect as OrderJAQListener.onSuccess: the "code" extra becomes the
                    // verification code, both flags are set and the order is placed again.
                    Bundle b = data.getExtras();
                    verCode = b.getString("code");
                    ishasVerCode = true;
                    isSecurityVerifySuccess = true;
                    requestOrderSubmitInfo();
                }
                break;
            case 1005:
                // Request 1005 reloads the whole screen through the load gate.
                initState = true;
                initData();
                break;
            case 2000:
                // Every payment screen is started with request 2000. Result 1000 is passed on to
                // this screen's caller, which then closes too.
                if (resultCode == 1000) {
                    setResult(1000);
                    finish();
                }
                break;
            case 103:
                // Request 103 returns a picked contact. Its phone number fills the delivery
                // holder's contact field when one was found.
                if (data != null) {
                    String phoneNum = "";
                    //得到联系人uri
                    Uri contactData = data.getData();
                    phoneNum = SystemContactsUtil.getContactsPhoneNumber(this, contactData);
                    if (!TextUtils.isEmpty(phoneNum) && mOrderDeliveryMethodViewHolder != null) {
                        mOrderDeliveryMethodViewHolder.updateContactContent(phoneNum);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Back first closes an open price-detail popup; only a second press hides the keyboard and
        // closes the screen.
        if (i == R.id.order_header_left) {
            if (mOrderDetailPopUtil != null && mOrderDetailPopUtil.getVisState()) {
                mOrderDetailPopUtil.hideOrderDetail();
            } else {
                OrderCreateHelper.getInstance().inputMethodHide(this);
                finish();
            }

        } else if (i == R.id.tv_protocol_service) {
            // Opens the in-app webview page with a fixed agreement address, a title and the
            // project id.
            Intent intent = new Intent();
            intent.putExtra("url", "https://shop.example/markets/app/agreements");
            intent.putExtra("title", "示例网订票服务条款");
            intent.putExtra("projectid", mProjectId);
            DMNav.from(this)
                    .withExtras(intent.getExtras())
                    .toUri(NavUri.page("webview"));

        } else if (i == R.id.ll_order_price_detail) {
            if (mOrderDetailPopUtil != null) {
                // Insurance info and the discount map are refreshed from the current body before
                // the popup is shown, so it matches the latest choices.
                OrderCreateHelper.getInstance().changeInsuranceInfo(mOrderCreateBodyResult);
                mOrderDetailPopUtil.updateDisCountInfo(mOrderCreateBodyResult.disCountInfoMap);
                mOrderDetailPopUtil.showOrderDetail();
            }

        } else if (i == R.id.tv_sumbit_order) {
            // Ignored while a submit chain is running; otherwise the popup is closed and the click
            // is logged before validation.
            if (isEnableRequest) {
                if (mOrderDetailPopUtil != null) {
                    mOrderDetailPopUtil.hideOrderDetail();
                }
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmSubmitClickBuild(mProjectId));
                clickSubmitOrderPay();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mOrderDetailPopUtil != null && mOrderDetailPopUtil.getVisState()) {
            mOrderDetailPopUtil.hideOrderDetail();
        } else {
            OrderCreateHelper.getInstance().inputMethodHide(this);
            super.onBackPressed();
        }
    }

    /**
     * Time of a reuse in showToast, in milliseconds since the epoch; 0 means none has been
     * recorded yet.
     */
    long time = 0;

    private void clickSubmitOrderPay() {
        try {
            // An emulated device is refused with a toast before any check or request.
            if (AliSecurityHelper.isSimulator()) {
                ToastUtil.getInstance().getToast(this, getResources().getString(R.string.is_simulator_error)).show();
            } else {
                if (mOrderCreateBodyResult == null) {
                    onNetError(null, null, null);
                } else {
                    // The buyer list is rebuilt from the holder's current selection on every
                    // attempt.
                    mOrderContactsList.clear();
                    OrderAuthenctionInfo orderAuthenctionInfo = mOrderCreateBodyResult.authenctionInfo;
                    /*这里需要做实名制判断*/
                    if (orderAuthenctionInfo != null && orderAuthenctionInfo.needAuthentication) {
                        int selcectSize = 0;
                        if (mOrderContactsViewHolder != null) {
                            mOrderContactsList.addAll(mOrderContactsViewHolder.getSelectContactsList());
                            selcectSize = StringUtil.getListSize(mOrderContactsList);
                        }

                        if (selcectSize == 0) {
                            ToastUtil.getInstance().showToast(null, "请选择购票人");
                            return;
                        }
                        // Licence type 2 needs exactly one buyer per ticket. Example: 3 tickets
                        // with 2 buyers picked shows a prompt asking for 3 buyers and stops.
                        if (orderAuthenctionInfo.licenseType == 2
                                && mOrderCreateBodyResult.ticketNum != selcectSize) {
                            ToastUtil.getInstance().showToast(null, "请选择" + mOrderCreateBodyResult.ticketNum + "位购票人");
                            return;
                        }
                    }
                    // The gate is closed before the delivery checks, and every early return below
                    // opens it again.
                    isEnableRequest = false;
                    mCompanyId = mOrderCreateBodyResult.projectCityId;
                    mSelectAddress = null;
                    mIsLoadUserEmail = false;
                    mOrderUserEmail = "";
                    // Method 1 needs a saved and selected address. Methods 2 to 4 need a phone
                    // number and a name, plus an email when the holder asks for one. Any other id
                    // stops with a no-method toast.
                    switch (mOrderCreateBodyResult.deliveryMethodId) {
                        case 1:
                            mOrderPhone = "";
                            mOrderUserName = "";
                            if (StringUtil.getListSize(mOrderCreateBodyResult.addressList) <= 0) {
                                ToastUtil.getInstance().showToast(null, getResources().getString(R.string.damai_orderconfirmchooseseat_add_address));
                                isEnableRequest = true;
                                return;
                            } else if (mOrderAddressViewHolder != null) {
                                // The address holder's company id overrides the city default only
                                // when it is nonzero.
                                if (mOrderAddressViewHolder.getCompanyId() != 0) {
                                    mCompanyId = mOrderAddressViewHolder.getCompanyId();
                                }
                                mSelectAddress = mOrderAddressViewHolder.getSelectedAddress();
                                if (mSelectAddress == null) {
                                    ToastUtil.getInstance().showToast(null, getResources().getString(R.string.damai_orderconfirmchooseseat_add_address));
                                    isEnableRequest = true;
                                    return;
                                }
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                            if (mOrderDeliveryMethodViewHolder != null) {
                                mOrderPhone = mOrderDeliveryMethodViewHolder.getMobile();
                                mOrderUserName = mOrderDeliveryMethodViewHolder.getUserName();
                                if (StringUtil.isNullOrEmpty(mOrderPhone)) {
                                    ToastUtil.getInstance().showToast(null, "请输入手机号");
                                    isEnableRequest = true;
                                    return;
                                } else {
                                    // A valid phone number and name are saved to preferences for
                                    // later orders.
                                    DamaiShareperfence.setPurchaserPhone(mOrderPhone);
                                }
                                if (StringUtil.isNullOrEmpty(mOrderUserName)) {
                                    ToastUtil.getInstance().showToast(null, "请输入取票人姓名");
                                    isEnableRequest = true;
                                    return;
                                } else {
                                    DamaiShareperfence.setPurchaserName(mOrderUserName);
                                }
                                // Email is required only when the delivery holder asks for it;
                                // otherwise it is sent as empty.
                                mIsLoadUserEmail = mOrderDeliveryMethodViewHolder.isLoadEmail();

                                if (mIsLoadUserEmail) {
                                    mOrderUserEmail = mOrderDeliveryMethodViewHolder.getUserEmail();
                                    if (TextUtils.isEmpty(mOrderUserEmail)) {
                                        ToastUtil.getInstance().showToast(null, "请输入邮箱地址");
                                        isEnableRequest = true;
                                        return;
                                    }
                                } else {
                                    mOrderUserEmail = "";
                                }
                            }
                            break;
                        default:
                            ToastUtil.getInstance().showToast(null, "当前没有选择配送方式");
                            isEnableRequest = true;
                            return;
                    }

                    /*判断是否开启保险*/
                    if (mOrderInsuranceViewHolder != null) {
                        // With insurance switched on, the insured person's name must be filled in;
                        // it is kept for the payload and for saving after a successful order.
                        mOrderInsuranceState = mOrderInsuranceViewHolder.getInsuranceOpenState();
                        if (mOrderInsuranceState) {
                            if (!mOrderInsuranceViewHolder.isEnableSubmitOrder()) {
                                ToastUtil.getInstance().showToast(null, "请输入受保人姓名");
                                isEnableRequest = true;
                                return;
                            } else {
                                mOrderInsuranceName = mOrderInsuranceViewHolder.getInsuranceName();
                            }
                        }
                    } else {
                        mOrderInsuranceState = false;
                    }

                    /*判断是否选择微信，验证SDK*/
                    if (mOrderCreateBodyResult.payId == 74) {
                        // Pay id 74 is the id createOrderSuccess sends to DamaiWXPayActivity. The
                        // WeChat Open SDK's reported support level is compared with a fixed
                        // minimum, and a lower value stops the submit with a toast.
                        IWXAPI weixin = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                        boolean ishasWx = weixin.getWXAppSupportAPI() >= 0x22000001 ? true : false;
                        if (!ishasWx) {
                            ToastUtil.getInstance().showToast(null, getResources().getString(R.string.damai_orderconfirmchooseseat_weixin));
                            isEnableRequest = true;
                            return;
                        }
                    }
                    // All checks passed: the order is placed with the state captured above.
                    requestOrderSubmitInfo();
                }
            }
        } catch (Exception e) {
            // Exceptions from validation or submission are printed, and the submit button and
            // dialog are released.
            e.printStackTrace();
            // Validation or placement exceptions reach here on the click path only; calls from
            // verification callbacks are not covered by this catch.
            isEnableRequest = true;
            stopOrderProgressDialog();
        }
    }

    private BuyTaskDetailInfo getBuyTaskDetailInfo() {
        // Besides building the payload, this captures the pay group and the token that the delayed
        // pay-parameter request and createOrderSuccess use later.
        String itemId = mOrderCreateBodyResult.sumItemId;
        mPayGroupId = mOrderCreateBodyResult.payId;
        token = DamaiShareperfence.getAlipayAccesstoken();
        BuyTaskDetailInfo buyTaskDetailInfo = new BuyTaskDetailInfo();
        buyTaskDetailInfo.setBuyCommodity(OrderCreateHelper.getInstance().getBuyCommodityInfo(mOrderCreateBodyResult, mSubBusinessType, 0));
        buyTaskDetailInfo.setDeliveryMethod(OrderCreateHelper.getInstance().getDeliveryMethod(itemId, mOrderCreateBodyResult.deliveryMethodId));
        // Insurance is added only when switched on at submit time and the body offers it.
        if (mOrderInsuranceState) {
            OrderInscurances insurance = mOrderCreateBodyResult.insurance;
            if (insurance != null) {
                buyTaskDetailInfo.setInsurance(OrderCreateHelper.getInstance().getInsuranceInfo(itemId, insurance.id, insurance.name, mOrderInsuranceName));
            }
        }
        buyTaskDetailInfo.setOrderId(orderPreview.orderId);
        // The business type text is parsed as an int; a non-numeric value throws a
        // NumberFormatException.
        buyTaskDetailInfo.setSubBusinessType(Integer.parseInt(orderPreview.subBusinessType));
        buyTaskDetailInfo.setPayMethod(mPayGroupId);
        /*是否需要实名制*/
        OrderAuthenctionInfo orderAuthenctionInfo = mOrderCreateBodyResult.authenctionInfo;
        // The SKU limit pairs the selected buyers with the seats and is sent only when
        // authentication is required.
        if (orderAuthenctionInfo != null && orderAuthenctionInfo.needAuthentication) {
            List<OrderCreateSeat> seatList = null;
            if(mOrderCreateBodyResult != null && mOrderCreateBodyResult.orderBasicInfo != null) {
                seatList = mOrderCreateBodyResult.orderBasicInfo.seatInfo;
            }
            buyTaskDetailInfo.setsKULimit(OrderCreateHelper.getInstance().getSkuLimitInfo(itemId, mOrderContactsList, seatList));
        }
        List<OrderActivities> orderActivitiesList = mOrderCreateBodyResult.activities;
        OrderActivities orderActivity = null;
        // Only the first activity goes into the privilege info, together with the chosen coupon.
        if (StringUtil.getListSize(orderActivitiesList) > 0) {
            orderActivity = orderActivitiesList.get(0);
        }
        buyTaskDetailInfo.setPrivilege(OrderCreateHelper.getInstance().getCouponPrivilegeInfo(itemId, mCoupons, orderActivity, mProjectId));
        // Verification fields are always sent: an empty code and false until a security check
        // succeeds.
        buyTaskDetailInfo.setSecurityVerifyCode(verCode);
        buyTaskDetailInfo.setSecurityVerifyProjectId(String.valueOf(mProjectId));
        buyTaskDetailInfo.setSecurityVerifySuccess(isSecurityVerifySuccess);
        buyTaskDetailInfo.setTaskId(orderPreview.tranNo);
        OrderSecurityId.IdInfosEntity orderContacts = null;
        // The first selected buyer, when any, takes part in the trader info with the address,
        // phone, name and email.
        if (StringUtil.getListSize(mOrderContactsList) > 0) {
            orderContacts = mOrderContactsList.get(0);
        }
        buyTaskDetailInfo.setTrader(OrderCreateHelper.getInstance().getConsignedInfo(mSelectAddress,
                mOrderCreateBodyResult.deliveryMethodId, orderContacts, mOrderPhone, mOrderUserName, mOrderUserEmail));
        return buyTaskDetailInfo;
    }

    private void handlerCreateOrder() {
        // A static marker on the order list screen, set before any screen is opened.
        OrderListActivity.mFromWhere = "damai";
        ToastUtil.getInstance().showToast(null, getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
        // The insured person's name is saved only when insurance was on for this order.
        if (mOrderInsuranceState) {
            DamaiShareperfence.putOrderInsurancePeople(mOrderInsuranceName);
        }
        createOrderSuccess();
    }

    public void createOrderSuccess() {
        if (mOrderPlaceResult != null) {
            // A free order is detected from the displayed total text. Exact "0", "0.0" or "0.00"
            // skips payment, opens the order list with the order id and closes with result 1000.
            String price = mTotalPriceTv.getText().toString();
            if (!StringUtil.isNullOrEmpty(price)) {
                price = price.trim();
                if ("0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) {
                    final Intent payResultIntent = new Intent(mContext, OrderListActivity.class);
                    payResultIntent.putExtra("orderid", String.valueOf(mOrderPlaceResult.orderId));
                    startActivity(payResultIntent);
                    setResult(1000);
                    finish();
                    return;
                }
            }
            // An empty pay payload is logged, but the payment screen is still opened with it.
            if (TextUtils.isEmpty(mOrderPlaceResult.result)) {
                OrderXFlushHelper.XFlushSubmitPayUrlEmpty("mtop.damai.wireless.order.payparam", payResult, String.valueOf(mPayGroupId));
            }
            Intent it;
            // Card and wallet groups open WapPayActivity with a type key. Groups 5, 74 and 96 open
            // their own activities. Any unlisted group opens the order list and closes.
            switch (mPayGroupId) {
                case 8:
                    jumpWapPayActivity(mOrderPlaceResult.result, "zhufubao_wappay", mOrderPlaceResult.orderId);
                    break;
                case 5: //银联支付
                    it = new Intent(mContext, UnionPayActivity.class);
                    it.putExtra("uninpay_param", mOrderPlaceResult.result);
                    it.putExtra("orderid", "" + mOrderPlaceResult.orderId);
                    startActivityForResult(it, 2000);
                    break;
                case 71://大麦钱包
                    jumpWapPayActivity(mOrderPlaceResult.result, "damai_wallet", mOrderPlaceResult.orderId);
                    break;
                case 73://招商银行
                    jumpWapPayActivity(mOrderPlaceResult.result, "zhaoshang_bank", mOrderPlaceResult.orderId);
                    break;
                case 74://微信支付
                    // WXPayEntryActivity is given this activity through a static field before the
                    // pay screen starts.
                    WXPayEntryActivity.context = this;
                    Intent intentWX = new Intent(mContext, DamaiWXPayActivity.class);
                    intentWX.putExtra("orderId", "" + mOrderPlaceResult.orderId);
                    intentWX.putExtra("PayParm", mOrderPlaceResult.result);
                    startActivityForResult(intentWX, 2000);
                    break;
                case 96://支付宝支付
                    Intent intent = new Intent(mContext, AliPayActivity.class);
                    intent.putExtra("alipay_param", mOrderPlaceResult.result);
                    intent.putExtra("orderid", "" + mOrderPlaceResult.orderId);
                    startActivityForResult(intent, 2000);
                    break;
                case 98:
                    jumpWapPayActivity(mOrderPlaceResult.result, "china_bank", mOrderPlaceResult.orderId);
                    break;
                case 103://浦发银行
                    jumpWapPayActivity(mOrderPlaceResult.result, "pufa_bank", mOrderPlaceResult.orderId);
                    break;
                case 106://工商银行
                    jumpWapPayActivity(mOrderPlaceResult.result, "icbc_bank", mOrderPlaceResult.orderId);
                    break;
                case 107:
                    jumpWapPayActivity(mOrderPlaceResult.result, "china_bank", mOrderPlaceResult.orderId);
                    break;
                case 108://京东钱包
                    jumpWapPayActivity(mOrderPlaceResult.result, "jd_pay", mOrderPlaceResult.orderId);
                    break;
                case 111://银联卡支付
                    jumpWapPayActivity(mOrderPlaceResult.result, "union_bank", mOrderPlaceResult.orderId);
                    break;
                case 114://平安银行
                    jumpWapPayActivity(mOrderPlaceResult.result, "pingan_bank", mOrderPlaceResult.orderId);
                    break;
                case 117:
                    jumpWapPayActivity(mOrderPlaceResult.result, "jcb_bank", mOrderPlaceResult.orderId);
                    break;
                case 118:
                    jumpWapPayActivity(mOrderPlaceResult.result, "pufa_card_bank", mOrderPlaceResult.orderId);
                    break;
                case 120:
                    jumpWapPayActivity(mOrderPlaceResult.result, "guangfa_card_bank", mOrderPlaceResult.orderId);
                    break;
                case 123:
                    jumpWapPayActivity(mOrderPlaceResult.result, "AE_Card", mOrderPlaceResult.orderId);
                    break;
                case 125:
                    jumpWapPayActivity(mOrderPlaceResult.result, "ANT_CHECK_LATER", mOrderPlaceResult.orderId);
                    break;
                case 132:
                    jumpWapPayActivity(mOrderPlaceResult.result, "guangda_card_bank", mOrderPlaceResult.orderId);
                    break;
                default:
                    final Intent intent1 = new Intent(mContext, OrderListActivity.class);
                    startActivity(intent1);
                    setResult(1000);
                    finish();
            }
        }
    }

    private void jumpWapPayActivity(String url, String type, long orderId) {
        // The payload is passed as the page address together with the type key, and the order id
        // as text. Request 2000 routes the result back to onActivityResult.
        Intent it = new Intent(mContext, WapPayActivity.class);
        it.putExtra("wappay_url", url);
        it.putExtra("type", type);
        it.putExtra("orderid", String.valueOf(orderId));
        startActivityForResult(it, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog reference is dropped and any pending toast cancelled.
        mOrderProgressDialog = null;
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /*显示ProgressDialog*/
    public void startOrderProgressDialog() {
        // A single dialog is created lazily and reused; nothing is shown once the activity is
        // finishing.
        if (!isFinishing()) {
            if (mOrderProgressDialog == null) {
                mOrderProgressDialog = new DMProgressDialog(mContext).createDialog();
                mOrderProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            mOrderProgressDialog.show();
        }
    }

    /*隐藏ProgressDialog*/
    public void stopOrderProgressDialog() {
        // Dismissal is skipped while finishing or before the dialog was ever created.
        if (!isFinishing()) {
            if (mOrderProgressDialog != null) {
                mOrderProgressDialog.dismiss();
            }
        }
    }

    public void showToast(String text) {
        // The first call creates and shows a toast, and later calls reuse it with new text. The
        // first reuse records the time. A reuse between 2 and 60 seconds after that record cancels
        // and drops the toast, so the next call builds a new one. Example: reuses at 0 s and 5 s
        // leave the toast dropped after the second.
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
            mToast.show();
        } else {
            mToast.setText(text);
            mToast.show();
            if (time == 0) {
                time = System.currentTimeMillis();
            } else {
                long t = System.currentTimeMillis() - time;
                if (t > 2000 && t < 60000) {
                    time = System.currentTimeMillis();
                    mToast.cancel();
                    mToast = null;
                }
            }

        }
    }
}
