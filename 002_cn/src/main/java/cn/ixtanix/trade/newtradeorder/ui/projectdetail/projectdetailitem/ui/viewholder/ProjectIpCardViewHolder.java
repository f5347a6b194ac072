package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder with no view setup of its own. Its protected constructor takes the item view its
 * subclass or caller built.
 */
public class ProjectIpCardViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ProjectIpCardViewHolder.class.getSimpleName();

    protected ProjectIpCardViewHolder(View itemView) {
        super(itemView);
    }
}
