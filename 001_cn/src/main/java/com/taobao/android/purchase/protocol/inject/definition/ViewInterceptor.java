package com.taobao.android.purchase.protocol.inject.definition;

import android.content.Context;

import com.taobao.android.purchase.protocol.view.adapter.PurchaseAbstractAdapter;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

/**
 * The app's rows for the order page: its list adapter, and the holders of the fixed areas.
 */
public interface ViewInterceptor {

    PurchaseAbstractAdapter getAdapter(Context context);

    PurchaseViewHolder getMiscViewHolder(Context context, int viewType);
}
