/*
 * Shows a panel of payment-method rows built from a list, marks one row as selected, and after an
 * order is created opens the payment screen that matches the chosen method. initMethodView adds
 * one row per supported method and tags each row with its PayMethod. A row click first calls the
 * listener, then changePayMethodState re-marks the rows by payId. The view's context must be an
 * Activity, since init casts it and createOrderSuccess starts screens from it.
 * setOnPayClickListener must be called before any row is clicked, because the click handler calls
 * the listener without a null check.
 */
package cn.ixtanix.movie.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.movie.model.MovieOrder;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;

import java.util.List;

/**
 * 付款方式视图
 */
public class PayMethodView extends LinearLayout {
    private Activity mActivity;
    private Context mContext;
    private OnPayOnClick listener;
    private LinearLayout mPayMethodLay;
    /**
     * True once the first added row of the current build has been marked selected; cleared again
     * when the rows are rebuilt.
     */
    private boolean hasSetFirstWay = false;

    public PayMethodView(Context context) {
        super(context);
        init(context);
    }

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PayMethodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Throws ClassCastException if the view is created with a context that is not an Activity.
        mActivity = (Activity) context;
        // Passing this as the root attaches the inflated layout's contents as children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.include_pay_method, this);

        // 所有付款方式布局
        mPayMethodLay = (LinearLayout) findViewById(R.id.lay_pay_method);
    }

    /**
     * 设置标题显示
     */
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 获取付款方式总数
     */
    public int getPayMethods() {
        if (mPayMethodLay != null) {
            // Counts the rows actually added, which can be fewer than the list given to
            // initMethodView, since rows without an icon or filtered out by the Alipay token are
            // skipped.
            return mPayMethodLay.getChildCount();
        }
        return 0;
    }

    /**
     * 根据payway添加对应的付款方式
     */
    public void initMethodView(List<PayMethod> payways) {
        // A rebuild drops the old rows and resets hasSetFirstWay so that the first row of the new
        // list is selected again.
        if (mPayMethodLay != null && mPayMethodLay.getChildCount() > 0) {
            hasSetFirstWay = false;
            mPayMethodLay.removeAllViews();
        }
        TextView payLine = null;
        // A null list throws NullPointerException; an empty list adds no rows and leaves no
        // divider to hide.
        int size = payways.size();
        for (int i = 0; i < size; i++) {
            PayMethod method = payways.get(i);
            RelativeLayout payMethodView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.pay_method_item, null);
            ImageView symbol = (ImageView) payMethodView.findViewById(R.id.ivPayMethodIcon);
            ImageView check = (ImageView) payMethodView.findViewById(R.id.ivSelectedPayMethod);
            TextView payName = (TextView) payMethodView.findViewById(R.id.tvPayMethodName);
            TextView payDesc = (TextView) payMethodView.findViewById(R.id.tvPayMethodDesc);
            TextView line = (TextView) payMethodView.findViewById(R.id.tvpayline);
            // payColor is stored without the leading '#', so "FF6600" becomes "#FF6600";
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            if (!TextUtils.isEmpty(method.payColor)) {
                payDesc.setTextColor(Color.parseColor("#" + method.payColor));// 设置描述文字颜色
            }
            // The tag carries the PayMethod so that the click handler and changePayMethodState can
            // read payId back from the row.
            payMethodView.setTag(method);
            payDesc.setText(method.payDesc);
            payName.setText(method.payName);
            int iconid = 0;
            // Maps payId to its icon; ids 2 and 3 share the same icon.
            switch (method.payId) {
                case 5:// 微信支付
                    iconid = R.drawable.or_wx_con;
                    break;
                case 2:// 支付宝
                    iconid = R.drawable.or_kj_icon;
                    break;
                case 3:// 支付宝无线网页支付
                    iconid = R.drawable.or_kj_icon;
                    break;
                case 8:// 银联卡
                    iconid = R.drawable.dd_up_icon;
                    break;
                case 12:// 中国银行
                    iconid = R.drawable.dd_china_icon;
                    break;
                case 1:
                    iconid = R.drawable.or_cod_con;
                    break;
                case 9:// 钱包支付
                    iconid = R.drawable.or_ew_icon;
                    break;
                case 24:// 浦发银行卡类支付
                    iconid = R.drawable.or_pf_con;
                    break;
            }
            // Ids with no icon, such as 15 (which createOrderSuccess still handles), are never
            // shown.
            if (iconid == 0) {
                continue;
            }
            symbol.setImageResource(iconid);
            payMethodView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    PayMethod method = (PayMethod) view.getTag();
                    // The listener runs before the checks are updated, so a null listener throws
                    // before the selection changes.
                    listener.onPayClick(method);
                    changePayMethodState(method.payId);
                }
            });
            // With no stored Alipay access token, every row with an icon is added; otherwise only
            // payId 2 rows are.
            if (TextUtils.isEmpty(DamaiShareperfence.getAlipayAccesstoken())) {// 支付宝Token为空时显示全部付款方式，否则只显示支付宝
                mPayMethodLay.addView(payMethodView);
                payLine = line;
                if (!hasSetFirstWay) {
                    hasSetFirstWay = true;
                    // A disabled check image marks the selected row and an enabled one marks an
                    // unselected row. Example: for ids [7, 5, 2] with no token, 7 is skipped, 5 is
                    // added as selected, and 2 is added as unselected.
                    check.setEnabled(false);
                } else {
                    check.setEnabled(true);
                }
            } else {
                if (method.payId == 2) {
                    mPayMethodLay.addView(payMethodView);
                    payLine = line;
                    // Each payId 2 row is marked selected, so duplicate entries would all show as
                    // selected.
                    check.setEnabled(false);
                }
            }

        }
        // 隐藏最后一个已添加付款方式的分隔线
        if (payLine != null) {
            // payLine holds the divider of the last added row, so the final row shows no line
            // under it.
            payLine.setVisibility(View.GONE);
        }
    }

    /**
     * 选择支付方式
     */
    private void changePayMethodState(int payId) {
        // Walks every row and disables the check only where payId matches, so exactly the matching
        // rows appear selected.
        for (int i = 0; i < mPayMethodLay.getChildCount(); i++) {
            RelativeLayout payview = (RelativeLayout) mPayMethodLay.getChildAt(i);
            PayMethod method = (PayMethod) payview.getTag();
            ImageView check = (ImageView) payview.findViewById(R.id.ivSelectedPayMethod);
            if (method.payId == payId) {
                check.setEnabled(false);
            } else {
                check.setEnabled(true);
            }
        }
    }


    /**
     * 订单创建成功跳转支付页面
     */
    public void createOrderSuccess(PayMethod payway, MovieOrder order,int requestCode) {
        // Records on OrderActivity's static field that this flow comes from movie.
        OrderActivity.fromWhere = "movie";
        // Each branch passes order.payParm under the key its target screen reads, plus orderId as
        // a string.
        if (payway.payId == 2) {// 使用支付宝支付
            Intent intent = new Intent(mContext, AliPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("alipay_param", order.payParm);
            intent.putExtra("orderid", "" + order.orderId);
            mActivity.startActivityForResult(intent, requestCode); // 支付成功，返回信息
        } else if (payway.payId == 9) {// 使用站内钱包投点支付
            // WapPayActivity serves ids 9, 3, 12, 15 and 24; the "type" extra is what tells them
            // apart.
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("wappay_url", order.payParm);
            intent.putExtra("type", "damai_wallet");
            intent.putExtra("orderid", "" + order.orderId);
            mActivity.startActivityForResult(intent, requestCode); // 支付成功，返回信息
        } else if (payway.payId == 3) {//使用支付宝网页支付
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("type", "zhufubao_wappay");
            intent.putExtra("wappay_url", order.payParm);
            intent.putExtra("orderid", "" + order.orderId);
            mActivity.startActivityForResult(intent, requestCode); // 支付成功，返回信息
        } else if (payway.payId == 12) { // 中国银行
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("orderid", "" + order.orderId);
            intent.putExtra("wappay_url", order.payParm);
            intent.putExtra("type", "china_bank");
            mActivity.startActivityForResult(intent, requestCode); // 支付成功，返回信息
        } else if (payway.payId == 15) { // 电子支付
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("orderid", "" + order.orderId);
            intent.putExtra("wappay_url", order.payParm);
            intent.putExtra("type", "icbc_bank");
            mActivity.startActivityForResult(intent, requestCode); // 支付成功，返回信息
        } else if (payway.payId == 5) { // 微信支付
            // The WeChat branch uses different keys ("orderId", "PayParm") and no fromMovie flag.
            // It also stores the movie pay type and this activity in WXPayEntryActivity's static
            // fields.
            Intent intent = new Intent(mContext, DamaiWXPayActivity.class);
            intent.putExtra("orderId", "" + order.orderId);
            intent.putExtra("PayParm", order.payParm);
            mActivity.startActivityForResult(intent, requestCode);
            WXPayEntryActivity.setWXPayType(WXPayEntryActivity.FORM_MOVIE);
            WXPayEntryActivity.context = mActivity;
            WXPayEntryActivity.context2 = mActivity;

        } else if (payway.payId == 8) { // 银联支付
            Intent intent = new Intent(mContext, UnionPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("orderid", "" + order.orderId);
            intent.putExtra("uninpay_param", order.payParm);
            mActivity.startActivityForResult(intent, requestCode);
        } else if (payway.payId == 24) {//使用浦发银行卡付款，跳转wap
            Intent intent = new Intent(mContext, WapPayActivity.class);
            intent.putExtra("fromMovie", true);
            intent.putExtra("wappay_url", order.payParm);
            intent.putExtra("type", "pufa_card_bank");
            intent.putExtra("orderid", "" + order.orderId);
            mActivity.startActivityForResult(intent, requestCode); // 支付成功，返回信息
        } else {
            // Any other id, such as 1, skips payment. It opens the order screen, then finishes the
            // host with RESULT_OK instead of waiting for a payment result.
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putExtra("orderid", "" + order.orderId);
            mActivity.startActivity(intent);
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    /**
     * Replaces the single listener used by every row click.
     */
    public void setOnPayClickListener(OnPayOnClick listener) {
        this.listener = listener;
    }

    /**
     * Receives the PayMethod of the row that was clicked, before the selection marks are updated.
     */
    public interface OnPayOnClick {
        void onPayClick(PayMethod method);
    }
}
