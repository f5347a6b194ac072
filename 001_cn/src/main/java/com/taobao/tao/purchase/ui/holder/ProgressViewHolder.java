/*
 * Holds the loading overlay: it inflates the progress layout into its parent and toggles the
 * parent's visibility. show accepts a source string, such as the SOURCE_* values, but only makes
 * the parent visible; dismiss sets it GONE.
 */
package com.taobao.tao.purchase.ui.holder;

import android.content.Context;
import android.view.View;

import cn.ixtanix.R;

public class ProgressViewHolder extends FixedViewHolder {

    public static final String SOURCE_BUILD = "buildOrder";
    public static final String SOURCE_CREATE = "createOrder";
    public static final String SOURCE_CREATE_HELP_PAY = "createHelpPay";

    public ProgressViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        View contentView = View.inflate(context, R.layout.purchase_progress_layout, parent);
        return contentView;
    }

    public void show(String source){
        parent.setVisibility(View.VISIBLE);
    }
    
    public void dismiss(){
        parent.setVisibility(View.GONE);
    }
    
}
