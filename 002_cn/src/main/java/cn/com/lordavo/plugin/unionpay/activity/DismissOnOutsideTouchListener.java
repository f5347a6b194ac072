/*
 * Dismisses the card-list popup when a touch arrives at any view other than the given layout.
 * Every touch, including touches on the layout, is consumed by returning true.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class DismissOnOutsideTouchListener 
implements View.OnTouchListener
{
  DismissOnOutsideTouchListener(QuickPayInfoActivity qpia, RelativeLayout relativeLayout)
  {
	  this.activity = qpia;
	  this.layout = relativeLayout;
  }
  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (view != layout)
      activity.cardListPopup.dismiss();
    return true;
  }
  
  final QuickPayInfoActivity activity;

  private final RelativeLayout layout;
}
