/*
 * Renders coupon rows from the base adapter's list in one of several page modes, where the mode is
 * fixed when the adapter is built. Each row's background follows the coupon's price. The text
 * shows either a validity range, or a usage date with its status and order number. A holder cached
 * in each row's tag lets recycled rows skip the view lookups.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.fragment.CouponFragment;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.common.util.DensityUtil;

public class CouponListAdapter extends AbstractListAdapter<CouponData.Coupon> {

	private Activity mActivity;
	/**
	 * Set once in the constructor and compared against the CouponFragment mode constants, so every
	 * row of one adapter takes the same branch in getView.
	 */
	private int couponModel;

	public CouponListAdapter(Activity context,int couponpageModel) {
		super(context);
		mActivity=context;
		this.couponModel=couponpageModel;
	}

	class ViewHolder {
		TextView tv_coupons_num;
		TextView tv_coupon_title;
		TextView tv_coupon_time;
		TextView tv_coupon_code;
		TextView tv_coupon_order;
		FrameLayout fl_coupon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view with no holder in its tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_coupon, null);
			holder.tv_coupons_num = (TextView) convertView.findViewById(R.id.tv_coupons_num);
			holder.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);
			holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
			holder.tv_coupon_code = (TextView) convertView.findViewById(R.id.tv_coupon_code);
			holder.tv_coupon_order = (TextView) convertView.findViewById(R.id.tv_coupon_order);
			holder.fl_coupon = (FrameLayout) convertView.findViewById(R.id.fl_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CouponData.Coupon coupon=mList.get(position);
		// couponsPrice must be a numeric string, since parseFloat throws NumberFormatException
		// otherwise; the float is printed as is, so "20" shows as "20.0".
		float couponsPrice=Float.parseFloat(coupon.couponsPrice);
		holder.tv_coupons_num.setText(""+couponsPrice);
		// The cast needs fl_coupon's parent to be a LinearLayout; the margins are written into the
		// existing params object.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.fl_coupon.getLayoutParams();
		// Only the first row gets a 19dp top margin, so the list starts below the header; later
		// rows sit directly under the previous row's 15dp bottom margin.
		if(position==0){
			params.setMargins(DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 15));
		}else{
			params.setMargins(DensityUtil.dip2px(mContext,16),0,DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 15));
		}
		// Price bands are: below 50 is yellow, 50 to 100 inclusive is green, above 100 is red; for
		// example 49.9 is yellow and 100 is green.
		if (couponsPrice<50) {
			holder.fl_coupon.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.coupon_yellow_bg));
		}else if(couponsPrice>=50&&couponsPrice<=100){
			holder.fl_coupon.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.coupon_green_bg));
		}else if(couponsPrice>100){
			holder.fl_coupon.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.coupon_red_bg));
		}
		
		String sYxTime="";
		if(!TextUtils.isEmpty(coupon.validityPeriodStartAndEnd)){
			// Every hyphen is replaced, so "A-B" becomes "A 至 B"; a null or empty range leaves the
			// text blank after the label.
			sYxTime = coupon.validityPeriodStartAndEnd.replaceAll("-", " 至 ");
		}
		
		//未使用的优惠券
		if (couponModel==CouponFragment.COUPON_LEFT) {
			holder.tv_coupon_time.setText("有效日期 : "+sYxTime);
			holder.tv_coupon_time.setTextColor(mActivity.getResources().getColor(R.color.white));
			holder.tv_coupon_order.setVisibility(View.VISIBLE);
			holder.tv_coupon_order.setText("使用说明");
		}
		//已使用的优惠券
		else if(couponModel==CouponFragment.COUPON_MIDDLE){
			
			// The status is appended in brackets only when present, so "S" yields "... [S]" after
			// the consumption time.
			if(!StringUtil.isNullOrEmpty(coupon.discountStatus))
			{
				String status = "  ["+coupon.discountStatus + "]";
				holder.tv_coupon_time.setText("使用日期 : "+coupon.consumptionTime + status);
			
			}
			else
			{
				holder.tv_coupon_time.setText("使用日期 : "+coupon.consumptionTime );
			}
			
			
			// An order number of 0 means no linked order, and the order line is hidden; the
			// visibility is set in both branches because row views are reused.
			if(coupon.orderNo!=0){
				holder.tv_coupon_order.setText("订单号 : "+coupon.orderNo);
				holder.tv_coupon_order.setVisibility(View.VISIBLE);
			}else{
				holder.tv_coupon_order.setVisibility(View.GONE);
			}
		}else if(couponModel==CouponFragment.COUPON_RIGHT){
			holder.tv_coupon_time.setText("有效日期 : "+sYxTime);
			holder.tv_coupon_order.setVisibility(View.GONE);
			// Runs after the price-based background above, so in this mode every coupon is drawn
			// gray whatever its price.
			holder.fl_coupon.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.coupon_gray_bg));
		}else{
			holder.tv_coupon_time.setText("有效日期 : "+sYxTime);
		}
		// A mode of -1 hides the date line entirely; every other mode shows it, including the
		// modes that do not match any branch above.
		if (couponModel==-1) {
			holder.tv_coupon_time.setVisibility(View.GONE);
		}else {
			holder.tv_coupon_time.setVisibility(View.VISIBLE);
		}
		holder.tv_coupon_code.setText("优惠券号码 : " +coupon.couponNo);
		holder.tv_coupon_title.setText(coupon.couponName);
		return convertView;
	}
	
	/**
	 * 生成消费状态的SpannableStringBuilder
	 * */
	private SpannableStringBuilder generateTextSpan(String status){
		
		String name = "消费状态 : ";
		SpannableStringBuilder ss = new SpannableStringBuilder();
		int startIndex = 0;
		int endIndex = name.length();
		ss.append(name);
		ss.setSpan(new AbsoluteSizeSpan(24), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体大小
		ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_51)), startIndex, endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
		startIndex = endIndex;
		endIndex = endIndex + status.length();
		ss.append(status);
		ss.setSpan(new AbsoluteSizeSpan(24), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体大小
		ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_e41)), startIndex, endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
		return ss;
		
	}
}
