package com.taobao.tao.purchase.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.tao.purchase.PurchaseCoreActivity;

/**
 * A holder of one of the order page's fixed areas (action bar, bottom bar, progress, tips, error):
 * its content goes into the container whose id setParentContainer gives.
 */
public abstract class FixedViewHolder extends PurchaseViewHolder {

    protected PurchaseCoreActivity activity;
    protected ViewGroup parent;

    public FixedViewHolder(Context context) {
        super(context);
        activity = (PurchaseCoreActivity) context;
    }

    public void setParentContainer(int id) {
        parent = (ViewGroup) activity.findViewById(id);
        parentView = parent;
    }

    protected abstract View inflateContentView();

    @Override
    protected View makeView() {
        View content = inflateContentView();
        // A holder that inflates without attaching is added to its container here.
        if (content != null && content != parent && content.getParent() == null) {
            parent.addView(content);
        }
        return content;
    }

    @Override
    protected void bindData() {
    }
}
