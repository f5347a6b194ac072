/*
 * Shows a pay-type section: a title from DmPayTypeComponent and a PayTypeView that is handed the
 * whole component to render.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.purchase.view.component.DmPayTypeComponent;
import cn.ixtanix.purchase.view.custom.PayTypeView;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

public class DmPayTypeViewHolder extends PurchaseViewHolder {

    private TextView text_title;

    private PayTypeView ptv_pay;

    public DmPayTypeViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        view = LayoutInflater.from(context).inflate(R.layout.dm_pay_type, parentView, false);

        text_title = (TextView)view.findViewById(R.id.text_title);

        ptv_pay = (PayTypeView)view.findViewById(R.id.ptv_pay);

        return view;
    }

    @Override
    protected void bindData() {
        DmPayTypeComponent dmPayTypeComponent = (DmPayTypeComponent)component;

        // A null component leaves both views with whatever they held from the last bind.
        if (dmPayTypeComponent != null) {

            text_title.setText(dmPayTypeComponent.getTitle());

            // Only the title is set here; everything else shown in this section is driven by
            // PayTypeView from the component.
            ptv_pay.setDmPayTypeComponent(dmPayTypeComponent);

        }
    }
}
