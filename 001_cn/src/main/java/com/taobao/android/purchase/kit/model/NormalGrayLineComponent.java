/*
 * Defines a divider component holding a single light-gray line model, inset on the left and right
 * by the same padding dimension.
 */
package com.taobao.android.purchase.kit.model;

import android.content.Context;
import android.graphics.Color;

import cn.ixtanix.R;

import java.util.ArrayList;

/**
 * Desc:实现正常的灰色线渲染
 * 在 PurchaseUtils.addLine() 中根据不同组件添加不同的 Line
 */
public class NormalGrayLineComponent extends LineComponent {

    public NormalGrayLineComponent(Context context) {
        super(context);
    }

    @Override
    public void initLineModels(Context context) {
        // The list is replaced on every call, so repeated initialisation still leaves exactly one
        // line model.
        lineModels = new ArrayList<LineModel>();

        int left = context.getResources().getDimensionPixelSize(R.dimen.Purchase_Padding_3);
        int right = context.getResources().getDimensionPixelSize(R.dimen.Purchase_Padding_3);
        // RGB 238,238,238 is a pale gray close to white.
        int color = Color.rgb(238, 238, 238);

        lineModels.add(new LineModel(1, left, right, color));
    }

}
