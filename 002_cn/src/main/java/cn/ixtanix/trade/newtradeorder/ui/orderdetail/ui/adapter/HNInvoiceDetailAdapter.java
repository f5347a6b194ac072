/*
 * Shows a list of invoice data holders in a RecyclerView with three kinds of row. Each item's
 * mType selects the kind: 0 is invoice detail, 1 is delivery and 2 is logistics.
 * onCreateViewHolder uses mType to build a view holder, and onBindViewHolder uses it again to
 * choose which fields go to handleView. getItemViewType returns that same mType, so the cast in
 * each bind branch matches the holder created for the row.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.HNInvoiceDetailDeliveryViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.HNInvoiceDetailLogisticsViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.HNInvoiceDetailViewHolder;

import java.util.List;

public class HNInvoiceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept, not copied. Edits to it change what getItemViewType and
     * onBindViewHolder read by position.
     */
    private List<HNInvoiceDataHolder> mDataList;

    public HNInvoiceDetailAdapter(Context context, List<HNInvoiceDataHolder> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than 0, 1 or 2. onBindViewHolder returns early when
        // it gets a null holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                viewHolder = new HNInvoiceDetailViewHolder(inflater);
                break;
            case 1:
                viewHolder = new HNInvoiceDetailDeliveryViewHolder(inflater);
                break;
            case 2:
                viewHolder = new HNInvoiceDetailLogisticsViewHolder(mContext, inflater);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        HNInvoiceDataHolder dataHolder = mDataList.get(position);
        // Type 0 passes invoicesDetail. Type 1 passes express number, name and status. Type 2
        // passes mTransInfo with mTransFirst and mTransEnd.
        switch (dataHolder.mType) {
            case 0:
                ((HNInvoiceDetailViewHolder) viewHolder).handleView(dataHolder.invoicesDetail);
                break;
            case 1:
                ((HNInvoiceDetailDeliveryViewHolder) viewHolder).handleView(dataHolder.expressNo,dataHolder.expressName,dataHolder.status);
                break;
            case 2:
                ((HNInvoiceDetailLogisticsViewHolder) viewHolder).handleView(dataHolder.mTransInfo,dataHolder.mTransFirst,dataHolder.mTransEnd);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).mType;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the same list that getItemViewType and onBindViewHolder index
        // by position.
        return StringUtil.getListSize(mDataList);
    }
}
