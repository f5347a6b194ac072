package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * Bottom tab 4: the more page (settings, feedback, help, ...), over the main page.
 */
public class TabFourClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabFourClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOverMain(R.id.maincontainer, new MoreFragment(), "more");
	}
}
