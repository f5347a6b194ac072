package com.youku.oneplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;

/**
 * A plugin view that inflates its layout into its layer only when it is first shown.
 */
public abstract class LazyInflatedView {
    protected final Context mContext;
    private final ILMLayerManager<ViewGroup> mLayerManager;
    private final String mLayerId;
    private final int mLayoutId;
    private View mInflatedView;

    public LazyInflatedView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId, int layoutId) {
        mContext = context;
        mLayerManager = layerManager;
        mLayerId = layerId;
        mLayoutId = layoutId;
    }

    protected abstract void onInflate(View layoutView);

    public boolean isInflated() {
        return mInflatedView != null;
    }

    public void show() {
        if (!isInflated()) {
            ViewGroup layer = mLayerManager != null ? mLayerManager.getLayerContainer(mLayerId) : null;
            mInflatedView = LayoutInflater.from(mContext).inflate(mLayoutId, layer, false);
            if (layer != null) {
                layer.addView(mInflatedView);
            }
            onInflate(mInflatedView);
        }
        mInflatedView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (isInflated()) {
            mInflatedView.setVisibility(View.GONE);
        }
    }
}
