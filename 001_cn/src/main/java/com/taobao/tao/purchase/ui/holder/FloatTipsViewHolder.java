/*
 * Shows a floating tips banner. It inflates its layout and, on bind, fills the text from the
 * FloatTipsComponent. The whole parent container is hidden when no component is bound or the
 * component's status is HIDDEN.
 */
package com.taobao.tao.purchase.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.FloatTipsComponent;

public class FloatTipsViewHolder extends FixedViewHolder {

    public FloatTipsViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        View contentView = View.inflate(context, R.layout.purchase_float_tips, parent);
        return contentView;
    }

    @Override
    protected void bindData() {

        if (component == null) {
            parent.setVisibility(View.GONE);
        }else {
            FloatTipsComponent floatTipsComponent = (FloatTipsComponent) component;
            parent.setVisibility(View.VISIBLE);
            TextView tvFloatTips = (TextView) parent.findViewById(R.id.tv_float_tips_content);
            tvFloatTips.setText(floatTipsComponent.getContent());
            ComponentStatus status = floatTipsComponent.getStatus();
            // The final visibility depends only on status; every status other than HIDDEN, DISABLE
            // included, leaves the banner visible.
            parent.setVisibility(status == ComponentStatus.HIDDEN ? View.GONE : View.VISIBLE);
        }
    }
}
