/*
 * Renders the order summary list, where each OrderInfoBean's type chooses the row: 0 is a title, 1
 * and 2 are two seat/ticket rows that both bind mSeat, and 3 is a row fed mDisInfo.
 * getItemViewType returns that type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts to it and passes the field for that type.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderInfoDisViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderInfoSeatTickerViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderInfoTickerViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder.OrderInfoTitleViewHolder;

import java.util.List;

public class OrderCreateInfoAdapter extends RecyclerView.Adapter {
    private List<OrderInfoBean> mDataList;
    private Context mContext;
    /**
     * These hold the same values 0 to 3 as the literal cases in both switches, but the switches do
     * not reference these fields.
     */
    private final int HEAD = 0;
    private final int SELECT_SEAR = 1;
    private final int NO_SEAR = 2;
    private final int DIS_INFFO = 3;

    public OrderCreateInfoAdapter(Context context, List<OrderInfoBean> data) {
        mDataList = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A type outside 0 to 3 leaves this null, and it is returned as is.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                viewHolder = new OrderInfoTitleViewHolder(inflater);
                break;
            case 1:
                viewHolder = new OrderInfoSeatTickerViewHolder(inflater);
                break;
            case 2:
                viewHolder = new OrderInfoTickerViewHolder(inflater);
                break;
            case 3:
                viewHolder = new OrderInfoDisViewHolder(inflater);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is skipped, so nothing is bound for it.
        if (viewHolder == null) {
            return;
        }
        OrderInfoBean dataHolder = mDataList.get(position);
        // The cast must match the holder built for the same type in onCreateViewHolder; both come
        // from dataHolder.type through getItemViewType.
        switch (dataHolder.type) {
            case 0:
                ((OrderInfoTitleViewHolder) viewHolder).handleView(dataHolder.mTitle);
                break;
            case 1:
                ((OrderInfoSeatTickerViewHolder) viewHolder).handleView(dataHolder.mSeat);
                break;
            case 2:
                ((OrderInfoTickerViewHolder) viewHolder).handleView(dataHolder.mSeat);
                break;
            case 3:
                ((OrderInfoDisViewHolder) viewHolder).handleView(dataHolder.mDisInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // StringUtil.getListSize supplies the count of rows.
        return StringUtil.getListSize(mDataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the list directly, so position must be in range and the entry must be non-null.
        return mDataList.get(position).type;
    }
}
