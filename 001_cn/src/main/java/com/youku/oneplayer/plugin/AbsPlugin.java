/*
 * Base plugin that copies its name, layer id, enable flag and two level values from a config at
 * construction, and takes its Android context from the player context. The lifecycle hooks are
 * empty so subclasses can override them. Release runs onDestroy and then drops the context and
 * view references, after which isActive reports false.
 */
package com.youku.oneplayer.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlugin;

import tb.PluginConfig;

@NoProguard
public abstract class AbsPlugin implements IPlugin {
    protected PlayerContext mPlayerContext;
    protected View mHolderView;
    protected Context mContext;
    protected ViewGroup mLayerContainer;
    /**
     * When true, isAttached reports attached even if the holder view has no parent.
     */
    protected boolean mAttachToParent;
    protected String mName;
    protected boolean mEnable;
    protected String mLayerId;
    protected int mMinorLevel;
    protected int mMajorLevel;

    public AbsPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        this.mPlayerContext = playerContext;
        this.mName = pluginConfig.getName();
        this.mLayerId = pluginConfig.getLayerId();
        this.mEnable = pluginConfig.isEnable();
        this.mMinorLevel = pluginConfig.getMinorLevel();
        this.mMajorLevel = pluginConfig.getMajorLevel();
        // The context is read from the player context rather than passed in, so a null player
        // context throws NullPointerException here.
        this.mContext = this.mPlayerContext.getContext();
    }

    @Override
    public boolean isActive() {
        return this.mPlayerContext!= null && this.mContext!= null;
    }

    @Override
    public boolean isAttached() {
        // Either the flag or a holder view that currently has a parent counts as attached; with no
        // holder view, the flag alone decides.
        return this.mAttachToParent || (this.mHolderView != null && this.mHolderView.getParent() != null);
    }

    @Override
    public View getHolderView() {
        return this.mHolderView;
    }

    @Override
    public String getLayerId() {
        return this.mLayerId;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public boolean isEnable() {
        return this.mEnable;
    }

    @Override
    public int getMinorLevel() {
        return this.mMinorLevel;
    }

    @Override
    public int getMajorLevel() {
        return this.mMajorLevel;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    public PlayerContext getPlayerContext() {
        return this.mPlayerContext;
    }

    @Override
    public void release() {
        // onDestroy runs before the fields are cleared, so overrides can still reach the player
        // context, container and holder view.
        onDestroy();
        mPlayerContext = null;
        this.mContext = null;
        this.mHolderView = null;
        this.mLayerContainer = null;
    }

    @Override
    public void setEnable(boolean enable) {
        // Only the cached flag changes; nothing here is notified of the new value.
        this.mEnable = enable;
    }

    @Override
    public void onAvailabilityChanged(boolean available, int level) {

    }
}
