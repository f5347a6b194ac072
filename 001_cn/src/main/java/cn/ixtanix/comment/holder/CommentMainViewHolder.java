/*
 * Draws the main comment at the top of the comment detail list. The constructor inflates
 * comment_item_layout and looks up every child view once. handleView then binds the main comment
 * from a CommentDetailDataHolder: avatar, verified tag, name, date, first text block, city, reply
 * count, praise view and circle label. It also installs the click handlers. Reply and user-page
 * taps go back to the hosting CommentDetailActivity, and forward and circle taps open pages
 * through DMNav. Praise taps are posted on the activity's mRxManager and reported through
 * UTHelper. handleView does nothing when the holder has no main comment.
 */
package cn.ixtanix.comment.holder;

import android.graphics.Color;
import android.os.Bundle;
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
import cn.ixtanix.comment.bean.CommentSyncCircleBean;
import cn.ixtanix.comment.bean.CommentTextDoBean;
import cn.ixtanix.comment.bean.CommentUserDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.listener.OnPraiseViewClickListener;
import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.comment.ut.CommentUTHelper;
import cn.ixtanix.comment.util.CommentStringUtlis;
import cn.ixtanix.comment.util.SoftInputUtils;
import cn.ixtanix.comment.view.PraiseView;
import cn.ixtanix.common.image.DMCropCircleInnerBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;

import java.util.List;

public class CommentMainViewHolder extends RecyclerView.ViewHolder {

    /**
     * The activity supplies the context for inflation, dp conversion and navigation. It also
     * provides getItemId for praise and tracking data, and receives the reply and user-center
     * calls.
     */
    private CommentDetailActivity mActivity;
    private ImageView commentUserHeader;
    private ImageView commentUserVTag;

    private TextView userName;
    private TextView commentDate;
    private TextView commentNum;
    private TextView commentContent;

    private RelativeLayout commentLayout;
    private RelativeLayout userInfoLayout;
    private LinearLayout commentTransmit;
    private PraiseView praiseView;
    private TextView syncCircle;

    private TextView commentVenueName;


