// Stand-in for the purchase kit's row holders (com.taobao.android.purchase.kit.view.holder, part
// of Taobao's purchase SDK, not served): the header of a panel, whose back button closes it; the
// app's own header (DecorPanelActionBarViewHolder) makes its view.
package com.taobao.android.purchase.kit.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.purchase.kit.view.panel.e;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public abstract class PanelActionBarViewHolder extends PurchaseViewHolder {

    protected TextView tvTitle;
    protected View vBack;
    public e<?> panel;

    public PanelActionBarViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindData() {
    }
}
