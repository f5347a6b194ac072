package com.taobao.android.purchase.protocol.inject.wrapper;

import android.content.Context;

import com.taobao.android.purchase.protocol.inject.definition.ViewInterceptor;
import com.taobao.android.purchase.protocol.view.adapter.PurchaseAbstractAdapter;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.tao.purchase.inject.ExternalInject;

/**
 * Static facade over the injected view interceptor; without one, the page gets no adapter and the
 * kit's own holders.
 */
public class PurchaseViewInterceptor {

    @ExternalInject
    public static ViewInterceptor interceptor;

    public static PurchaseAbstractAdapter getPurchaseAdapter(Context context) {
        return interceptor != null ? interceptor.getAdapter(context) : null;
    }

    public static PurchaseViewHolder getMiscViewHolder(int viewType, Context context) {
        return interceptor != null ? interceptor.getMiscViewHolder(context, viewType) : null;
    }
}
