package cn.ixtanix.evaluate.ui.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentSyncCircleBean;
import cn.ixtanix.comment.bean.CommentTextDoBean;
import cn.ixtanix.comment.bean.CommentUserDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.holder.CommentListItemDataHolder;
import cn.ixtanix.comment.listener.OnPraiseViewClickListener;
import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.common.image.DMImageLoader;

import java.util.List;

/**
 * Binds one evaluation (评价) into its row: author, text, city, date, reply count and circle, and
 * hands each tap to the page's UT listener. A tap on the text or the reply button opens the
 * comment's detail.
 */
public class EvaluateItemDataBinder {

    /** The page that reports each tap in an evaluation row. */
    public interface EvaluateItemUTReportListener {
        void onReportItemClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);

        void onReportUserInfoClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);

        void onReportImageInfoClickEvent(boolean choicenessArea, CommentsItemBean bean, int itemPos, int imagePos);

        void onReportTransferClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);

        void onReportReplyClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);

        void onReportSyncCircleClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);

        void onReportPraiseViewClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);

        void onReportMoreInfoClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos);
    }

    private final Context mContext;
    private final String mProjectId;
    private EvaluateItemUTReportListener mUTReportListener;

    public EvaluateItemDataBinder(Context context, String projectId) {
        this.mContext = context;
        this.mProjectId = projectId;
    }

    public void setEvaluateItemUTDataConfiger(EvaluateItemUTReportListener listener) {
        this.mUTReportListener = listener;
    }

    public void handleItemData(final VEvaluateItemViewHolder holder, final CommentListItemDataHolder data, final int position) {
        final CommentsItemBean bean = data.getCommentsItemBean();
        if (bean == null) {
            return;
        }
        final boolean choiceness = data.isChoicenessComment();
        CommentUserDoBean user = bean.getUserDO();
        if (user != null && !TextUtils.isEmpty(user.getHeaderImage())) {
            DMImageLoader.instance().load(user.getHeaderImage())
                    .placeholder(R.drawable.comment_project_detail_artist_default_icon).into(holder.commentUserHeader);
        } else {
            holder.commentUserHeader.setImageResource(R.drawable.comment_project_detail_artist_default_icon);
        }
        int vTag = 0;
        try {
            vTag = Integer.parseInt(user.getvTag());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        holder.commentUserVTag.setVisibility(vTag > 0 ? View.VISIBLE : View.GONE);
        holder.userName.setText(user == null ? "" : user.getNickname());
        holder.commentDate.setText(bean.getGmtDisplay());
        List<CommentTextDoBean> texts = bean.getTextDOList();
        String text = texts != null && !texts.isEmpty() && texts.get(0) != null ? texts.get(0).getValue() : null;
        holder.commentContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        holder.commentContent.setText(text);
        holder.commentVenueName.setVisibility(TextUtils.isEmpty(bean.getCityName()) ? View.INVISIBLE : View.VISIBLE);
        holder.commentVenueName.setText(bean.getCityName());
        int replyCount = 0;
        try {
            replyCount = Integer.parseInt(bean.getReplyTotal());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        holder.commentNum.setText(replyCount > 0 ? String.valueOf(replyCount) : "回复");
        final List<CommentSyncCircleBean> circles = bean.getSyncCircle();
        if (circles != null && !circles.isEmpty() && circles.get(0) != null) {
            holder.syncCircle.setVisibility(View.VISIBLE);
            holder.syncCircle.setText(circles.get(0).getCircleName());
        } else {
            holder.syncCircle.setVisibility(View.GONE);
        }
        holder.praiseView.setData(mProjectId, bean, choiceness, position);
        holder.praiseView.setOnPraiseViewClickListener(new OnPraiseViewClickListener() {
            @Override
            public void OnPraiseViewClick(boolean isChoicenessComment, CommentsItemBean commentsItemBean) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportPraiseViewClickEvent(isChoicenessComment, commentsItemBean, position);
                }
            }
        });
        holder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportItemClickEvent(choiceness, bean, position);
                }
                openDetail(bean);
            }
        });
        holder.commentButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportReplyClickEvent(choiceness, bean, position);
                }
                openDetail(bean);
            }
        });
        holder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportUserInfoClickEvent(choiceness, bean, position);
                }
            }
        });
        holder.commentTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportTransferClickEvent(choiceness, bean, position);
                }
            }
        });
        holder.syncCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportSyncCircleClickEvent(choiceness, bean, position);
                }
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUTReportListener != null) {
                    mUTReportListener.onReportMoreInfoClickEvent(choiceness, bean, position);
                }
            }
        });
    }

    private void openDetail(CommentsItemBean bean) {
        Intent intent = new Intent(mContext, CommentDetailActivity.class);
        intent.putExtra("commentId", bean.getCommentId());
        intent.putExtra("itemId", mProjectId);
        mContext.startActivity(intent);
    }
}
