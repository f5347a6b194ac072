package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.fragment.RegisterFragment;

/**
 * Agreeing to the terms: each tap on them turns the agreement on or off (the mark shows which).
 */
public class RegisterTouchListener implements View.OnTouchListener {
	private final RegisterFragment fragment;

	public RegisterTouchListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean agreed = !RegisterFragment.isAgreed(fragment);
			RegisterFragment.setAgreed(fragment, agreed);
			v.setSelected(agreed);
		}
		return true;
	}
}
