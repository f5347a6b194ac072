package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.view.fragment.RegisterFragment;

/**
 * A tap on the register form outside its fields closes the keyboard.
 */
public class RegisterContainerClickListener implements View.OnClickListener {
	private final RegisterFragment fragment;

	public RegisterContainerClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
