package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.ixtanix.comment.bean.CommentTextDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;

/**
 * One evaluation of the project in the show page's list: who wrote it and what they wrote.
 */
public class ProjectDetailEvaluateViewHolder extends RecyclerView.ViewHolder {
    private final TextView mUserName;
    private final TextView mContent;

    public ProjectDetailEvaluateViewHolder(Context context, long projectId, String projectName, String projectImageUrl) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_comment_item_layout, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mUserName = (TextView) itemView.findViewById(R.id.comment_user_name);
        mContent = (TextView) itemView.findViewById(R.id.comment_content);
    }

    public void handleView(DetailDataHolder dataHolder) {
        CommentsItemBean comment = dataHolder.getCommentItemBean();
        if (comment == null) {
            return;
        }
        mUserName.setText(comment.getUserDO() == null ? "" : comment.getUserDO().getNickname());
        StringBuilder text = new StringBuilder();
        if (comment.getTextDOList() != null) {
            for (CommentTextDoBean part : comment.getTextDOList()) {
                text.append(part.getValue());
            }
        }
        mContent.setText(text);
    }
}
