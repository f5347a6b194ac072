/*
 * Binds one row of a follow-message list. The constructor inflates the row from the fragment's
 * activity and caches its views. handleView fills those views from a MessageItem with the avatar,
 * name, date, message body and badge. Taps on the user info area go back to the owning
 * MessageFollowFragment with the bound item and position.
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
import cn.ixtanix.message.ui.fragment.MessageFollowFragment;
import cn.ixtanix.trade.R;

public class MessageFollowViewHolder extends RecyclerView.ViewHolder{
    private TextView userName;
    private TextView msg;
    private TextView followDate;
    private RelativeLayout followLayout;
    private ImageView userHeader;
    private ImageView userVTag;
    private MessageFollowFragment followFragment;
    private MessageFollowCommentActivity mActivity;
    /**
     * Requires the fragment to be attached with a MessageFollowCommentActivity as its activity,
     * since that activity supplies the inflater and image-loader context and is cast here.
     */
    public MessageFollowViewHolder(MessageFollowFragment followFragment,ViewGroup parent) {
        super(LayoutInflater.from(followFragment.getActivity()).inflate(R.layout.message_follow_item_layout, parent, false));
        this.followFragment = followFragment;
        mActivity = (MessageFollowCommentActivity)followFragment.getActivity();
        initView();
    }
    private void initView(){
        userName = (TextView) itemView.findViewById(R.id.follow_name);
        followLayout = (RelativeLayout) itemView.findViewById(R.id.follow_userinfo_layout);
        msg = (TextView) itemView.findViewById(R.id.follow_text);
        followDate = (TextView) itemView.findViewById(R.id.follow_time);
        userHeader = (ImageView) itemView.findViewById(R.id.follow_header_icon_iv);
        userVTag = (ImageView) itemView.findViewById(R.id.user_v_tag);
    }

    public void handleView(final MessageItem messageItem,final int position){
        // Avatar, name and date are written only when non-empty, so a recycled row keeps the
        // previous item's values for any that are empty. A null item skips binding entirely.
        if (messageItem != null){
            if (!TextUtils.isEmpty(messageItem.getImageUrl())) {
                DMImageLoader.instance().with(mActivity).load(messageItem.getImageUrl())
                        .placeholder(R.drawable.project_detail_artist_default_icon)
                        .processBitmap(new DMCropCircleBitmapProcessor()).into(userHeader);
            }
            if (!TextUtils.isEmpty(messageItem.getTitle())) {
                userName.setText(messageItem.getTitle());
            }
            if (!TextUtils.isEmpty(messageItem.getGmtCreateText())) {
                followDate.setText(messageItem.getGmtCreateText());
            }
            // Each bind installs a fresh listener holding this item and position, replacing the
            // one from the row's previous use.
            followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followFragment != null){
                        followFragment.onItemClick(messageItem,position);
                    }
                }
            });
            // An empty body hides msg.
            if (!TextUtils.isEmpty(messageItem.getMsgBody())){
                msg.setVisibility(View.VISIBLE);
                msg.setText(messageItem.getMsgBody());
            }else {
                // GONE removes the message line from the layout so the row closes up. The old text
                // stays set but unseen until a later item has a body.
                msg.setVisibility(View.GONE);
            }
            // The verified badge appears for any vTag above zero and is removed from the layout
            // otherwise.
            if (messageItem.getvTag() > 0){
                userVTag.setVisibility(View.VISIBLE);
            }else {
                userVTag.setVisibility(View.GONE);
            }
        }
    }
}
