/*
 * Shows an invoice row with a title and description taken from DmInvoiceComponent, or collapses
 * the whole row when the component says not to display it.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.purchase.view.component.DmInvoiceComponent;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class DmInvoiceViewHolder extends PurchaseViewHolder {

    private View mainLayout;

    private TextView titleText;

    private TextView descText;

    public DmInvoiceViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        // Passing parentView with attachToRoot false lets the layout params resolve against the
        // parent without adding the view to it here.
        view = LayoutInflater.from(context).inflate(R.layout.dm_invoice, parentView, false);

        mainLayout = view.findViewById(R.id.layout_main);

        titleText = (TextView)view.findViewById(R.id.text_title);

        descText = (TextView)view.findViewById(R.id.text_desc);

        return view;
    }

    @Override
    protected void bindData() {
        DmInvoiceComponent dmInvoiceComponent = (DmInvoiceComponent)component;

        if (dmInvoiceComponent.isDisplay()) {

            mainLayout.setVisibility(View.VISIBLE);

            titleText.setText(dmInvoiceComponent.getTitle());

            descText.setText(dmInvoiceComponent.getDesc());
        } else {
            // When hidden, the text views keep whatever an earlier bind wrote, since only
            // visibility changes.
            mainLayout.setVisibility(View.GONE);
        }
    }
}
