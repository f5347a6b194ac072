/*
 * Binds one notice entry as a name with its mark icon plus a description, hiding each part whose
 * text is empty. The notice_holder view appears only on the row whose position is the last one,
 * judged from the size and position the caller passes in.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectNoticeBaseBean;

/**
 * 描述：详情公告viewHolder
 */

public class ProjectDetailNoticeViewHolder extends RecyclerView.ViewHolder {

    private Activity mActivity;
    private TextView name;
    private TextView desc;
    private ImageView mark;
    private View notice_holder;

    public ProjectDetailNoticeViewHolder(Activity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_notice_item, parent, false));
        mActivity = activity;
        initView(itemView);
    }

    private void initView(View itemView) {
        mark = (ImageView) itemView.findViewById(R.id.mark);
        name = (TextView) itemView.findViewById(R.id.project_detail_tag_name);
        desc = (TextView) itemView.findViewById(R.id.project_detail_tag_desc);
        notice_holder = itemView.findViewById(R.id.notice_holder);
    }

    /**
     * projectNoticeBean must be non-null. With size 4, only position 3 shows notice_holder, and a
     * size of 0 never matches any position.
     */
    public void handleView(ProjectNoticeBaseBean projectNoticeBean, int size, int position){
        // The mark icon is shown or hidden together with the name.
        if (!TextUtils.isEmpty(projectNoticeBean.getName())){
            mark.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            name.setText(projectNoticeBean.getName());
        }else {
            mark.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(projectNoticeBean.getDesc())){
            desc.setVisibility(View.VISIBLE);
            desc.setText(projectNoticeBean.getDesc());
        }else {
            desc.setVisibility(View.GONE);
        }
        if (position == size - 1) {
            notice_holder.setVisibility(View.VISIBLE);
        } else {
            notice_holder.setVisibility(View.GONE);
        }
    }

}
