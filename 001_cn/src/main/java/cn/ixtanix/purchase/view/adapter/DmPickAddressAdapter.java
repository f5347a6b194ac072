/*
 * Shows pickup addresses in a RecyclerView, one inflated row per entry, hiding the hours and phone
 * lines when their values are empty. The list comes in through setPickupAddressEntryList and is
 * read on every bind. The adapter calls no notify method itself, so a replaced list appears only
 * once the caller notifies the RecyclerView.
 */
package cn.ixtanix.purchase.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressEntry;

import java.util.List;

public class DmPickAddressAdapter extends RecyclerView.Adapter<DmPickAddressAdapter.PickupAddressViewHolder> {

    private Context context;
    /**
     * Null until setPickupAddressEntryList is called; getItemCount treats null as zero rows, so no
     * bind runs before a list is set.
     */
    private List<DmPickupAddressEntry> pickupAddressEntryList;

    public DmPickAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PickupAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.dm_item_pickup_address, parent, false);
        return new PickupAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickupAddressViewHolder holder, int position) {
        DmPickupAddressEntry pickupAddressEntry = pickupAddressEntryList.get(position);
        holder.addressText.setText(pickupAddressEntry.address);
        // Rows are recycled, so each branch sets visibility both ways; otherwise a row reused from
        // an entry with hours would keep showing the old text.
        if (!TextUtils.isEmpty(pickupAddressEntry.businessHours)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText("营业时间：" + pickupAddressEntry.businessHours);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pickupAddressEntry.tel)) {
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText("联系电话：" + pickupAddressEntry.tel);
        } else {
            holder.phoneText.setVisibility(View.GONE);
        }
        // The divider depends on the list size, not the position: with one entry it is hidden, and
        // with two or more it shows on every row, the last one included.
        if (getItemCount() == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return pickupAddressEntryList != null ? pickupAddressEntryList.size() : 0;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next bind.
     */
    public void setPickupAddressEntryList(List<DmPickupAddressEntry> pickupAddressEntryList) {
        this.pickupAddressEntryList = pickupAddressEntryList;
    }


    public class PickupAddressViewHolder extends RecyclerView.ViewHolder {
        private TextView addressText;
        private TextView timeText;
        private TextView phoneText;
        private View lineView;

        public PickupAddressViewHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.text_address);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            phoneText = (TextView) itemView.findViewById(R.id.text_phone);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
