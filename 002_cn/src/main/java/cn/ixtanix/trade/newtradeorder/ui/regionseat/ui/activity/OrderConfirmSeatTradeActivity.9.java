package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation screen for a seat order. It checks the terms box, holder count, delivery contact
 * fields and WeChat support before going on to isNeedVerCode, and it builds the pay method list.
 */
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {

    private List<OrderConfirmAddress> addressList;
    View btnOrderConfirmSubmit;
    EditText card_number;
    EditText card_shenfen_number;
    EditText card_username;
    EditText card_userphone;
    private String cellPhone;
    private CheckBox checkbox_ty;
    View choose_pay_view;
    public Activity context;
    CouponData.Coupon coupon;
    /**
     * 1 limits the pay list to the coupon's pays, 2 keeps every method out of the list, and any
     * other value shows all methods.
     */
    private int couponType = 0;
    EditText door_username;
    EditText door_userphone;
    EditText electronic_name;
    EditText electronic_phone;
    LinearLayout fapiao_company_view;
    private String idCard;
    YPYZInfo[] infoArray;
    ImageView iv_pay_more;
    LinearLayout llPayMethod;
    LinearLayout ll_pay_more;
    private LinearLayout ll_userScore_select;
    private LinearLayout ll_xzyhzc;
    private MemberPayScoreDto memberPayScoreDto;
    View nopaymethod_view;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    /**
     * Holds the payId of the selected method and is set to the first method that has an icon when
     * the list is built.
     */
    int payMethodId;
    TextView tv_pay_more;
    TextView tv_paytype;
    private String userName;
    private String validateCode;
    int payId = 2;
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList<>();
    /**
     * Number of holders that must be chosen when holder info is required.
     */
    int seatCount = 0;
    /**
     * Index into orderConfirmResult.deliveryMethod for the selected delivery method.
     */
    int currentIndex = 0;
    String company = null;
    String taxnum = null;
    String orgnum = null;
    /**
     * Holds "type:hash" pairs joined by '|', built only when holder info is required.
     */
    String credentials = null;
    /**
     * 0 means no limit; any other value shows only pay methods with this payTypeId.
     */
    int yhzcPayId = 0;

    /**
     * Sets the submit handler and rebuilds the pay method rows. Since it clears the container on
     * later calls, it can be run again after the coupon or holder selection changes.
     */
    public void initPayView() {
        this.btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The simulator check comes before every input check, so nothing is validated on a
                // simulator.
                if (AliSecurityHelper.isSimulator()) {
                    ToastUtil.getInstance().getToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.is_simulator_error)).show();
                } else if (!OrderConfirmSeatTradeActivity.this.checkbox_ty.isChecked()) {
                    ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.data_string_046));
                } else {
                    boolean canPay = false;
                    // When holder info is required, the chosen count must equal seatCount exactly;
                    // too few or too many both block the order, and the toast shows the required
                    // number.
                    if (DamaiShareperfence.getYpyzNeed()) {
                        int chooseNum = OrderConfirmSeatTradeActivity.this.getYPYZchooseNum();
                        int needCount = OrderConfirmSeatTradeActivity.this.seatCount;
                        if (needCount != chooseNum) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, "添加人数不达到" + needCount + "人无法提交订单");
                            return;
                        }
                        OrderConfirmSeatTradeActivity.this.credentials = "";
                        // For two holders of type 1 and 2 with hashes a and b, this builds
                        // "|1:a|2:b", and substring(1) removes the leading bar to give "1:a|2:b".
                        // infoArray must hold at least one entry here, because this runs outside
                        // the try block.
                        for (int i = 0; i < OrderConfirmSeatTradeActivity.this.infoArray.length; i++) {
                            OrderConfirmSeatTradeActivity.this.credentials = OrderConfirmSeatTradeActivity.this.credentials + "|" + OrderConfirmSeatTradeActivity.this.infoArray[i].certificateType + ":" + OrderConfirmSeatTradeActivity.this.infoArray[i].identifierHash;
                        }
                        OrderConfirmSeatTradeActivity.this.credentials = OrderConfirmSeatTradeActivity.this.credentials.substring(1);
                    }
                    // Blocks repeated taps during validation. Every failed check below sets it
                    // clickable again before returning, and on success it stays unclickable.
                    OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(false);
                    // Cleared so that contact values from a previously chosen delivery method are
                    // not sent with this one.
                    OrderConfirmSeatTradeActivity.this.userName = null;
                    OrderConfirmSeatTradeActivity.this.cellPhone = null;
                    OrderConfirmSeatTradeActivity.this.idCard = null;
                    OrderConfirmSeatTradeActivity.this.validateCode = null;
                    try {
                        // An index outside the list throws into the catch below, which only prints
                        // the stack trace and gives no toast.
                        DeliveryMethod deliveryMethod = OrderConfirmSeatTradeActivity.this.orderConfirmResult.deliveryMethod.get(OrderConfirmSeatTradeActivity.this.currentIndex);
                        // A virtual card needs an ID number, except method 3, which reads its own
                        // ID field further down.
                        if (deliveryMethod.isVcard && deliveryMethod.delivMethodId != 3) {
                            // Emptiness is checked on the untrimmed text, so input of only spaces
                            // passes the check and is stored as an empty string.
                            if (TextUtils.isEmpty(OrderConfirmSeatTradeActivity.this.card_number.getText().toString())) {
                                ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_no_id));
                                OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                                return;
                            }
                            OrderConfirmSeatTradeActivity.this.idCard = OrderConfirmSeatTradeActivity.this.card_number.getText().toString().trim();
                        }
                        int delivMethodId = deliveryMethod.delivMethodId;
                        // 1 needs a saved address, 2 and 4 need a name and phone, and 3 needs a
                        // name, phone and ID. Any other id goes through with no field checks.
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
                        // Invoice fields are matched by the tag on each row's etBillItem, and
                        // every row needs that view with a tag. Tags that are not found leave
                        // company, taxnum or orgnum at their earlier values.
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
                            // Only pay method 5 needs the WeChat check; every other method can
                            // pay.
                            canPay = true;
                        } else if (WXAPIFactory.createWXAPI(OrderConfirmSeatTradeActivity.this.context, "YOUR_WECHAT_APP_ID").getWXAppSupportAPI() >= 570425345) {
                            canPay = true;
                        }
                        if (!canPay) {
                            ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, OrderConfirmSeatTradeActivity.this.getResources().getString(R.string.damai_orderconfirmchooseseat_weixin));
                            OrderConfirmSeatTradeActivity.this.btnOrderConfirmSubmit.setClickable(true);
                            return;
                        }
                        // Reached only when every check above has passed; the button stays
                        // unclickable.
                        OrderConfirmSeatTradeActivity.this.isNeedVerCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // On the first call the container is looked up; later calls empty it so rows are not added
        // twice.
        if (this.llPayMethod == null) {
            this.llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            this.llPayMethod.removeAllViews();
        }
        // divider of the last shown pay method, hidden at the end
        TextView lastPayLine = null;
        this.choose_pay_view = findViewById(R.id.choose_pay_view);
        // 0 is VISIBLE and 8 is GONE. The whole section is hidden when the server sends no pay
        // methods.
        this.choose_pay_view.setVisibility(0);
        if (this.orderConfirmResult.payMethods == null || this.orderConfirmResult.payMethods.size() == 0) {
            this.choose_pay_view.setVisibility(8);
        }
        boolean hasDefault = false;
        for (int i = 0; this.orderConfirmResult.payMethods != null && i < this.orderConfirmResult.payMethods.size(); i++) {
            final PayMethod payMethod = this.orderConfirmResult.payMethods.get(i);
            final RelativeLayout payMethodItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.pay_method_item, null);
            ImageView imageView = (ImageView) payMethodItem.findViewById(R.id.ivPayMethodIcon);
            ImageView imageView2 = (ImageView) payMethodItem.findViewById(R.id.ivSelectedPayMethod);
            TextView textView = (TextView) payMethodItem.findViewById(R.id.tvPayMethodName);
            TextView payLine = (TextView) payMethodItem.findViewById(R.id.tvpayline);
            TextView textView2 = (TextView) payMethodItem.findViewById(R.id.tvPayMethodDesc);
            payMethodItem.setTag(payMethod);
            textView.setText(payMethod.payName);
            // payColor is hex without '#', so "FF6600" becomes "#FF6600". A value that cannot be
            // parsed falls back to white.
            if (!TextUtils.isEmpty(payMethod.payColor)) {
                try {
                    textView2.setTextColor(Color.parseColor("#" + payMethod.payColor));
                } catch (Exception unused) {
                    textView2.setTextColor(getResources().getColor(R.color.white));
                }
            }
            textView2.setText(payMethod.payDesc);
            int yhzcPayTypeId = this.yhzcPayId;
            // A method skipped by the yhzcPayId filter keeps the previous divider as lastPayLine,
            // so it never becomes the row whose divider is hidden.
            if (!(yhzcPayTypeId == 0 || yhzcPayTypeId == payMethod.payTypeId)) {
                payLine = lastPayLine;
            } else {
                int iconRes = 0;
                // Some ids share an icon. An id not listed here leaves iconRes at 0, and that
                // method is dropped with no row or click handler.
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
                            // Reads the method from the tag set when the row was built, not from
                            // the loop variable.
                            PayMethod clickedMethod = (PayMethod) payMethodItem.getTag();
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(clickedMethod));
                            OrderConfirmSeatTradeActivity.this.payMethodId = clickedMethod.payId;
                            OrderConfirmSeatTradeActivity.this.changePayMethodState(OrderConfirmSeatTradeActivity.this.payMethodId);
                            // Pay method 1 hides the score and yhzc sections and clears them
                            // before the ticket view is redrawn.
                            if (clickedMethod.payId == 1) {
                                OrderConfirmSeatTradeActivity.this.ll_userScore_select.setVisibility(8);
                                OrderConfirmSeatTradeActivity.this.ll_xzyhzc.setVisibility(8);
                                OrderConfirmSeatTradeActivity.this.setClear();
                                OrderConfirmSeatTradeActivity.this.setTicketView();
                                return;
                            }
                            OrderConfirmSeatTradeActivity.this.memberPayScoreDto = OrderConfirmSeatTradeActivity.this.orderConfirmResult.memberPayScoreDto;
                            // The score row is shown only when the order result carries a
                            // memberPayScoreDto, and the yhzc row only when there is at least one
                            // yhzc item.
                            if (OrderConfirmSeatTradeActivity.this.memberPayScoreDto != null) {
                                OrderConfirmSeatTradeActivity.this.ll_userScore_select.setVisibility(0);
                            } else {
                                OrderConfirmSeatTradeActivity.this.ll_userScore_select.setVisibility(8);
                            }
                            if (OrderConfirmSeatTradeActivity.this.objectsSelectYhzcItemList == null || OrderConfirmSeatTradeActivity.this.objectsSelectYhzcItemList.size() <= 0) {
                                OrderConfirmSeatTradeActivity.this.ll_xzyhzc.setVisibility(8);
                            } else {
                                OrderConfirmSeatTradeActivity.this.ll_xzyhzc.setVisibility(0);
                            }
                            OrderConfirmSeatTradeActivity.this.setTicketView();
                        }
                    });
                    DamaiShareperfence.getAlipayAccesstoken();
                    // A coupon with no pay restriction, or no coupon at all, lets every method
                    // through. Otherwise a row is added once for each coupon pay whose payTypeId
                    // matches.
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
                    // The first method with an icon becomes the default even when the coupon
                    // filter kept its row out of the list.
                    if (!hasDefault) {
                        this.payMethodId = payMethod.payId;
                        // Selection is shown through the indicator's enabled state: false on the
                        // default row and true on the others.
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
            lastPayLine = payLine;
        }
        // Captured as final so the expand handler loops over the same row count that was built
        // here.
        final int childCount = this.llPayMethod.getChildCount();
        // With no rows, the empty view is shown and submit is disabled and not clickable.
        if (childCount == 0) {
            this.llPayMethod.setVisibility(8);
            this.nopaymethod_view.setVisibility(0);
            this.ll_pay_more.setVisibility(8);
            this.btnOrderConfirmSubmit.setEnabled(false);
            this.btnOrderConfirmSubmit.setClickable(false);
        } else {
            this.ll_pay_more.setVisibility(0);
            this.llPayMethod.setVisibility(0);
            this.nopaymethod_view.setVisibility(8);
            this.btnOrderConfirmSubmit.setEnabled(true);
            this.btnOrderConfirmSubmit.setClickable(true);
        }
        // Up to three rows are all shown with no expander. From four rows on, rows at index 3 and
        // above start hidden; with 5 rows, rows 3 and 4 are hidden.
        if (childCount <= 3) {
            this.iv_pay_more.setImageResource(R.drawable.list_more_top);
            this.ll_pay_more.setEnabled(false);
            this.ll_pay_more.setVisibility(8);
        } else {
            for (int i4 = 3; i4 < childCount; i4++) {
                this.llPayMethod.getChildAt(i4).setVisibility(8);
            }
            this.ll_pay_more.setEnabled(true);
            this.tv_pay_more.setText(TextFormatUtil.getTextFormat(this, R.string.order_confirm_24));
            this.iv_pay_more.setImageResource(R.drawable.list_more_bottom);
            this.ll_pay_more.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getConfirmMoreClickBuild());
                    // Each hidden row is toggled on its own. The label and arrow follow the last
                    // row toggled, which matches the others because they all start in the same
                    // state.
                    for (int i = 3; i < childCount; i++) {
                        View childAt = OrderConfirmSeatTradeActivity.this.llPayMethod.getChildAt(i);
                        if (childAt.getVisibility() == 0) {
                            childAt.setVisibility(8);
                            OrderConfirmSeatTradeActivity.this.tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_24));
                            OrderConfirmSeatTradeActivity.this.iv_pay_more.setImageResource(R.drawable.list_more_bottom);
                        } else {
                            childAt.setVisibility(0);
                            OrderConfirmSeatTradeActivity.this.tv_pay_more.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.order_confirm_26));
                            OrderConfirmSeatTradeActivity.this.iv_pay_more.setImageResource(R.drawable.list_more_top);
                        }
                    }
                }
            });
        }
        // Hides the divider of the last row that got an icon, so the list does not end with a
        // line.
        if (lastPayLine != null) {
            lastPayLine.setVisibility(8);
        }
        // Runs after the default pay method is set, because the total may depend on it.
        refreshTotalPrice();
    }
}
