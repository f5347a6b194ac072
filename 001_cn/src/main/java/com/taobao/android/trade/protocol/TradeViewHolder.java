package com.taobao.android.trade.protocol;

import android.view.View;

/**
 * A row of a trade page: makes its view inside a parent, then binds a data item to it.
 */
public interface TradeViewHolder<T, P> {
    View makeView(P parent);

    boolean bindData(T data);
}
