// Stand-in for the purchase kit's row holders (com.taobao.android.purchase.kit.view.holder, part
// of Taobao's purchase SDK, not served): shows its component's title and value as LabelViewHolder.
package com.taobao.android.purchase.kit.view.holder;

import android.content.Context;

public class QuantityViewHolder extends LabelViewHolder {

    public QuantityViewHolder(Context context) {
        super(context);
    }
}
