/*
 * A ViewPager whose touch and scroll callbacks swallow exceptions from the base class, and which
 * logs every intercept result under the tag "aa" without changing it.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPage2 extends ViewPager {

	public boolean childFlag = false;
	
	public MyViewPage2(Context context) {
		super(context);
	}

	public MyViewPage2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean b = super.onInterceptTouchEvent(ev);
    	Log.i("aa", "onInterceptTouchEvent--"+b);
    	
        return b;
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If the base handler throws, the event is reported as not consumed (false).
		boolean b = false;
		try {
			b = super.onTouchEvent(event);
		} catch (Exception e) {
		}
	
		return b; 
		
	}  
	
	int times = 0;
	@Override
	protected void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
			// times only cycles through 0, 1 and 2, because the third call resets it to 0.
			times++;
			if (times % 3 == 0) {
				times = 0;
			}
		
		try {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		} catch (Exception e) {
		}
	}

}
