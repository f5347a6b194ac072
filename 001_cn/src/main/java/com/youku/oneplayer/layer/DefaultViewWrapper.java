/*
 * A layer whose root view group is a FrameLayout inflated from a layout resource as soon as it is
 * constructed.
 */
package com.youku.oneplayer.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.ixtanix.R;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.youku.kubus.NoProguard;

@NoProguard
public class DefaultViewWrapper extends ParentViewGroupLayer {
    public DefaultViewWrapper(Context context, LMLayerInfo layerInfo) {
        super(context, layerInfo);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a null parent returns an unattached view, and the cast requires the
        // layout's root element to be a FrameLayout.
        rootViewGroup = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layer_frame_layout, null);
    }
}
