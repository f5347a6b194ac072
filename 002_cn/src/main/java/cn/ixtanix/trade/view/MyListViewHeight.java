/*
 * ListView that measures tall enough to show all of its rows, for use inside a scrolling parent.
 */
package cn.ixtanix.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListViewHeight extends ListView { 

	public MyListViewHeight(Context context, AttributeSet attrs) { 
	       super(context, attrs);  
	   } 
	   public MyListViewHeight(Context context) { 
	       super(context); 
	   } 
	   public MyListViewHeight(Context context, AttributeSet attrs, int defStyle) { 
	       super(context, attrs, defStyle); 
	   } 

	   @Override 
	   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		   // AT_MOST with a huge size makes ListView sum every row's height; shifting by 2 keeps
		   // the size clear of the MeasureSpec mode bits.
		   super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)); 
	   } 
}
