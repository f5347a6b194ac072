/*
 * Inflates the purchase action bar into the holder's parent and sends back-button clicks to the
 * hosting activity's onBackClicked, passing the clicked view.
 */
package com.taobao.tao.purchase.ui.holder;

import android.content.Context;
import android.view.View;

import cn.ixtanix.R;

public class ActionBarViewHolder extends FixedViewHolder {

    public ActionBarViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        View contentView = View.inflate(context, R.layout.purchase_action_bar, parent);
        View btnBack = contentView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackClicked(v);
            }
        });
        return contentView;
    }
}
