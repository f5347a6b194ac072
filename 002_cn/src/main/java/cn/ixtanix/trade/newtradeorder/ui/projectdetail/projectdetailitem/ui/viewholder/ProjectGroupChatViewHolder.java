/*
 * Shows a group chat entry inside a RecyclerView item, made of a title and a ChatGuideView that
 * lists groups from a ProjectDataHolder. Taps on a group in the guide view are passed on to an
 * OnGroupChatListener with their position and chat item id.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.chat.view.ChatGuideView;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnGroupChatListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

import java.util.List;

/**
 * 群聊入口
 */

public class ProjectGroupChatViewHolder extends RecyclerView.ViewHolder {

    private OnGroupChatListener mOnGroupChatListener;
    private TextView mTvGroupChatTitle;
    private ChatGuideView mViewGroupChatGuide;

    public ProjectGroupChatViewHolder(Context context, OnGroupChatListener listener, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_group_chat_layout, parent, false));
        mOnGroupChatListener = listener;
        initViews();
    }

    private void initViews() {
        mTvGroupChatTitle = (TextView) itemView.findViewById(R.id.project_detail_group_chat_title_tv);
        mViewGroupChatGuide = (ChatGuideView) itemView.findViewById(R.id.project_detail_group_chat_view);
        // Zeroes the guide view's top and bottom padding while keeping the left and right padding
        // set by the layout.
        mViewGroupChatGuide.setPadding(mViewGroupChatGuide.getPaddingLeft(), 0,
                mViewGroupChatGuide.getPaddingRight(), 0
        );

        // The click bridge is set once here; with a null listener, group taps are ignored.
        mViewGroupChatGuide.setOnTribeItemClickListener(new ChatGuideView.OnTribeItemClickListener() {
            @Override
            public void onItemClick(int position, String chatItemId) {
                if (mOnGroupChatListener != null) {
                    mOnGroupChatListener.onGroupChatItemClickListener(position, chatItemId);
                }
            }
        });
    }

    public void handleView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            int titleResId = dataHolder.getTitleTextResId();
            // setText(int) treats the value as a string resource id, so the data holder must
            // return a valid one.
            mTvGroupChatTitle.setText(titleResId);
            List<ChatTribeEntranceResponse.Group> tribes = dataHolder.getTribes();
            // A null or empty group list leaves whatever the guide view showed from an earlier
            // bind.
            if (tribes != null && !tribes.isEmpty()) {
                mViewGroupChatGuide.setTribeEntranceData(tribes);
            }
        }
    }

}
