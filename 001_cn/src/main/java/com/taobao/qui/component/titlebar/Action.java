/*
 * Base type for title bar actions: each subclass builds its own view and handles enabling,
 * visibility and click listeners. It keeps an id, a location value defaulting to 2 and a visible
 * flag, and setResourceId applies a caller-set id to the view that buildContentView returns.
 */
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixtanix.R;

import com.taobao.qui.QUI;

public abstract class Action {

    int location = 2;

    @IdRes
    int mResId = R.id.titlebar_unknow;
    boolean visible = true;

    public Action () {
    }
    
    public void setTextColor(int color) {
        
    }

    /**
     * Returns dp units, not pixels: 20 on tablets, 8 otherwise; callers convert with dp2px.
     */
    public static int leftPadding(Context context) {
        return QUI.isTabletDevice(context) ? 20 : 8;
    }

    public static int rightPadding(Context context) {
        return QUI.isTabletDevice(context) ? 20 : 8;
    }

    int getLocation() {
        return location;
    }

    /**
     * 为 Action添加唯一标识
     *
     * @param resId id 标识
     */
    public void setResId(@IdRes int resId) {
        mResId = resId;
    }

    /**
     * 获取 Action 的 id 标识
     *
     * @return id 标识
     */
    public @IdRes int getResId() {
        return mResId;
    }

    final void setResourceId(@NonNull Context context) {
        if (getResId() != R.id.titlebar_unknow) {
            // Sets the id on whatever view buildContentView returns for this call.
            buildContentView(context).setId(getResId());
        }
    }

    protected abstract View buildContentView(Context context);

    public abstract View getView();

    public abstract void setEnabled(boolean enable);

    protected abstract void setVisible(boolean visiable);

    public abstract void setActionListener(@Nullable View.OnClickListener listener);

}
