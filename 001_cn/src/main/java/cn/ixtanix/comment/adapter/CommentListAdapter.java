/*
 * Feeds a RecyclerView with two kinds of rows, section titles and comment items, chosen per
 * position by the type stored on each CommentListItemDataHolder. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the holder back and
 * fills it. Comment rows pass taps on the text, reply area, user info and praise to the owning
 * CommentsListActivity, either by calling its methods or by posting events on its mRxManager.
 * Circle, forward and more taps navigate or open a share page directly. Every data change triggers
 * a full notifyDataSetChanged.
 */
package cn.ixtanix.comment.adapter;

import android.os.Bundle;
import android.os.Handler;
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
import cn.ixtanix.comment.holder.CommentListItemDataHolder;
import cn.ixtanix.comment.listener.OnPraiseViewClickListener;
import cn.ixtanix.comment.ui.CommentsListActivity;
import cn.ixtanix.comment.ut.CommentUTHelper;
import cn.ixtanix.comment.util.CommentItemMoreUtil;
import cn.ixtanix.comment.util.CommentStringUtlis;
import cn.ixtanix.comment.view.PraiseView;
import cn.ixtanix.common.image.DMCropCircleInnerBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * mContext is typed as CommentsListActivity rather than a plain Context because click handlers
 * call its onItemClick and gotoUserCenterPage and post on its mRxManager; it also serves as the
 * Context for inflation and dp conversion.
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Data types must be one of these two values: any other value gets no holder from
     * onCreateViewHolder and is skipped in onBindViewHolder.
     */
    public static final int COMMENT_TYPE_COMMENT_ITEM = 0;
    public static final int COMMENT_TYPE_COMMENT_TITLE = 1;
    /**
     * Starts as an empty list so addData works before any setData; after setData this field points
     * at the caller's list, and later addData calls append into that same list.
     */
    private List<CommentListItemDataHolder> mDatas = new ArrayList<>();
    private CommentsListActivity mContext;
    /**
     * Id of the item whose comments are shown. It is given to each PraiseView at bind time, and it
     * is read at click time for circle reports and as the payload of comment_delete_success. It
     * stays null until setItemId is called.
     */
    private String mItemId;
    /**
     * One listener instance serves every bound PraiseView. On a praise tap it posts the comment
     * bean as a comment_praise event on the activity's mRxManager, then reports a click with the
     * comment's target, id, author, type and list index.
     */
    private OnPraiseViewClickListener mOnPraiseViewClickListener = new OnPraiseViewClickListener() {
        @Override
        public void OnPraiseViewClick(boolean isChoicenessComment, CommentsItemBean commentsItemBean) {
            if (CommentListAdapter.this.mContext != null) {
                CommentListAdapter.this.mContext.mRxManager.post("comment_praise", commentsItemBean);
                // The author id falls back to null when the bean has no user object, so a comment
                // without one can still be reported.
                UTHelper.getInstance().reportClick(
                        CommentUTHelper.getInstance().getCommentListPraiseIconClickBuilder("comment_list",
                                isChoicenessComment,
                                commentsItemBean.getTargetId(),
                                commentsItemBean.getCommentId(),
                                null != commentsItemBean.getUserDO() ? commentsItemBean.getUserDO().getUserId() : null, commentsItemBean.getTargetId(),
                                commentsItemBean.getCommentType(), commentsItemBean.getItemIndex()));
            }
        }
    };

    public CommentListAdapter(CommentsListActivity context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later edits to listData show
     * up here after the next notify.
     */
    public void setData(List<CommentListItemDataHolder> listData) {
        this.mDatas = listData;
        this.notifyDataSetChanged();
    }

    /**
     * Rebinds every row via notifyDataSetChanged instead of notifying only the inserted range.
     */
    public void addData(List<CommentListItemDataHolder> listData) {
        this.mDatas.addAll(listData);
        this.notifyDataSetChanged();
    }

    /**
     * Call this before rows are bound, because handleCommentListItem passes mItemId to
     * PraiseView.setData during binding.
     */
    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which reads the data holder's type; an unknown
        // value leaves holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case COMMENT_TYPE_COMMENT_ITEM:
                holder = new CommmentItemViewHolder();
                break;
            case COMMENT_TYPE_COMMENT_TITLE:
                holder = new CommmentTitleViewHolder();
                break;
            default:
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for getItemViewType(position), which reads the same type checked
        // below, so each case's cast matches the holder that was built.
        CommentListItemDataHolder itemDataHolder = mDatas.get(position);
        if (null == itemDataHolder) {
            return;
        }
        switch (itemDataHolder.getType()) {
            case COMMENT_TYPE_COMMENT_ITEM:
                handleCommentListItem((CommmentItemViewHolder) holder, itemDataHolder, position);
                break;
            case COMMENT_TYPE_COMMENT_TITLE:
                handleCommentListTitle((CommmentTitleViewHolder) holder, itemDataHolder);
                break;
            default:
                break;
        }
    }

    /**
     * Sets only the title text and padding, converting dp to pixels on each bind: a titleIndex of
     * 0 or lower gives 34dp top padding and any higher index gives 13dp, with 18dp at the sides
     * and 12dp at the bottom.
     */
    private void handleCommentListTitle(CommmentTitleViewHolder holder, final CommentListItemDataHolder itemDataHolder) {
        final String moduleTitle = itemDataHolder.getModuleTitle();
        holder.moduleTitle.setText(moduleTitle);
        // 第一个标题的上边距更大
        holder.itemView.setPadding(
                DensityUtil.dip2px(mContext, 18),
                DensityUtil.dip2px(mContext, 0 >= itemDataHolder.getTitleIndex() ? 34 : 13),
                DensityUtil.dip2px(mContext, 18),
                DensityUtil.dip2px(mContext, 12));
    }

    /**
     * Holders are recycled, so almost every view is set or hidden in both branches to keep the
     * previous row's values from lingering. Click listeners are reattached on each bind and
     * capture this row's bean, data holder and position.
     */
    private void handleCommentListItem(CommmentItemViewHolder holder, final CommentListItemDataHolder itemDataHolder, final int position) {
        if (null == itemDataHolder) {
            return;
        }
        final CommentsItemBean commentsItemBean = itemDataHolder.getCommentsItemBean();
        if (null == commentsItemBean) {
            return;
        }
        final CommentUserDoBean userDoBean = commentsItemBean.getUserDO();
        // Shows the avatar with a circular crop and a 0.5dp border in color_0c000000. The default
        // artist icon is used while the image loads and whenever the user or the header URL is
        // missing.
        if (null != userDoBean && !TextUtils.isEmpty(userDoBean.getHeaderImage())) {
            DMCropCircleInnerBitmapProcessor bitmapProcessor = new DMCropCircleInnerBitmapProcessor(0.0f, 0, DensityUtil.dip2px(mContext, 0.5f),
                    mContext.getResources().getColor(R.color.color_0c000000));
            DMImageLoader.instance().load(userDoBean.getHeaderImage()).placeholder(R.drawable.comment_project_detail_artist_default_icon).processBitmap(bitmapProcessor).into(holder.commentUserHeader);

        } else {
            holder.commentUserHeader.setImageResource(R.drawable.comment_project_detail_artist_default_icon);
        }
        // vTag defaults to 0. A missing user, or a null or non-numeric tag, throws here and is
        // caught, which hides the badge. For example, "1" shows the badge, while "0" or "abc"
        // hides it.
        int vTag = 0;
        try {
            vTag = Integer.parseInt(userDoBean.getvTag());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (0 >= vTag) {
            holder.commentUserVTag.setVisibility(View.GONE);
        } else {
            holder.commentUserVTag.setVisibility(View.VISIBLE);
        }
        if (null != userDoBean && !TextUtils.isEmpty(userDoBean.getNickname())) {
            holder.userName.setText(userDoBean.getNickname());
        } else {
            holder.userName.setText("");
        }
        if (!TextUtils.isEmpty(commentsItemBean.getGmtDisplay())) {
            holder.commentDate.setText(commentsItemBean.getGmtDisplay());
        } else {
            holder.commentDate.setText("");
        }
        List<CommentTextDoBean> commnetTextDOList = commentsItemBean.getTextDOList();
        // Only the first text entry is shown. INVISIBLE rather than GONE keeps the text view's
        // space in the layout when a comment has no text.
        if (null != commnetTextDOList && 0 < commnetTextDOList.size()) {
            CommentTextDoBean commentTextDoBean = commnetTextDOList.get(0);
            if (null != commentTextDoBean && !TextUtils.isEmpty(commentTextDoBean.getValue())) {
                holder.commentContent.setVisibility(View.VISIBLE);
                holder.commentContent.setText(commentTextDoBean.getValue());
                // A tap on the text calls onItemClick with true as its first argument, while the
                // reply area passes false; both pass the data holder's position, not the adapter
                // position.
                holder.commentContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommentListAdapter.this.mContext != null) {
                            CommentListAdapter.this.mContext.onItemClick(true, itemDataHolder.isChoicenessComment(), commentsItemBean, itemDataHolder.getPosition());
                        }
                    }
                });
            } else {
                holder.commentContent.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.commentContent.setVisibility(View.INVISIBLE);

        }
        // Shows the comment's city name, or keeps the space empty when there is none.
        if (!TextUtils.isEmpty(commentsItemBean.getCityName())) {
            holder.commentVenueName.setVisibility(View.VISIBLE);
            holder.commentVenueName.setText(commentsItemBean.getCityName());
        } else {
            holder.commentVenueName.setVisibility(View.INVISIBLE);
        }
        // A null or non-numeric replyTotal falls back to 0. A positive count is formatted by
        // convertDigital; otherwise the label reads 回复 instead of a number.
        int replyCount = 0;
        try {
            replyCount = Integer.parseInt(commentsItemBean.getReplyTotal());
        } catch (Exception e) {
            LogUtil.d("CommentIcon", e.getMessage());
        }
        holder.commentNum.setText(replyCount > 0 ? CommentStringUtlis.convertDigital(replyCount) : "回复");
        // Storing the position on the bean lets the shared praise listener report getItemIndex
        // without knowing which row was tapped.
        commentsItemBean.setItemIndex(itemDataHolder.getPosition());
        holder.praiseView.setData(mItemId, commentsItemBean, itemDataHolder.isChoicenessComment(), itemDataHolder.getPosition());
        List<CommentSyncCircleBean> syncCircleBeans = commentsItemBean.getSyncCircle();
        // Only the first circle is shown. A tap opens the userprofile page with circle=true, keyed
        // by the circle's target id and type, and reports the click with the adapter position
        // captured when this row was bound.
        if (0 < StringUtil.getListSize(syncCircleBeans)) {
            final CommentSyncCircleBean syncCircleBean = syncCircleBeans.get(0);
            if (null != syncCircleBean && !TextUtils.isEmpty(syncCircleBean.getCircleName())) {
                holder.syncCircle.setText(syncCircleBean.getCircleName());
                holder.syncCircle.setVisibility(View.VISIBLE);
                holder.syncCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", syncCircleBean.getCircleTargetId());
                        bundle.putString("usertype", syncCircleBean.getCircleTargetType());
                        bundle.putBoolean("circle", true);
                        DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("userprofile"));//进入主页
                        UTHelper.getInstance().reportClick(
                                CommentUTHelper.getInstance().getCommentListCircleClickBuilder(itemDataHolder.isChoicenessComment(),
                                        mItemId,
                                        commentsItemBean.getCommentId(),
                                        commentsItemBean.getUserDO().getUserId(),
                                        commentsItemBean.getCommentType(),
                                        commentsItemBean.getTargetId(),
                                        syncCircleBean.getCircleId(),
                                        position));
                    }
                });
            } else {
                holder.syncCircle.setVisibility(View.GONE);
            }
        } else {
            holder.syncCircle.setVisibility(View.GONE);
        }
        // The same listener instance is attached on every bind, so every row reports through it.
        holder.praiseView.setOnPraiseViewClickListener(mOnPraiseViewClickListener);
        // Opens the issue page prefilled with the author's id, avatar and nickname and the first
        // text line as the forwarded content; targetType "0" and commentType "24" are fixed values
        // passed along. A null anywhere in these chains is caught and only logged, so the tap then
        // does nothing.
        holder.commentTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("issue"));
                } catch (Throwable e) {
                    LogUtil.d("commentList", e.getMessage());
                }
            }
        });
        // An empty listener still makes the row clickable, so taps that miss the inner buttons are
        // consumed here.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A tap on the reply area goes to the activity's onItemClick with false as its first
        // argument.
        holder.commentButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentListAdapter.this.mContext != null) {
                    CommentListAdapter.this.mContext.onItemClick(false, itemDataHolder.isChoicenessComment(), commentsItemBean, itemDataHolder.getPosition());
                }
            }
        });
        // Opens the author's user page through the activity, passing the choiceness flag, the bean
        // and the data holder's position.
        holder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入主页
                if (CommentListAdapter.this.mContext != null) {
                    CommentListAdapter.this.mContext.gotoUserCenterPage(itemDataHolder.isChoicenessComment(), commentsItemBean, itemDataHolder.getPosition()
                    );
                }
            }
        });
        // Opens the share page for this comment with the project's id, image and name. It then
        // registers a delete listener through CommentItemMoreUtil's static setter each time the
        // button is tapped.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentItemMoreUtil.openSharePage(CommentListAdapter.this.mContext, "commentList", itemDataHolder.getProjectId(), itemDataHolder.getProjectImage(),
                        itemDataHolder.getProjectName(), commentsItemBean, R.layout.comment_list_layout);
                CommentItemMoreUtil.setOnCommentDeleteSuccessListener(new CommentItemMoreUtil.OnCommentDeleteSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful delete, comment_delete_success with mItemId is posted
                        // 1000 ms later through a Handler created on the thread that runs
                        // onSuccess.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommentListAdapter.this.mContext.mRxManager.post("comment_delete_success", mItemId);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
    }

    /**
     * The type comes from the data, so title and comment rows can appear in any order.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the views of one comment row, found once when the holder is created so that binding
     * does no lookups.
     */
    class CommmentItemViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView commentContent;
        RelativeLayout userInfoLayout;
        RelativeLayout commentLayout;
        LinearLayout commentButtonLayout;
        TextView commentNum;
        TextView commentVenueName;
        TextView commentDate;
        ImageView commentUserHeader;
        ImageView commentUserVTag;
        DMIconFontTextView moreButton;
        LinearLayout commentTransmit;
        PraiseView praiseView;
        TextView syncCircle;

        public CommmentItemViewHolder() {
            // Inflated with a null root, so the layout's root width and height from XML are not
            // applied.
            super(LayoutInflater.from(mContext).inflate(R.layout.comment_item_layout, null));
            this.userName = (TextView) itemView.findViewById(R.id.comment_user_name);
            this.commentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_item_layout);
            this.commentButtonLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            this.commentNum = (TextView) itemView.findViewById(R.id.comment_num);
            this.commentContent = (TextView) itemView.findViewById(R.id.comment_content);
            this.commentVenueName = (TextView) itemView.findViewById(R.id.comment_venue_name);
            this.commentDate = (TextView) itemView.findViewById(R.id.comment_date);
            this.commentUserHeader = (ImageView) itemView.findViewById(R.id.comment_header_icon_iv);
            this.commentUserVTag = (ImageView) itemView.findViewById(R.id.comment_header_v_tag);
            this.moreButton = (DMIconFontTextView) itemView.findViewById(R.id.comment_detail_maincomment_more);
            // The more glyph and its visibility are set once per holder rather than on every bind.
            this.moreButton.setText(mContext.getResources().getString(R.string.iconfont_gengduo16));
            this.moreButton.setVisibility(View.VISIBLE);
            this.userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.comment_userinfo_layout);
            this.commentTransmit = (LinearLayout) itemView.findViewById(R.id.comment_transmit);
            this.praiseView = (PraiseView) itemView.findViewById(R.id.comment_praise_layout);
            this.syncCircle = (TextView) itemView.findViewById(R.id.comment_circle_sync);
        }
    }

    class CommmentTitleViewHolder extends RecyclerView.ViewHolder {
        TextView moduleTitle;

        public CommmentTitleViewHolder() {
            // With no parent at inflation, full-width wrap-content params are set by hand so the
            // title spans the list.
            super(LayoutInflater.from(mContext).inflate(R.layout.comment_list_title_layout, null));
            moduleTitle = (TextView) itemView.findViewById(R.id.comment_list_title_content);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }




}
