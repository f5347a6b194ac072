package cn.ixtanix.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.listener.OnPraiseViewClickListener;

/**
 * A comment's praise (点赞) control: holds the comment it belongs to and, on a tap, tells its
 * listener which comment was praised and whether it sits in the featured area.
 */
public class PraiseView extends LinearLayout implements View.OnClickListener {

    /** The kind of comment praised: a show's comment. */
    public static final int COMMENT_TYPE_PROJECT = 1;

    private String mItemId;
    private CommentsItemBean mCommentsItemBean;
    private boolean mIsChoicenessComment;
    private int mPosition;
    private OnPraiseViewClickListener mOnPraiseViewClickListener;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setData(CommentsItemBean commentsItemBean) {
        setData(null, commentsItemBean, false, 0);
    }

    public void setData(String itemId, CommentsItemBean commentsItemBean, boolean isChoicenessComment, int position) {
        this.mItemId = itemId;
        this.mCommentsItemBean = commentsItemBean;
        this.mIsChoicenessComment = isChoicenessComment;
        this.mPosition = position;
    }

    /** The show detail's rows say which kind of comment the control praises. */
    public void setData(String itemId, CommentsItemBean commentsItemBean, int commentType, boolean isChoicenessComment, int position) {
        setData(itemId, commentsItemBean, isChoicenessComment, position);
    }

    public void setOnPraiseViewClickListener(OnPraiseViewClickListener listener) {
        this.mOnPraiseViewClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnPraiseViewClickListener != null && mCommentsItemBean != null) {
            mOnPraiseViewClickListener.OnPraiseViewClick(mIsChoicenessComment, mCommentsItemBean);
        }
    }
}
