/*
 * Shows the prompt row for a detail module that has no data. handleView sets the prompt and button
 * texts from string resource ids held in the ProjectDataHolder. It then makes the whole row
 * clickable and passes the module's empty type to the OnEmptyModuleClickListener so the caller can
 * tell which module was tapped.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEmptyModuleClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

/**
 * <p>
 * project detail the empty module prompt view holder
 */

public class ProjectEmptyDataViewHolder extends RecyclerView.ViewHolder {

    private Context mActivity;
    private TextView tvEmptyPrompt, tvEmptyButton;
    private OnEmptyModuleClickListener mOnEmptyModuleClickListener;
    /**
     * Set on each bind; the click listener reads mEmptyType when tapped, so it reports the type of
     * the latest bind.
     */
    private int mPromptResId, mBtnResId, mEmptyType;

    public ProjectEmptyDataViewHolder(Context activity, OnEmptyModuleClickListener listener, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_empty_data_layout, parent, false));
        mActivity = activity;
        mOnEmptyModuleClickListener = listener;
        initViews();
    }

    private void initViews() {
        tvEmptyPrompt = (TextView) itemView.findViewById(R.id.project_detail_empty_prompt_tv);
        tvEmptyButton = (TextView) itemView.findViewById(R.id.project_detail_empty_btn);
    }

    public void handleView(ProjectDataHolder dataHolder) {
        mPromptResId = dataHolder.getEmptyPromptResId();
        mBtnResId = dataHolder.getEmptyBtnTextResId();
        mEmptyType = dataHolder.getEmptyType();
        // These ids go to setText(int), which looks them up as string resources, so they must be
        // valid resource ids.
        tvEmptyPrompt.setText(mPromptResId);
        tvEmptyButton.setText(mBtnResId);
        // The listener is replaced on every bind and sits on the whole row, so a tap anywhere, not
        // only on the button, reports the empty type.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEmptyModuleClickListener != null) {
                    mOnEmptyModuleClickListener.onClick(view, mEmptyType);
                }
            }
        });
    }
}
