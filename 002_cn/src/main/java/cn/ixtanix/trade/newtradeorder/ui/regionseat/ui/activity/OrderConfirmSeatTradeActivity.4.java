package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillItem;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.view.YhzcDialog;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    View btnOrderConfirmSubmit;
    private OrderPreview orderPreview = new OrderPreview();
    CouponData.Coupon currentUseCoupon;
    int currentDeliverType = 0;
    long pkid = 0;
    String seatsId;
    int payMethodId;
    YPYZInfo[] infoArray;
    private String payGroupid;
    private String token;
    int cityId;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    private OrderConfirmBodyModel orderConfirmBodyModel;
    private RelativeLayout rl_view;
    private RelativeLayout rl_ticket_select;
    private RelativeLayout rl_youhuizhengce_view, rl_transportation_price;
    private View baoxian_price_view;
    private TextView tv_product_price;
    private TextView tv_yunfei_price;
    private TextView tv_baoxian_price;
    private TextView tv_order_price;
    private TextView tv_ticket_price;
    private TextView tv_ticket_name;
    private TextView tv_ticket_money;
    private TextView tv_line_coupon;
    private TextView tv_youhuizhengce_isuse;
    private TextView tv_line_youhuizhengce;
    private TextView ticket_name;
    private TextView ticket_num;
    private ImageView youhuizhengce_arrow;
    private TextView youhuizhengce_name;
    private ImageView iv_userScore_check;
    String verCode = "";
    private boolean isSecurityVerifySuccess;
    private List<BillItem> billItemls;
    private int selectedBillType;
    boolean isbbc = false;
    boolean isChooseBaoxian = false;
    boolean isHasYunfei = false;
    boolean chooseFapiaoFlag = false;
    String company = null, taxnum = null, orgnum = null;
    private EditText damai_liuyan;
    private String cellPhone;
    private String userName;
    private MemberPayScoreDto memberPayScoreDto;
    private OrderSelectYhzcItem selectYhzcItem;
    int mPosition = -1;

    private void requestOrderPlaceInfo() {
        // Only delivery type 1 skips the phone check; every other type needs cellPhone to pass
        // Util.isMatcherMobile before anything is built.
        if (currentDeliverType != 1 && !Util.isMatcherMobile(cellPhone)) {
            // Every early return in this method first re-enables the submit button and stops the
            // progress dialog. The caller is expected to have disabled both, and a new exit path
            // must restore them the same way.
            btnOrderConfirmSubmit.setEnabled(true);
            btnOrderConfirmSubmit.setClickable(true);
            stopProgressDialog();
            ToastUtil.getInstance().showToast(this, "手机号格式不符合,请重新输入");
            return;
        }
        String liuyan = damai_liuyan.getText().toString();
        // With no body model, nothing is sent and the button and dialog state are left unchanged.
        if (orderConfirmBodyModel != null) {
            BuyTaskDetailInfo buyTaskDetailInfo = new BuyTaskDetailInfo();
            buyTaskDetailInfo.setBuyCommodity(OrderConfirmSeatHelper.getBuyCommodityInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), orderConfirmResult));
            buyTaskDetailInfo.setDeliveryMethod(OrderConfirmSeatHelper.getDeliveryMethod(OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel), currentDeliverType));
            // Choosing insurance requires orderConfirmResult.policy to be non-null.
            if (isChooseBaoxian) {
                buyTaskDetailInfo.setInsurance(OrderConfirmSeatHelper.getInsuranceInfo(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), orderConfirmResult.policy.attachInsuranceId, orderConfirmResult.policy.inscuranceName));
            }
            payGroupid = payMethodId + "";
            token = DamaiShareperfence.getAlipayAccesstoken();
            if (chooseFapiaoFlag) {
                String orgnum_str = "", taxnum_str = "", company_str = "";
                // Without a server field list, the bill type decides which fields are required:
                // type 2 needs a title and a tax number, type 1 only a title, and any other type
                // needs neither.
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
                    // With a field list, each item's parm names one required field. Names other
                    // than these three are ignored, and a field missing from the list is sent as
                    // an empty string.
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
                buyTaskDetailInfo.setInvoice(OrderConfirmHelper.getInvoiceDetailInfos(OrderConfirmHelper.getOrderSubItems(orderConfirmBodyModel), selectedBillType, company_str, orgnum_str, taxnum_str));
            }
            if (!TextUtils.isEmpty(liuyan)) {
                buyTaskDetailInfo.setNote(OrderConfirmSeatHelper.getNoteInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), liuyan));
            }
            buyTaskDetailInfo.setOrderId(orderPreview.orderId);
            // subBusinessType must be a numeric string, or parseInt throws NumberFormatException.
            buyTaskDetailInfo.setSubBusinessType(Integer.parseInt(orderPreview.subBusinessType));
            buyTaskDetailInfo.setPayMethod(payMethodId);
            if (orderConfirmResult.authenctionInfo != null && orderConfirmResult.authenctionInfo.needAuthentication) {
                if (orderConfirmResult.authenctionInfo.licenseType == 1) {
                    buyTaskDetailInfo.setsKULimit(OrderConfirmSeatHelper.getSkuLimitInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), infoArray, orderConfirmResult));
                } else {
                    buyTaskDetailInfo.setsKULimit(OrderConfirmSeatHelper.getSkuLimitInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), infoArray, orderConfirmResult));
                }
            }
            // Coupon, policy and score privileges are set in this order, each from the current
            // selection.
            if (currentUseCoupon != null) {
                buyTaskDetailInfo.setPrivilege(OrderConfirmSeatHelper.getCouponPrivilegeInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), currentUseCoupon, orderConfirmResult.projectId + ""));
            }
            // mPosition stays -1 while no preferential policy is selected; both conditions must
            // hold.
            if (mPosition != -1 && selectYhzcItem != null) {
                buyTaskDetailInfo.setPrivilege(OrderConfirmSeatHelper.getYHZCPrivilegeInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), selectYhzcItem, orderConfirmResult.projectId + ""));
            }
            // The tag must already hold a Boolean, because a null tag throws when unboxed here.
            if ((Boolean) iv_userScore_check.getTag()) {
                buyTaskDetailInfo.setPrivilege(OrderConfirmSeatHelper.getScorePrivilegeInfos(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), memberPayScoreDto, orderConfirmResult.projectId + ""));
            }
            buyTaskDetailInfo.setSecurityVerifyCode(verCode);
            buyTaskDetailInfo.setSecurityVerifyProjectId(orderConfirmResult.projectId + "");
            buyTaskDetailInfo.setSecurityVerifySuccess(isSecurityVerifySuccess);
            buyTaskDetailInfo.setTaskId(orderPreview.tranNo);
            // When infoArray is non-null, its first entry becomes the trader, so it must not be
            // empty.
            if (infoArray == null) {
                buyTaskDetailInfo.setTrader(OrderConfirmSeatHelper.getConsigneedInfo(orderConfirmBodyModel.addressList, pkid, null, userName, cellPhone, currentDeliverType));
            } else {
                buyTaskDetailInfo.setTrader(OrderConfirmSeatHelper.getConsigneedInfo(orderConfirmBodyModel.addressList, pkid, infoArray[0], userName, cellPhone, currentDeliverType));
            }
            mPresenter.getOrderPlaceInfo(orderPreview.tranNo, buyTaskDetailInfo);
        }
    }

    /**
     * Binds the price, coupon and policy rows. This must run before any method that writes to
     * these views. rl_transportation_price is not bound here.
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
     * Confirming the dialog drops the chosen preferential policy, restores the cached payment
     * methods and re-renders before the coupon picker opens. Cancelling keeps the current
     * selection.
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
     * Opens the coupon picker with request code 103, so results come back under that code.
     */
    public void setCouponData() {
        CouponData.DiscountContainer discountContainer = new CouponData.DiscountContainer();
        // If the result or its discount list is null, the container keeps its default count and
        // list.
        if (orderConfirmResult != null && orderConfirmResult.buyNowDiscount != null) {
            discountContainer.count = orderConfirmResult.buyNowDiscount.size();
            discountContainer.list = orderConfirmResult.buyNowDiscount;
        }
        SelectTradeCouponsActivity.BuyEntity buyEntity = new SelectTradeCouponsActivity.BuyEntity();
        String userkey = DamaiShareperfence.getLoginKey();
        buyEntity.cityid = "" + this.cityId;
        // String concatenation turns a null seatsId into the text "null".
        buyEntity.seatids = "" + seatsId;
        buyEntity.DeliveryAddressId = "" + this.pkid;
        buyEntity.loginkey = userkey;
        buyEntity.DelivMethodId = "" + this.currentDeliverType;
        buyEntity.type = 1;
        buyEntity.isbbc = isbbc;
        // The preview is updated with the current delivery type before it is passed on, so the
        // coupon request reflects that type.
        orderPreview.deliverType = currentDeliverType;
        buyEntity.orderPreview = orderPreview;
        buyEntity.orderRequestCoupon = OrderConfirmSeatHelper.getOrderRequestCoupon(OrderConfirmSeatHelper.getOrderSubItems(orderConfirmBodyModel), orderConfirmResult, orderPreview);
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmCouponClickBuild());
        SelectTradeCouponsActivity.invoke(this, 103, discountContainer, buyEntity);
    }

    /**
     * Cached payment methods that confirming the coupon dialog writes back into
     * orderConfirmResult.
     */
    private List<PayMethod> paymehods = new ArrayList<PayMethod>();

    /**
     * The delivery fee is kept only for delivery type 1. For other types the fee is set to 0
     * inside orderConfirmResult, so the original amount is lost. Switching back to type 1 then
     * takes the zero branch until orderConfirmResult is replaced.
     */
    private void setDeliveryVisibility() {
        if (orderConfirmResult.deliveryAmount == 0) {
            isHasYunfei = false;
            // This branch sets the text but does not change the row's visibility.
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
                orderConfirmResult.deliveryAmount = 0;
                rl_transportation_price.setVisibility(View.GONE);
            }
        }
    }

    private void setDeliveryAmount() {
        // For example, a deliveryAmount of 10 shows "+10" followed by the currency string.
        tv_yunfei_price.setText("+" + orderConfirmResult.deliveryAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
    }

}
