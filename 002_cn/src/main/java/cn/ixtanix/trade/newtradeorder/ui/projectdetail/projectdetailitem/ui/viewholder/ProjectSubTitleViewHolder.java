/*
 * Binds a subtitle row: the holder's subtitle position picks the padding of the title text view,
 * then the notice subtitle text is shown.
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

public class ProjectSubTitleViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView mTvTitleContent;

    public ProjectSubTitleViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_sub_title_layout, parent, false));
        mContext = context;
        initViews();
    }

    private void initViews() {
        mTvTitleContent = itemView.findViewById(R.id.project_item_sub_title_tv);
    }

    /**
     * @param projectDataHolder 模型数据
     */
    public void handleView(ProjectDataHolder projectDataHolder) {
        int subTitlePosition = projectDataHolder.getSubTitlePosition();
        // Position 0 gets no top padding and 18dp below; position 1 adds 24dp above with the same
        // 18dp below. The padding goes on the text view, not on itemView.
        if (subTitlePosition == 0) {
            mTvTitleContent.setPadding(mTvTitleContent.getPaddingLeft(), 0, mTvTitleContent.getCompoundPaddingRight(), DensityUtil.dip2px(mContext, 18));
        } else if (subTitlePosition == 1) {
            mTvTitleContent.setPadding(mTvTitleContent.getPaddingLeft(), DensityUtil.dip2px(mContext, 24), mTvTitleContent.getCompoundPaddingRight(), DensityUtil.dip2px(mContext, 18));
        }
        // Any other position leaves the padding unchanged, so a recycled row keeps what its
        // previous binding set; the text is replaced on every bind.
        String title = projectDataHolder.getNoticeSubTitle();
        mTvTitleContent.setText(title);
    }
}
