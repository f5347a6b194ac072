/*
 * A ScrollView that logs every intercepted and handled touch event under the tag "aa", and
 * otherwise leaves scrolling and touch interception to ScrollView's own behavior.
 */
package cn.ixtanix.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.ixtanix.util.LogUtil;

public class MyMoreScrollView extends ScrollView {

    public MyMoreScrollView(Context context) {
        super(context);
    }

    public MyMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMoreScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.i("aa", "onInterceptTouchEvent");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

        }
        // Returning the superclass result leaves ScrollView to decide when to take over a drag
        // from its children; every action, ACTION_DOWN included, falls through to it.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i("aa", "onTouchEvent");
        return super.onTouchEvent(event);
    }

}
