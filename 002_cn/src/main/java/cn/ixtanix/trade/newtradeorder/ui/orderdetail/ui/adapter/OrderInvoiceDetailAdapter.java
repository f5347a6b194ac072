/*
 * Shows invoice detail rows of three kinds, picked by each InvoiceDataList's type: 0 is invoice
 * detail, 1 is delivery and 2 is logistics. getItemViewType returns that type, and
 * onCreateViewHolder builds the matching holder and also stores it in the field for that kind.
 * onBindViewHolder reads the same type again, casts the holder it is given, and passes it the
 * matching data fields, so the cast agrees with the holder that was created.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoiceDataList;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.InvoiceDetailDeliveryViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.InvoiceDetailLogisticsViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.InvoiceDetailViewHolder;

import java.util.List;

public class OrderInvoiceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<InvoiceDataList> mDataList;
    /**
     * These three fields each hold the most recently created holder of their kind.
     */
    private InvoiceDetailViewHolder mInvoiceDetailTypeViewHolder;
    private InvoiceDetailDeliveryViewHolder mInvoiceDetailDeliveryViewHolder;
    private InvoiceDetailLogisticsViewHolder mInvoiceDetailLogisticsViewHolder;
    public OrderInvoiceDetailAdapter(Context context, List<InvoiceDataList> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any type other than 0, 1 or 2. onBindViewHolder returns early when it
        // gets a null holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                viewHolder = mInvoiceDetailTypeViewHolder = new InvoiceDetailViewHolder(inflater);
                break;
            case 1:
                viewHolder = mInvoiceDetailDeliveryViewHolder = new InvoiceDetailDeliveryViewHolder(inflater);
                break;
            case 2:
                viewHolder = mInvoiceDetailLogisticsViewHolder = new InvoiceDetailLogisticsViewHolder(mContext, inflater);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        InvoiceDataList dataHolder = mDataList.get(position);
        // Binding uses the passed holder, not the stored fields. A type 0 row gets invoiceDetail,
        // and a type 1 row gets invoicesTrans.
        switch (dataHolder.type) {
            case 0:
                ((InvoiceDetailViewHolder) viewHolder).handleView(dataHolder.invoiceDetail);
                break;
            case 1:
                ((InvoiceDetailDeliveryViewHolder) viewHolder).handleView(dataHolder.invoicesTrans);
                break;
            case 2:
                ((InvoiceDetailLogisticsViewHolder) viewHolder).handleView(dataHolder.expressInfo,dataHolder.expressFirst,dataHolder.expressEnd);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that getItemViewType and onBindViewHolder index by
        // position.
        return StringUtil.getListSize(mDataList);
    }
}
