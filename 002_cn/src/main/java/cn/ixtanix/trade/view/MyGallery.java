/*
 * Gallery that turns every fling into one left or right D-pad key press, so a fling steps the
 * selection by a single item instead of scrolling freely.
 */
package cn.ixtanix.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery  extends Gallery{  
    public MyGallery(Context context, AttributeSet attrs, int defStyle) {  
      super(context, attrs, defStyle);  
  }  
   public MyGallery(Context context, AttributeSet attrs) {  
    super(context, attrs);  
    }  
   public MyGallery(Context context) {  
    super(context);  
    }  
   /**
    * A finger moving right means the user wants the item on the left.
    */
   private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {  
         return e2.getX() > e1.getX();  
     }
     
   @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY) {  
        int keyCode;  
        if (isScrollingLeft(e1, e2)) {  
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;  
        } else { 
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;  
        }  
        // The fling's velocity plays no part; returning true marks the fling as handled.
        onKeyDown(keyCode, null);  
        return true;  
    }   
}
