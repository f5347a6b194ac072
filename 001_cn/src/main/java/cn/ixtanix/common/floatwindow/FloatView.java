/*
 * Abstract base for a floating view: subclasses must implement setup, content, size and gravity,
 * while the position methods default to no-ops or 0.
 */
package cn.ixtanix.common.floatwindow;

import android.view.View;

abstract class FloatView {

    abstract void init();

    abstract void setView(View view);

    abstract void setSize(int width, int height);

    abstract void setGravity(int gravity, int xOffset, int yOffset);

    void updateXY(int x, int y) {

    }

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }

    void updateX(int x) {

    }

}
