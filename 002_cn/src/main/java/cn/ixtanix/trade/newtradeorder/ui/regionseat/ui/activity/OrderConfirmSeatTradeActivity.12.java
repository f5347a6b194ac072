package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillInfo;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeNewActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation screen for a seat order. It receives presenter callbacks through
 * OrderConfirmTradeContract.View and also listens for invoice type and Yhzc item selection.
 */
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel>
        implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter
        .OnSelectYhzcItemClickListener {


    //视图
    private LinearLayout ll_bottom_height;//仅仅用来占位

    View btnOrderConfirmSubmit;
    EditText card_number;// 身份证号（手动填写）
    EditText card_shenfen_number;// 二次填写身份证号
    View cardnumber_view; // 身份证 编辑按钮的父布局
    View ll_shenfen_view;// 一次输入身份证的父布局
    LinearLayout ll_ypyz_view;
    private View baoxian_price_view;

    /**
     * 展开明细展示
     */
    private LinearLayout ll_paydetail;
    private LinearLayout mProtocolLayout;    //保险，同意协议

    private FrameLayout rootView;

    //数据
    boolean isChooseBaoxian = false; // 默认未选择
    private ArrayMap<Integer, BillInfo> billTypeMap;
    boolean isHasYunfei = false;
    boolean isYueHuiQuan = false; //是否有阅惠券     两种也互斥
    boolean isYueHuiZhengCe = false;//是否有阅惠政策
    boolean isChooseJifen = false;//是否选择使用积分//coupon选中互斥
    Boolean bSate = true;
    /**
     * Also the key into billTypeMap: 1 is the personal invoice and 2 is the company invoice.
     */
    private int selectedBillType;//0为不选，1为个人，2为企业
    int currentDeliverType = 0; //选中原的快递方式
    int currentDeliverTypeTmp = 0; //缓存选中态 方便回复
    private String ext;
    private String token;
    /**
     * -1 means no Yhzc item is selected; refreshYhzc only parses a pay id when this is not -1.
     */
    int mPosition = -1; // 选中阅惠政策 index
    int yhzcPayId = 0;
    String verCode = "";
    OrderCreateResult orderCreateResult; //创建订单后的订单结果
    private Boolean ishasVerCode = false;
    private OrderSelectYhzcItem selectYhzcItem;// 选择的优惠政策item 初始值 传递给阅惠政策弹窗
    CouponData.Coupon coupon;// 选择的阅惠券
    YPYZInfo[] infoArray;

    private boolean isSecurityVerifySuccess;

    private LinearLayout ll_all_order_price;
    private RelativeLayout rl_transportation_price;
    private RelativeLayout rl_copon_price;
    private RelativeLayout rl_yhzc_price;
    private RelativeLayout rl_userScore_yuan;// 集分宝模块
    private ImageView iv_userScore_check;
    private TextView tv_line_youhuizhengce;
    private TextView tv_youhuizhengce_isuse;//未使用阅惠政策的点击区域
    private TextView youhuizhengce_name;

    private float defaultDeliveryAmount;
    /**
     * -1 means no freight amount has been received yet; returnOrderFreightInfo treats -1 the same
     * way.
     */
    private float deliveryAmount = -1;

    private OrderPreview orderPreview = new OrderPreview();
    private List<PayMethod> paymehods = new ArrayList<>();

    private String payGroupid;
    private List<CouponData.Coupon> couponData = null;
    String couponNO;//阅惠券使用传递的值
    CouponData.Coupon currentUseCoupon;// 记录使用过的阅惠券 解决返回时不能当前状态的问题
    MyScrollViewOfMapview orderConfirmSV;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    private OrderConfirmBodyModel orderConfirmBodyModel;

    Handler handleGuid = new Handler();

    /**
     * Drops the coupon, the Yhzc selection and the points check in one step. No price or pay views
     * are recalculated here.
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

    //积分操作
    private void startJiFenDialog() {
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
                // Points, coupons and Yhzc are mutually exclusive, so the coupon and Yhzc choices
                // are cleared before points are checked.
                coupon = null;
                couponNO = null;
                currentUseCoupon = null;

                mPosition = -1;
                selectYhzcItem = null;
                // Puts back the pay method list held in paymehods, since a Yhzc choice may have
                // narrowed it.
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
        // The tag holds the checked state alongside the drawable, so both must change together.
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

        // Choosing a Yhzc item always unchecks points, even when the item is then rejected below.
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));

        if (this.mPosition != -1 && selectYhzcItem != null) {
            if (!TextUtils.isEmpty(selectYhzcItem.PayChannel)) {
                String[] s = selectYhzcItem.PayChannel.split(",");
                try {
                    // PayChannel is comma separated and the pay id is its second field, e.g.
                    // "a,12" gives 12. A non-numeric field falls back to 0.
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
        // Unlike refreshYhzc, this does not call setTicketView or setNewTradePay.
        mPosition = -1;
        iv_userScore_check.setTag(false);
        iv_userScore_check.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
        selectYhzcItem = null;
        isShowYouHuizhengCe(View.GONE);
        yhzcPayId = 0;
    }

    /**
     * Besides visibility, this sets isYueHuiZhengCe, which isShowPriceList reads. The "not used"
     * hint is shown exactly when the policy name is hidden.
     */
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
        // With none of the five price items, the detail block is hidden. The spacer then has
        // height 0, and its top margin is the protocol height plus 12dp.
        if (!isYueHuiQuan && !isYueHuiZhengCe && !isChooseBaoxian  && !isChooseJifen && !isHasYunfei) {
            ll_all_order_price.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom_height.getLayoutParams();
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

            // Heights are read inside post so the detail block has been measured after becoming
            // visible. With a density of 2, a 200px detail and an 80px protocol give a 24px margin
            // and a 280px height.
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
        // Only the top margin changes here; the spacer height is left as it is.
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
        // Only applies when authentication is required and licenseType is 2. Both ID fields are
        // then hidden and filled from the first YPYZInfo entry. A null or empty array, or a null
        // first entry, leaves them as they are.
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
            // Scrolls to the top first so the on-screen position read later matches the guide
            // overlay.
            orderConfirmSV.scrollTo(0,0);
            // The flag is checked again inside the runnable and set before inflating. Two calls
            // within the 200ms window therefore add the guide only once.
            handleGuid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (!DamaiShareperfence.getYpyzGuid()) {
                            DamaiShareperfence.setYpyzGuid(true);
                            final View guidView = mInflater.inflate(R.layout.ypyz_guid_view, null);
                            final ImageView iv_show_next = (ImageView) guidView.findViewById(R.id.iv_show_next);
                            final ImageView iv_show_disapple = (ImageView) guidView.findViewById(R.id.iv_show_disapple);
                            ImageView topView = (ImageView) guidView.findViewById(R.id.top_view);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                            int[] location = new int[2];
                            ll_ypyz_view.getLocationOnScreen(location);
                            // The top image covers the screen down to the Y position of
                            // ll_ypyz_view, so the guide art lines up with that block.
                            layoutParams.height = location[1];
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            topView.setLayoutParams(layoutParams);
                            // The guide has two steps: the first tap swaps to the next image, and
                            // the second removes the overlay.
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
        // The confirm info request is made only after a non-empty tranNo is stored in
        // orderPreview.
        if (tranNo != null && tranNo.getTranNo() != null && !StringUtil.isNullOrEmpty(tranNo.getTranNo())) {
            orderPreview.tranNo = tranNo.getTranNo();
            requestOrderConfirInfo();
        }
    }

    @Override
    public void returnOrderConfirmInfo(OrderConfirmBodyModel bodyModel) {
        if (bodyModel != null) {
            this.orderConfirmBodyModel = bodyModel;
            // defaultDeliveryAmount is seeded from the converted model, and later freight
            // responses may replace it.
            orderConfirmResult = OrderConfirmSeatHelper.getInstance().convertOrderConfirmModel(bodyModel);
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
            // Needs orderConfirmResult, which is only set once returnOrderConfirmInfo has received
            // a model.
            orderConfirmResult.orderDeliveryBody = bodyModel;
        }
    }

    /**
     * 快递相关接口
     */
    @Override
    public void returnOrderFreightInfo(OrderFreightBody bodyModel) {
        if (bodyModel != null) {
            deliveryAmount = bodyModel.getDeliveryAmount();
            // A reported amount of -1 keeps the previous default. Any other value becomes the new
            // default.
            if (deliveryAmount != -1) {
                orderConfirmResult.deliveryAmount = deliveryAmount;
                defaultDeliveryAmount = deliveryAmount;
            }
            // Freight is charged only for deliver type 1; otherwise it is shown as 0. The default
            // is kept so that switching back to type 1 restores it, e.g. 10 → 0 → 10.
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
            // The pay param request runs 1000ms after the order is placed. payGroupid, ext and
            // token are read when the runnable runs, not when it is posted.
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
            // A result object is created even on failure. PayParm and orderid are then left unset,
            // and handlerCreateOrder still runs.
            orderCreateResult = new OrderCreateResult();
            if (orderPlaceResult.success) {
                orderCreateResult.PayParm = orderPlaceResult.result;
                orderCreateResult.orderid = orderPlaceResult.orderId;
            }
            handlerCreateOrder();
        }
    }

    @Override
    public void error(String code, String message) {
        // The submit button is enabled again so the user can retry, and any earlier security pass
        // is discarded.
        btnOrderConfirmSubmit.setEnabled(true);
        btnOrderConfirmSubmit.setClickable(true);
        isSecurityVerifySuccess = false;
        stopProgressDialog();
        // This code starts the JAQ check; its onSuccess resubmits the order. MAPIW04013 opens the
        // verification code screen with request code 102. Any other code only shows the message.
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
     * Same handling as error, but a submit failure event is reported first.
     */
    @Override
    public void orderError(String code, String message) {
        //上报下单失败点击事件
        UTHelper.getInstance().reportCustomProject(TradeOrderUTHelper.getInstance().getConfirmSumbitFailClickBuild
                (orderConfirmResult, null));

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
        // stopProgressDialog runs before onResponseError.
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
     * errorState is ignored; any error reloads the data with the current deliver type.
     */
    public void handleError(int errorState) {
        bSate = true;
        initDataNew(currentDeliverType);
    }

    private void handleDataUnKnownError() {
        // Unknown data errors close the screen after the toast.
        ToastUtil.getInstance().showToast(this, getString(R.string.trade_data_error));
        finish();
    }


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
        // The invoice data is reloaded only when the chosen type differs from the current one.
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
        this.couponData = couponData;
        // The list is also stored on the result as buyNowDiscount, so both references point to the
        // same data.
        orderConfirmResult.buyNowDiscount = couponData;
    }

    /**
     * 阿里安全验证
     */
    class OrderJAQListener implements AliSecurityHelper.JAQResultListener {
        /**
         * A passed check stores the token and submits the order again through setOrderByPayMethod.
         */
        public void onSuccess(String tokenCode) {
            verCode = tokenCode;
            ishasVerCode = true;
            isSecurityVerifySuccess = true;
            setOrderByPayMethod();

        }

        public void onFailed(String errorCode, String msg) {
            // Failure and cancel both clear the security flag, so the next submit has to be
            // verified again.
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }

        public void onCancel() {
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }
}
