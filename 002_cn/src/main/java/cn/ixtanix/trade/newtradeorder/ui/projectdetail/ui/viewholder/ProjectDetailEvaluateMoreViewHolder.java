/*
 * Shows the footer row that leads to all evaluations: handleView writes the total comment count
 * into its text and makes it visible, and a click anywhere on the row is passed to the listener
 * with only the clicked view.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateBrowseAllListener;

public class ProjectDetailEvaluateMoreViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvBrowseAllEvaluates;

    private OnEvaluateBrowseAllListener mOnEvaluateBrowseAllListener;

    private long mProjectId;


    public ProjectDetailEvaluateMoreViewHolder(Context context, OnEvaluateBrowseAllListener onEvaluateBrowseAllListener, long projectId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_evaluate_more_layout, parent, false));
        mOnEvaluateBrowseAllListener = onEvaluateBrowseAllListener;
        mProjectId = projectId;
        initView();
    }

    private void initView() {
        mTvBrowseAllEvaluates = itemView.findViewById(R.id.browse_all_evaluate_tv);
        // The listener is set on itemView rather than the text view, so the whole row is the tap
        // target; with no listener the click is ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEvaluateBrowseAllListener != null) {
                    mOnEvaluateBrowseAllListener.onClick(view);
                }
            }
        });
    }

    public void handleView(DetailDataHolder dataHolder) {
        if (dataHolder != null) {
            int totalEvaluateNum = dataHolder.getCommentTotalNum();
            // Joins the first literal, the count and the second literal with no spaces, so a total
            // of 25 puts "25" between them; a count of 0 is shown the same way.
            mTvBrowseAllEvaluates.setText(String.format("%1$s%2$s%3$s", "查看全部", totalEvaluateNum, "条"));
            // Visibility is set on each bind with a holder; with a null holder both text and
            // visibility stay as they were.
            mTvBrowseAllEvaluates.setVisibility(View.VISIBLE);
        }
    }
}
