/*
 * Binds one promotion row. The label shows the promotion's tag, or its policy name when the tag is
 * empty, and the description always shows the policy description.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;

/**
 * 描述：优惠viewHolder
 */

public class ProjectDetailPromtionViewHolder extends RecyclerView.ViewHolder {

    private Activity mActivity;
    private TextView name;
    private TextView desc;

    public ProjectDetailPromtionViewHolder(Activity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_promotion_item, parent, false));
        mActivity = activity;
        initView(itemView);
    }

    private void initView(View itemView) {
        name = (TextView) itemView.findViewById(R.id.project_detail_tag_name);
        desc = (TextView) itemView.findViewById(R.id.project_detail_tag_desc);
    }

    /**
     * promotionsBean must be non-null. Both views are set on every bind, so a recycled row never
     * keeps an earlier promotion's text. An empty description leaves the view blank rather than
     * hiding it.
     */
    public void handleView(ProjectExtendInfoBean.PromotionsBean promotionsBean){
        if (!TextUtils.isEmpty(promotionsBean.tag)){
            name.setText(promotionsBean.tag);
        }else {
            name.setText(promotionsBean.policyName);
        }
        desc.setText(promotionsBean.policyDesc);
    }

}
