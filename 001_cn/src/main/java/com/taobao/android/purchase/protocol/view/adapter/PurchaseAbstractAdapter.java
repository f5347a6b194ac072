package com.taobao.android.purchase.protocol.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;

import java.util.List;

/**
 * The order page's list adapter: one row for each component of the data source; the app's
 * subclass makes the rows.
 */
public abstract class PurchaseAbstractAdapter extends BaseAdapter {

    protected Context context;
    protected List<Component> dataSource;

    public PurchaseAbstractAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<Component> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
