/*
 * Lays out its children in a line whose direction follows the device configuration: horizontal
 * while the configuration is portrait, vertical otherwise. updateOrientation runs after inflation
 * and on each configuration change. When the direction has to flip, it remaps each child's gravity
 * and padding, switches orientation, reverses the child order and requests layout. onLayout then
 * gives any MultiToggleImageButton child a size taken from the view's bounds and an animation
 * direction.
 */
package com.youku.laifeng.easteregg;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TopRightWeightedLayout extends LinearLayout{
	
	public TopRightWeightedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	
    /**
    * Reverse the order of all child views.
    */
   private void reverseChildrenOrder() {
       // Children are copied into a list first because bringChildToFront moves a child to the end
       // and shifts the indices that a direct index loop would rely on.
       List<View> children = new ArrayList<View>();
       for (int i = getChildCount() - 1; i >= 0; i--) {
           children.add(getChildAt(i));
       }
       // Moving each child to the end, taken in reverse order, reverses the sequence: A,B,C gives
       // the list C,B,A, then the moves yield A,B,C, then A,C,B, then C,B,A.
       for (View child : children) {
           bringChildToFront(child);
       }
   }
   
   /** 
    *  Refresh the current horizontal or vertical state. 
    */
   private void updateOrientation(int currentOrientation) {
	   
       boolean isCurrentLandscape = (getOrientation() == LinearLayout.HORIZONTAL) ? true : false;
       boolean isRequestPortrait = (Configuration.ORIENTATION_PORTRAIT == currentOrientation)? true:false;        // 请求竖屏布局          
       		   
       // Only a mismatch triggers a change: a portrait request on a vertical layout switches to
       // horizontal, a non-portrait request on a horizontal layout switches to vertical, and every
       // other case leaves the layout untouched, so repeated calls with the same orientation do
       // nothing.
       if (isRequestPortrait && !isCurrentLandscape) {
           swapChildGravity(LinearLayout.HORIZONTAL);
           setOrientation(LinearLayout.HORIZONTAL);
           reverseChildrenOrder();
           requestLayout();
       } else if (!isRequestPortrait && isCurrentLandscape){ 
    	   
           swapChildGravity(LinearLayout.VERTICAL); 
           setOrientation(LinearLayout.VERTICAL); 
           reverseChildrenOrder(); 
           requestLayout();
       }      
   }
   
   /**
    * Adjusts the gravity and rotates the padding of every child view for the new layout orientation.
    *
    * @param orientation The layout orientation being switched to.
    */
   private void swapChildGravity(int orientation) {

      for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
          View child = getChildAt(childIndex);
          // The cast assumes every child carries LinearLayout.LayoutParams; gravity is edited on
          // that object in place and takes effect on the layout requested by updateOrientation.
          LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

          int gravity = layoutParams.gravity;
          // Going vertical, bits matched by the LEFT and RIGHT masks are replaced by BOTTOM and
          // TOP; going horizontal, BOTTOM becomes LEFT and TOP becomes RIGHT.
          if (orientation == LinearLayout.VERTICAL) {

              if ((gravity & Gravity.LEFT) != 0) {
                  gravity = gravity & ~Gravity.LEFT;
                  gravity |= Gravity.BOTTOM; 
              }
          } else {

              if ((gravity & Gravity.BOTTOM) != 0) {
                  gravity = gravity & ~Gravity.BOTTOM;
                  gravity |= Gravity.LEFT;
              }
          }

          if (orientation == LinearLayout.VERTICAL) {
              if ((gravity & Gravity.RIGHT) != 0) {     
            	  gravity = gravity & ~Gravity.RIGHT; 
            	  gravity |= Gravity.TOP; 
              }
          } else {
              if ((gravity & Gravity.TOP) != 0) { 
            	  gravity = gravity & ~Gravity.TOP;
            	  gravity |= Gravity.RIGHT;  
              }
          }

          // Centre bits move between axes only when gravity is not fully CENTER, because a value
          // centred on both axes stays centred after the switch.
          if ((gravity & Gravity.CENTER) != Gravity.CENTER) {
              if (orientation == LinearLayout.VERTICAL) {
                  if ((gravity & Gravity.CENTER_VERTICAL) != 0) {   
                	  gravity = gravity & ~Gravity.CENTER_VERTICAL; 
                	  gravity |= Gravity.CENTER_HORIZONTAL;   
                  }
              } else {
                  if ((gravity & Gravity.CENTER_HORIZONTAL) != 0) { 
                	  gravity = gravity & ~Gravity.CENTER_HORIZONTAL; 
                	  gravity |= Gravity.CENTER_VERTICAL; 
                  }
              }
          }

          layoutParams.gravity = gravity;

          int left = child.getPaddingLeft();
          int top = child.getPaddingTop();
          int right = child.getPaddingRight();
          int bottom = child.getPaddingBottom();
          // Padding is remapped as new left = old bottom, new top = old right, new right = old
          // top, new bottom = old left; for example left 1, top 2, right 3, bottom 4 becomes 4, 3,
          // 2, 1.
          child.setPadding(bottom, right, top, left);
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
       updateOrientation(newConfig.orientation);
   }

   @Override
   public void onFinishInflate() {
       super.onFinishInflate();
       // Applies the configuration current at inflation, so a direction declared in XML is
       // overridden as soon as the children exist.
       updateOrientation(getContext().getResources().getConfiguration().orientation);
   }
   
   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
       super.onLayout(changed, l, t, r, b);	
       // Runs after super.onLayout so getWidth and getHeight reflect the new bounds. parentSize is
       // the height in portrait and the width otherwise, so a 300 by 900 pixel view in portrait
       // passes 900 with direction 0, and with direction 1 otherwise.
       boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;   
       int parentSize = (isPortrait)?getHeight():getWidth();
      
       for (int i = 0; i < getChildCount(); i++) {
           View view = getChildAt(i);
           if(view instanceof MultiToggleImageButton) {
           	((MultiToggleImageButton)view).setParentSize(parentSize);
           	 ((MultiToggleImageButton)view).setAnimDirection(isPortrait?0:1);
           }
       }
   }
}
