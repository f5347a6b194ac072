/*
 * A ScrollView that logs each intercept and touch call and otherwise behaves exactly like its
 * superclass, returning the superclass result in both cases.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyMoreScrollView extends ScrollView {

	public MyMoreScrollView(Context context) {
		super(context);
	}

	public MyMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMoreScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.i("aa", "onInterceptTouchEvent");
		// The switch has only a default branch, so every action is delegated.
		switch (ev.getAction()) {
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.i("aa", "onTouchEvent");
		return super.onTouchEvent(ev);
	}

}
