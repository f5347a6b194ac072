/*
 * Drives the order detail RecyclerView, where each OrderDetailDataHolder's mType picks the row
 * kind. The kinds are status (0), project (1), time (2), delivery (3), contact (4), invoice (5),
 * line (6), pay (7), guide kefu (8) and buy ticket info (9). onCreateViewHolder builds the holder
 * for the type, and onBindViewHolder passes it the matching fields. The status, project and pay
 * holders are also kept in fields: getters hand out the status and project ones, and updatePayList
 * refreshes the pay one without a rebind. Each bind gives the status row the caller's transfer
 * listener and a listener that opens the address list page.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPayList;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper.OrderDetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailBuyTicketInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailContactViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailDeliveryViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailGuideKefuViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailInvoiceViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailLineViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailPayViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailProjectViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailStateViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.OrderDetailTimeViewHolder;

import java.util.List;

/**
 * 订单详情适配器
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<OrderDetailDataHolder> mDataList;
    /**
     * Set whenever a type 0 holder is created, and replaced by any later one. Binding uses this
     * field rather than the holder passed in, so it always targets the most recently created
     * status holder.
     */
    private OrderDetailStateViewHolder mOrderDetailStateViewHolder;
    private OrderDetailPayViewHolder mOrderDetailPayViewHolder;
    private OrderDetailProjectViewHolder mOrderDetailProjectViewHolder;
    /**
     * Supplied by the caller and handed to the status holder on every bind of a type 0 row.
     */
    private View.OnClickListener mTransListener;
    /**
     * Navigates through DMNav to the purchase_address_list page with extra "type" set to 1, asking
     * for a result under request code 1002.
     */
    private View.OnClickListener mSelectAddressListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            DMNav.from(mContext).withExtras(bundle).forResult(1002).
                    toUri(NavUri.page("purchase_address_list"));

        }
    };

    public OrderDetailAdapter(Context context, List<OrderDetailDataHolder> dataHolderList, View.OnClickListener transListener) {
        mContext = context;
        mDataList = dataHolderList;
        mTransListener = transListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type outside 0 to 9. onBindViewHolder returns early when it gets
        // a null holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                viewHolder = mOrderDetailStateViewHolder = new OrderDetailStateViewHolder(inflater);
                break;
            case 1:
                viewHolder = mOrderDetailProjectViewHolder = new OrderDetailProjectViewHolder(mContext, inflater);
                break;
            case 2:
                viewHolder = new OrderDetailTimeViewHolder(mContext, inflater);
                break;
            case 3:
                viewHolder = new OrderDetailDeliveryViewHolder(mContext, inflater);
                break;
            case 4:
                viewHolder = new OrderDetailContactViewHolder(inflater);
                break;
            case 5:
                viewHolder = new OrderDetailInvoiceViewHolder(mContext, inflater);
                break;
            case 6:
                viewHolder = new OrderDetailLineViewHolder(inflater);
                break;
            case 7:
                viewHolder = mOrderDetailPayViewHolder = new OrderDetailPayViewHolder(mContext, inflater);
                break;
            case 8:
                viewHolder = new OrderDetailGuideKefuViewHolder(mContext, inflater);
                break;
            case 9:
                // Unlike the other holders, this one gets the parent ViewGroup's context instead
                // of mContext.
                viewHolder = new OrderDetailBuyTicketInfo(viewGroup.getContext(), inflater);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        OrderDetailDataHolder dataHolder = mDataList.get(position);
        // Types 0, 1 and 7 bind through the stored fields, not the passed holder. Types 2 to 5, 8
        // and 9 cast the passed holder. Type 6 binds no data.
        switch (dataHolder.mType) {
            case 0:
                // Both listeners are set again on each bind, so a recreated status holder still
                // gets them.
                mOrderDetailStateViewHolder.setTransListener(mTransListener);
                mOrderDetailStateViewHolder.setAddressModifyListener(mSelectAddressListener);
                mOrderDetailStateViewHolder.handlerData(dataHolder.mReservedDesc, dataHolder.mOrderId, dataHolder.mOverdueTime, dataHolder.mDeliveryType, dataHolder.mStatusBean, dataHolder.mAddressBean);
                break;
            case 1:
                mOrderDetailProjectViewHolder.handleView(dataHolder.mMecItemInfo, dataHolder.mOrderCount, dataHolder.orderFeatureDesc,
                        dataHolder.mFirstPayChooseSeat, dataHolder.mCurrentTime, dataHolder.mPricesInfo, dataHolder.mAmountDetailList);
                break;
            case 2:
                ((OrderDetailTimeViewHolder) viewHolder).handlerView(
                        dataHolder.mOrderId,
                        dataHolder.mCreateTimeStr,
                        dataHolder.mPayTimeStr,
                        dataHolder.mShipmentsTimeStr,
                        dataHolder.mBargainOnTimeStr);
                break;
            case 3:
                //物流信息从这里传入
                ((OrderDetailDeliveryViewHolder) viewHolder).handlerView(dataHolder.mDeliveryMethodInfo, dataHolder.mConsigneeAddress, dataHolder.mDmPickupAddress);
                break;
            case 4:
                ((OrderDetailContactViewHolder) viewHolder).handlerView(dataHolder.mAudiences);
                break;
            case 9:
                ((OrderDetailBuyTicketInfo) viewHolder).handlerView(dataHolder.mPurchaseNotice);
                break;
            case 5:
                ((OrderDetailInvoiceViewHolder) viewHolder).handlerView(dataHolder.mOrderId, dataHolder.mProjectId, dataHolder.mInvoiceStatus, dataHolder.mInvoiceStatusStr, dataHolder.mInvoiceDesc);
                break;
            case 6:
                break;
            case 7:
                // updatePayList later reaches this same holder through the stored field to refresh
                // its pay list.
                mOrderDetailPayViewHolder.handlerView(dataHolder.mOrderId, dataHolder.mPayWayName, dataHolder.mPayFavTips, dataHolder.mPaymentInfoList);
                break;
            case 8:
                ((OrderDetailGuideKefuViewHolder) viewHolder).handlerView(dataHolder.mProjectId, dataHolder.mOrderId);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mDataList);
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller's changes affect what
     * getItemViewType and onBindViewHolder read.
     */
    public List<OrderDetailDataHolder> getData() {
        return mDataList;
    }

    /**
     * Null until a type 0 row has been created.
     */
    public OrderDetailStateViewHolder getStateViewHolder() {
        return mOrderDetailStateViewHolder;
    }

    /**
     * Null until a type 1 row has been created. After that it is the latest one built.
     */
    public OrderDetailProjectViewHolder getProjectViewHolder() {
        return mOrderDetailProjectViewHolder;
    }

    /**
     * Does nothing until a type 7 row has been created.
     */
    public void updatePayList(OrderDetailPayList orderDetailPayList) {
        if (mOrderDetailPayViewHolder != null) {
            mOrderDetailPayViewHolder.updateSelectPayList(orderDetailPayList);
        }
    }
}
