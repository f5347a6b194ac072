/*
 * Sizes a filler row to the screen height minus the height of the parent's header container. The
 * parent must be a DamaiRootRecyclerView, because the constructor casts it to read the header.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.uikit.irecycler.DamaiRootRecyclerView;

/**
 * 拍实占位
 **/
public class ProjectDetailBlankViewHolder extends RecyclerView.ViewHolder {

    private DamaiRootRecyclerView mParentView;
    private Context mContext;

    private int mHeaderHeight;

    public ProjectDetailBlankViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_blank_layout, parent, false));
        mContext = context;
        mParentView = (DamaiRootRecyclerView)parent;
    }

    public void handleView(DetailDataHolder dataHolder) {
        // 占位的位置需要根据mHeaderContainer 的高度计算，否则头图在一些手机上显示不全
        if(mHeaderHeight == 0){
            mHeaderHeight = mParentView.getHeaderContainer().getMeasuredHeight();
            // 由于CoordinatorLayout的RecycleView没有模拟头部滑动，所以拍实最后一个View 需要占满屏幕，否则资讯可以滑动到拍实下
            itemView.getLayoutParams().height = DensityUtil.getDisplayMetrics(mContext).heightPixels - mHeaderHeight;
        }
    }
}
