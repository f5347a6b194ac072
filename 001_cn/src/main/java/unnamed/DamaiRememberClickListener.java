package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * Turns remembering the account on or off (the tick shows which).
 */
public class DamaiRememberClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public DamaiRememberClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean remember = !UserFragment.getDamaiRemember(fragment);
		UserFragment.setDamaiRemember(fragment, remember);
		UserFragment.getDamaiRememberImage(fragment).setImageResource(remember ? R.drawable.ic_business_choise : 0);
	}
}
