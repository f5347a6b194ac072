/*
 * Renders the title row of a project-detail comment module in a RecyclerView. The constructor
 * inflates the row and wires the write-comment text to OnCommentClickListener. handleView then
 * fills the title from a DetailDataHolder and shows or hides that text depending on the comment
 * count.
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
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCommentClickListener;

public class CommentTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvCommentTitleText;
    private TextView mTvWriteComment;

    private OnCommentClickListener mOnCommentClickListener;

    public CommentTitleViewHolder(Context activity, OnCommentClickListener onCommentClickListener, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself when it lays
        // out the row.
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_title_layout, parent, false));
        mOnCommentClickListener = onCommentClickListener;

        initViews();
    }

    private void initViews() {
        mTvCommentTitleText = itemView.findViewById(R.id.project_detail_comment_title_tv);
        mTvWriteComment = itemView.findViewById(R.id.project_detail_comment_write_tv);
        // The listener is installed once at creation. The null check lets the holder be built
        // without a listener, in which case taps do nothing.
        mTvWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onModuleCommentWriteClick();
                }
            }
        });
    }

    /**
     * Both texts are resource ids, so the data holder must supply valid ones. The right-hand text
     * appears only for a positive commentNum. For example, 0 hides it with GONE, while 5 makes it
     * visible with titleRightResId.
     */
    public void handleView(DetailDataHolder dataHolder) {
        int titleResId = dataHolder.getTitleTextResId();
        int titleRightResId = dataHolder.getTitleRightResId();
        int commentNum = dataHolder.getCommentNum();

        mTvCommentTitleText.setText(titleResId);

        if (commentNum > 0) {
            mTvWriteComment.setVisibility(View.VISIBLE);
            mTvWriteComment.setText(titleRightResId);
        } else {
            mTvWriteComment.setVisibility(View.GONE);
        }
    }
}
