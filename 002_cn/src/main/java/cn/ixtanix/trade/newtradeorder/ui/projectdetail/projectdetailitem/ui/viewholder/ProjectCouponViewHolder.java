/*
 * Renders one coupon row from the first sub-activity of a CouponActivityBean: amount, name, tag,
 * validity text and a claim button whose look depends on the bean's applicable string. A claim tap
 * is forwarded to OnCouponApplyClickListener with the row position, the activity id and the
 * sub-activity name, but only while that string is "true". The bind state lives in fields that are
 * read at tap time, so the listener sees the most recent bind.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCouponApplyClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponActivityBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponSubActBean;

import java.util.List;

/**
 * 项目详情项 - 卡券
 */
public class ProjectCouponViewHolder extends RecyclerView.ViewHolder {
    /** 上下文 */
    private Context mContext;
    /** 子项监听事件 */
    private OnCouponApplyClickListener mOnCouponApplyClickListener;
    /**
     * The latest bound bean; it is read at tap time to check the applicable flag again and to get
     * the activity id.
     */
    private CouponActivityBean mCouponActivityBean;
    /**
     * The first entry of the bean's sub-activity list, or null when the bean or the list gives
     * none; a null value blocks the claim tap.
     */
    private CouponSubActBean mCouponSubActBean;
    /**
     * Row position from the latest bind, passed back to the claim listener.
     */
    private int mPosition;

    /** 左侧文字 */
    private TextView tvCouponAmount;
    private TextView tvCouponName;
    private TextView tvCouponEffectiveTime;
    private TextView tvCouponTag;
    /** 右侧文字 */
    private TextView tvCouponStatus;

    public ProjectCouponViewHolder(Context context, ViewGroup parent, OnCouponApplyClickListener onCouponApplyClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_coupon_item_layout, parent, false));
        mContext = context;
        mOnCouponApplyClickListener = onCouponApplyClickListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        tvCouponAmount = (TextView) itemView.findViewById(R.id.project_coupon_amount);
        tvCouponName = (TextView) itemView.findViewById(R.id.project_coupon_name);
        tvCouponEffectiveTime = (TextView) itemView.findViewById(R.id.project_coupon_effective_time);
        tvCouponTag = (TextView) itemView.findViewById(R.id.project_coupon_tag);
        tvCouponStatus = (TextView) itemView.findViewById(R.id.project_coupon_status);
    }

    /**
     * 绑定数据进行相关渲染
     * @param couponActivityBean
     * @param position
     */
    public void handleView(CouponActivityBean couponActivityBean, int position) {
        mCouponActivityBean = couponActivityBean;
        mPosition = position;
        // Cleared on every bind, so a tap cannot use the sub-activity of an earlier item when the
        // new bean has none.
        mCouponSubActBean = null;
        if (mCouponActivityBean != null) {
            List<CouponSubActBean> couponSubActList = mCouponActivityBean.getSubCouponActExs();
            // With a null bean, an empty list or a null first entry, nothing else is drawn, so the
            // views keep whatever an earlier bind set.
            if (couponSubActList != null && !couponSubActList.isEmpty() && couponSubActList.get(0) != null) {
                mCouponSubActBean = couponSubActList.get(0);
                // Only "false" and "true" are styled; any other value leaves the colors, label and
                // background from before.
                String applicable = mCouponActivityBean.isApplicable();
                // false 表示不可领取，true 表示可领取
                if ("false".equals(applicable)) {
                    tvCouponAmount.setTextColor(Color.parseColor("#DDDDDD"));
                    tvCouponName.setTextColor(Color.parseColor("#DDDDDD"));
                    tvCouponStatus.setText("已领");
                    tvCouponStatus.setTextColor(Color.parseColor("#DDDDDD"));
                    tvCouponStatus.setBackgroundResource(R.drawable.project_details_apply_coupon_finish_bg_shape);
                } else if ("true".equals(applicable)) {
                    tvCouponAmount.setTextColor(Color.parseColor("#FA1268"));
                    tvCouponName.setTextColor(Color.parseColor("#222222"));
                    tvCouponStatus.setText("领取");
                    tvCouponStatus.setTextColor(Color.parseColor("#FA1268"));
                    tvCouponStatus.setBackgroundResource(R.drawable.project_details_apply_coupon_bg_shape);
                }
                // Registered again on every bind; the conditions are checked at tap time against
                // the fields, not against captured values.
                tvCouponStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // true 表示可领取，false 表示不可领取
                        if (mCouponActivityBean != null && mCouponSubActBean != null && "true".equals(mCouponActivityBean.isApplicable()) && mOnCouponApplyClickListener != null) {
                            String couponActivityId = mCouponActivityBean.getId();
                            String couponActivityName = mCouponSubActBean.getName();
                            mOnCouponApplyClickListener.onClick(mPosition, couponActivityId, couponActivityName);
                        }
                    }
                });
                // An empty amount tag clears the amount text instead of leaving the value from an
                // earlier row.
                String couponAmount = mCouponSubActBean.getDecreaseMoneyTag();
                if (TextUtils.isEmpty(couponAmount)) {
                    tvCouponAmount.setText("");
                } else {
                    // Only the first character gets a 15 dip size and normal style; for example,
                    // in a tag "A20" only "A" changes, and "20" keeps the TextView's own size.
                    SpannableString spanStr = new SpannableString(couponAmount);
                    //设置文本字体大小
                    spanStr.setSpan(new AbsoluteSizeSpan(15, true), 0, 1 , 33);
                    //设置文本字体样式
                    spanStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1 , 33 );
                    tvCouponAmount.setText(spanStr);
                }
                if (!TextUtils.isEmpty(mCouponSubActBean.getTag())) {
                    tvCouponTag.setVisibility(View.VISIBLE);
                    tvCouponTag.setText(mCouponSubActBean.getTag());
                } else {
                    // INVISIBLE rather than GONE keeps the space the tag takes in the layout.
                    tvCouponTag.setVisibility(View.INVISIBLE);
                }
                tvCouponName.setText(mCouponSubActBean.getName());
                String effectiveTime = mCouponSubActBean.getEffectiveTimeText();
                if (!TextUtils.isEmpty(effectiveTime)) {
                    tvCouponEffectiveTime.setVisibility(View.VISIBLE);
                    tvCouponEffectiveTime.setText(effectiveTime);
                } else {
                    tvCouponEffectiveTime.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
