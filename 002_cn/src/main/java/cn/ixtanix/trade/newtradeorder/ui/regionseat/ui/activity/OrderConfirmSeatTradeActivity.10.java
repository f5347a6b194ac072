package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.BillItem;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity.OrderConfirmVerCodeActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.parser.CreateOrderParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;
import java.util.HashMap;
import java.util.List;

// Seat order confirmation: price display, verification code check, submission of the order
// parameters and routing to the matching payment screen.
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    public Activity context;
    private TextView tv_order_price;
    TextView tv_total_price;
    private String idCard;
    private String cellPhone;
    private String userName;
    private double price;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    private EditText damai_liuyan;
    private ImageView iv_userScore_check;
    private OrderSelectYhzcItem selectYhzcItem;
    boolean isbbc = false;
    int cityId;
    String seatsId;
    View btnOrderConfirmSubmit;
    LinearLayout llPayMethod;
    boolean isChooseBaoxian = false;
    int payMethodId;
    private int selectedBillType;
    boolean chooseFapiaoFlag = false;
    int currentDeliverType = 0;
    private List<BillItem> billItemls;
    long pkid = 0L;
    String company = null;
    String taxnum = null;
    String orgnum = null;
    String verCode = "";
    private Boolean ishasVerCode = false;
    CreateOrderParser createOrderParser;
    CouponData.Coupon currentUseCoupon;
    private String validateCode;
    int mPosition = -1;
    OrderCreateResult orderCreateResult;
    TextView tv_paytype;

    /**
     * The total is derived from the text in tv_order_price. The order price must be displayed
     * before this runs, or the total shows a stale value.
     */
    public void refreshTotalPrice() {
        tv_total_price.setText(Util.getTotalPrice(tv_order_price.getText().toString()));
    }


    /**
     * Orders that require a code first open the code screen with request code 102. Otherwise the
     * order is submitted at once.
     */
    public void isNeedVerCode() {


        if (orderConfirmResult.isIdentifyingCode) {
            //需要验证码，进入验证码页面
            Intent intent = new Intent(OrderConfirmSeatTradeActivity.this, OrderConfirmVerCodeActivity.class);
            // The project id is passed as a string.
            intent.putExtra("projectId", "" + orderConfirmResult.projectId);
            startActivityForResult(intent, 102);
        } else {
            setOrderByPayMethod();
        }
    }

    public void setOrderByPayMethod() {
        String loginKey = DamaiShareperfence.getLoginKey();
        // An empty login key means there is no session. The screen shows a toast and closes
        // instead of submitting.
        if (loginKey.equals("")) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_selectcoupons_please_login_toast));

            finish();
        } else {
            // The submit button is disabled before any field is read, so repeated taps cannot
            // start a second submission. Every validation exit below turns it back on before
            // returning.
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

            // ext1 is 0 only for payMethodId 15, and 2 for every other method.
            if (payMethodId == 15) {
                map.put("ext1", String.valueOf(0));
            } else {
                map.put("ext1", String.valueOf(2));
            }


            //留言
            if (!TextUtils.isEmpty(damai_liuyan_str)) {
                // A note is added only when the user typed something.
                map.put("serviceNote", damai_liuyan_str);
            }
            // The code is sent when the confirm result asks for one or ishasVerCode is set.
            // Clearing the flag means a later submission sends the code only if the result still
            // requires it. verCode defaults to "".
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

            map.put("ValidateCode", validateCode);
            // mPosition is -1 when no promotion item is selected. activeId is sent only when an
            // item is both selected and present.
            if (mPosition != -1 && selectYhzcItem != null) {
                map.put("activeId", "" + selectYhzcItem.ActivyId);
            }
            // The check icon's tag must already hold a Boolean. Unboxing a null tag throws
            // NullPointerException before any request is sent.
            if ((Boolean) iv_userScore_check.getTag()) {
                map.put("isScore", "1");
            }
            // pInvoice carries the selected bill type whenever an invoice was requested.
            if (chooseFapiaoFlag) {// 勾选了发票
                map.put("pInvoice", selectedBillType + "");
                // When invoice items are present, they decide which fields are required. Each
                // named param must be non-blank, and its trimmed value is sent. Params not listed
                // here are skipped.
                if (billItemls != null && billItemls.size() != 0) {
                    for (BillItem itm : billItemls) {
                        if ("invoiceTitle".equals(itm.parm)) {
                            if (company != null && !TextUtils.isEmpty(company.trim())) {

                            } else {
                                // A failed invoice check shows a toast, restores the button,
                                // closes any progress dialog and returns without sending anything.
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
                    // With no invoice items, the bill type decides. Type 2 needs a title and a tax
                    // number, type 1 needs only a title, and any other type sends pInvoice alone.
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
            String alipayAccessToken = DamaiShareperfence.getAlipayAccesstoken();
            // The token is added only when it is non-empty.
            if (!TextUtils.isEmpty(alipayAccessToken)) {
                map.put("extern_token", alipayAccessToken);
            }
            if (currentUseCoupon != null) {
                // The coupon number is sent only when a coupon is in use.
                map.put("couponNo", "" + currentUseCoupon.couponNo);
            }
            // The progress dialog starts only after every check has passed. The earlier
            // stopProgressDialog calls only cover a dialog that was already showing.
            startProgressDialog();
            createOrderParser = new CreateOrderParser();
            // Only the B2B2C path receives the assembled map. The other path calls
            // requestOrderPlaceInfo with no arguments.
            if (isbbc) {
                DamaiHttpUtil.getB2B2CCreatOrderSeat(context, map, createOrderParser, createOrderhandler,
                        false);
            } else {
                requestOrderPlaceInfo();
            }
        }


    }


    /**
     * Each child of llPayMethod must be a RelativeLayout tagged with its PayMethod. The matching
     * row's indicator is disabled to mark it as selected, and the others are re-enabled.
     */
    private void changePayMethodState(int id) {
        int count = llPayMethod.getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout cb = (RelativeLayout) llPayMethod.getChildAt(i);
            PayMethod pm = (PayMethod) cb.getTag();
            ImageView rbtn = (ImageView) cb.findViewById(R.id.ivSelectedPayMethod);
            if (pm.payId == id) {
                rbtn.setEnabled(false);
                // The payment-type label changes only for the matching id. If no row matches,
                // every indicator is enabled and the label keeps its old text.
                tv_paytype.setText(TextFormatUtil.getTextFormat(this, R.string.damai_orderconfirmchooseseat_user, new Object[]{pm.payName}));
            } else {
                rbtn.setEnabled(true);
            }
        }
    }


    /**
     * Routes the created order to the screen for the chosen payment method. Every payment screen
     * is opened with request code 2000, so the result code alone does not tell them apart.
     */
    public void createNewTradeOrderSuccess() {
        // A zero price is checked before the payment method. Such orders always go to
        // WapPayActivity with type DAMAI_ZERO_PAY, whatever payMethodId is.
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
                // Method 107 uses the same type value as method 98.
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
                // This branch uses the keys orderId and PayParm, unlike the orderid key used by
                // the other branches.
                intent.putExtra("orderId", orderCreateResult.orderid + "");
                intent.putExtra("PayParm", orderCreateResult.PayParm);
                LogUtil.i("msg", "init data:" + orderCreateResult.orderid + "  payparm" + orderCreateResult.PayParm);
                startActivityForResult(intent, 2000);
                // Both static fields of WXPayEntryActivity are pointed at this activity after the
                // WeChat pay screen is started.
                WXPayEntryActivity.context2 = this;
                WXPayEntryActivity.context = OrderConfirmSeatTradeActivity.this;
            } else if (payMethodId == 5) {
                Intent intent = new Intent(mContext, UnionPayActivity.class);
                // The extra key is spelled uninpay_param.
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
                // An unlisted method opens the order list instead of a payment screen. It then
                // sets result 1000 and closes this screen.
                startActivity(new Intent(mContext, OrderActivity.class));
                setResult(1000);
                finish();
            }
        }
    }


}
