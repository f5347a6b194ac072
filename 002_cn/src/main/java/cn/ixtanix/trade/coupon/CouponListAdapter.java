/*
 * Builds coupon list rows: getView reuses or inflates a row, caches its child views in a
 * ViewHolder, then fills in face value, title and validity period from the coupon at that
 * position. The background color follows the parsed price. The mode given to the constructor can
 * hide the period line or grey out the whole row. A private helper builds a two-part styled string
 * from a fixed prefix and the given text.
 */
package cn.ixtanix.trade.coupon;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * 优惠券列表页适配器
 */
public class CouponListAdapter extends AbstractListAdapter<CouponData.Coupon> {
	private Activity mActivity;
	/**
	 * Mode from the constructor: -1 hides the period line, COUPON_MIDDLE greys the row, and other
	 * values keep the normal styling.
	 */
	private int couponModel;
	public static int COUPON_MIDDLE = 1;//异常优惠券

	public CouponListAdapter(Activity context, int model) {
		super(context);
		mActivity = context;
		couponModel = model;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row is reused only when it carries a holder tag; otherwise a new layout is
		// inflated and tagged.
		if (null != convertView && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_coupon, null);
			holder.tv_coupons_pri_icon = (TextView) convertView.findViewById(R.id.tv_coupons_pri_icon);
			holder.tv_coupons_num = (TextView) convertView.findViewById(R.id.tv_coupons_num);
			holder.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);
			holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
			holder.coupon_head_llyt = (LinearLayout) convertView.findViewById(R.id.coupon_head_llyt);
			convertView.setTag(holder);
		}

		CouponData.Coupon coupon = mList.get(position);
		// couponsPrice must be numeric text, since parseFloat throws on null or other text; the
		// float is shown as is, so "20" displays as 20.0.
		float price = Float.parseFloat(coupon.couponsPrice);

		holder.tv_coupons_num.setText(price + "");
		//背景色
		if (price < 50) {
			// Price bands: below 50 is yellow, 50 to 100 inclusive is green, above 100 is red; for
			// example 100 is green and 100.5 is red.
			holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.coupon_item_price_yellow));
		} else if (price >= 50 && price <= 100) {
			holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.coupon_item_price_green));
		} else if (price > 100) {
			holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.coupon_item_price_red));
		}

		// Visibility is set in both branches because a recycled row may still hold the previous
		// coupon's state.
		if (couponModel == -1) {
			holder.tv_coupon_time.setVisibility(View.GONE);
		} else {
			holder.tv_coupon_time.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(coupon.validityPeriodStartAndEnd)) {
			String period;
			// replaceAll swaps every hyphen for the localized "to" text, including any hyphens
			// inside the dates themselves.
			period = coupon.validityPeriodStartAndEnd.replaceAll("-", TextFormatUtil.getTextFormat(mActivity, R.string.damai_coupondeail_to));
			holder.tv_coupon_time.setText(period);
		} else {
			// Cleared so a recycled row does not keep the previous coupon's period.
			holder.tv_coupon_time.setText("");
		}
		holder.tv_coupon_title.setText(coupon.couponName);

		//切换到不可用颜色
		if (couponModel == COUPON_MIDDLE) {
			// Applied after the price-band color, so grey overrides it.
			holder.coupon_head_llyt.setBackgroundColor(mActivity.getResources().getColor(R.color.color_bfbfbf));
			holder.tv_coupons_pri_icon.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
			holder.tv_coupons_num.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
			holder.tv_coupon_title.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
			holder.tv_coupon_time.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
		}

		return convertView;
	}

	/**
	 * The prefix spans [0, timeLenth) in text_color_51 and the appended text spans [timeLenth,
	 * total) in text_color_e41, both at 24px; a 3-char prefix plus "abc" gives spans 0–3 and 3–6.
	 */
	private SpannableStringBuilder generateTextSpan(String text) {
		String time = TextFormatUtil.getTextFormat(mActivity, R.string.coupon_time_05);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int timeLenth = time.length();
		builder.append(time);
		AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(24);
		builder.setSpan(sizeSpan1, 0, timeLenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(
				mContext.getResources().getColor(R.color.text_color_51));
		builder.setSpan(colorSpan1, 0, timeLenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		int total = timeLenth + text.length();
		builder.append(text);
		AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(24);
		builder.setSpan(sizeSpan2, timeLenth, total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
				mContext.getResources().getColor(R.color.text_color_e41));
		builder.setSpan(colorSpan2, timeLenth, total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Caches the child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		TextView tv_coupons_pri_icon;
		TextView tv_coupons_num;
		TextView tv_coupon_title;
		TextView tv_coupon_time;
		LinearLayout coupon_head_llyt;
	}
}
