/*
 * Shows a list of promotions, one row per entry, with the entry's tag in one text view and its
 * policy description in another. The list given to the constructor is held by reference and read
 * directly on every bind and count.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    private Context context;

    private List<ProjectExtendInfoBean.PromotionsBean> promotions;

    public PromotionAdapter(Context context, List<ProjectExtendInfoBean.PromotionsBean> promotions) {

        this.context = context;

        // The list must be non-null, because getItemCount calls size() on it without a check.
        this.promotions = promotions;

    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item root's XML layout params are not applied.
        return new PromotionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.project_details_promotion_detail_item_layout, null));

    }

    @Override
    public void onBindViewHolder(final PromotionViewHolder holder, int position) {

        // Each bind overwrites both texts, so recycled holders never show a previous row's values.
        holder.promotionName.setText(promotions.get(position).tag);

        holder.promotionDesc.setText(promotions.get(position).policyDesc);

    }

    public int getItemCount() {

        return promotions.size();
    }

    class PromotionViewHolder extends RecyclerView.ViewHolder {

        TextView promotionName;

        TextView promotionDesc;


        public PromotionViewHolder(View itemView) {

            super(itemView);

            promotionName = (TextView) itemView.findViewById(R.id.promotion_name);

            promotionDesc = (TextView) itemView.findViewById(R.id.promotion_desc);

        }


    }
}
