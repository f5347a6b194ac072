package com.taobao.android.purchase.kit.model;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * A gray separator under the last row.
 */
public class BottomGrayLineComponent extends LineComponent {

    public BottomGrayLineComponent(Context context) {
        super(context);
    }

    @Override
    public void initLineModels(Context context) {
        lineModels = new ArrayList<LineModel>();
        lineModels.add(new LineModel(1, 0, 0, Color.rgb(221, 221, 221)));
    }
}
