/*
 * A ViewPager that stops intercepting touches whenever the public flag is true, so the gesture
 * goes to its children. It also drops exceptions from its base touch and scroll handlers.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPageForGuangchang extends ViewPager {

	
	public boolean flag = false;
	
	public MyViewPageForGuangchang(Context context) {
		super(context);
	}
	 
	public MyViewPageForGuangchang(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// With flag false, ViewPager decides interception as usual.
    	return flag ? false : super.onInterceptTouchEvent(ev);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stays false when the base handler throws.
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
