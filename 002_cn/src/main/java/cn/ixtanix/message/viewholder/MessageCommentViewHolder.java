/*
 * Binds one row of a comment-message list. The constructor inflates the row from the fragment's
 * activity and looks up its views once. handleView copies a MessageItem's avatar, name, date,
 * reply content, motion text and badge into those views. Taps on the row go back to the owning
 * MessageCommentFragment with the item and position given at bind time, so the fragment decides
 * what a click does.
 */
package cn.ixtanix.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.message.ui.activity.MessageFollowCommentActivity;
import cn.ixtanix.message.ui.fragment.MessageCommentFragment;
import cn.ixtanix.trade.R;

public class MessageCommentViewHolder extends RecyclerView.ViewHolder{
    private TextView userName;
    private TextView commentSubReplyTitle;
    private TextView commentSubReplyContent;
    private TextView commentDate;
    private RelativeLayout commentLayout;
    private ImageView commentUserHeader;
    private ImageView userVTag;
    private MessageCommentFragment commentFragment;
    private MessageFollowCommentActivity mActivity;
    /**
     * The fragment must be attached, because its activity supplies both the inflater and the
     * image-loader context, and that activity must be a MessageFollowCommentActivity or the cast
     * throws.
     */
    public MessageCommentViewHolder(MessageCommentFragment commentFragment,ViewGroup parent) {
        super(LayoutInflater.from(commentFragment.getActivity()).inflate(R.layout.message_comment_item_layout, parent, false));
        this.commentFragment = commentFragment;
        mActivity = (MessageFollowCommentActivity)commentFragment.getActivity();
        initView();
    }
    private void initView(){
        userName = (TextView) itemView.findViewById(R.id.comment_user_name);
        commentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_item_layout);
        commentSubReplyTitle = (TextView) itemView.findViewById(R.id.main_reply_title);
        commentSubReplyContent = (TextView) itemView.findViewById(R.id.main_reply_content);
        commentDate = (TextView) itemView.findViewById(R.id.comment_date);
        commentUserHeader = (ImageView) itemView.findViewById(R.id.comment_header_icon_iv);
        userVTag = (ImageView) itemView.findViewById(R.id.user_v_tag);
    }

    public void handleView(final MessageItem messageItem,final int position){
        // A null item leaves the row exactly as it was last bound, including its old click
        // listener.
        if (messageItem != null){
            // Each field below except the reply content is written only when its value is non-empty,
            // so an empty value keeps whatever a recycled row showed before.
            if (!TextUtils.isEmpty(messageItem.getImageUrl())) {
                DMImageLoader.instance().with(mActivity).load(messageItem.getImageUrl())
                        .placeholder(R.drawable.project_detail_artist_default_icon)
                        .processBitmap(new DMCropCircleBitmapProcessor()).into(commentUserHeader);
            }
            if (!TextUtils.isEmpty(messageItem.getTitle())) {
                userName.setText(messageItem.getTitle());
            }
            if (!TextUtils.isEmpty(messageItem.getGmtCreateText())) {
                commentDate.setText(messageItem.getGmtCreateText());
            }
            if (!TextUtils.isEmpty(messageItem.getExtJson())) {
                // The reply content shows the raw extJson string, with no parsing.
                commentSubReplyContent.setText(messageItem.getExtJson());
            } else {
                commentSubReplyContent.setText("");
            }
            // Each bind replaces the previous listener with one that captures this item and the
            // position argument, so a click reports the values from the latest bind, not the
            // holder's current adapter position.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentFragment != null){
                        commentFragment.onItemClick(messageItem,position);
                    }
                }
            });
            // Like the reply content, this text field is always reset: INVISIBLE keeps its space in the layout,
            // and clearing the text drops the earlier item's motion.
            if (!TextUtils.isEmpty(messageItem.getMotion())){
                commentSubReplyTitle.setVisibility(View.VISIBLE);
                commentSubReplyTitle.setText(messageItem.getMotion());
            }else {
                commentSubReplyTitle.setVisibility(View.INVISIBLE);
                commentSubReplyTitle.setText("");
            }
            // Any positive vTag shows the badge. Zero or a negative value uses GONE, which closes
            // up the space, unlike the motion text, which keeps its space.
            if (messageItem.getvTag() > 0){
                userVTag.setVisibility(View.VISIBLE);
            }else {
                userVTag.setVisibility(View.GONE);
            }

        }
    }
}
