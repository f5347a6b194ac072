/*
 * Shows coupons and promotions in one RecyclerView list, coupons first and promotions after them.
 * Positions below the coupon count get view type 1 and a ProjectCouponViewHolder; the rest get
 * type 2 and a ProjectPromotionViewHolder, whose list index is the position minus the coupon
 * count. The setters only swap the lists and do not notify, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCouponApplyClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponActivityBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PromotionBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder.ProjectCouponViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder.ProjectPromotionViewHolder;

import java.util.List;

/**
 * 活动适配器
 */
public class CouponPromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    // 优惠券
    private List<CouponActivityBean> mCouponActivityList;
    // 促销活动
    private List<PromotionBean> mPromotionList;


    // 应用优惠券点击事件监听
    private OnCouponApplyClickListener mOnCouponApplyClickListener;

    public CouponPromotionAdapter(Context context) {
        mContext = context;
    }

    public void setCouponAndPromotions(List<CouponActivityBean> couponActivityList, List<PromotionBean> promotionList) {
        mCouponActivityList = couponActivityList;
        mPromotionList = promotionList;
    }

    public void setPromotionList(List<PromotionBean> promotionList) {
        mPromotionList = promotionList;
    }

    public void setCouponList(List<CouponActivityBean> couponActivityList) {
        mCouponActivityList = couponActivityList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // The apply-click listener is read when each coupon holder is created, so
                // setOnCouponApplyClickListener should be called before rows are built.
                holder = new ProjectCouponViewHolder(mContext, parent, mOnCouponApplyClickListener);
                break;
            case 2:
                holder = new ProjectPromotionViewHolder(mContext, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((ProjectCouponViewHolder) holder).handleView(mCouponActivityList.get(position), position);
                break;
            case 2:
                ((ProjectPromotionViewHolder) holder).handleView(mPromotionList.get(position - getCouponActivityNum()));
                break;
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        int couponActivityNum = getCouponActivityNum();
        int promotionNum = getPromotionNum();
        // A null list counts as empty, so either list may be missing and the count is still valid.
        return couponActivityNum + promotionNum;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions up to coupon count minus one are coupons; with no coupons that bound is -1, so
        // position 0 is already a promotion. For example, 2 coupons and 2 promotions give types 1,
        // 1, 2, 2 for positions 0 to 3.
        return position <= getCouponActivityNum() - 1 ? 1 : position >= getCouponActivityNum() ? 2 : super.getItemViewType(position);
    }


    private int getCouponActivityNum() {
        // Null is treated as zero coupons so the position arithmetic above never dereferences a
        // missing list.
        return mCouponActivityList == null ? 0 : mCouponActivityList.size();
    }

    private int getPromotionNum() {
        return mPromotionList == null ? 0 : mPromotionList.size();
    }

    public void setOnCouponApplyClickListener(OnCouponApplyClickListener onCouponApplyClickListener) {
        mOnCouponApplyClickListener = onCouponApplyClickListener;
    }
}
