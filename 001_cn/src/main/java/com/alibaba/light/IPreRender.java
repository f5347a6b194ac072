package com.alibaba.light;

import android.graphics.Canvas;
import android.view.View;

/**
 * Self-typed so setVisibility can return the concrete implementation for chained calls.
 */
public interface IPreRender<I extends IPreRender<I>> {

    boolean hitClick(float xPos, float yPos);

    I setVisibility(int visibility);

    int getVisibility();

    View.OnClickListener getOnClickListener();

    void setOnClickListener(View.OnClickListener onClickListener);

    boolean onClick(float x, float y);

    void draw(Canvas canvas);

    void mergeLayer(Canvas canvas);

    void release();

    String getContentDescription();
}
