package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.EPayFragment;

/**
 * Shows the wallet password while the eye is held down and hides it again on release.
 */
public class ShowPasswordTouchListener implements View.OnTouchListener {
	private final EPayFragment fragment;

	public ShowPasswordTouchListener(EPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EditText password = (EditText) EPayFragment.getRootView(fragment).findViewById(R.id.passward_et);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		password.setSelection(password.getText().length());
		return true;
	}
}
