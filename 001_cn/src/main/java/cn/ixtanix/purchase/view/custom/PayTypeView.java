package cn.ixtanix.purchase.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.purchase.view.bean.DmPayTypeBean;
import cn.ixtanix.purchase.view.component.DmPayTypeComponent;

import java.util.List;

/**
 * The ways to pay of the order page, one row each: the picked one in the accent colour. A tap
 * picks a way and tells the component, which tells the page.
 */
public class PayTypeView extends LinearLayout {

    private DmPayTypeComponent component;

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDmPayTypeComponent(DmPayTypeComponent component) {
        this.component = component;
        removeAllViews();
        List<DmPayTypeBean> payTypes = component.getPurchaseList();
        if (payTypes == null) {
            return;
        }
        for (final DmPayTypeBean payType : payTypes) {
            TextView row = new TextView(getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(payType.payName);
            boolean picked = payType.payType == component.getPayType();
            row.setTextColor(getResources().getColor(picked ? R.color.color_ff2d79 : R.color.color_333333));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayTypeView.this.component.setPayType(payType.payType, true);
                    setDmPayTypeComponent(PayTypeView.this.component);
                }
            });
            addView(row);
        }
    }
}
