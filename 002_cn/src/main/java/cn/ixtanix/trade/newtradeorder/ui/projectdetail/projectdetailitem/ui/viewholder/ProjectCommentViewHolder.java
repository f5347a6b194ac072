/*
 * Fills one recycler row of a project detail list with a single comment. The constructor inflates
 * the row, looks up its views, hides the transmit area and the browse-all link, and attaches the
 * click listeners once. handleView then runs on each bind and fills the views from a
 * ProjectDataHolder. It also stores the bean and position that the listeners read at click time,
 * so a click always reports the comment bound most recently. User-info, content, more-button and
 * browse-all clicks go to the OnCommentClickListener, while the synced circle label opens a
 * profile page itself and reports a click event.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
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

import cn.ixtanix.comment.bean.CommentSyncCircleBean;
import cn.ixtanix.comment.bean.CommentTextDoBean;
import cn.ixtanix.comment.bean.CommentUserDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.util.CommentStringUtlis;
import cn.ixtanix.comment.view.PraiseView;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCommentClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.List;

/**
 * the holder object of the project detail comment data
 */
public class ProjectCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context passed in at construction; used for inflation, resources, image loading, dp
     * conversion and navigation.
     */
    private Context mActivity;
    private RelativeLayout rvCommentLayout;
    private RelativeLayout rvCommentUserInfo;
    private TextView userName, commentNum, commentContent, commentVenueName, commentDate, syncCircle;
    private LinearLayout rvCommentBottom, commentTransmit, commentLayout;
    private PraiseView praiseView;
    private ImageView commentUserHeader, commentUserVTag;
    private DMIconFontTextView moreButton;
    private TextView tvBrowseAllComments;
    private OnCommentClickListener mOnCommentClickListener;
    /**
     * Bean from the latest handleView call, null before the first bind; the click listeners read
     * it when clicked, not when created.
     */
    private CommentsItemBean mCommentsItemBean;
    /**
     * Project id fixed at construction; it goes as a string to the praise view and to the circle
     * click report.
     */
    private long mProjectId;
    /**
     * Comment position from the latest bind; handleView uses it for padding and the browse-all
     * link, and the listeners report it on click.
     */
    private int position;
    private View.OnClickListener mOnCommentUserInfoClickListener;
    private View.OnClickListener mOnCommentContentClickListener;
    private View.OnClickListener mOnCommentMoreButtonClickListener;
    private View.OnClickListener mOnBrowseAllCommentClickListener;

    public ProjectCommentViewHolder(Context activity, OnCommentClickListener listener, long projectId, ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the parent to RecyclerView.
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_item_layout, parent, false));
        mActivity = activity;
        mOnCommentClickListener = listener;
        mProjectId = projectId;
        // mActivity must already be set here, because initViews reads a string resource through
        // it.
        initViews();
    }

    private void initViews() {
        rvCommentLayout = (RelativeLayout) itemView.findViewById(R.id.project_detail_comment_content_rv);
        rvCommentUserInfo = (RelativeLayout) itemView.findViewById(R.id.comment_userinfo_layout);
        userName = (TextView) itemView.findViewById(R.id.comment_user_name);
        commentNum = (TextView) itemView.findViewById(R.id.comment_num);
        commentContent = (TextView) itemView.findViewById(R.id.comment_content);
        rvCommentBottom = (LinearLayout) itemView.findViewById(R.id.comment_bottom_layout);
        commentVenueName = (TextView) itemView.findViewById(R.id.comment_venue_name);
        commentTransmit = (LinearLayout) itemView.findViewById(R.id.comment_transmit);
        // handleView never changes this visibility, so the transmit area stays hidden for the life
        // of the holder.
        commentTransmit.setVisibility(View.GONE);
        commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
        praiseView = (PraiseView) itemView.findViewById(R.id.comment_praise_layout);
        commentDate = (TextView) itemView.findViewById(R.id.comment_date);
        syncCircle = (TextView) itemView.findViewById(R.id.comment_circle_sync);
        commentUserHeader = (ImageView) itemView.findViewById(R.id.comment_header_icon_iv);
        commentUserVTag = (ImageView) itemView.findViewById(R.id.comment_header_v_tag);
        moreButton = (DMIconFontTextView) itemView.findViewById(R.id.comment_detail_maincomment_more);
        moreButton.setText(mActivity.getResources().getString(cn.ixtanix.R.string.iconfont_gengduo16));
        moreButton.setVisibility(View.VISIBLE);
        tvBrowseAllComments = (TextView) itemView.findViewById(R.id.browse_all_comment_tv);
        // Hidden by default; handleView shows it only on the last row when the total exceeds
        // three.
        tvBrowseAllComments.setVisibility(View.GONE);
        // Clears the top and bottom padding of the content block and keeps its left and right
        // padding.
        rvCommentLayout.setPadding(rvCommentLayout.getPaddingLeft(), 0, rvCommentLayout.getPaddingRight(), 0);
        // The listeners have to exist before setupListeners runs; reversing the two calls would
        // attach null listeners and clicks would do nothing.
        initListeners();
        setupListeners();
    }

    private void initListeners() {
        mOnCommentUserInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the click if nothing is bound yet or the comment has no user, so no user
                // id is ever reported as missing.
                if (mCommentsItemBean == null || mCommentsItemBean.getUserDO() == null) {
                    return;
                }
                CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
                if (userDoBean != null) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onModuleCommentUserInfoClick(position,
                                mCommentsItemBean.getCommentId(), userDoBean.getUserId());
                    }
                }
            }
        };
        // Shared by the content text, the bottom bar and the comment layout; the last argument is
        // true only when the tapped view is comment_layout.
        mOnCommentContentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentsItemBean == null || mCommentsItemBean.getUserDO() == null) {
                    return;
                }
                CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
                if (userDoBean != null) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onModuleCommentContentClick(position,
                                mCommentsItemBean.getTargetId(), mCommentsItemBean.getCommentId(),
                                mCommentsItemBean.getCommentType(), userDoBean.getUserId(), v.getId() == R.id.comment_layout);
                    }
                }
            }
        };
        // Forwards the tap without any comment data; the callback needs no arguments.
        mOnBrowseAllCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.OnModuleCommentMoreBtnClick();
                }
            }
        };
        mOnCommentMoreButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whatever bean is currently bound to the callback.
                mOnCommentClickListener.onCommentMoreButtonClick(mCommentsItemBean);
            }
        };
    }

    private void setupListeners() {
        rvCommentUserInfo.setOnClickListener(mOnCommentUserInfoClickListener);
        commentContent.setOnClickListener(mOnCommentContentClickListener);
        rvCommentBottom.setOnClickListener(mOnCommentContentClickListener);
        commentLayout.setOnClickListener(mOnCommentContentClickListener);
        tvBrowseAllComments.setOnClickListener(mOnBrowseAllCommentClickListener);
        moreButton.setOnClickListener(mOnCommentMoreButtonClickListener);
    }

    /**
     * If the holder has no comment bean, the method returns without touching any view, so the row
     * keeps the content from its previous bind.
     */
    public void handleView(ProjectDataHolder dataHolder) {
        mCommentsItemBean = dataHolder.getCommentItemBean();
        if (mCommentsItemBean != null) {
            CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
            if (userDoBean != null) {
                String headerImageUrl = userDoBean.getHeaderImage();
                // An empty URL shows the default artist icon directly; otherwise that same icon is
                // the placeholder while a circle-cropped avatar loads.
                if (!TextUtils.isEmpty(headerImageUrl)) {
                    DMImageLoader.instance().with(mActivity).load(userDoBean.getHeaderImage())
                            .placeholder(R.drawable.project_detail_artist_default_icon)
                            .processBitmap(new DMCropCircleBitmapProcessor())
                            .into(commentUserHeader);
                } else {
                    commentUserHeader.setImageResource(R.drawable.project_detail_artist_default_icon);
                }
                // Defaults to 0, so a null or non-numeric tag hides the badge: "2" shows it, while
                // "0" or "x" hides it. Integer.parseInt(null) throws and that is caught too.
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
                String nickName = userDoBean.getNickname();
                if (!TextUtils.isEmpty(nickName)) {
                    userName.setText(nickName);
                } else {
                    // Recycled rows keep their old text, so each empty case sets "" explicitly.
                    userName.setText("");
                }
            } else {
                // A comment without a user resets the avatar and the name but leaves the badge
                // visibility from the previous bind.
                commentUserHeader.setImageResource(R.drawable.project_detail_artist_default_icon);
                userName.setText("");
            }
            if (!TextUtils.isEmpty(mCommentsItemBean.getGmtDisplay())) {
                commentDate.setText(mCommentsItemBean.getGmtDisplay());
            } else {
                commentDate.setText("");
            }
            List<CommentTextDoBean> commentTextDoBeans = mCommentsItemBean.getTextDOList();
            // Only the first text entry is shown; INVISIBLE rather than GONE keeps the row height
            // when there is no text.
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
            String cityName = mCommentsItemBean.getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                commentVenueName.setVisibility(View.VISIBLE);
                commentVenueName.setText(cityName);
            } else {
                // INVISIBLE keeps the space for the city name so the bottom bar does not shift.
                commentVenueName.setVisibility(View.INVISIBLE);
            }
            // A null or unparsable total stays 0 and shows the fixed label. A positive count is
            // formatted by convertDigital instead.
            int replyotal = 0;
            try {
                replyotal = Integer.parseInt(mCommentsItemBean.getReplyTotal());
            } catch (Exception e) {
                LogUtil.d("CommentIcon", e.getMessage());
            }
            commentNum.setText(replyotal > 0 ? CommentStringUtlis.convertDigital(replyotal) : "回复");
            // Hands the praise view the project id, the bean, the project comment type, a false
            // flag and this row's position, and it renders the like state from these.
            praiseView.setData(String.valueOf(mProjectId), mCommentsItemBean,
                    praiseView.COMMENT_TYPE_PROJECT, false, dataHolder.getCommentPosition());
            List<CommentSyncCircleBean> syncCircleList = mCommentsItemBean.getSyncCircle();
            // Only the first synced circle is shown. The click listener is recreated on every bind
            // and captures that circle bean as a final local.
            if (StringUtil.getListSize(syncCircleList) > 0) {
                final CommentSyncCircleBean syncCircleBean = syncCircleList.get(0);
                if (syncCircleBean != null && !TextUtils.isEmpty(syncCircleBean.getCircleName())) {
                    syncCircle.setText(syncCircleBean.getCircleName());
                    syncCircle.setVisibility(View.VISIBLE);
                    syncCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The profile page receives the circle's target id and type under
                            // "userid" and "usertype", plus "circle" = true.
                            Bundle bundle = new Bundle();
                            bundle.putString("userid",syncCircleBean.getCircleTargetId());
                            bundle.putString("usertype",syncCircleBean.getCircleTargetType());
                            bundle.putBoolean("circle",true);
                            DMNav.from(mActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));
                            // The click report needs the user id, so it is skipped when the
                            // comment has no user; the navigation still happens.
                            if (mCommentsItemBean.getUserDO() != null) {
                                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectDetailCommentCircleClickBuilder(String.valueOf(mProjectId),mCommentsItemBean.getCommentId(),mCommentsItemBean.getUserDO().getUserId(),mCommentsItemBean.getCommentType(),syncCircleBean.getCircleId(),position));
                            }
                        }
                    });
                } else {
                    syncCircle.setVisibility(View.GONE);
                }
            } else {
                syncCircle.setVisibility(View.GONE);
            }
            // Stored after the circle listener is created, but that listener reads the field on
            // click, so it still reports this value.
            position = dataHolder.getCommentPosition();
            int commentCount = dataHolder.getCommentNum();
            int commentTotalNum = dataHolder.getCommentTotalNum();
            // Sets the top padding: the first row gets 0dp, and any later row up to the last gets
            // 45dp. For example, with commentCount 3, positions 0, 1 and 2 get 0, 45 and 45dp, and
            // a position of 3 or more keeps its previous padding and link state.
            if (position == 0) {
                tvBrowseAllComments.setVisibility(View.GONE);
                itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mActivity, 0), itemView.getPaddingRight(), itemView.getPaddingBottom());
            } else if (position < commentCount - 1) {
                tvBrowseAllComments.setVisibility(View.GONE);
                itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mActivity, 45), itemView.getPaddingRight(), itemView.getPaddingBottom());
            } else if (position == commentCount - 1) {
                tvBrowseAllComments.setVisibility(View.GONE);
                itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mActivity, 45), itemView.getPaddingRight(), itemView.getPaddingBottom());
            }
            // This runs after the padding branches, so it can switch the link back on. For
            // example, with a total of 12, commentCount 3 and position 2, the text becomes
            // "查看全部12条" and the link is shown.
            if (commentTotalNum > 3 && position == commentCount - 1) {
                tvBrowseAllComments.setText(String.format("%1$s%2$s%3$s", "查看全部", commentTotalNum, "条"));
                tvBrowseAllComments.setVisibility(View.VISIBLE);
            }
        }
    }
}
