// Stand-in for the purchase kit's row holders (com.taobao.android.purchase.kit.view.holder, part
// of Taobao's purchase SDK, not served): the header of a panel, whose back button closes it.
package com.taobao.android.purchase.kit.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

import com.taobao.android.purchase.kit.view.panel.e;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class PanelActionBarViewHolder extends PurchaseViewHolder {

    protected TextView tvTitle;
    protected View vBack;
    public e<?> panel;

    public PanelActionBarViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        View v = View.inflate(context, R.layout.purchase_panel_header, null);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        vBack = v.findViewById(R.id.v_back);
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.dismiss();
            }
        });
        return v;
    }

    @Override
    protected void bindData() {
    }
}
