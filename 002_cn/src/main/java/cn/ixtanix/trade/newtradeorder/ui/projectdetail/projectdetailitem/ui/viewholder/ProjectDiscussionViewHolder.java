/*
 * Shows a discussion row with content and tip text, and forwards a tap anywhere on the row to
 * OnDiscussionClickListener with the tapped view. Views are looked up once in the constructor, and
 * handleView only replaces the two texts on each bind.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnDiscussionClickListener;

/**
 * 项目详情 - 讨论
 */
public class ProjectDiscussionViewHolder extends RecyclerView.ViewHolder {
    /** 上下文 */
    private Context mContext;
    private OnDiscussionClickListener mOnDiscussionClickListener;

    private TextView mTvContent;
    private LinearLayout mLvIndicator;
    private TextView mTvTip;

    public ProjectDiscussionViewHolder(Context context, ViewGroup parent, OnDiscussionClickListener onDiscussionClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_discussion_layout, parent, false));
        mContext = context;
        // May be null; taps are then ignored.
        mOnDiscussionClickListener = onDiscussionClickListener;
        initViews();
        setupListeners();
    }

    private void initViews() {
        mTvContent = (TextView) itemView.findViewById(R.id.project_discussion_content_tv);
        mLvIndicator = (LinearLayout) itemView.findViewById(R.id.project_discussion_indicator_lv);
        mTvTip = (TextView) itemView.findViewById(R.id.project_discussion_tips_tv);
    }

    private void setupListeners() {
        // The whole row is the click target, not a child view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDiscussionClickListener != null) {
                    mOnDiscussionClickListener.onDiscussionClick(v);
                }
            }
        });
    }

    /**
     * 绑定数据进行相关渲染
     * @param projectDataHolder
     */
    public void handleView(ProjectDataHolder projectDataHolder) {
        // The holder must be non-null, because it is used here without a check.
        final CharSequence discussionContent = projectDataHolder.getDiscussionContent();
        final String discussionTips = projectDataHolder.getDiscussionTips();
        // Null or empty values become "", so a recycled row does not keep the previous item's
        // text.
        mTvContent.setText(TextUtils.isEmpty(discussionContent) ? "" : discussionContent);
        mTvTip.setText(TextUtils.isEmpty(discussionTips) ? "" : discussionTips);
    }
}
