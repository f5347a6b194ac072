/*
 * Shows a single tappable row with a more-content label for one section of the project page.
 * handleView stores the section type and label text from the data holder; a tap on the row passes
 * that type and the row's top offset within its parent to the listener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnSectionMoreClickListener;

public class ProjectMoreContentViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = ProjectMoreContentViewHolder.class.getSimpleName();
    private TextView mTvBrowseAllEvaluates;
    private OnSectionMoreClickListener mOnEvaluateMoreClickListener;
    /**
     * Section type from the last bind; it stays 0 until handleView runs.
     */
    private int mEvaluateType;
    public ProjectMoreContentViewHolder(Context context, OnSectionMoreClickListener onEvaluateMoreClickListener, long projectId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_more_layout, parent, false));
        mOnEvaluateMoreClickListener = onEvaluateMoreClickListener;
        initView();
    }
    private void initView(){
        mTvBrowseAllEvaluates = itemView.findViewById(R.id.project_item_more_text_tv);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEvaluateMoreClickListener != null) {
                    // getTop is the row's top edge in pixels relative to its parent, read at tap
                    // time.
                    LogUtil.d(TAG, "top = " + itemView.getTop());
                    mOnEvaluateMoreClickListener.onMoreClick(mEvaluateType, itemView.getTop());
                }
            }
        });

    }

    public void handleView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            mEvaluateType = dataHolder.getMoreType();
            mTvBrowseAllEvaluates.setText(dataHolder.getMoreContent());
            // The label is shown on every non-null bind.
            mTvBrowseAllEvaluates.setVisibility(View.VISIBLE);
        }
    }
}
