/*
 * Builds a list of payment-method rows from PayMethod data and keeps exactly one row visually
 * chosen, then starts the payment screen for a created order. initMethodView inflates one row per
 * recognised payId into lay_pay_method, tags each row with its PayMethod and wires clicks to the
 * registered OnPayOnClick listener and to changePayMethodState. The chosen row is the one whose
 * select icon is disabled. createOrderSuccess picks a screen by payId and starts it for a result
 * through the host Activity. The fallback instead opens OrderActivity and finishes the host.
 */
package cn.ixtanix.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.activity.OrderActivity;
import cn.ixtanix.pay.UnionPayActivity;
import cn.ixtanix.pay.WapPayActivity;
import cn.ixtanix.model.MovieOrder;
import cn.ixtanix.model.PayMethod;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.wxapi.DamaiWXPayActivity;
import cn.ixtanix.wxapi.WXPayEntryActivity;

import java.util.List;

public class PayMethodView extends LinearLayout {
    private Context mContext;
    private Activity mActivity;
    private LinearLayout mPayMethodLay;
    private OnPayOnClick listener;
    /**
     * True once a row has been marked as the default choice in the current build, so only the
     * first added row starts selected.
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

    @TargetApi(11)
    public PayMethodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The cast requires the context to be an Activity; createOrderSuccess starts screens for
        // result, sets the result and finishes through it.
        mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.include_pay_method, this);
        mPayMethodLay = (LinearLayout) findViewById(R.id.lay_pay_method);
    }

    public void setTitleText(String text) {
        ((TextView) findViewById(R.id.tv_title)).setText(text);
    }

    public int getPayMethods() {
        // Counts rows actually added, which can be fewer than the list given to initMethodView,
        // since rows are filtered.
        return mPayMethodLay != null ? mPayMethodLay.getChildCount() : 0;
    }

    public void initMethodView(List<PayMethod> list) {
        // Rebuilding clears old rows and the default-selection flag together, so a second call
        // starts fresh.
        if (mPayMethodLay != null && mPayMethodLay.getChildCount() > 0) {
            hasSetFirstWay = false;
            mPayMethodLay.removeAllViews();
        }
        TextView lastLine = null;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            PayMethod pm = list.get(i);
            // Inflated without a parent, so the row root's layout params are dropped and addView
            // supplies LinearLayout defaults.
            RelativeLayout payMethodItem = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.pay_method_item, null);
            ImageView payIcon = (ImageView) payMethodItem.findViewById(R.id.ivPayMethodIcon);
            ImageView paySelectIcon = (ImageView) payMethodItem.findViewById(R.id.ivSelectedPayMethod);
            TextView payName = (TextView) payMethodItem.findViewById(R.id.tvPayMethodName);
            TextView tvPayMethodDesc = (TextView) payMethodItem.findViewById(R.id.tvPayMethodDesc);
            TextView tvline = (TextView) payMethodItem.findViewById(R.id.tvpayline);

            if (!TextUtils.isEmpty(pm.payColor)) {
                // payColor holds hex digits without the '#', e.g. "FF6600" becomes "#FF6600";
                // Color.parseColor throws IllegalArgumentException on a malformed value.
                int color = Color.parseColor("#" + pm.payColor);
                tvPayMethodDesc.setTextColor(color);
            }
            // The tag carries the PayMethod so click handling and changePayMethodState can read
            // the id back from the view.
            payMethodItem.setTag(pm);
            tvPayMethodDesc.setText(pm.payDesc);
            payName.setText(pm.payName);

            // An icon id of 0 means no match: any payId outside the seven cases below gets no
            // icon, no click handler and no row.
            int payMethodIconId = 0;
            switch (pm.payId) {
                case 3:
                    payMethodIconId = R.drawable.or_html_icon;
                    break;
                case 1:
                    payMethodIconId = R.drawable.or_cod_con;
                    break;
                case 5:
                    payMethodIconId = R.drawable.or_wx_con;
                    break;
                case 2:
                    payMethodIconId = R.drawable.or_kj_icon;
                    break;
                case 8:
                    payMethodIconId = R.drawable.dd_up_icon;
                    break;
                case 9:
                    payMethodIconId = R.drawable.or_ew_icon;
                    break;
                case 12:
                    payMethodIconId = R.drawable.dd_china_icon;
                    break;
            }
            if (0 != payMethodIconId) {
                payIcon.setImageResource(payMethodIconId);

                payMethodItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayMethod selectedPm = (PayMethod) v.getTag();
                        // The listener is told first, then the marks move; it must be registered
                        // before any row can be clicked.
                        listener.onPayClick(selectedPm);
                        changePayMethodState(selectedPm.payId);
                    }
                });
                // 支持支付宝授权
                String accesstoken = ShareperfenceUtil.getAlipayAccesstoken(mContext);
                // With no stored token every recognised method is listed and the first added one
                // is preselected; with a token only payId 2 rows are listed, each preselected.
                if (TextUtils.isEmpty(accesstoken)) {
                    mPayMethodLay.addView(payMethodItem);
                    if (hasSetFirstWay == false) {
                        hasSetFirstWay = true;
                        // A disabled select icon marks the chosen row and enabled icons mark the
                        // rest, the same convention changePayMethodState uses.
                        paySelectIcon.setEnabled(false);
                    } else {
                        paySelectIcon.setEnabled(true);
                    }
                    lastLine = tvline;
                } else {
                    if (pm.payId == 2) {
                        mPayMethodLay.addView(payMethodItem);
                        paySelectIcon.setEnabled(false);// 主动设置默认的支付方式
                        lastLine = tvline;
                    }
                }
            }
        }
        // Hides the divider of the last added row. Example: ids [1, 7, 5] with no token add rows 1
        // and 5, select row 1, and hide row 5's divider.
        if (lastLine != null) {
            lastLine.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by payId, so rows sharing an id are all marked together; every other row's icon is
     * re-enabled.
     */
    private void changePayMethodState(int clickedPayMethod) {
        for (int i = 0; i < mPayMethodLay.getChildCount(); i++) {
            RelativeLayout itemLayout = (RelativeLayout) mPayMethodLay.getChildAt(i);
            PayMethod pm = (PayMethod) itemLayout.getTag();
            ImageView paySelectIcon = (ImageView) itemLayout.findViewById(R.id.ivSelectedPayMethod);
            if (pm.payId == clickedPayMethod) {
                paySelectIcon.setEnabled(false);
            } else {
                paySelectIcon.setEnabled(true);
            }
        }
    }

