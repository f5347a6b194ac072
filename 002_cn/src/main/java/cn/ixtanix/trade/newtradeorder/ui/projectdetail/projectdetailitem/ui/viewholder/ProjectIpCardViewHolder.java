package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.support.v7.widget.RecyclerView;

/**
 * Holder with no view setup of its own. Its protected constructor gives no item view.
 */
public class ProjectIpCardViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ProjectIpCardViewHolder.class.getSimpleName();

    protected ProjectIpCardViewHolder() {
        super(null);
    }
}
