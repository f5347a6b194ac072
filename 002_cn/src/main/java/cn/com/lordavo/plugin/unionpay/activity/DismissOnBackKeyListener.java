/*
 * Closes the card-list popup on the first Back press and ignores key repeats. It returns true for
 * every key, so no key event is passed on.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.KeyEvent;
import android.view.View;

final class DismissOnBackKeyListener
 implements View.OnKeyListener
{
 DismissOnBackKeyListener(QuickPayInfoActivity qpi)
 {
	 this.activity = qpi;
 }
 public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
 {
   if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0))
   {
    activity.cardListPopup.dismiss();
   }
   return true;
 }
 final QuickPayInfoActivity activity;
}
