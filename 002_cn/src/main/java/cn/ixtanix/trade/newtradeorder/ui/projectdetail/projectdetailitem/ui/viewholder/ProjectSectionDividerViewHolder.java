/*
 * Shows a section divider row whose look comes only from the inflated layout; handleView is empty,
 * so binding changes nothing and the data holder is ignored.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

public class ProjectSectionDividerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept from the constructor; no shown code reads it.
     */
    private Context mContext;

    public ProjectSectionDividerViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_section_divider, parent, false));
        mContext = context;
    }

    /**
     * @param projectDataHolder 模型数据
     */
    public void handleView(ProjectDataHolder projectDataHolder) {

    }
}
