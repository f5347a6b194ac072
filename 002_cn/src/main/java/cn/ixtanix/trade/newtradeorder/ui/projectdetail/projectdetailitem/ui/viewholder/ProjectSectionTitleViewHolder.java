/*
 * Binds a section title row of the project detail list: each bind sets the row's vertical padding
 * from the data holder's title type, then shows the title text.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

public class ProjectSectionTitleViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView mTvTitleContent;

    public ProjectSectionTitleViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_section_title_layout, parent, false));
        mContext = context;
        initViews();
    }

    private void initViews() {
        mTvTitleContent = itemView.findViewById(R.id.project_item_section_title_tv);
    }

    /**
     * @param projectDataHolder 模型数据
     */
    public void handleView(ProjectDataHolder projectDataHolder) {
        // 按标题类型调整底部间距
        int type = projectDataHolder.getSectionTitleType();
        // Top padding is always 24dp and only the bottom varies: type 6 gives 15dp, 3 gives 9dp, 4
        // gives 0dp and any other type 24dp; left and right padding are kept.
        if (type == 6) {
            itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mContext, 24),
                    itemView.getPaddingRight(), DensityUtil.dip2px(mContext, 15));
        } else if (type == 3) {
            itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mContext, 24),
                    itemView.getPaddingRight(), DensityUtil.dip2px(mContext, 9));
        } else if (type == 4) {
            itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mContext, 24),
                    itemView.getPaddingRight(), DensityUtil.dip2px(mContext, 0));
        } else {
            // Every branch sets both top and bottom, so a recycled row never keeps the spacing of
            // the title it showed before.
            itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mContext, 24),
                    itemView.getPaddingRight(), DensityUtil.dip2px(mContext, 24));
        }
        String title = projectDataHolder.getSectionTitleContent();
        mTvTitleContent.setText(title);
    }
}
