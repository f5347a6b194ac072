/*
 * Binds a reply that quotes the comment it answers, using comment_subreply_item_layout. The
 * constructor inflates the row and caches its views. handleView, called on each bind, takes the
 * bean from getSubCommentItemBean and fills the reply's own avatar, badge, name, date, owner menu,
 * first text segment and praise view. It then fills the quoted block from the first entry of
 * getAppendComments. Each listener forwards either the bound bean or the quoted bean, together
 * with the position, to CommentDetailActivity. When there are no appended comments, the quoted
 * block shows a deleted-content notice instead.
 */
package cn.ixtanix.comment.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentTextDoBean;
import cn.ixtanix.comment.bean.CommentUserDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.comment.view.PraiseView;
import cn.ixtanix.common.image.DMCropCircleInnerBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.List;

/*
 * 带有被回复评论的回复条目
 */
public class SubReplyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Owning screen, used for inflation, density and resource lookups, and as the receiver of
     * every click callback.
     */
    private CommentDetailActivity mActivity;

    //用户名
    private TextView userName;
    //评论点赞控件
    private PraiseView praiseView;
    //点评内容
    private TextView commentContent;
    //评论标题
    private TextView commentSubReplyTitle;
    //评论内容
    private TextView commentSubReplyContent;
    //时间
    private TextView commentDate;
    private ImageView commentUserHeader;
    private ImageView commentUserVTag;
    //子回复布局
    private RelativeLayout subReplyLayout;
    //用户信息评论头像容器
    private RelativeLayout userInfoLayout;
    //删除点评
    private DMIconFontTextView subReplyView;
    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself;
     * initView must run before handleView reads the cached views.
     */
    public SubReplyViewHolder(CommentDetailActivity context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.comment_subreply_item_layout, parent, false));
        mActivity = context;
        initView();
    }

    /**
     * Nothing is hidden here; the visibility of the quoted title and the owner menu is decided on
     * each bind.
     */
    private void initView() {
        userName = (TextView) itemView.findViewById(R.id.comment_user_name);
        commentContent = (TextView) itemView.findViewById(R.id.comment_content);
        commentSubReplyTitle = (TextView) itemView.findViewById(R.id.main_reply_title);
        commentSubReplyContent = (TextView) itemView.findViewById(R.id.main_reply_content);
        commentDate = (TextView) itemView.findViewById(R.id.comment_date);
        commentUserHeader = (ImageView) itemView.findViewById(R.id.comment_header_icon_iv);
        commentUserVTag = (ImageView) itemView.findViewById(R.id.comment_header_v_tag);
        subReplyView=(DMIconFontTextView) itemView.findViewById(R.id.comment_detail_subcomment_more);
        subReplyLayout = (RelativeLayout) itemView.findViewById(R.id.subreply_layout);
        userInfoLayout=(RelativeLayout)itemView.findViewById(R.id.comment_userinfo_layout);
        praiseView = (PraiseView)itemView.findViewById(R.id.comment_praise_layout);
    }

    /**
     * 以下是逻辑处理部分
     *
     * @param dataHolder
     * @param position
     */
    public void handleView(CommentDetailDataHolder dataHolder, final int position) {
        //点评实体
        final CommentsItemBean commentsItemBean = dataHolder.getSubCommentItemBean();
        // A null bean returns before any view is reset, so the row keeps the data of its previous
        // bind.
        if (commentsItemBean == null) {
            return;
        }
        //用户信息
        final CommentUserDoBean userDoBean = commentsItemBean.getUserDO();
        // The default avatar is set first so that a recycled row never keeps another user's
        // picture when this user has no image.
        commentUserHeader.setImageResource(R.drawable.comment_project_detail_artist_default_icon);
        if (userDoBean != null) {
            //设置用户头像
            if (!TextUtils.isEmpty(userDoBean.getHeaderImage())) {
                DMCropCircleInnerBitmapProcessor processor = new DMCropCircleInnerBitmapProcessor
                        (0, 0, DensityUtil.dip2px(mActivity, 0.5f), mActivity.getResources().getColor(R.color.color_0c000000));
                // The default icon serves as the placeholder until the remote avatar loads into
                // the header view.
                DMImageLoader.instance().load(userDoBean.getHeaderImage())
                        .processBitmap(new DMCropCircleInnerBitmapProcessor
                        (0, 0, DensityUtil.dip2px(mActivity, 0.5f), Color.parseColor("#0F000000")))
                        .placeholder(R.drawable.comment_project_detail_artist_default_icon)
                        .processBitmap(processor)
                        .into(commentUserHeader);
            }
        }
        //用户是否是大V
        int vTag = 0;
        // A null user, a null tag or a non-numeric tag throws, and the Throwable catch leaves vTag
        // at 0. For example, "1" shows the badge and "x" hides it.
        try {
            vTag = Integer.parseInt(userDoBean.getvTag());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (vTag > 0) {
            commentUserVTag.setVisibility(View.VISIBLE);
        } else {
            commentUserVTag.setVisibility(View.GONE);
        }
        // Name and date are always overwritten, with an empty string if needed, because the row
        // may be recycled.
        if (userDoBean != null && !TextUtils.isEmpty(userDoBean.getNickname())) {
            userName.setText(userDoBean.getNickname());
        } else {
            userName.setText("");
        }
        if (!TextUtils.isEmpty(commentsItemBean.getGmtDisplay())) {
            commentDate.setText(commentsItemBean.getGmtDisplay());
        } else {
            commentDate.setText("");
        }

        // isOwner decides whether the delete icon is shown; its click listener is attached either
        // way.
        if(isOwner(commentsItemBean)){
            subReplyView.setVisibility(View.VISIBLE);
        }else{
            subReplyView.setVisibility(View.GONE);
        }

        //获取点评的内容，取第一个元素
        List<CommentTextDoBean> commentTextDoBeans = commentsItemBean.getTextDOList();
        // The text is cleared first and replaced only when the first segment has a value. The view
        // itself stays visible and may simply show empty text.
        commentContent.setText("");
        if (commentTextDoBeans != null && commentTextDoBeans.size() > 0) {
            CommentTextDoBean textDoBean = commentTextDoBeans.get(0);
            if (textDoBean != null && !TextUtils.isEmpty(textDoBean.getValue())) {
                commentContent.setText(textDoBean.getValue());
            }
        }
        // The praise view receives the reply's own bean, not the quoted one.
        praiseView.setData(commentsItemBean);
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mActivity!=null){
                    mActivity.gotoUserCenterPage(commentsItemBean);
                }
            }
        });

        // The click passes false for this reply's own content, along with the position and the
        // content's current height.
        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理评论点击事件
                if (mActivity != null && commentContent != null) {
                        mActivity.replyContentClick(false, commentsItemBean, position, commentContent.getHeight());
                }
            }
        });

        subReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除回复
               if(mActivity!=null){
                   mActivity.showDeleteCommentDialog(commentsItemBean);
               }
            }
        });

        //获取主评论数据
        final List<CommentsItemBean> appendItemBeans = commentsItemBean.getAppendComments();
        // Only the first appended comment is used as the quoted parent, and any further entries
        // are ignored.
        if (appendItemBeans != null && appendItemBeans.size() > 0) {
            final CommentsItemBean appendItemBean = appendItemBeans.get(0);
            //获取主评论用户信息
            final CommentUserDoBean appendUserDoBean = appendItemBean.getUserDO();
            if (appendUserDoBean != null && !TextUtils.isEmpty(appendUserDoBean.getNickname())) {
                commentSubReplyTitle.setVisibility(View.VISIBLE);
                // A nickname of "abc" gives the title "回复 @abc 的评论". With an empty nickname, the
                // title is shown empty.
                commentSubReplyTitle.setText("回复 @" + appendUserDoBean.getNickname() + " 的评论");
            } else {
                commentSubReplyTitle.setVisibility(View.VISIBLE);
                commentSubReplyTitle.setText("");
            }
            //获取返回的内容数据
            List<CommentTextDoBean> appendTextDoBeans = appendItemBean.getTextDOList();
            // The quoted text is cleared before being filled, for the same recycling reason as the
            // reply's own content.
            commentSubReplyContent.setText("");
            if (appendTextDoBeans != null && appendTextDoBeans.size() > 0) {
                CommentTextDoBean textDoBean = appendTextDoBeans.get(0);
                if (textDoBean != null && !TextUtils.isEmpty(textDoBean.getValue())) {
                    commentSubReplyContent.setText(textDoBean.getValue());
                }
            }

            // Clicking the quoted block passes true, so the target is the quoted comment rather
            // than this reply. The height is the reply content's height plus the quoted block's
            // height plus 18. For example, heights of 120 and 200 give 338.
            subReplyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处理主评论点击事件
                    if (mActivity != null && commentSubReplyTitle != null) {
                        // This is checked at click time because a later bind that takes the else
                        // branch does not remove this listener. That branch sets the title GONE,
                        // so the old listener then does nothing.
                        if (commentSubReplyTitle.getVisibility() == View.VISIBLE) {
                            mActivity.replyContentClick(true, appendItemBean, position,
                                    commentContent.getHeight() + subReplyLayout.getHeight() + 18);
                        }
                    }
                }
            });
        } else {
            //隐藏主评论container
            commentSubReplyTitle.setVisibility(View.GONE);
            // The title is hidden and the content shows a deleted notice, so any earlier listener
            // on the quoted block is stopped by the visibility check.
            commentSubReplyContent.setText("该内容已被删除");
        }
    }
    /**
     * Only a flag that Boolean.parseBoolean reads as true gives true. A null bean, a null or empty
     * flag, or values such as "1" give false.
     */
    private boolean isOwner(CommentsItemBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.getIsOwner()) ? Boolean.parseBoolean(bean.getIsOwner()) : false;
    }

}
