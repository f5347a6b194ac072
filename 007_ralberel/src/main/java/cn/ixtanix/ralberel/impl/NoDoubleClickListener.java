/*
 * Click listener that forwards a click to onNoDoubleClick only when more than 2000 ms have passed
 * since the last forwarded click.
 */
package cn.ixtanix.ralberel.impl;

import android.view.View;

import java.util.Calendar;

/**
 * 防止点击过快 设置延时
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, so a click exactly 2000 ms later is dropped. lastClickTime
        // starts at 0, so the first click passes. Dropped clicks leave lastClickTime unchanged, so
        // they don't restart the wait.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
