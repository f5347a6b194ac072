package com.alibaba.light.widget;

import android.view.View;
import android.view.ViewParent;

/**
 * Where an assistant view (a view of the offscreen layout a pre-render measures with) lies in the
 * item: its bounds relative to the layout's root.
 */
public class AssistantViewLayout {

    public static int getLeft(View view) {
        int left = view.getLeft();
        for (ViewParent parent = view.getParent(); parent instanceof View && ((View) parent).getParent() instanceof View;
             parent = parent.getParent()) {
            left += ((View) parent).getLeft();
        }
        return left;
    }

    public static int getTop(View view) {
        int top = view.getTop();
        for (ViewParent parent = view.getParent(); parent instanceof View && ((View) parent).getParent() instanceof View;
             parent = parent.getParent()) {
            top += ((View) parent).getTop();
        }
        return top;
    }

    public static int getRight(View view) {
        return getLeft(view) + view.getMeasuredWidth();
    }

    public static int getBottom(View view) {
        return getTop(view) + view.getMeasuredHeight();
    }
}
