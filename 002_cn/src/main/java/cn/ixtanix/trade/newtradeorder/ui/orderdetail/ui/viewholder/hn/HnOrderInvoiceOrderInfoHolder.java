/*
 * Builds the order-info section of an invoice request page: the order number and an amount line
 * styled with spans. The constructor inflates the layout and looks up both text views. updateData
 * fills them and returns the holder, so it can be chained with getContentView, whose view the
 * caller adds to its own container.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.hn;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.hn.HnInvoiceApplyInfoResult;

/**
 * @desc: HN订单信息
 * clzName: HnOrderInvoiceOrderInfoHolder
 */
public class HnOrderInvoiceOrderInfoHolder {

    private Context mContext;
    private View mContentView;

    private TextView mOrderNumber;
    private TextView mOrderCost;

    /**
     * Inflated with no parent, so full-width, wrap-height LinearLayout params are set here; the
     * caller's container is expected to be a LinearLayout.
     */
    public HnOrderInvoiceOrderInfoHolder(Context cxt, LayoutInflater layoutInflater) {
        this.mContext = cxt;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mContentView = layoutInflater.inflate(R.layout.hn_order_create_invoice_order_info, null);
        mContentView.setLayoutParams(lp);
        initView(mContentView);
    }

    private void initView(View contentView) {
        mOrderNumber = contentView.findViewById(R.id.tv_order_number);
        mOrderCost = contentView.findViewById(R.id.tv_order_money);
    }

    /**
     * A null info leaves both views unchanged. The holder is returned either way, so calls can be
     * chained.
     */
    public HnOrderInvoiceOrderInfoHolder updateData(HnInvoiceApplyInfoResult.HnInvoiceApplyInfo hnInvoiceApplyInfo) {
        if (hnInvoiceApplyInfo != null) {
            mOrderNumber.setText(hnInvoiceApplyInfo.orderId);

            // For example, amount 12.50 and itemMessage x give "¥12.50 (x)": "¥" at 0, "12" at
            // 1–2, "." at 3, the space at 6 and "(" at 7.
            String amountTip = "¥" + hnInvoiceApplyInfo.amount + " (" + hnInvoiceApplyInfo.itemMessage + ")";
            SpannableString spannableString = new SpannableString(amountTip);
            ForegroundColorSpan rmbColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main_color));
            // indexOf finds the first "(", which belongs to the " (" added after the amount unless
            // the amount text itself contains one.
            int startTipPos = amountTip.indexOf("(");
            // Colours everything before "(", including the trailing space: positions 0–6, "¥12.50
            // ", in the example.
            spannableString.setSpan(rmbColor, 0, startTipPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan smallSpan = new RelativeSizeSpan(1.2F);
            spannableString.setSpan(smallSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Searching backward from "(" keeps a dot inside itemMessage from being found; in the
            // example it returns 3.
            int indexOfDot = amountTip.lastIndexOf(".", startTipPos);
            if (indexOfDot >= 0) {
                // a span object can only be attached once, so the decimal part needs its own
                spannableString.setSpan(new RelativeSizeSpan(1.2F), indexOfDot, startTipPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            RelativeSizeSpan bigSpan = new RelativeSizeSpan(1.5F);
            if (indexOfDot >= 0) {
                // The integer digits get the largest size, 1.5×: positions 1–2, "12", in the
                // example, while "¥" and the decimal part stay at 1.2×.
                spannableString.setSpan(bigSpan, 1, indexOfDot, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                // With no dot, for example "¥12 (x)", the 1.5× span covers "12 " up to the "(".
                spannableString.setSpan(bigSpan, 1, startTipPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mOrderCost.setText(spannableString);
        }
        return this;
    }

    public View getContentView() {
        return mContentView;
    }
}
