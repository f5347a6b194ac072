/*
 * Inflates and binds the title row of a project's comment section in a RecyclerView. The
 * constructor inflates the layout and wires the write-comment text to the listener once.
 * handleView is then called with a ProjectDataHolder on each bind to set the title and decide
 * whether the right-hand text is shown.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCommentClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

public class ProjectCommentTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvCommentTitleText;
    private TextView mTvWriteComment;

    private OnCommentClickListener mOnCommentClickListener;

    public ProjectCommentTitleViewHolder(Context activity, OnCommentClickListener onCommentClickListener, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself; attaching it
        // here as well would fail when the view is added.
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_title_layout, parent, false));
        mOnCommentClickListener = onCommentClickListener;
        initViews();
    }

    private void initViews() {
        mTvCommentTitleText = itemView.findViewById(R.id.project_detail_comment_title_tv);
        mTvWriteComment = itemView.findViewById(R.id.project_detail_comment_write_tv);
        mTvWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case the tap is ignored.
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onModuleCommentWriteClick();
                }
            }
        });
    }

    public void handleView(ProjectDataHolder projectDataHolder) {
        int titleTextResId = projectDataHolder.getTitleTextResId();
        int titleRightResId = projectDataHolder.getTitleRightResId();
        int commentNum = projectDataHolder.getCommentNum();
        mTvCommentTitleText.setText(titleTextResId);
        // With a commentNum of 0 or below, the write text is hidden with GONE, so it takes no
        // space. With 3, it is shown with the titleRightResId string.
        if (commentNum > 0) {
            mTvWriteComment.setVisibility(View.VISIBLE);
            mTvWriteComment.setText(titleRightResId);
        } else {
            mTvWriteComment.setVisibility(View.GONE);
        }
    }

}
