package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * Bottom tab 2: the shows of the chosen city by category, over the main page.
 */
public class TabTwoClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabTwoClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOverMain(R.id.maincontainer, new NewShopFragment(), "shop");
	}
}
