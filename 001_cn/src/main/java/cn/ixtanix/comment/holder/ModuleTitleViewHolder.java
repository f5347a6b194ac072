/*
 * Draws a title row of the comment detail list. handleView sets the title text and stores the
 * row's more-schema as a tag on the more button. The button shows only when moduleMoreVisible is
 * true, and a tap anywhere on the row calls the activity's clickMoudleTitle.
 */
package cn.ixtanix.comment.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.ui.CommentDetailActivity;

public class ModuleTitleViewHolder extends RecyclerView.ViewHolder {

    private CommentDetailActivity mActivity;
    private LinearLayout mModuleLayout;
    private TextView mModuleTitle;
    private TextView mMoreButton;
    /**
     * Keeps the holder from the most recent handleView call.
     */
    private CommentDetailDataHolder dataHolder;

    public ModuleTitleViewHolder(CommentDetailActivity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.comment_detail_module_title_layout, parent, false));
        this.mActivity = activity;
        mModuleLayout = (LinearLayout) itemView.findViewById(R.id.comment_detail_moudle_layout);
        mModuleTitle = (TextView) itemView.findViewById(R.id.moudle_title_tv);
        mMoreButton = (TextView) itemView.findViewById(R.id.moudle_title_more_btn);
    }

    public void handleView(CommentDetailDataHolder dataHolder) {
        this.dataHolder = dataHolder;
        mModuleTitle.setText(dataHolder.getModuleTitle());
        // The schema rides on the view as its tag. In this class, only the whole row gets a click
        // listener, not the button.
        mMoreButton.setTag(dataHolder.getModuleMoreSchema());
        mMoreButton.setVisibility(dataHolder.isModuleMoreVisible() ? View.VISIBLE : View.GONE);
        // Each bind installs a new listener that replaces the last one. The activity is checked
        // for null before the call.
        mModuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    mActivity.clickMoudleTitle();
                }
            }
        });
    }


}
