/*
 * Shows delivery options as single-choice rows, each with a title, an optional tip line and a
 * checkbox. The choice is kept as a row index in selectPosition. While nothing is chosen, binding
 * marks the first bound row whose isDefault is "true", ignoring case. Tapping a row stores its
 * position and redraws all rows, and getCheckBean turns the index back into a bean.
 */
package cn.ixtanix.purchase.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.purchase.view.bean.DmDeliveryWayBean;

import java.util.List;

public class DmChoseDeliveryAdapter extends RecyclerView.Adapter<DmChoseDeliveryAdapter.DeliveryViewHolder> {

    private Context context;
    private List<DmDeliveryWayBean> deliveryWayBeans;
    /**
     * A value of -1 means nothing is chosen; onBindViewHolder or a tap replaces it.
     */
    private int selectPosition = -1;

    public DmChoseDeliveryAdapter(Context context, List<DmDeliveryWayBean> deliveryWayBeans) {
        this.context = context;
        this.deliveryWayBeans = deliveryWayBeans;
    }

    @Override
    public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dm_chose_delivery_item, parent, false);
        return new DeliveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeliveryViewHolder holder, final int position) {
        DmDeliveryWayBean bean = deliveryWayBeans.get(position);
        holder.nameText.setText(bean.getTitle());
        // The tip view is set to VISIBLE in the other branch as well, because a recycled holder
        // may still be hidden from an earlier row.
        if (TextUtils.isEmpty(bean.getDeliveryTip())) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setText(bean.getDeliveryTip());
            holder.descText.setVisibility(View.VISIBLE);
        }
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only the first default row to be bound wins. For example, with rows 0 to 2 and defaults
        // at 1 and 2, binding row 0 leaves -1, row 1 sets 1, and row 2 then stays unchecked.
        if (selectPosition == -1) {
            boolean isAuto = "true".equalsIgnoreCase(bean.isDefault);
            if (isAuto) {
                selectPosition = position;
            }
        }
        // Comparing against the index checks at most one row, and the notifyDataSetChanged on tap
        // clears the old one.
        holder.checkBox.setChecked(selectPosition == position);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, and every row is then rebound so that
                // only this row shows as checked.
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(deliveryWayBeans);
    }


    public class DeliveryViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        private TextView nameText;
        private TextView descText;
        private CheckBox checkBox;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            nameText = itemView.findViewById(R.id.text_name);
            descText = itemView.findViewById(R.id.text_desc);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public DmDeliveryWayBean getCheckBean() {
        int size = StringUtil.getListSize(deliveryWayBeans);
        // The index must lie in [0, size). For example, -1 with nothing chosen, or 3 with a list
        // of 3, gives null.
        boolean isValid = selectPosition >= 0 & selectPosition < size;
        if (isValid) {
            return deliveryWayBeans.get(selectPosition);
        }
        return null;
    }
}
