package com.youku.oneplayer.layer;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.layermanager.bean.LMLayerInfo;

/**
 * A player layer: one view group, set up by the subclass, that the layer's plugins are put in.
 */
public class ParentViewGroupLayer {
    protected final Context mContext;
    protected final LMLayerInfo mLayerInfo;
    protected ViewGroup rootViewGroup;

    public ParentViewGroupLayer(Context context, LMLayerInfo layerInfo) {
        mContext = context;
        mLayerInfo = layerInfo;
    }

    public ViewGroup getUIContainer() {
        return rootViewGroup;
    }

    public LMLayerInfo getLayerInfo() {
        return mLayerInfo;
    }
}
