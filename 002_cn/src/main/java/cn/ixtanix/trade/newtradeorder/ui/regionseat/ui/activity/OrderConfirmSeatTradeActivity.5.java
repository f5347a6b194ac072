package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.contract.OrderConfirmTradeContract;
import cn.ixtanix.trade.newtradeorder.helper.OrderInvoiceHelper;
import cn.ixtanix.trade.newtradeorder.model.OrderConfirmTradeModel;
import cn.ixtanix.trade.newtradeorder.presenter.OrderConfirmPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.oldtradeorder.utils.ClickUtils;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Order confirmation screen for seat-selected tickets. It combines coupon, privilege, score
 * deduction, delivery and optional insurance into the payable price.
 */
public class OrderConfirmSeatTradeActivity extends DamaiBaseActivity<OrderConfirmPresenter, OrderConfirmTradeModel> implements OrderConfirmTradeContract.View, OrderInvoiceHelper.OnSelectInvoiceTypeListener, OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener {

    View baoxian_view;   //保险view

    LinearLayout ll_baoxiao_show;    //点击后显示的布局
    TextView tv_baoxiao_show_line;//点击后显示的布局的上面划线

    TextView baoxian_name;
    TextView baoxian_price;
    TextView baoxian_intro;
    ImageView choose_baoxian_image;
    private View baoxian_price_view;

    /**
     * True while a confirm request may still be started from initDataNew.
     */
    Boolean bSate = true;
    boolean isbbc = false;
    private OrderConfirmInChooseSeatResult orderConfirmResult;
    CouponData.Coupon coupon;
    CouponData.Coupon currentUseCoupon;
    OrderConfirmSeatParser parser;

    private List<CouponData.Coupon> couponData = null;
    public Activity context;
    private double price;

    private TextView ticket_num; //0张优惠券可用，添加优惠券
    private TextView ticket_name; //请选择

    int cityId;
    String seatsId;
    long pkid = 0L;
    private TextView tv_product_price;
    private TextView tv_ticket_price;
    private TextView tv_userScore_yuan;
    private TextView tv_order_price;    //订单金额
    private LinearLayout ll_userScore_select;
    private ImageView iv_userScore_check;
    String couponNO;
    /**
     * -1 marks "not set"; any other value overrides the server delivery amount in setTicketView.
     */
    private float deliveryAmount = -1.0F;

    TextView tv_ticket_yhzc;
    private LinearLayout ll_xzyhzc;
    private OrderSelectYhzcItem selectYhzcItem;
    /**
     * -1 means no privilege item is selected.
     */
    int mPosition = -1;

