package com.alibaba.light;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pre-rendered form of one item: the item value, the blocks (pre renders) drawn for it, its
 * size, the bitmap they were merged into and its content description.
 */
public abstract class TemplateInfo<I extends Serializable> implements IPreRenderProps<I> {

    protected final List<IPreRender> mPreRenders = new ArrayList<>();
    protected I mItemValue;
    protected int mItemWidth;
    protected int mItemHeight;
    protected Bitmap mBitmap;
    protected final Rect mClearRect = new Rect();
    protected String mContentDescription;
    protected boolean mShouldUpdate = true;
    protected boolean mRecordRender;

    @Override
    public void asyncPrepare(I itemValue) {
        mItemValue = itemValue;
    }

    @Override
    public void asyncLayout() {
    }

    @Override
    public void resetSize() {
        mItemWidth = 0;
        mItemHeight = 0;
    }

    @Override
    public void requestLayout() {
        mShouldUpdate = true;
    }

    @Override
    public void addPreRender(IPreRender preRender) {
        mPreRenders.add(preRender);
    }

    @Override
    public void removePreRender(IPreRender preRender) {
        mPreRenders.remove(preRender);
    }

    @Override
    public void addPreRenders(List<IPreRender> preRenders) {
        mPreRenders.addAll(preRenders);
    }

    @Override
    public List<IPreRender> getPreRenders() {
        return mPreRenders;
    }

    @Override
    public void prepareContentDescription() {
        StringBuilder description = new StringBuilder();
        for (IPreRender preRender : mPreRenders) {
            if (preRender.getContentDescription() != null) {
                description.append(preRender.getContentDescription());
            }
        }
        mContentDescription = description.toString();
    }

    @Override
    public void release() {
        for (IPreRender preRender : mPreRenders) {
            preRender.release();
        }
        mBitmap = null;
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return null;
    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeight() {
        return mItemHeight;
    }

    @Override
    public String getContentDescription() {
        return mContentDescription;
    }

    @Override
    public void setContentDescription(String description) {
        mContentDescription = description;
    }

    @Override
    public boolean shouldUpdate() {
        return mShouldUpdate;
    }

    @Override
    public void setShouldUpdate(boolean shouldUpdate) {
        mShouldUpdate = shouldUpdate;
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public Rect getClearRect() {
        return mClearRect;
    }

    @Override
    public I getItemValue() {
        return mItemValue;
    }

    @Override
    public boolean needRecordRender() {
        return mRecordRender;
    }

    @Override
    public void openRenderRecord() {
        mRecordRender = true;
    }
}
