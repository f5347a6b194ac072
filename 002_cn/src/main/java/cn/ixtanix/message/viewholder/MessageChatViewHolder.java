/*
 * Binds a list row that embeds the chat conversation list fragment. The constructor inflates the
 * row and sizes its container once, to fit every conversation row at full height, and handleView
 * then swaps the chat list fragment into that container through the host activity's fragment
 * manager.
 */
package cn.ixtanix.message.viewholder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.chat.helper.ChatConversationListHelper;
import cn.ixtanix.chat.manager.ChatPageManager;
import cn.ixtanix.message.MessageMainActivity;
import cn.ixtanix.trade.R;

public class MessageChatViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private MessageMainActivity mActivity;

    private LinearLayout mContainer;

    /**
     * The context must be a MessageMainActivity, or the cast below throws a ClassCastException.
     */
    public MessageChatViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_chat_model_layout, parent, false));
        mContext = context;
        mActivity = (MessageMainActivity) mContext;
        initView();
    }

    private void initView() {
        mContainer = (LinearLayout) itemView.findViewById(R.id.chat_frame_container);
        int chatNum = ChatConversationListHelper.getConversationListSize();
        int height = ChatConversationListHelper.getConversationListItemHeight(mContext);
        // For example, 3 conversations of 72 px each give a 216 px container, and zero
        // conversations give a zero-height one; the height is set only here.
        int sumHeight = chatNum * height;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        params.height = sumHeight;
        mContainer.setLayoutParams(params);
    }

    public void handleView() {
        Fragment fragment = ChatPageManager.getChatListFragment();
        if (fragment != null) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.chat_frame_container,fragment);
            // Unlike commit, this call does not throw after the activity has saved its state, but
            // the replace can then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
