/*
 * Shows a placeholder row for a project-detail module that has no data. The constructor inflates
 * the row and finds the prompt and button views. handleView sets both texts from resource ids in a
 * DetailDataHolder and makes the row clickable, passing the holder's empty type to
 * OnEmptyModuleClickListener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEmptyModuleClickListener;

public class EmptyDataViewHolder extends RecyclerView.ViewHolder {
    private int mPromptResId;
    private int mBtnResId;
    private TextView tvEmptyPrompt;
    private TextView tvEmptyButton;

    private OnEmptyModuleClickListener mOnEmptyModuleClickListener;

    /**
     * Copied on every bind and read by the click listener at tap time, so a recycled row reports
     * the type of its current bind.
     */
    private int mEmptyType;

    public EmptyDataViewHolder(Context activity, OnEmptyModuleClickListener onEmptyModuleClickListener, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_empty_data_layout, parent, false));

        mOnEmptyModuleClickListener = onEmptyModuleClickListener;

        initViews();
    }

    private void initViews() {
        tvEmptyPrompt = itemView.findViewById(R.id.project_detail_empty_prompt_tv);
        tvEmptyButton = itemView.findViewById(R.id.project_detail_empty_btn);
    }

    public void handleView(DetailDataHolder dataHolder) {
        mPromptResId = dataHolder.getEmptyPromptResId();
        mBtnResId = dataHolder.getEmptyBtnTextResId();
        mEmptyType = dataHolder.getEmptyType();

        // Both values are resource ids, so the data holder must supply valid ones.
        tvEmptyPrompt.setText(mPromptResId);
        tvEmptyButton.setText(mBtnResId);

        // A new listener replaces the old one on each bind. It is set on the row view itself
        // rather than on the button, and taps do nothing when no listener was given.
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
