/*
 * A ViewPager that logs each intercepted action and records where a down event started. It
 * otherwise leaves intercept and touch handling to ViewPager and drops any exception its base
 * touch and scroll handlers throw.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixtanix.util.LogUtil;

public class MyViewPageForMaitian extends ViewPager {
	/**
	 * Both flags are static, so every instance and every caller shares one value.
	 */
	public static boolean isFirst = true;
	public static boolean childFlag = false;
	public MyViewPageForMaitian(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPageForMaitian(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		LogUtil.i("msg", "maitian ev:"+ev.getAction());
        switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:   
            // Each down resets the travel distances and stores its starting point in the fields
            // declared at the end of the class.
            xDistance = yDistance = 0f;   
            lastX = ev.getX();   
            lastY = ev.getY();  
            break;  
        case MotionEvent.ACTION_MOVE:   
            int curX = (int) (ev.getX() - lastX);
        break;  
        }  
		
		
		return super.onInterceptTouchEvent(ev);
	}

	
	int times = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean b = false;
		try {
			b = super.onTouchEvent(event);
		} catch (Exception e) {
		}
		return b; 
	}  
	
	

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
	
	
	float xDistance = 0, yDistance = 0, lastX = 0, lastY = 0;
	
}
