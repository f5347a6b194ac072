/*
 * Touch listener that also reports whether a swipe is under way.
 */
package cn.ixtanix.view;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener {
	public boolean isSwiping();
}
