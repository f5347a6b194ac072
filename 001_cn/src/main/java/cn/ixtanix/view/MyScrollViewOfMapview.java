/*
 * A ScrollView whose interception can be switched off with setIntercept(true). While switched off,
 * it never intercepts, so its children keep every gesture. The flag persists until it is set back
 * to false, which restores normal ScrollView interception.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollViewOfMapview extends ScrollView {

	public MyScrollViewOfMapview(Context context) {
		super(context);
	}

	public MyScrollViewOfMapview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollViewOfMapview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public static boolean b = false;
	private float xDistance, yDistance, lastX, lastY;
	
	boolean isIntercept=false;
	
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	
        // Returning false lets the touch stream pass to the child under the finger instead of
        // being taken for scrolling.
        if(isIntercept){
        	return false;
        }else{
        	return super.onInterceptTouchEvent(ev);
        }
    }

	public boolean isIntercept() {
		return isIntercept;
	}

	public void setIntercept(boolean isIntercept) {
		this.isIntercept = isIntercept;
	}
    
}