    public void createOrderSuccess(PayMethod payMethod, MovieOrder movieOrder, int requestCode) {
        // Set before branching, so OrderActivity sees the same source value whichever screen
        // opens.
        OrderActivity.froms = "movie";
        if (payMethod.payId == 2) {
            Intent intent = new Intent(mContext, AliPayActivity.class);
            intent.putExtra("fromMovie", true);

            intent.putExtra("alipay_param", movieOrder.payParm);
            // Appending "" turns the numeric order id into a String extra.
            intent.putExtra("orderid", movieOrder.orderId + "");
            mActivity.startActivityForResult(intent, requestCode);
        } else if (payMethod.payId == 9) {
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("fromMovie", true);
            it.putExtra("wappay_url", movieOrder.payParm);
            it.putExtra("type", "damai_wallet");
            it.putExtra("orderid", movieOrder.orderId + "");
            mActivity.startActivityForResult(it, requestCode);
        } else if (payMethod.payId == 3) {
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("fromMovie", true);
            it.putExtra("type", "zhufubao_wappay");
            it.putExtra("wappay_url", movieOrder.payParm);
            it.putExtra("orderid", movieOrder.orderId + "");
            mActivity.startActivityForResult(it, requestCode);
        } else if (payMethod.payId == 12) {
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("fromMovie", true);
            it.putExtra("orderid", movieOrder.orderId + "");
            it.putExtra("wappay_url", movieOrder.payParm);
            it.putExtra("type", "china_bank");
            mActivity.startActivityForResult(it, requestCode);
        }
        else if (payMethod.payId == 15) {
            Intent it = new Intent(mContext, WapPayActivity.class);
            it.putExtra("fromMovie", true);
            it.putExtra("orderid", movieOrder.orderId + "");
            it.putExtra("wappay_url", movieOrder.payParm);
            it.putExtra("type", "icbc_bank");
            mActivity.startActivityForResult(it, requestCode);
        }

        else if (payMethod.payId == 5) {
            Intent it = new Intent(mContext, DamaiWXPayActivity.class);
            it.putExtra("orderId", movieOrder.orderId + "");
            it.putExtra("PayParm", movieOrder.payParm);
            mActivity.startActivityForResult(it, requestCode);
            // These are static fields set after the intent is started; they are shared state
            // rather than extras, so a later payment overwrites them.
            WXPayEntryActivity.setWXPayType(WXPayEntryActivity.FORM_MOVIE);
            WXPayEntryActivity.context = mActivity;
            WXPayEntryActivity.context2 = mActivity;
        } else if (payMethod.payId == 8) {
            // 银联支付
            Intent it = new Intent(mContext, UnionPayActivity.class);
            it.putExtra("fromMovie", true);
            it.putExtra("orderid", movieOrder.orderId + "");
            it.putExtra("uninpay_param", movieOrder.payParm);
            mActivity.startActivityForResult(it, requestCode);
        } else {
            // Any unmatched payId, including 1 which the list does show, goes straight to the
            // order screen without a result; the host then reports RESULT_OK and closes.
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putExtra("orderid", movieOrder.orderId + "");
            mActivity.startActivity(intent);
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    public void setOnPayClickListener(OnPayOnClick onClickListener) {
        this.listener = onClickListener;
    }

    public interface OnPayOnClick {
        public void onPayClick(PayMethod payMethod);
    }
}
