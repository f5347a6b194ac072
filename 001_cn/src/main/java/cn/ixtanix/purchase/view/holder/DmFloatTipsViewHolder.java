/*
 * Inflates the float-tips layout without a parent and, on each bind, writes the content of the
 * bound DmFloatTipsComponent into its single text view.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.purchase.view.component.DmFloatTipsComponent;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class DmFloatTipsViewHolder extends PurchaseViewHolder {

    private TextView contentText;

    public DmFloatTipsViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        View view = View.inflate(context, R.layout.dm_float_tips, null);

        contentText = (TextView)view.findViewById(R.id.floattips_content);

        return view;
    }

    @Override
    protected void bindData() {
        // The cast assumes the holder is only bound to DmFloatTipsComponent; any other component
        // type throws ClassCastException here.
        DmFloatTipsComponent floatTipsComponent = (DmFloatTipsComponent)component;

        contentText.setText(floatTipsComponent.getContent());
    }
}
