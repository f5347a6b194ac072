package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.Advise_feedback_fragment;
import cn.ixtanix.view.fragment.Setting_fragment;

/**
 * The settings screen's feedback item: the feedback screen over the settings.
 */
public class SettingItemClickListener implements View.OnClickListener {
	private final Setting_fragment fragment;

	public SettingItemClickListener(Setting_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.maincontainer, new Advise_feedback_fragment(), "feedback");
	}
}
