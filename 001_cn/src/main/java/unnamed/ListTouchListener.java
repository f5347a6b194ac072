package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * Touching the suggestions puts the keyboard away (the list still scrolls and takes taps).
 */
public class ListTouchListener implements View.OnTouchListener {
	private final SearchFragment fragment;

	public ListTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		OverlayClickListener.hideKeyboard(fragment);
		return false;
	}
}
