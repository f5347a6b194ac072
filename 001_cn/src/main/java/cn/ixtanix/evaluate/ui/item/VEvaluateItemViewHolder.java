/*
 * Caches the child views of one evaluation row so an adapter can bind a comment, its author,
 * score, date, images and action buttons without searching the view tree again on each bind. The
 * constructor inflates the row layout and resolves every public field once, and callers then read
 * the fields directly.
 */
package cn.ixtanix.evaluate.ui.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.view.PraiseView;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.view.NineGridlayout;

/**
 * The fields are public and are set only in the constructor. Each one holds null if the layout has
 * no matching id, so binding code that touches it would fail.
 */
public class VEvaluateItemViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout commentLayout;
    public RelativeLayout userInfoLayout;
    public TextView userName;
    public TextView commentContent;
    public TextView commentVenueName;
    public TextView commentScore;
    public TextView commentDate;
    public ImageView commentUserHeader;
    public ImageView commentUserVTag;
    public TextView userTag;
    public NineGridlayout nineImageLayout;
    public DMIconFontTextView moreButton;
    public LinearLayout commentTransmit;
    public LinearLayout commentButtonLayout;
    public TextView commentNum;
    public PraiseView praiseView;
    public TextView syncCircle;

    public VEvaluateItemViewHolder(Context context) {
        // Inflating with a null parent drops the layout_width and layout_height attributes of the
        // row's root, so the RecyclerView gives the item its default layout parameters instead.
        super(LayoutInflater.from(context).inflate(R.layout.v_evaluate_item_layout, null));
        // Each cast must match the view class declared in the layout. A mismatch throws
        // ClassCastException when the holder is created, not later during binding.
        this.commentLayout = (RelativeLayout) itemView.findViewById(R.id.v_evaluate_item_layout);
        this.userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.v_comment_userinfo_layout);
        this.userName = (TextView) itemView.findViewById(R.id.v_comment_user_name);
        this.commentContent = (TextView) itemView.findViewById(R.id.v_comment_content);
        this.commentVenueName = (TextView) itemView.findViewById(R.id.v_comment_venue_name);
        this.commentScore = (TextView) itemView.findViewById(R.id.v_comment_score);
        this.commentDate = (TextView) itemView.findViewById(R.id.v_comment_date);
        this.commentUserHeader = (ImageView) itemView.findViewById(R.id.v_comment_header_icon_iv);
        this.commentUserVTag = (ImageView) itemView.findViewById(R.id.v_comment_header_v_tag);
        this.userTag = (TextView) itemView.findViewById(R.id.v_usertag);
        this.nineImageLayout = (NineGridlayout) itemView.findViewById(R.id.v_nine_image_layout);
        this.moreButton = (DMIconFontTextView) itemView.findViewById(R.id.v_comment_detail_maincomment_more);
        this.commentTransmit = (LinearLayout) itemView.findViewById(R.id.v_comment_transmit);
        this.commentButtonLayout = (LinearLayout) itemView.findViewById(R.id.v_comment_layout);
        this.commentNum = (TextView) itemView.findViewById(R.id.v_comment_num);
        this.praiseView = (PraiseView) itemView.findViewById(R.id.v_comment_praise_layout);
        this.syncCircle = (TextView) itemView.findViewById(R.id.v_comment_circle_sync);
    }

}
