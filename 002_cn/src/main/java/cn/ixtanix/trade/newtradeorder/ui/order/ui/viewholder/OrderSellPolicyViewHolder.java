/*
 * Shows the order's promotion line and coupon line, and lets the user pick a coupon from a popup.
 * The constructor swaps the caller's container content for this block and a divider.
 * handleActivitiesView then binds new data, creating a fresh OrderCouponPopUtil and registering
 * this holder as its finish listener. Tapping the coupon row opens the popup at the remembered
 * index, and the popup's callback updates the coupon text and publishes the choice over RxBus.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderActivities;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderCouponPopUtil;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderSellPolicyViewHolder implements OrderCouponPopUtil.OnFinishClickListener {

    private RelativeLayout mCouponLayout;
    private RelativeLayout mActivityLayout;
    private TextView mActivityDescTV;
    private TextView mCouponsCountTV;
    private ImageView mLineIv;
    private OrderCouponPopUtil mOrderCouponPopUtil;
    /**
     * Starts empty so a tap before any data arrives is ignored by the click guard.
     */
    private List<OrderCoupons> mCouponsList = new ArrayList<>();
    /**
     * Index of the chosen coupon, with -1 meaning none; it is reset to 0 on each bind, matching
     * the first coupon shown.
     */
    private int mSelectIndex = 0;

    public OrderSellPolicyViewHolder(LayoutInflater inflater, LinearLayout sellpolicyLayout, LinearLayout bottomLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sellpolicyLayout.removeAllViews();
        //优惠活动与优惠券
        View sellpolicyRootView = inflater.inflate(R.layout.order_create_list_sellpolicy, null);
        sellpolicyRootView.setLayoutParams(layoutParams);
        sellpolicyLayout.addView(sellpolicyRootView);
        //间隔线条
        View lineVie = inflater.inflate(R.layout.order_create_list_line, null);
        lineVie.setLayoutParams(layoutParams);
        sellpolicyLayout.addView(lineVie);
        initView(sellpolicyRootView, bottomLayout);
    }

    private void initView(View view, final LinearLayout bottomLayout) {
        mLineIv = view.findViewById(R.id.line_iv);
        mActivityDescTV = view.findViewById(R.id.activity_desc);
        mCouponsCountTV = view.findViewById(R.id.coupon_desc);
        mCouponLayout = view.findViewById(R.id.coupon_layout);
        mCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup helper is only created in handleActivitiesView, which is also the only
                // place a non-empty list is set, so this guard keeps early taps away from it.
                if (null != mCouponsList && mCouponsList.size() > 0) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmCouponClickBuild());
                    mOrderCouponPopUtil.showCoupon(bottomLayout, mCouponsList, mSelectIndex);
                }
            }
        });
        mActivityLayout = view.findViewById(R.id.activity_layout);
    }

    public void handleActivitiesView(Context context, List<OrderActivities> activitiesList, List<OrderCoupons> couponsList) {
        // A new popup helper is made on each bind, so it holds the coupon list from the latest
        // call.
        mOrderCouponPopUtil = new OrderCouponPopUtil(context, couponsList);
        mOrderCouponPopUtil.setFinishClickListener(this);
        mCouponsList = couponsList;
        mSelectIndex = 0;
        int count = 0;
        if (StringUtil.getListSize(activitiesList) > 0) {
            mActivityLayout.setVisibility(View.VISIBLE);
            // Only the first activity's description is shown.
            mActivityDescTV.setText(activitiesList.get(0).activityDesc);
            count++;
        } else {
            mActivityLayout.setVisibility(View.GONE);
        }
        if (StringUtil.getListSize(mCouponsList) > 0) {
            mCouponLayout.setVisibility(View.VISIBLE);
            // The first coupon's name is shown by default, matching mSelectIndex 0.
            mCouponsCountTV.setText(mCouponsList.get(0).couponName);
            count++;
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
        // The separator line appears only when both rows are visible.
        if (count == 2) {
            mLineIv.setVisibility(View.VISIBLE);
        } else {
            mLineIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishClickListenerPosition(int position) {
        mSelectIndex = position;
        // A position of -1 means no coupon is chosen. The row then shows the coupon count, so 3
        // coupons give 3 followed by the count label, and null is posted.
        if (position == -1) {
            mCouponsCountTV.setText(mCouponsList.size() + "张优惠券");
            RxBus.getInstance().post("coupon_change", null);
        } else if (StringUtil.getListSize(mCouponsList) > 0) {
            // The position indexes the same list the popup was given.
            OrderCoupons orderCouponsDO = mCouponsList.get(position);
            mCouponsCountTV.setText(orderCouponsDO.couponName);
            RxBus.getInstance().post("coupon_change", orderCouponsDO);
        }
    }
}
