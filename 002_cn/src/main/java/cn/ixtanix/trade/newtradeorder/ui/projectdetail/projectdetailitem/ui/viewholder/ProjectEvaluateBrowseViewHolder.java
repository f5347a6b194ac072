/*
 * Shows a tappable row that labels itself with the comment total from a ProjectDataHolder and
 * reports taps on the whole item to an OnEvaluateBrowseAllListener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateBrowseAllListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

/**
 * 查看全部评价
 */

public class ProjectEvaluateBrowseViewHolder extends RecyclerView.ViewHolder {

    private OnEvaluateBrowseAllListener mOnEvaluateBrowseAllListener;
    private TextView mTvBrowseAllEvaluates;

    public ProjectEvaluateBrowseViewHolder(Context context, OnEvaluateBrowseAllListener listener,
                                           long projectId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_evaluate_more_layout, parent, false));

        mOnEvaluateBrowseAllListener = listener;
        initView();
    }

    private void initView() {
        mTvBrowseAllEvaluates = (TextView) itemView.findViewById(R.id.browse_all_evaluate_tv);
        // The listener sits on itemView, not on the text, so a tap anywhere in the row is
        // forwarded; a null listener makes taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEvaluateBrowseAllListener != null) {
                    mOnEvaluateBrowseAllListener.onClick(v);
                }
            }
        });
    }

    public void handleView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            int totalEvaluateNum = dataHolder.getCommentTotalNum();
            // Joins three parts, so a total of 25 gives 查看全部25条; a null data holder leaves the
            // text and visibility unchanged.
            mTvBrowseAllEvaluates.setText(String.format("%1$s%2$s%3$s","查看全部",totalEvaluateNum,"条"));
            mTvBrowseAllEvaluates.setVisibility(View.VISIBLE);
        }
    }
}
