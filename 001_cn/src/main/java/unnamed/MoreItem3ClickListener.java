package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.Setting_fragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's item 3: settings.
 */
public class MoreItem3ClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreItem3ClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFirstImageClickListener.open(fragment, new Setting_fragment(), "setting");
	}
}
