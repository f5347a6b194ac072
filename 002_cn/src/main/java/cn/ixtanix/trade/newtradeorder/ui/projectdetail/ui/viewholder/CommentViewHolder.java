/*
 * Renders one comment row of a project-detail comment list inside a RecyclerView. The constructor
 * inflates the row, finds its views, builds four click listeners and attaches them. handleView
 * then copies a CommentsItemBean from a DetailDataHolder into the views on every bind. The shared
 * listeners read mCommentsItemBean and position when tapped, so they act on the latest bound
 * comment, and forward events to OnCommentClickListener. handleView also sets the row's top
 * padding and the browse-all link from the row position and the module's counts, and wires the
 * synced-circle label to open a profile page and report the click.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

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
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCommentClickListener;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.List;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    private Context mActivity;
    private OnCommentClickListener mOnCommentClickListener;

    private RelativeLayout rvCommentLayout;
    private RelativeLayout rvCommentUserInfo;
    private TextView userName;
    private TextView commentNum;
    private TextView commentContent;
    private TextView commentDate;
    private LinearLayout rvCommentBottom;
    private TextView commentVenueName;
    private TextView syncCircle;
    private LinearLayout commentTransmit;
    private LinearLayout commentLayout;
    private PraiseView praiseView;

    private ImageView commentUserHeader;
    private ImageView commentUserVTag;
    private DMIconFontTextView moreButton;

    private TextView tvBrowseAllComments;

    /**
     * Set once from the constructor. It is passed as a string to the praise view and to the click
     * report of the synced circle.
     */
    private long mProjectId;

    /**
     * Assigned by every handleView, so it is null before the first bind or after a bind whose
     * holder carried no comment. The click listeners read it at tap time.
     */
    private CommentsItemBean mCommentsItemBean;

    // Position of this comment within the comment module
    private int position;

    /**
     * These listeners are created once and shared by several views, so they keep no per-bind data
     * and read the fields instead.
     */
    private View.OnClickListener mOnCommentUserInfoClickListener;

    private View.OnClickListener mOnCommentContentClickListener;

    private View.OnClickListener mOnBrowseAllCommentClickListener;

    private View.OnClickListener mOnCommentMoreButtonClickListener;

    /**
     * The context is kept for the image loader, resource lookups and navigation. attachToRoot is
     * false because RecyclerView attaches the row itself.
     */
    public CommentViewHolder(Context activity, OnCommentClickListener onCommentClickListener, long projectId, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_item_layout, parent, false));

        mActivity = activity;
        mOnCommentClickListener = onCommentClickListener;
        mProjectId = projectId;

        initViews();
    }

    private void initViews() {
        rvCommentLayout = itemView.findViewById(R.id.project_detail_comment_content_rv);
        rvCommentUserInfo = itemView.findViewById(R.id.comment_userinfo_layout);
        userName = itemView.findViewById(R.id.comment_user_name);
        commentNum = itemView.findViewById(R.id.comment_num);
        commentContent = itemView.findViewById(R.id.comment_content);
        rvCommentBottom = itemView.findViewById(R.id.comment_bottom_layout);
        commentVenueName = itemView.findViewById(R.id.comment_venue_name);
        commentTransmit = itemView.findViewById(R.id.comment_transmit);
        // The transmit area is hidden once here, and handleView never changes it.
        commentTransmit.setVisibility(View.GONE);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        praiseView = itemView.findViewById(R.id.comment_praise_layout);
        commentDate = itemView.findViewById(R.id.comment_date);
        syncCircle = itemView.findViewById(R.id.comment_circle_sync);

        commentUserHeader = itemView.findViewById(R.id.comment_header_icon_iv);
        commentUserVTag = itemView.findViewById(R.id.comment_header_v_tag);
        moreButton = itemView.findViewById(R.id.comment_detail_maincomment_more);
        // The glyph string comes from cn.ixtanix.R, the base module's resources, not the trade
        // module's R.
        moreButton.setText(mActivity.getResources().getString(cn.ixtanix.R.string.iconfont_gengduo16));
        moreButton.setVisibility(View.VISIBLE);

        tvBrowseAllComments = itemView.findViewById(R.id.browse_all_comment_tv);
        // Hidden by default. handleView shows it only on the last row when the total exceeds
        // three.
        tvBrowseAllComments.setVisibility(View.GONE);

        // Zeroes the top and bottom padding of the content area and keeps its left and right
        // padding.
        rvCommentLayout.setPadding(rvCommentLayout.getPaddingLeft(), 0,
                rvCommentLayout.getPaddingRight(), 0);

        // initListeners must run first, because setupListeners installs the fields it creates. In
        // the reverse order every view would get a null listener.
        initListeners();
        setupListeners();
    }

    private void initListeners() {
        mOnCommentUserInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing before a bind, or when the comment has no user. Otherwise it
                // reports the position, the comment id and the user id.
                if (mCommentsItemBean != null && mCommentsItemBean.getUserDO() != null) {
                    CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
                    if (userDoBean != null && mOnCommentClickListener != null) {
                        mOnCommentClickListener.onModuleCommentUserInfoClick(position,
                                mCommentsItemBean.getCommentId(),
                                userDoBean.getUserId());
                    }
                }
            }
        };

        mOnCommentContentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentsItemBean != null && mCommentsItemBean.getUserDO() != null) {
                    CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
                    if (userDoBean != null && mOnCommentClickListener != null) {
                        // The last argument is true only when the tap came from comment_layout.
                        // Taps on the content text or the bottom bar share this listener and pass
                        // false.
                        mOnCommentClickListener.onModuleCommentContentClick(position,
                                mCommentsItemBean.getTargetId(),
                                mCommentsItemBean.getCommentId(),
                                mCommentsItemBean.getCommentType(),
                                userDoBean.getUserId(),
                                v.getId() == R.id.comment_layout);
                    }
                }
            }
        };

        mOnBrowseAllCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentClickListener != null) {
                    // Fired by the browse-all link, which only the last row shows.
                    mOnCommentClickListener.OnModuleCommentMoreBtnClick();
                }
            }
        };

        mOnCommentMoreButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCommentClickListener != null) {
                    // The bean is passed even when it is null, for example when the button is
                    // tapped before the first bind.
                    mOnCommentClickListener.onCommentMoreButtonClick(mCommentsItemBean);
                }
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
     * When the holder has no comment, nothing is updated, so a recycled row keeps the previous
     * bind's content and position. Otherwise every optional field either sets or clears its view,
     * so no stale value from an earlier bind stays visible.
     */
    public void handleView(DetailDataHolder dataHolder) {
        mCommentsItemBean = dataHolder.getCommentItemBean();
        if (mCommentsItemBean != null) {
            CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
            if (userDoBean != null) {
                String headerImageUrl = userDoBean.getHeaderImage();

                // An empty URL skips the loader and sets the default drawable directly. Otherwise
                // the loader shows that same drawable as a placeholder and crops the image to a
                // circle.
                if (!TextUtils.isEmpty(headerImageUrl)) {
                    DMImageLoader.instance().with(mActivity)
                            .load(userDoBean.getHeaderImage())
                            .placeholder(R.drawable.project_detail_artist_default_icon)
                            .processBitmap(new BitmapProcessor[]{new DMCropCircleBitmapProcessor()})
                            .into(commentUserHeader);
                } else {
                    commentUserHeader.setImageResource(R.drawable.project_detail_artist_default_icon);
                }

                // Show the verified tag only for a positive numeric vTag
                int vTag = 0;
                // A null or non-numeric vTag throws, the exception is caught and vTag stays 0. For
                // example, "2" shows the tag, while "0" or "abc" hides it.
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
                    // Clearing the name stops a recycled row from showing the previous user's
                    // nickname.
                    userName.setText("");
                }
            } else {
                commentUserHeader.setImageResource(R.drawable.project_detail_artist_default_icon);
                userName.setText("");
            }

            if (!TextUtils.isEmpty(mCommentsItemBean.getGmtDisplay())) {
                commentDate.setText(mCommentsItemBean.getGmtDisplay());
            } else {
                commentDate.setText("");
            }

            List<CommentTextDoBean> commentTextDoBeans = mCommentsItemBean.getTextDOList();
            // Only the first text entry is shown. INVISIBLE rather than GONE keeps its space in
            // the layout when there is no text.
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
                // INVISIBLE keeps the label's space, so the bottom row keeps its layout when the
                // city name is empty.
                commentVenueName.setVisibility(View.INVISIBLE);
            }

            int replyotal = 0;
            // A null or non-numeric replyTotal is caught and logged, and the count stays 0. For
            // example, "12" shows CommentStringUtlis.convertDigital(12), while "0" or "abc" shows
            // the fixed label instead of a count.
            try {
                replyotal = Integer.parseInt(mCommentsItemBean.getReplyTotal());
            } catch (Exception e) {
                LogUtil.d("CommentIcon", e.getMessage());
            }
            commentNum.setText(replyotal > 0 ? CommentStringUtlis.convertDigital(replyotal) : "\u56de\u590d");
            // This passes the position from the data holder rather than the position field, which
            // is only updated further down in this method.
            praiseView.setData(String.valueOf(mProjectId), mCommentsItemBean, praiseView.COMMENT_TYPE_PROJECT, false, dataHolder.getCommentPosition());

            List<CommentSyncCircleBean> syncCircleList = mCommentsItemBean.getSyncCircle();
            if (StringUtil.getListSize(syncCircleList) > 0) {
                // Only the first synced circle is shown
                final CommentSyncCircleBean syncCircleBean = syncCircleList.get(0);
                if (syncCircleBean != null && !TextUtils.isEmpty(syncCircleBean.getCircleName())) {
                    syncCircle.setText(syncCircleBean.getCircleName());
                    syncCircle.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one on each bind. It opens the
                    // userprofile page with the circle's target id and type under the keys userid
                    // and usertype, plus circle set to true. It then reports the click only when
                    // the comment has a user.
                    syncCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", syncCircleBean.getCircleTargetId());
                            bundle.putString("usertype", syncCircleBean.getCircleTargetType());
                            bundle.putBoolean("circle", true);
                            DMNav.from(mActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));

                            if (mCommentsItemBean.getUserDO() != null) {
                                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                                        .getProjectDetailCommentCircleClickBuilder(String.valueOf(mProjectId),
                                                mCommentsItemBean.getCommentId(), mCommentsItemBean.getUserDO().getUserId(),
                                                mCommentsItemBean.getCommentType(), syncCircleBean.getCircleId(), position));
                            }
                        }
                    });
                } else {
                    // Only the visibility changes here; the listener from an earlier bind stays on
                    // the hidden view.
                    syncCircle.setVisibility(View.GONE);
                }
            } else {
                syncCircle.setVisibility(View.GONE);
            }

            // The listeners built in initListeners read this field when tapped, so they report the
            // position of the current bind.
            position = dataHolder.getCommentPosition();
            int commentCount = dataHolder.getCommentNum();
            int commentTotalNum = dataHolder.getCommentTotalNum();

            // Row 0 gets no top padding. Later rows up to commentCount - 1 get 45 dp, converted to
            // pixels by DensityUtil.dip2px; left, right and bottom padding are kept. A nonzero
            // position above commentCount - 1 matches no branch, so its padding and link
            // visibility stay as an earlier bind left them.
            if (position == 0) {
                tvBrowseAllComments.setVisibility(View.GONE);

                itemView.setPadding(itemView.getPaddingLeft(),
                        DensityUtil.dip2px(mActivity, 0),
                        itemView.getPaddingRight(),
                        itemView.getPaddingBottom());
            } else if (position < commentCount - 1) {
                tvBrowseAllComments.setVisibility(View.GONE);

                itemView.setPadding(itemView.getPaddingLeft(),
                        DensityUtil.dip2px(mActivity, 45),
                        itemView.getPaddingRight(),
                        itemView.getPaddingBottom());
            } else if (position == commentCount - 1) {
                // The link is reset to GONE here too, because the check below may turn it back on
                // for this last row.
                tvBrowseAllComments.setVisibility(View.GONE);

                itemView.setPadding(itemView.getPaddingLeft(),
                        DensityUtil.dip2px(mActivity, 45),
                        itemView.getPaddingRight(),
                        itemView.getPaddingBottom());
            }

            // The last item offers "browse all" when there are more than three comments
            if (commentTotalNum > 3 && position == commentCount - 1) {
                // The format string simply joins the fixed prefix, the total and the fixed suffix,
                // with no separators.
                tvBrowseAllComments.setText(String.format("%1$s%2$s%3$s", "\u67e5\u770b\u5168\u90e8", commentTotalNum, "\u6761"));
                tvBrowseAllComments.setVisibility(View.VISIBLE);
            }
        }
    }

}