    boolean isChooseBaoxian = false;
    boolean isYueHuiQuan = false;
    boolean isYueHuiZhengCe = false;
    boolean isChooseJifen = false;
    private MemberPayScoreDto memberPayScoreDto;
/**
 * Rebuilds the coupon, privilege, score and insurance rows from the current state and recomputes
 * the order price. Every selection change goes through here.
 */
public void setTicketView() {
        rl_ticket_select.setVisibility(View.GONE);
        tv_line_coupon.setVisibility(View.GONE);
        isYueHuiQuan = false;
        // Only a non-empty local list replaces the server's buyNowDiscount. A null or empty one
        // keeps the server list.
        if (couponData != null && couponData.size() != 0) {
            orderConfirmResult.buyNowDiscount = couponData;
        }
        if (orderConfirmResult.buyNowDiscount == null) {
            ticket_num.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_coupon_counts, "0"));
            ticket_name.setText(TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this, R.string.damai_cinemaorder_go_add_coupon));
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean vilibility = (Boolean) iv_userScore_check.getTag();
                    // The coupon picker opens only when no privilege is chosen and score deduction
                    // is not checked; a null tag counts as unchecked. Otherwise a dialog is shown
                    // instead, so a coupon cannot be combined with either.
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

                // A coupon number entered by the user overrides an object-picked coupon when found
                // in the list. A toast reports success or failure either way.
                if (couponNO != null) {
                    CouponData.Coupon tempCoupon = null;
                    for (int i = 0; i < orderConfirmResult.buyNowDiscount.size(); i++) {
                        // couponNo is turned into a string so it can be compared against the
                        // entered number text.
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

                if (currentUseCoupon != null) {

                    CouponData.Coupon tempc = null;
                    // Whichever coupon was picked must still appear in the current buyNowDiscount
                    // list. Otherwise it is dropped and the placeholder text returns.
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
                        // The result replaces payMethods, so each later pass starts from the list
                        // that was already narrowed by this coupon's limits.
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
        // The product price is shown before delivery is applied, since it does not depend on
        // delivery.
        tv_product_price.setText(StringUtil.toString(orderConfirmResult.projAmount) +TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));

        // -1 means no delivery amount was chosen locally, so the server's deliveryAmount is kept.
        if (deliveryAmount != -1.0F) {
            orderConfirmResult.deliveryAmount = deliveryAmount;
        }
        setDeliveryVisibility();

        double couponMoney = 0;
        if (currentUseCoupon != null) {
            isYueHuiQuan = true;
            tv_ticket_price.setText("-" + currentUseCoupon.couponsPrice + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
            // couponsPrice is a string and must be numeric; parseFloat is not guarded here.
            couponMoney = Float.parseFloat(currentUseCoupon.couponsPrice);
        } else {
            isYueHuiQuan = false;
            tv_ticket_price.setText(0 + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        }
        double yuehuizhengce = 0;
        // A privilege only counts when both a position and its item are set.
        if (mPosition != -1 && selectYhzcItem != null) {
            yuehuizhengce = selectYhzcItem.PrivilegeAmount;
            isYueHuiZhengCe = true;
            tv_ticket_yhzc.setText("-" + selectYhzcItem.PrivilegeAmount + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        } else {
            isYueHuiZhengCe = false;
            tv_ticket_yhzc.setText(0 + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y));
        }

        double getscore = 0.00;
        // The check image's tag must already hold a Boolean here; unboxing a null tag would throw.
        if ((Boolean) iv_userScore_check.getTag()) {
            isChooseJifen=true;
            // Any exception, such as a null memberPayScoreDto, is only logged. getscore keeps the
            // value it had, so a failed read leaves it at 0.
            try {
                getscore = memberPayScoreDto.deductionAmountProject;
                // Amounts under 0.01 would truncate to 0.00, so they are treated as no deduction
                // and the score flag is cleared.
                if (getscore >= 0.01) {
                    // FLOOR with two fraction digits truncates rather than rounds, so the
                    // deduction never exceeds what the server offered. Example: 12.349 becomes
                    // "12.34". Grouping size 0 keeps large values free of separators so
                    // Double.valueOf can parse the text back.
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

        // The coupon amount is always counted, but the privilege and score deductions only count
        // while their rows are visible. A selected but hidden privilege therefore does not lower
        // the price.
        if (ll_xzyhzc.getVisibility()==View.VISIBLE) {
            couponMoney += yuehuizhengce;
        }
        if (ll_userScore_select.getVisibility() == View.VISIBLE) {
            couponMoney += getscore;
        }
        // Discounts can never push the ticket part below zero. If they exceed projAmount, only
        // delivery is charged. Example: projAmount 100, delivery 10, discounts 30 gives 80;
        // discounts 120 gives 10. The insurance premium is added after this cap, so it is never
        // reduced by discounts.
        price = orderConfirmResult.projAmount + orderConfirmResult.deliveryAmount - couponMoney;
        price = orderConfirmResult.projAmount < couponMoney ? orderConfirmResult.deliveryAmount : price;
        if (isChooseBaoxian) {
            price += orderConfirmResult.policy.policyAmount;
        }
        tv_order_price.setText(StringUtil.toString(price));
        refreshTotalPrice();
        isShowPriceList();
    }

    //初始化保险view
    public void initBaoxianView() {
        baoxian_view = findViewById(R.id.choose_baoxian);
        choose_baoxian_image = (ImageView) findViewById(R.id.choose_baoxian_image);
        ll_baoxiao_show = (LinearLayout) findViewById(R.id.ll_baoxiao_show);
        tv_baoxiao_show_line = (TextView) findViewById(R.id.tv_baoxiao_show_line);
        baoxian_name = (TextView) findViewById(R.id.baoxian_name);
        baoxian_price = (TextView) findViewById(R.id.baoxian_price);
        baoxian_intro = (TextView) findViewById(R.id.baoxian_intro);
        String org1 = getString(R.string.order_confirm_insurance_1);
        String org2 = getString(R.string.order_confirm_insurance_2);
        String source = getString(R.string.order_confirm_insurance_format, org1, org2);
        SpannableString ss = new SpannableString(source);
        ClickableSpan cs1 = ClickUtils.newClickSpanInstance(OrderConfirmSeatTradeActivity.this, 1, Color.parseColor("#057afb"));
        // Spans are placed at the first occurrence of each link text. The format string must
        // contain both texts, or indexOf returns -1 and setSpan throws.
        ss.setSpan(cs1, source.indexOf(org1), source.indexOf(org1) + org1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan cs2 = ClickUtils.newClickSpanInstance(OrderConfirmSeatTradeActivity.this, 2, Color.parseColor("#057afb"));
        ss.setSpan(cs2, source.indexOf(org2), source.indexOf(org2) + org2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baoxian_intro.setText(ss);
        // Without a movement method the ClickableSpans would not receive taps.
        baoxian_intro.setMovementMethod(LinkMovementMethod.getInstance());
        // This listener opens the service terms page when the view itself is clicked.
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
        if (orderConfirmResult.policy != null) {

            // Selected only shows the premium row, because the price already includes it.
            // Unselected recomputes through setTicketView.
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
                setTicketView();
            }

            isShowPriceList();
            baoxian_price.setText("（" + orderConfirmResult.policy.policyAmount + TextFormatUtil.getTextFormat(OrderConfirmSeatTradeActivity.this,R.string.damai_cinemaorder_total_y) + "）");

            //点击保险View点中后的响应事件
            choose_baoxian_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before setTicketView runs, so the recomputed price
                    // leaves out the premium.
                    if (isChooseBaoxian) {
                        //点击之前的逻辑
                        choose_baoxian_image.setImageResource(R.drawable.dd_select_fapiao);
                        baoxian_price_view.setVisibility(View.GONE);
                        tv_baoxiao_show_line.setVisibility(View.GONE);
                        ll_baoxiao_show.setVisibility(View.GONE);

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
                        // Parsing as float can lose precision compared with the double price shown
                        // earlier.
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

public void initDataNew(int position) {
    String loginKey = DamaiShareperfence.getLoginKey();
    // With no login key the screen shows a login toast and closes instead of requesting.
    if (loginKey.equals("")) {
        ToastUtil.getInstance().showToast(OrderConfirmSeatTradeActivity.this, getResources().getString(R.string.damai_selectcoupons_please_login_toast));
        finish();
    } else {
        // bSate lets only one request start; it is cleared before sending, so repeated calls send
        // nothing.
        if (bSate) {
            bSate = false;
            startProgressDialog();
            HashMap<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("cityid", cityId + "");
            mapParams.put("seatids", seatsId + "");
            mapParams.put("loginkey", loginKey);
            // The delivery method position is sent as its id.
            mapParams.put("DelivMethodId", position + "");   //配送方式id
            mapParams.put("DeliveryAddressId", pkid + "");//地址id
            parser = new OrderConfirmSeatParser();
            // B2B2C orders use their own confirm endpoint. Others first request a transaction
            // number.
            if (isbbc) {
                DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(context, mapParams, parser, handlerNew, false);
            } else {
                requestTranNo();
            }
        }

    }
}

    private RelativeLayout rl_ticket_select; //选择优惠券 ticket 票

    private RelativeLayout rl_view;
    private TextView tv_ticket_name;
    private TextView tv_ticket_money;

    TextView tv_total_price; //总价格
    private TextView tv_baoxian_price;   //保险总价

    private TextView tv_line_coupon;
}
