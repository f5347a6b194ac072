package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.Setting_fragment;

/**
 * The settings screen's back button.
 */
public class SettingBackClickListener implements View.OnClickListener {
	private final Setting_fragment fragment;

	public SettingBackClickListener(Setting_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fragmentManager.popBackStack();
	}
}
