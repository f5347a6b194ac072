package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.Setting_fragment;
import cn.ixtanix.view.fragment.MyDamaiFragment;

/**
 * The user page's settings entry.
 */
public class SettingsLayoutClickListener implements View.OnClickListener {
	private final MyDamaiFragment fragment;

	public SettingsLayoutClickListener(MyDamaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.my_damai_content, new Setting_fragment(), "setting");
	}
}
