/*
 * Public abstract contract that exposes a floating window's view and its X and Y coordinates.
 */
package cn.ixtanix.common.floatwindow;

import android.view.View;

/**
 * @desc 悬浮窗接口
 */

public abstract class IFloatWindow {

    public abstract View getView();

    // 获取X坐标
    public abstract int getX();

    // 获取Y坐标
    public abstract int getY();


}
