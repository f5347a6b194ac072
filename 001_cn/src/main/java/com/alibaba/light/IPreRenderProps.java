/*
 * Contract for a component that owns a list of IPreRender elements plus a background, a size and
 * an item value, and supplies them for compositing. MergeLayerManager reads getPreRenders,
 * getBackGroundDrawable, getWidth, getHeight and needRecordRender from it. It locks on the props
 * object while walking the list, so implementations that change the list can synchronize on that
 * same object.
 */
package com.alibaba.light;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public interface IPreRenderProps<I extends Serializable> {

    /**
     * 已有的属性重置
     */
    void resetSize();

    /**
     * 异步布局
     */
    void asyncLayout();

    /**
     * 添加PreRender
     */
    void addPreRender(IPreRender preRender);

    /**
     * 删除PreRender
     */
    void removePreRender(IPreRender preRender);

    /**
     * 添加PreRenders
     */
    void addPreRenders(List<IPreRender> preRenders);

    /**
     * 更新ContentDescription
     */
    void prepareContentDescription();

    /**
     * 请求布局
     */
    void requestLayout();

    /**
     * 释放
     */
    void release();

    /**
     * 获取所有的PreRender
     */
    List<IPreRender> getPreRenders();

    /**
     * 获取一个背景
     */
    Drawable getBackGroundDrawable();

    /**
     * 获取整个组件的宽度
     */
    int getWidth();

    /**
     * 内容描述
     */
    String getContentDescription();

    /**
     * 是否需要更新布局信息
     */
    boolean shouldUpdate();

    /**
     * 更新布局信息
     */
    void setShouldUpdate(boolean shouldUpdate);

    /**
     * 设置ContentDescription
     */
    void setContentDescription(String description);

    /**
     * 获取整个组件的高度
     */
    int getHeight();

    /**
     * 获取合成图
     */
    Bitmap getBitmap();

    /**
     * 获取调用粘性控件鬼影清理区域
     */
    Rect getClearRect();

    /**
     * 获取数据
     */
    I getItemValue();

    /**
     * 设置合成图
     */
    void setBitmap(Bitmap bitmap);

    /**
     * 异步预加载数据
     */
    void asyncPrepare(I itemValue);

    /**
     * 是否需要记录渲染信息
     */
    boolean needRecordRender();

    /**
     * 打开调试
     */
    void openRenderRecord();

}
