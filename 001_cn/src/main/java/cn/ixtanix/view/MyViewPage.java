/*
 * Lets this pager keep horizontal swipes while handing mostly vertical drags to its parent. Each
 * event seen in onInterceptTouchEvent first passes through setOnTouch. That method sums the
 * absolute x and y travel since the last down and switches the parent's disallow-intercept flag on
 * the result. Lifting or cancelling clears the flag.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyViewPage extends ViewPager {

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {  
	    @Override  
	    public boolean onDown(MotionEvent e) {  
	    	getParent().requestDisallowInterceptTouchEvent(true);
	        return false;  
	    }  
	  
	    @Override  
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { 
	    	if(distanceX > distanceY){
	    		getParent().requestDisallowInterceptTouchEvent(true);
	    	}else{
	    		getParent().requestDisallowInterceptTouchEvent(false);
	    	}
	        return false;  
	    }  
	}  
	  
	private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());  
	
	public boolean flag ;
	int mLastAct = -1;
	boolean mIntercept = false;
	int times = 0;
	
	private float xDistance, yDistance, xLast, yLast; 
	 
	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPage(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		setOnTouch(ev);
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnTouch(MotionEvent ev){
		switch (ev.getAction()) {
        // The parent is blocked from the start of every gesture, so it cannot take the first moves
        // before the direction is known.
        case MotionEvent.ACTION_DOWN:   
            xDistance = yDistance = 0f;   
            xLast = ev.getX();   
            yLast = ev.getY(); 
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:   
            final float curX = ev.getX();   
            final float curY = ev.getY();   
      
            // Distances add up over the whole gesture, not per step. Moves of (5, 2) then (1, 6)
            // give 6 against 8, so the parent may intercept.
            xDistance += Math.abs(curX - xLast);   
            yDistance += Math.abs(curY - yLast);   
            xLast = curX; 
            yLast = curY;
            // 横向移动更多时不让父容器拦截
            if (xDistance > yDistance) {
                getParent().requestDisallowInterceptTouchEvent(true);   
            }else{
				getParent().requestDisallowInterceptTouchEvent(false);
			}	
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	// Releasing the block on up or cancel keeps it from carrying over into the parent's
        	// next gesture.
        	getParent().requestDisallowInterceptTouchEvent(false);
        	break;
		}   
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		// Any exception from the base scroll callback is caught and dropped, so a failed scroll
		// update does not stop the app.
		try {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		} catch (Exception e) {
		}
	}
	
	public interface OnTouchDownListener {
		public void onTouchDown(MotionEvent event);
	}
	public OnTouchDownListener listener;

	public OnTouchDownListener getListener() {
		return listener;
	}

	public void setListener(OnTouchDownListener listener) {
		this.listener = listener;
	}

}
