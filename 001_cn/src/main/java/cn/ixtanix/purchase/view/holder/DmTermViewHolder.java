/*
 * Lists the order's terms as tappable text links and binds an agree checkbox to the component's
 * isAgree flag. Each bind rebuilds the links from DmTermComponent's term list, and tapping a link
 * opens its URL in the web view. It then syncs the checkbox so that user changes are written back
 * through setAgree. A null term list skips all of this, leaving the links and checkbox as an
 * earlier bind left them.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.purchase.view.bean.DmTerm;
import cn.ixtanix.purchase.view.component.DmTermComponent;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

import java.util.List;

public class DmTermViewHolder extends PurchaseViewHolder {

    private CheckBox checkBox;

    private View mainLayout;

    private LinearLayout containerLayout;

    public DmTermViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        view = LayoutInflater.from(context).inflate(R.layout.dm_term, parentView, false);

        checkBox = (CheckBox)view.findViewById(R.id.checkbox);

        mainLayout = view.findViewById(R.id.layout_main);

        containerLayout = (LinearLayout)view.findViewById(R.id.layout_container);

        return view;
    }

    @Override
    protected void bindData() {
        // Declared final so the click and checked-change listeners created below can capture it.
        final DmTermComponent dmTermComponent = (DmTermComponent)component;

        List<DmTerm> list = dmTermComponent.getTermList();

        if (list != null) {

            // Cleared inside the null check, so only a non-null list replaces the old links; an
            // empty list clears them and adds none.
            containerLayout.removeAllViews();

            for (final DmTerm itemBean : list) {

                TextView textView = new TextView(context);

                // Every term link uses the same fixed colour and 13 dip size; none of the style
                // comes from the component.
                textView.setTextColor(Color.parseColor("#ff2d79"));

                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                textView.setText(itemBean.termName);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // termURL goes into the bundle under "url" unchecked.
                        bundle.putString("url", itemBean.termURL);
                        DMNav.from(context).withExtras(bundle).toUri("damai://webview");
                    }
                });

                containerLayout.addView(textView);
            }

            // setChecked runs before the new listener is attached, so binding does not write
            // isAgree back. On a reused holder, the old listener is removed first so it does not
            // fire for its own component.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(dmTermComponent.isAgree);

            checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes straight to the captured component, so the agree state survives
                    // rebinding and is read back by setChecked above.
                    dmTermComponent.setAgree(isChecked);
                }
            });

        }

    }
}
