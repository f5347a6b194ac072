/*
 * Builds the header view for a purchase panel: it inflates a layout, fills the inherited title and
 * back fields, applies the festival background and text color, and makes the back control close
 * the panel.
 */
package com.taobao.tao.purchase.ext;

import android.content.Context;
import android.support.v7.taobao.TBActionBar;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

import com.taobao.android.festival.FestivalMgr;
import com.taobao.android.purchase.kit.view.holder.PanelActionBarViewHolder;
import com.taobao.android.purchase.kit.view.widget.IconFontView;
import com.taobao.tao.purchase.utils.FestivalMgrUtils;

public class DecorPanelActionBarViewHolder extends PanelActionBarViewHolder {

    public DecorPanelActionBarViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        View v = View.inflate(context, R.layout.purchase_panel_header, null);
        // These assign the inherited tvTitle and vBack fields, not locals.
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        vBack = v.findViewById(R.id.v_back);
        IconFontView ivArrow = (IconFontView) v.findViewById(R.id.v_arrow);
        
        FestivalMgr.getInstance().setBgUI4CustomActionbar(context, v, TBActionBar.ActionBarStyle.NORMAL);
        // The arrow glyph and the title both take this one color from the festival helper.
        int textColor = FestivalMgrUtils.getActionBarTextColor(context);
        ivArrow.setTextColor(textColor);
        tvTitle.setTextColor(textColor);
        
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // panel is an inherited field; if it is still null when back is tapped, this
                // throws NullPointerException.
                panel.dismiss();
            }
        });
        return v;
    }
}
