package com.alibaba.light;

import android.graphics.Canvas;

/**
 * Hooks called on the same canvas before and after content is drawn.
 */
public interface OnDrawListener {

    /**
     * 内容绘制之前
     * @param canvas 画布
     */
    void drawBefore(Canvas canvas);

    /**
     * 内容绘制之后
     * @param canvas 画布
     */
    void drawAfter(Canvas canvas);

}
