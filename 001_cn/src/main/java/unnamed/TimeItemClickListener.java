package unnamed;

import android.view.View;

import cn.ixtanix.model.Times;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * Choosing a time range in the shop's filter: the popups close and the shows are listed again.
 */
public class TimeItemClickListener implements View.OnClickListener {
	private final NewShopFragment.GroupTimeAdapter adapter;
	private final int position;

	public TimeItemClickListener(NewShopFragment.GroupTimeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NewShopFragment fragment = NewShopFragment.GroupTimeAdapter.getFragment(adapter);
		Times time = (Times) adapter.getItem(position);
		NewShopFragment.setTimeName(fragment, time.TimeName);
		NewShopFragment.setTimeFrom(fragment, time.StartTime == null ? "" : time.StartTime);
		NewShopFragment.setTimeTo(fragment, time.EndTime == null ? "" : time.EndTime);
		NewShopFragment.dismissPopupsAndReset(fragment);
	}
}
