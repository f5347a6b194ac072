package com.alibaba.light.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The size an assistant view asks for: its layout params' exact size, else the size it measured.
 */
public class AssistantLayoutHelper {

    public static int getWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null && params.width > 0 ? params.width : view.getMeasuredWidth();
    }

    public static int getHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null && params.height > 0 ? params.height : view.getMeasuredHeight();
    }
}
