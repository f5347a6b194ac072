package com.taobao.android.purchase.kit.model;

import android.content.Context;
import android.graphics.Color;

import cn.ixtanix.R;

import java.util.ArrayList;

/**
 * A bold gray separator, between groups of rows.
 */
public class BoldGrayLineComponent extends LineComponent {

    public BoldGrayLineComponent(Context context) {
        super(context);
    }

    @Override
    public void initLineModels(Context context) {
        lineModels = new ArrayList<LineModel>();
        int height = context.getResources().getDimensionPixelSize(R.dimen.Purchase_Padding_3);
        lineModels.add(new LineModel(height, 0, 0, Color.rgb(238, 238, 238)));
    }
}
