/*
 * Shows a static divider bar between purchase sections; it has no data to bind.
 */
package cn.ixtanix.purchase.view.holder.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixtanix.R;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

/**
 * 分隔条
 */
public class DmDividerViewHolder extends PurchaseViewHolder {

    public DmDividerViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        // Inflated into the inherited view field without being attached to parentView.
        view = LayoutInflater.from(context).inflate(R.layout.dm_divider, parentView, false);
        return view;
    }

    @Override
    protected void bindData() {
        // 此处什么都不做
    }
}
