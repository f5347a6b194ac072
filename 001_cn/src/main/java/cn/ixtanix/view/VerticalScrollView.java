/*
 * A ScrollView that adds up how far each gesture has moved on each axis since its last down event.
 * Once horizontal travel is larger than vertical travel, it stops taking the gesture from its
 * children.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView
{
  private float horizontalDistance;
  private float lastX;
  private float lastY;
  private float verticalDistance;

  public VerticalScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  // Mostly horizontal drags are not intercepted, so children can handle them.
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
  	switch(ev.getAction() )
  	{
  	case MotionEvent.ACTION_DOWN:
		this.verticalDistance = 0.0f;
		this.horizontalDistance = 0.0f;
		this.lastX = ev.getX();
		this.lastY = ev.getY();
		break;
    case MotionEvent.ACTION_MOVE:
    {
	    float x = ev.getX();
	    float y = ev.getY();
	    this.horizontalDistance += Math.abs(x - this.lastX);
	    this.verticalDistance += Math.abs(y - this.lastY);
	    this.lastX = x;
	    this.lastY = y;
	    // Ties go to the ScrollView. After moves of (3,4) and then (5,1), the totals are 8
	    // horizontal and 5 vertical, so interception is refused.
	    if (this.horizontalDistance <= this.verticalDistance)
	      break;
	    return false;
   }
    }
    return super.onInterceptTouchEvent(ev);
  }
}