    /**
     * Inflates with attachToRoot false so that RecyclerView can attach the view itself. initView
     * must run after super, because it reads itemView.
     */
    public CommentMainViewHolder(CommentDetailActivity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.comment_item_layout, parent, false));
        this.mActivity = activity;
        initView();
    }


    private void initView() {
        userName = (TextView) itemView.findViewById(R.id.comment_user_name);
        commentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_item_layout);
        // Replaces the layout's vertical padding with 24dp on top and 22dp at the bottom, each
        // converted to pixels, and sets the horizontal padding to zero.
        commentLayout.setPadding(0, DensityUtil.dip2px(mActivity, 24), 0, DensityUtil.dip2px(mActivity, 22));
        userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.comment_userinfo_layout);
        commentNum = (TextView) itemView.findViewById(R.id.comment_num);
        commentContent = (TextView) itemView.findViewById(R.id.comment_content);
        commentVenueName = (TextView) itemView.findViewById(R.id.comment_venue_name);
        commentDate = (TextView) itemView.findViewById(R.id.comment_date);
        commentUserHeader = (ImageView) itemView.findViewById(R.id.comment_header_icon_iv);
        commentUserVTag = (ImageView) itemView.findViewById(R.id.comment_header_v_tag);
        commentTransmit = (LinearLayout) itemView.findViewById(R.id.comment_transmit);
        praiseView = (PraiseView) itemView.findViewById(R.id.comment_praise_layout);
        syncCircle = (TextView) itemView.findViewById(R.id.comment_circle_sync);
    }

    /**
     * Name, date and content are written only when the data is non-empty. Otherwise each view
     * keeps the text it already shows, so the layout's defaults appear for missing fields.
     */
    public void handleView(CommentDetailDataHolder dataHolder) {
        final CommentsItemBean commentsItemBean = dataHolder.getMainComment();
        if (commentsItemBean != null) {
            CommentUserDoBean userDoBean = commentsItemBean.getUserDO();
            if (userDoBean != null && !TextUtils.isEmpty(userDoBean.getHeaderImage())) {
                // The avatar loads only when both the user and its header image URL exist. The
                // placeholder icon shows while it loads, and the request chain calls processBitmap
                // twice: first with a parsed color, then with this processor built from a color
                // resource.
                DMCropCircleInnerBitmapProcessor mProcessor = new DMCropCircleInnerBitmapProcessor(0, 0,
                        DensityUtil.dip2px(mActivity, 0.5f), mActivity.getResources().getColor(R.color.color_0c000000));
                DMImageLoader.instance().load(userDoBean.getHeaderImage()).processBitmap(new DMCropCircleInnerBitmapProcessor(0, 0,
                        DensityUtil.dip2px(mActivity, 0.5f), Color.parseColor("#0F000000"))).placeholder(R.drawable.comment_project_detail_artist_default_icon).processBitmap(mProcessor).into(commentUserHeader);
            }
            // The value starts at 0, and any parse failure leaves it there. This includes null
            // text and a null user, whose NullPointerException the Throwable catch also takes. For
            // example, "2" shows the tag, while "0", "abc" or null hide it.
            int vTag = 0;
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

            if (userDoBean != null && !TextUtils.isEmpty(userDoBean.getNickname())) {
                userName.setText(userDoBean.getNickname());
            }

            if (!TextUtils.isEmpty(commentsItemBean.getGmtDisplay())) {
                commentDate.setText(commentsItemBean.getGmtDisplay());
            }

            List<CommentTextDoBean> commentTextDoBeans = commentsItemBean.getTextDOList();
            if (commentTextDoBeans != null && commentTextDoBeans.size() > 0) {
                CommentTextDoBean textDoBean = commentTextDoBeans.get(0);
                if (textDoBean != null && !TextUtils.isEmpty(textDoBean.getValue())) {
                    commentContent.setText(textDoBean.getValue());
                }
            }

            // INVISIBLE rather than GONE keeps the venue field's space when there is no city, so
            // the rest of the row does not shift.
            String cityName = commentsItemBean.getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                commentVenueName.setVisibility(View.VISIBLE);
                commentVenueName.setText(cityName);
            } else {
                commentVenueName.setVisibility(View.INVISIBLE);
            }

            // A missing or non-numeric reply total is logged and leaves 0. For example, "12" shows
            // CommentStringUtlis.convertDigital(12), while "0" or null shows the word "回复".
            int replyotal = 0;
            try {
                replyotal = Integer.parseInt(commentsItemBean.getReplyTotal());
            } catch (Exception e) {
                LogUtil.d("CommentIcon", e.getMessage());
            }
            commentNum.setText(replyotal > 0 ? CommentStringUtlis.convertDigital(replyotal) : "回复");

            //设置点赞icon
            commentsItemBean.setItemIndex(0);
            // The main comment was just given item index 0. The praise listener later reads that
            // index for tracking, and the praise state is bound under the activity's item id.
            praiseView.setData(mActivity.getItemId(), commentsItemBean, false, 0);
            praiseView.setOnPraiseViewClickListener(mOnPraiseViewClickListener);

            List<CommentSyncCircleBean> syncCircleList = commentsItemBean.getSyncCircle();
            // Only the first circle entry is used. When the list is null or empty, the label's
            // visibility is not touched at all, so it keeps whatever state the layout or an
            // earlier bind gave it.
            if (StringUtil.getListSize(syncCircleList) > 0) {
                final CommentSyncCircleBean syncCircleBean = syncCircleList.get(0);
                if (syncCircleBean != null && !TextUtils.isEmpty(syncCircleBean.getCircleName())) {
                    syncCircle.setText(syncCircleBean.getCircleName());
                    syncCircle.setVisibility(View.VISIBLE);
                    // A tap opens the user profile page in circle mode with the circle's target id
                    // and type. It then reports the click with the comment, author and circle ids.
                    syncCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", syncCircleBean.getCircleTargetId());
                            bundle.putString("usertype", syncCircleBean.getCircleTargetType());
                            bundle.putBoolean("circle", true);
                            DMNav.from(mActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));
                            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getCommentDetailCircleClickBuilder(mActivity.getItemId(), commentsItemBean.getCommentId(), commentsItemBean.getUserDO().getUserId(), commentsItemBean.getCommentType(), syncCircleBean.getCircleId()));
                        }
                    });
                } else {
                    syncCircle.setVisibility(View.GONE);
                }
            }

            /** 点击转发 */
            commentTransmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a forward request for the issue page from the comment's author, id,
                    // type and first text block. If the user or text list is missing, the
                    // exception is caught and logged, and no page opens.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", commentsItemBean.getUserDO().getUserId());
                        bundle.putString("targetType", "0");
                        bundle.putString("commentType", "24");
                        bundle.putString("forwardId", commentsItemBean.getCommentId());
                        bundle.putString("forwardType", commentsItemBean.getCommentType());
                        bundle.putString("issue_type", "issue_type_forward");
                        bundle.putString("forwoardContentImage", commentsItemBean.getUserDO().getHeaderImage());
                        bundle.putString("forwoardContentTitle", commentsItemBean.getUserDO().getNickname());
                        bundle.putString("forwoardContentSubTitle", commentsItemBean.getTextDOList().get(0).getValue());
                        DMNav.from(mActivity).withExtras(bundle).toUri(NavUri.page("issue"));
                    } catch (Throwable t) {
                        LogUtil.d("commentList", t.getMessage());
                    }
                }
            });

            // A tap on the comment body raises the soft keyboard and then asks the activity to
            // start a reply to the main comment.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoftInputUtils.showSoftInput(mActivity);
                    if (mActivity != null) {
                        mActivity.replyMainComment();
                    }
                }
            });

            // A tap on the author area asks the activity to open the user center page for this
            // comment.
            userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity != null) {
                        mActivity.gotoUserCenterPage(commentsItemBean);
                    }
                }
            });
        }
    }

    /**
     * One listener per holder, shared across binds. It posts the praised comment under the
     * "comment_praise" key for mRxManager subscribers, then reports the click for the
     * "comment_detail" page. The user id is null when the comment has no user.
     */
    private OnPraiseViewClickListener mOnPraiseViewClickListener = new OnPraiseViewClickListener() {
        @Override
        public void OnPraiseViewClick(boolean isChoice, CommentsItemBean commentsItem) {
            if (mActivity != null) {
                mActivity.mRxManager.post("comment_praise", commentsItem);
            }
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getCommentListPraiseIconClickBuilder("comment_detail", isChoice, commentsItem.getTargetId(), commentsItem.getCommentId(), commentsItem.getUserDO() != null ? commentsItem.getUserDO().getUserId() : null, commentsItem.getTargetId(), commentsItem.getCommentType(), commentsItem.getItemIndex()));
        }
    };

}
