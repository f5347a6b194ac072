// Stand-in for Taobao's trade UI wheel picker (com.taobao.android.trade.ui.widget.wheel, not served):
// (shrunk name c: the wheel's adapter of an array of items.)
package com.taobao.android.trade.ui.widget.wheel;

import android.content.Context;

public class c<T> {

    protected final Context context;
    private final T[] items;

    public c(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }
}
