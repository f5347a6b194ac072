/*
 * Shows the group chat block of a detail page: a title and a chat guide view listing groups for
 * the project id. Both views start hidden, and handleView shows or hides them from the visibility
 * flag kept on the DetailDataHolder. When the holder has no load status yet, a bind asks the guide
 * view for data. The callback stores visibility and status on that holder, so later binds render
 * from it instead of requesting again. Taps on a group are forwarded to the OnGroupChatListener
 * with the position and group id.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.chat.view.ChatGuideView;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnGroupChatListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;

/**
 * 描述：详情页群聊item ViewHolder
 */

public class ProjectDetailGroupChatViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvGroupChatTitle;
    private ChatGuideView mViewGroupChatGuide;
    private OnGroupChatListener mOnGroupChatListener;
    private long mProjectId;

    public ProjectDetailGroupChatViewHolder(Context activity, OnGroupChatListener onGroupChatListener, long projectId, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_group_chat_layout, parent, false));
        mOnGroupChatListener = onGroupChatListener;
        mProjectId = projectId;
        initViews();
    }

    /**
     * 初始化群聊模块相关控件
     */
    private void initViews() {
        mTvGroupChatTitle = (TextView) itemView.findViewById(R.id.project_detail_group_chat_title_tv);
        mViewGroupChatGuide = (ChatGuideView) itemView.findViewById(R.id.project_detail_group_chat_view);
        // Top and bottom padding are zeroed while the side padding is kept.
        mViewGroupChatGuide.setPadding(mViewGroupChatGuide.getPaddingLeft(), 0, mViewGroupChatGuide.getPaddingRight(), 0);
        // Hidden until the loaded data says the block is visible.
        mTvGroupChatTitle.setVisibility(View.GONE);
        mViewGroupChatGuide.setVisibility(View.GONE);
        mViewGroupChatGuide.setOnTribeItemClickListener(new ChatGuideView.OnTribeItemClickListener() {
            @Override
            public void onItemClick(int position, String tribeId) {
                if (mOnGroupChatListener != null){
                    mOnGroupChatListener.onGroupChatItemClickListener(position, tribeId);
                }
            }
        });
    }

    public void handleView(final DetailDataHolder dataHolder){
        if (dataHolder != null){
            int titleResId = dataHolder.getTitleTextResId();
            boolean groupChatVisible = dataHolder.isGroupChatVisible();
            if (groupChatVisible){
                mTvGroupChatTitle.setVisibility(View.VISIBLE);
                mTvGroupChatTitle.setText(titleResId);
                mViewGroupChatGuide.setVisibility(View.VISIBLE);
            }else {
                mTvGroupChatTitle.setVisibility(View.GONE);
                mViewGroupChatGuide.setVisibility(View.GONE);
            }

            // 1：请求中，2：请求已返回
            int groupLoadStatus = dataHolder.getGroupLoadStatus();
            // Any status other than 1 (in flight) or 2 (returned) means no request has started
            // yet, so only that case triggers a load.
            if (groupLoadStatus != 1 && groupLoadStatus != 2){
                loadGroupChatData(dataHolder);
            }
        }
    }

    private void loadGroupChatData(final DetailDataHolder dataHolder) {
        // Marked in flight before the request starts, so a rebind while waiting does not start a
        // second request.
        dataHolder.setGroupLoadStatus(1);
        mViewGroupChatGuide.setBizTypeData("2", String.valueOf(mProjectId), new ChatGuideView.OnVisibleListener2() {
            @Override
            public void onVisible(boolean visible, String apiName, String chatErrorCode, String chatErrorMessage) {
                // The result is stored on the data holder so that later binds can render from it
                // without a new request.
                dataHolder.setGroupChatVisible(visible);
                dataHolder.setGroupLoadStatus(2);
                if (visible) {
                    mTvGroupChatTitle.setVisibility(View.VISIBLE);
                    mTvGroupChatTitle.setText(dataHolder.getTitleTextResId());
                    mViewGroupChatGuide.setVisibility(View.VISIBLE);
                    if (mOnGroupChatListener != null){
                        mOnGroupChatListener.onGroupChatVisible();
                    }
                } else {
                    mTvGroupChatTitle.setVisibility(View.GONE);
                    mViewGroupChatGuide.setVisibility(View.GONE);
                    // A hidden block is reported as a load failure only when an error code or
                    // message came back; otherwise it is simply hidden.
                    if (!TextUtils.isEmpty(chatErrorCode) || !TextUtils.isEmpty(chatErrorMessage)) {
                        ProjectDetailXFlushUtil.reportGroupChatLoadFail(String.valueOf(mProjectId), apiName, chatErrorCode, chatErrorMessage);
                    }
                }
            }
        });
        mViewGroupChatGuide.getRecyclerView();
    }
}
