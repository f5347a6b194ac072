package cn.ixtanix.purchase.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;

import java.util.List;

/**
 * Lists the user's addresses to choose one from: name and phone (with the default mark), then the
 * address. The chosen row, at first the given position, is highlighted; a tap chooses another.
 */
public class DmChoseAddressAdapter extends RecyclerView.Adapter<DmChoseAddressAdapter.AddressViewHolder> {

    private Context context;
    private int selectedPosition;
    private List<AddressBean> addressBeans;

    public DmChoseAddressAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dm_item_chose_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        AddressBean bean = addressBeans.get(position);
        String name = bean.getConsigneeName() + "  " + bean.getMobile();
        holder.nameText.setText("1".equals(bean.getIsDefault()) ? "[默认] " + name : name);
        holder.addressText.setText(bean.getAddressDetail());
        holder.itemView.setBackgroundColor(position == selectedPosition ? 0xFFFFEEF4 : 0xFFFFFFFF);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressBeans != null ? addressBeans.size() : 0;
    }

    public void setAddressBeans(List<AddressBean> addressBeans) {
        this.addressBeans = addressBeans;
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView addressText;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            addressText = itemView.findViewById(R.id.text_address);
        }
    }
}
