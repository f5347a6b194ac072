/*
 * Binds one reply in the comment detail list to a row inflated from comment_item_layout. The
 * constructor inflates the row and caches its child views, and then handleView is called on each
 * bind with the data holder and adapter position. handleView reads the CommentsItemBean and fills
 * the avatar, badge, name, date, first text segment and praise view. It then sets new click
 * listeners, so every click hands that same bean back to the owning CommentDetailActivity. The
 * transmit block and the comment layout are hidden once at creation, and this class never shows
 * them again.
 */
package cn.ixtanix.comment.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 评论详情页中的回复条目
 */
public class ReplyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Owning screen, used as the inflation context, for density and resource lookups, and as the
     * receiver of every click callback.
     */
    private CommentDetailActivity mActivity;

    //用户名
    private TextView userName;
    //评论点赞控件
    private PraiseView praiseView;
    //点评内容
    private TextView commentContent;
    //演出Title
    private TextView commentVenueName;
    //时间
    private TextView commentDate;
    private ImageView commentUserHeader;
    private ImageView commentUserVTag;
    private TextView commentNum;
    //转贴的内容，
    private LinearLayout commentTransmit;
    /**
     * Menu icon that opens the delete dialog; it is visible only when isOwner returns true for the
     * bound bean.
     */
    private DMIconFontTextView deleteMore;
    //用户信息评论头像容器
    private RelativeLayout userInfoLayout;
    //评论内容区域
    private LinearLayout commenLayout;

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself;
     * initView runs right away, so the cached views exist before any handleView call.
     */
    public ReplyViewHolder(CommentDetailActivity context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.comment_item_layout,parent,false));
        mActivity=context;
        initView();
    }
    /**
     * Views are looked up once here so that each bind does not search the view tree.
     */
    private void initView() {
        userName=(TextView)itemView.findViewById(R.id.comment_user_name);
        commentNum=(TextView)itemView.findViewById(R.id.comment_num);
        commentContent=(TextView)itemView.findViewById(R.id.comment_content);
        commentVenueName=(TextView)itemView.findViewById(R.id.comment_venue_name);
        commentDate=(TextView)itemView.findViewById(R.id.comment_date);
        commentUserHeader = (ImageView) itemView.findViewById(R.id.comment_header_icon_iv);
        commentUserVTag = (ImageView) itemView.findViewById(R.id.comment_header_v_tag);
        commentTransmit=(LinearLayout)itemView.findViewById(R.id.comment_transmit);
        commentTransmit.setVisibility(View.GONE);
        deleteMore= (DMIconFontTextView) itemView.findViewById(R.id.comment_detail_maincomment_more);
        userInfoLayout = (RelativeLayout)itemView.findViewById(R.id.comment_userinfo_layout);
        commenLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
        commenLayout.setVisibility(View.GONE);
        praiseView = (PraiseView)itemView.findViewById(R.id.comment_praise_layout);
    }

    /**
     * 以下是逻辑处理部分
     *
     * @param dataHolder
     * @param position
     */
    public void handleView(CommentDetailDataHolder dataHolder,final int position){
        //点评实体
        final CommentsItemBean commentsItemBean = dataHolder.getCommentsItemBean();
        // With no bean, the method returns before anything is reset, so the row keeps whatever an
        // earlier bind left in it.
        if(commentsItemBean==null){
            return;
        }
        //用户信息
        final CommentUserDoBean userDoBean = commentsItemBean.getUserDO();
        // The default avatar is set first so that a recycled row does not keep the previous user's
        // picture when this user has no image.
        commentUserHeader.setImageResource(R.drawable.comment_project_detail_artist_default_icon);
        if(userDoBean!=null){
            //设置用户头像
            if(!TextUtils.isEmpty(userDoBean.getHeaderImage())) {
                DMCropCircleInnerBitmapProcessor processor = new DMCropCircleInnerBitmapProcessor
                        (0, 0, DensityUtil.dip2px(mActivity, 0.5f), mActivity.getResources().getColor(R.color.color_0c000000));
                // The default icon stays as the placeholder until the remote image is loaded into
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
        // vTag stays 0 when the user is null, the tag is null or the tag is not a number; the
        // thrown exception is caught as a Throwable. For example, "2" shows the badge, and "0" or
        // "abc" hides it.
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

        if(isOwner(commentsItemBean)){
            deleteMore.setVisibility(View.VISIBLE);
        }else{
            deleteMore.setVisibility(View.GONE);
        }

        // The listener is created again on each bind so that it captures the current bean and not
        // one from an earlier position.
        deleteMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showDeleteCommentDialog(commentsItemBean);
            }
        });

        // Name and date are always set, even to an empty string, because the row may be recycled
        // from another reply.
        if (userDoBean != null && !TextUtils.isEmpty(userDoBean.getNickname())) {
            userName.setText(userDoBean.getNickname());
        } else {
            userName.setText("");
        }
        if(!TextUtils.isEmpty(commentsItemBean.getGmtDisplay())){
            commentDate.setText(commentsItemBean.getGmtDisplay());
        } else {
            commentDate.setText("");
        }
        //获取点评的内容，取第一个元素
        List<CommentTextDoBean> commentTextDoBeans = commentsItemBean.getTextDOList();
        // Only the first text segment is shown. A null or empty list, a null first element or an
        // empty value makes the view INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (commentTextDoBeans != null && commentTextDoBeans.size() > 0) {
            CommentTextDoBean textDoBean = commentTextDoBeans.get(0);
            if (textDoBean != null && !TextUtils.isEmpty(textDoBean.getValue())) {
                commentContent.setVisibility(View.VISIBLE);
                commentContent.setText(textDoBean.getValue());
            } else {
                commentContent.setVisibility(View.INVISIBLE);
            }
        } else {
            commentContent.setVisibility(View.INVISIBLE);
        }
        praiseView.setData(commentsItemBean);

        // The click passes false, the position and the content view's height as measured at click
        // time.
        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && commentContent != null){
                        mActivity.replyContentClick(false, commentsItemBean, position, commentContent.getHeight());
                }
            }
        });

        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mActivity!=null){
                   mActivity.gotoUserCenterPage(commentsItemBean);
               }
            }
        });

    }
    /**
     * The owner flag is a string, and only a value that Boolean.parseBoolean reads as true
     * (case-insensitive "true") gives true. A null bean, a null or empty flag, or values such as
     * "yes" or "1" give false.
     */
    private boolean isOwner(CommentsItemBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.getIsOwner()) ? Boolean.parseBoolean(bean.getIsOwner()) : false;
    }

}
