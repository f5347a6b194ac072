package com.taobao.android.purchase.kit.model;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * A white separator, between rows of one group.
 */
public class WhiteLineComponent extends LineComponent {

    public WhiteLineComponent(Context context) {
        super(context);
    }

    @Override
    public void initLineModels(Context context) {
        lineModels = new ArrayList<LineModel>();
        lineModels.add(new LineModel(1, 0, 0, Color.WHITE));
    }
}
