/*
 * Binds one coupon row in the promotion dialog: amount, name, order-limit text, validity text, and
 * a claim button styled by whether the coupon was received. Tapping the button on an unreceived
 * coupon reports a click with the project id, coupon name, coupon id and row position, then asks
 * the promotion fragment to accept it. handleView resets every view on each call because the
 * holder is reused for other coupons.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailPromotionFragment;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

/**
 * <p>
 * 优惠券
 * </p>
 */
public class ProjectDetailCouponViewHolder extends RecyclerView.ViewHolder {

    private TextView money_mark;
    private TextView coupon_count;
    private TextView coupon_title;
    private TextView coupon_desc;
    private TextView coupon_count_desc;
    private TextView coupon_status;

    private Activity mActivity;
    private long projectId;
    private ProjectDetailPromotionFragment promotionFragment;

    public ProjectDetailCouponViewHolder(Activity mActivity, ProjectDetailPromotionFragment promotionFragment, ViewGroup parent, long projectId) {
        super(LayoutInflater.from(mActivity).inflate(R.layout.project_detail_dialog_coupon_item, parent, false));

        this.mActivity = mActivity;
        this.promotionFragment = promotionFragment;
        this.projectId = projectId;

        initView(itemView);
    }

    private void initView(View view) {
        money_mark = view.findViewById(R.id.money_mark);
        coupon_count = view.findViewById(R.id.coupon_count);
        coupon_title = view.findViewById(R.id.coupon_title);
        coupon_desc = view.findViewById(R.id.coupon_desc);
        coupon_count_desc = view.findViewById(R.id.coupon_count_desc);
        coupon_status = view.findViewById(R.id.coupon_status);
    }

    public void handleView(final ProjectCouponBean bean, final int pos) {
        // Received coupons grey the amount, title and button and show 已领. Otherwise the amount and
        // button take the accent colour and show 领取. Both branches set every colour, so a recycled
        // row does not keep the other state.
        if (bean.isReceived()) {
            money_mark.setTextColor(Color.parseColor("#DDDDDD"));
            coupon_count.setTextColor(Color.parseColor("#DDDDDD"));
            coupon_title.setTextColor(Color.parseColor("#DDDDDD"));
            coupon_status.setText("已领");
            coupon_status.setTextColor(Color.parseColor("#DDDDDD"));
            coupon_status.setBackgroundResource(R.drawable.project_details_apply_coupon_finish_bg_shape);

        } else {
            money_mark.setTextColor(Color.parseColor("#FA1268"));
            coupon_count.setTextColor(Color.parseColor("#FA1268"));
            coupon_title.setTextColor(Color.parseColor("#222222"));

            coupon_status.setText("领取");
            coupon_status.setTextColor(Color.parseColor("#FA1268"));
            coupon_status.setBackgroundResource(R.drawable.project_details_apply_coupon_bg_shape);
        }

        // A new listener is set on each bind for this bean and position. isReceived is checked at
        // tap time, so a coupon that has since become received no longer triggers accept.
        coupon_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isReceived()) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCouponAcceptClickBuilder(projectId, bean.getName(),String.valueOf(bean.getCouponId()), pos));
                    promotionFragment.acceptCoupon(bean);
                }
            }
        });

        coupon_count.setText(String.valueOf(bean.getAmount()));
        // INVISIBLE, not GONE, keeps the text's layout space when the coupon has no limit text.
        if (!TextUtils.isEmpty(bean.getOrderLimitDesc())) {
            coupon_count_desc.setVisibility(View.VISIBLE);
            coupon_count_desc.setText(bean.getOrderLimitDesc());
        } else {
            coupon_count_desc.setVisibility(View.INVISIBLE);
        }
        coupon_title.setText(bean.getName());

        // Shown first because an earlier bind may have hidden it.
        coupon_desc.setVisibility(View.VISIBLE);
        // Expiry type 2 shows a relative period; for example, 7 effect days gives 领取后7天内使用有效.
        // Every other type shows the start and end dates.
        if (bean.getExpiryType() == 2) {
            //领取后几天
            if (bean.getExpiryType() != 0) {
                coupon_desc.setText("领取后" + bean.getEffectDays() + "天内使用有效");
            }
        } else {
            //日期
            if (bean.getEffectDate() == null || bean.getExpiryDate() == null) {
                coupon_desc.setVisibility(View.INVISIBLE);
                return;
            }
            if (TextUtils.isEmpty(bean.getEffectDate()) || TextUtils.isEmpty(bean.getExpiryDate())) {
                coupon_desc.setVisibility(View.INVISIBLE);
            } else {

                coupon_desc.setText("有效期:" + bean.getEffectDate() + " - " + bean.getExpiryDate());
            }

        }
    }
}
