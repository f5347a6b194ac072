package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.fragment.AddressEditFragment;

/**
 * The address form's cancel: on release, leaves the form unsaved.
 */
public class AddressEditTouchListener implements View.OnTouchListener {
	private final AddressEditFragment fragment;

	public AddressEditTouchListener(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AddressEditFragment.getFragmentManagerOf(fragment).popBackStack();
		}
		return true;
	}
}
