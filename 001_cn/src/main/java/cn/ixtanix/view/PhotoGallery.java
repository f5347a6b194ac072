/*
 * Turns a Gallery's gestures into callbacks on an optional listener: a single tap calls
 * handleAnim. A fling calls cancelLogic or handleLogic by direction and then moves by one item.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PhotoGallery extends Gallery {
	public PhotoGallery(Context context) {
		super(context);
	}

	public PhotoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private IPhotoGalleryListener mListener;
	
	public void setPhotoGalleryListener(IPhotoGalleryListener listener){
		this.mListener=listener;
	}

	public PhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(null!=mListener){
			mListener.handleAnim();
		}
		return super.onSingleTapUp(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward drag (e2 x greater than e1 x) steps to the previous item, and an equal or
		// leftward one steps to the next. Sending a D-pad key moves exactly one item instead of a
		// free fling.
		if(e2.getX()>e1.getX()){
			if(null!=mListener){
				mListener.cancelLogic();
			}
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}else{
			if(null!=mListener){
				mListener.handleLogic();
			}
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
	public interface IPhotoGalleryListener{
		public void handleAnim();
		public void handleLogic();
		public void cancelLogic();
	}
}
