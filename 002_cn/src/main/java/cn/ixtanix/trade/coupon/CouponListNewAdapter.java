/*
 * Shows coupons as list rows, each with its price, a coloured header, a title and a time line.
 * getView picks the header colour from the parsed price and picks the time line from the
 * couponModel given at construction. A couponModel equal to COUPON_MIDDLE then greys out the row.
 * Rows reuse a ViewHolder stored in the view tag so each recycled view skips the findViewById
 * lookups.
 */
package cn.ixtanix.trade.coupon;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.util.TextFormatUtil;

public class CouponListNewAdapter extends AbstractListAdapter<CouponData.Coupon> {

    private Activity mActivity;
    /**
     * Display mode fixed for the adapter's lifetime: -1 hides the time text, 2 shows the
     * consumption time, any other value shows the validity period, and COUPON_MIDDLE also greys
     * the row.
     */
    private int couponModel;
    public static int COUPON_MIDDLE=1;

    public CouponListNewAdapter(Activity activity, int couponModel) {
        super(activity);
        this.mActivity = activity;
        this.couponModel = couponModel;
    }

    /**
     * Reuses convertView only when it carries a ViewHolder tag; otherwise inflates
     * list_item_coupon_new and caches its child views in a new holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_coupon_new, null);
            holder.tv_coupons_pri_icon = (TextView) convertView.findViewById(R.id.tv_coupons_pri_icon);
            holder.tv_coupons_num = (TextView) convertView.findViewById(R.id.tv_coupons_num);
            holder.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);
            holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            holder.coupon_head_llyt= (LinearLayout) convertView.findViewById(R.id.coupon_head_llyt);
            holder.tv_coupon_time_name= (TextView) convertView.findViewById(R.id.tv_coupon_time_name);
            convertView.setTag(holder);
        }
        CouponData.Coupon coupon = mList.get(position);

        // couponsPrice must be a numeric string, because parseFloat throws on null or non-numeric
        // text.
        float couponsPrice =Float.parseFloat(coupon.couponsPrice);
        // Shows the float's string form, so a price of "30" appears as "30.0".
        holder.tv_coupons_num.setText(couponsPrice+"");
        // Header colour bands: below 50 is yellow, 50 to 100 inclusive is green, above 100 is red.
        // For example, 75 falls in the green band.
        if(couponsPrice<50){
            holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.coupon_item_price_yellow));
        }else if(couponsPrice>=50&&couponsPrice<=100){
            holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.coupon_item_price_green));
        }else if(couponsPrice>100){
            holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.coupon_item_price_red));
        }
        if (couponModel == -1) {
            holder.tv_coupon_time.setVisibility(View.GONE);
        } else{
            holder.tv_coupon_time.setVisibility(View.VISIBLE);
        }
        // In mode 2 the row shows when the coupon was used; in every other mode it shows the
        // validity period. An empty value hides the label and clears the time text.
        if(couponModel == 2){
            if (TextUtils.isEmpty(coupon.consumptionTime)){
                holder.tv_coupon_time_name.setVisibility(View.GONE);
                holder.tv_coupon_time.setText("");
            }else{
                holder.tv_coupon_time_name.setVisibility(View.VISIBLE);
                holder.tv_coupon_time_name.setText("使用时间：");
                holder.tv_coupon_time.setText(coupon.consumptionTime);
            }
        }else{
            if(TextUtils.isEmpty(coupon.validityPeriodStartAndEnd)){
                holder.tv_coupon_time_name.setVisibility(View.GONE);
                holder.tv_coupon_time.setText("");
            }else{
                // Replaces every "-" in the period with the damai_coupondeail_to string, so a
                // start-end pair reads as start, connector word, end.
                String validityPeriodStartAndEnd=coupon.validityPeriodStartAndEnd.replaceAll("-", TextFormatUtil.getTextFormat(mActivity, R.string.damai_coupondeail_to));
                holder.tv_coupon_time.setText(validityPeriodStartAndEnd);
                holder.tv_coupon_time_name.setVisibility(View.VISIBLE);
                holder.tv_coupon_time_name.setText("有效期：");
            }
        }

        holder.tv_coupon_title.setText(coupon.couponName);
        //置灰显示
        if (couponModel == COUPON_MIDDLE) {
            holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.color_bfbfbf));
            holder.tv_coupons_pri_icon.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            holder.tv_coupons_num.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            holder.tv_coupon_title.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            holder.tv_coupon_time.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView tv_coupons_pri_icon;//￥
        TextView tv_coupons_num;
        TextView tv_coupon_title;
        TextView tv_coupon_time;
        TextView tv_coupon_time_name;
        LinearLayout coupon_head_llyt;
    }
    /**
     * Builds a prefix from the coupon_time_05 string, followed by data. Both parts use 24px text,
     * the prefix in text_color_51 and data in text_color_e41.
     */
    private SpannableStringBuilder generateTextSpan(String data) {
        String lastTime = TextFormatUtil.getTextFormat(mActivity , R.string.coupon_time_05);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = 0, end = 0;
        start = end;
        end = lastTime.length();
        ssb.append(lastTime);
        ssb.setSpan(new AbsoluteSizeSpan(24), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.text_color_51)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The data span starts where the prefix ends. With a 4-character prefix and 10-character
        // data, the spans cover [0,4) and [4,14).
        start = end;
        end = start + data.length();
        ssb.append(data);
        ssb.setSpan(new AbsoluteSizeSpan(24), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.text_color_e41)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }
}
