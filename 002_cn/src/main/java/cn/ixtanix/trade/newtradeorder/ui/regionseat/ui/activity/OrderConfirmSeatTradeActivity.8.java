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
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Seat-order confirmation screen. It builds the payment method list, validates delivery and buyer
 * input, and starts order submission.
 */
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {
    public Activity context;
    int payId = 2;
    ImageView iv_pay_more;
    boolean isbbc = false;
    List<OrderSelectYhzcItem> objectsSelectYhzcItemList = new ArrayList();
    int currentDeliverType = 0;
    int currentIndex = 0;
    String company = null;
    String taxnum = null;
    String orgnum = null;
    int payMethodId;
    int yhzcPayId = 0;
    View choose_pay_view, nopaymethod_view;
    LinearLayout llPayMethod;
    TextView tv_pay_more;
    private CheckBox checkbox_ty;
    View btnOrderConfirmSubmit;
    TextView tv_paytype;
    LinearLayout ll_pay_more;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    private List<OrderConfirmAddress> addressList;
    EditText door_username;
    EditText door_userphone;
    EditText card_username;
    EditText card_userphone;
    EditText card_shenfen_number;
    EditText electronic_name;
    EditText electronic_phone;
    private String userName;
    private String cellPhone;
    private String idCard;
    private String validateCode;
    LinearLayout fapiao_company_view;
    CouponData.Coupon coupon;
    private int couponType = 0;
    private LinearLayout ll_userScore_select;
    private LinearLayout ll_xzyhzc;
    private MemberPayScoreDto memberPayScoreDto;


    /**
     * Wires the submit button, rebuilds the payment rows from orderConfirmResult, picks the
     * default method and collapses the list beyond three rows. It may be called again for the same
     * screen.
     */
    public void initTradePayView() {

        btnOrderConfirmSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmSumbitClickBuild(orderConfirmResult));

                // The simulator check runs before any other validation and blocks submission
                // outright.
                if (AliSecurityHelper.isSimulator()) {
                    ToastUtil.getInstance()
                            .getToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.is_simulator_error))
                            .show();
                    return;
                }

                // When authentication is required, licenseType 1 needs at least one chosen buyer.
                // Any other licenseType needs exactly tickSum buyers, e.g. 2 buyers for tickSum 3
                // is refused. Without authentication, only delivery type 3 needs at least one
                // buyer.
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

                // The agreement checkbox must be ticked before any delivery data is read.
                if(!checkbox_ty.isChecked()){
                    ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this,
                            TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.data_string_046));
                    return;
                }
                // The button is made unclickable only after the checks above, which return without
                // touching it. Every failing check from here on makes it clickable again so the
                // user can correct the input and retry.
                btnOrderConfirmSubmit.setClickable(false);

                // These are cleared before each attempt so values from a delivery method picked
                // earlier are never sent with a different one.
                userName = null;
                cellPhone = null;
                idCard = null;
                validateCode = null;
                try {
                    // delivMethodId 1 only needs a saved address. Ids 2 and 4 need a name and a
                    // phone. Id 3 also reads the ID card number, which is not checked for
                    // emptiness. Any other id leaves all four values null.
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
                    // Each invoice row is recognised by the tag on its etBillItem field. A field
                    // whose tag matches none of the three names is ignored.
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
                    // For 74, the installed WeChat must report an API level of at least the
                    // threshold below. Otherwise the submit is refused and the button re-enabled.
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
                            // Both the WeChat path and every other method continue through
                            // isNeedVerCode only after all checks above have passed.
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
        // On a repeat call the same container is reused and emptied first, so rows are not added
        // twice.
        if (llPayMethod == null) {
            llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
        } else {
            llPayMethod.removeAllViews();
        }
        choose_pay_view = findViewById(R.id.choose_pay_view);
        choose_pay_view.setVisibility(View.VISIBLE);
        // A null or empty method list hides the whole payment section. The loop below then adds
        // nothing.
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

            // The click handler reads the PayMethod back from this tag.
            payMehtodItem.setTag(payMethod);
            titleText.setText(payMethod.payName);
            // payColor is a hex string without the leading '#', e.g. "FF6600" becomes "#FF6600".
            // Color.parseColor throws on an invalid string, which falls back to white.
            if (!TextUtils.isEmpty(payMethod.payColor)) {
                try {
                    moreText.setTextColor(Color.parseColor("#" + payMethod.payColor));
                } catch (Exception e) {
                    moreText.setTextColor(getResources().getColor(R.color.white));
                }
            }
            moreText.setText(payMethod.payDesc);
            int icon = 0;
            // A yhzcPayId of 0 means no restriction. Otherwise only the method whose payTypeId
            // equals it gets a row.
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
                // A payId with no case in the switch keeps icon 0. Such a method gets no row, no
                // click handler and cannot become the default.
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
                                // The score section is re-read from the result on each selection
                                // and shown only when the result carries a memberPayScoreDto.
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

                    // With couponType 1 and a coupon, a row is added only when its payTypeId
                    // appears in coupon.pays; a null or empty pays list adds every row. With
                    // couponType 2 nothing is added, so payCount stays 0 and submitting is
                    // disabled. With couponType 1 but a null coupon, every row is added.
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


                    // The first method that gets an icon becomes the default. Its payId goes into
                    // payMethodId, its selector is disabled and tv_paytype names it. Every later
                    // method keeps an enabled selector.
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
        // Only rows actually added to the container are counted, not every method in the result.
        final int payCount = llPayMethod.getChildCount();

        // With no rows the submit button is both disabled and unclickable, and the empty-state
        // view replaces the list.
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

        // At most three rows are shown. With five rows, rows 0 to 2 stay visible and rows 3 and 4
        // are hidden until the more bar is tapped.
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
                    // Each hidden row is flipped individually, and the label and arrow are set per
                    // row. The final state therefore follows the last row.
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

        // The divider of the last built row is hidden so no line trails under the list.
        if (less != null) {
            less.setVisibility(View.GONE);
        }
        // The total is recomputed because payMethodId may have changed to the new default above.
        refreshTotalPrice();
    }


    /**
     * isbbc chooses initPayView instead of this method's payment list.
     */
    private void setNewTradePay() {
        if (isbbc) {
            initPayView();
        } else {
            initTradePayView();
        }


    }
}
