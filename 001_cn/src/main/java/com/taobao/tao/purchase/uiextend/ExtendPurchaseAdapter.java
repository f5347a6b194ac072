package com.taobao.tao.purchase.uiextend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.purchase.kit.view.PurchaseViewFactory;
import com.taobao.android.purchase.protocol.view.adapter.PurchaseAbstractAdapter;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;

/**
 * The order page's rows: each component gets the holder PurchaseViewFactory makes for its view
 * type, kept on the row's view and bound again when the row is reused. A type without a holder
 * is an empty row.
 */
public class ExtendPurchaseAdapter extends PurchaseAbstractAdapter {

    /** One past the largest view type PurchaseViewFactory gives. */
    private static final int VIEW_TYPE_COUNT = 49;

    public ExtendPurchaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return PurchaseViewFactory.getItemViewType(dataSource.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = dataSource.get(position);
        PurchaseViewHolder holder = convertView == null ? null : (PurchaseViewHolder) convertView.getTag();
        if (holder == null) {
            holder = PurchaseViewFactory.make(context, getItemViewType(position));
            if (holder == null) {
                View empty = new View(context);
                empty.setTag(null);
                return empty;
            }
            holder.parentView = parent;
            convertView = holder.makeView(null);
            convertView.setTag(holder);
        }
        holder.bindData(component);
        return convertView;
    }
}
