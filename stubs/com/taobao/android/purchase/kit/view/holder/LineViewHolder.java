// Stand-in for the purchase kit's row holders (com.taobao.android.purchase.kit.view.holder, part
// of Taobao's purchase SDK, not served): the separator row, drawing its component's lines one
// above the other.
package com.taobao.android.purchase.kit.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.purchase.kit.model.LineComponent;
import com.taobao.android.purchase.kit.model.LineModel;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class LineViewHolder extends PurchaseViewHolder {

    private LinearLayout lines;

    public LineViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        return lines;
    }

    @Override
    protected void bindData() {
        lines.removeAllViews();
        for (LineModel model : ((LineComponent) component).lineModels) {
            View line = new View(context);
            line.setBackgroundColor(model.color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, model.height);
            lp.setMargins(model.left, 0, model.right, 0);
            lines.addView(line, lp);
        }
    }
}
