// Stand-in for the purchase kit's row holders (com.taobao.android.purchase.kit.view.holder, part
// of Taobao's purchase SDK, not served): a row that shows its component's title and value
// (fields "title", and "value" or "desc"). The kit's other generic rows show the same way.
package com.taobao.android.purchase.kit.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class LabelViewHolder extends PurchaseViewHolder {

    private TextView textView;

    public LabelViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(0xff333333);
        return textView;
    }

    @Override
    protected void bindData() {
        String title = component.getFields().getString("title");
        String value = component.getFields().getString("value");
        if (value == null) {
            value = component.getFields().getString("desc");
        }
        textView.setText(TextUtils.isEmpty(value) ? title : (title == null ? value : title + "  " + value));
    }
}
