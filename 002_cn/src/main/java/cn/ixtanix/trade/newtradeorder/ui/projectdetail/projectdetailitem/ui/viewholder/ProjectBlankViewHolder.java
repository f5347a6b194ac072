/*
 * Makes the row tall enough to fill the screen below the list's header container. The parent
 * passed in must be a DamaiRootRecyclerView, because the constructor casts it to that type.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.uikit.irecycler.DamaiRootRecyclerView;

/**
 * 项目详情项 - 空白填充区域
 */
public class ProjectBlankViewHolder extends RecyclerView.ViewHolder {
    /** 上下文 */
    private Context mContext;
    /** 标题区域高度 */
    private int mHeaderHeight;
    /** RecyclerView */
    private DamaiRootRecyclerView mParentView;

    public ProjectBlankViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_blank_layout, parent, false));
        mContext = context;
        mParentView = (DamaiRootRecyclerView) parent;
    }

    /**
     * 绑定数据进行相关渲染
     * @param dataHolder
     */
    public void handleView(ProjectDataHolder dataHolder) {
        // Zero means the height is not yet computed, so it is normally set only once. If the
        // header measures 0, the height is computed again on the next bind. For example, a 1920 px
        // screen and a 300 px header give 1620 px.
        if (mHeaderHeight == 0) {
            //设置空白区域的高度 = 屏幕高度 - 标题区域高度
            mHeaderHeight = mParentView.getHeaderContainer().getMeasuredHeight();
            itemView.getLayoutParams().height = DensityUtil.getDisplayMetrics(mContext).heightPixels - mHeaderHeight;
        }
    }
}
