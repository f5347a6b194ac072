package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The shop's time filter: opens (or closes) the popup of time ranges.
 */
public class TimeLayoutClickListener implements View.OnClickListener {
	private final NewShopFragment fragment;

	public TimeLayoutClickListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NewShopFragment.popupWindowTime == null) {
			return;
		}
		if (NewShopFragment.isTimePopupShown(fragment)) {
			NewShopFragment.popupWindowTime.dismiss();
			return;
		}
		new RootClickListener(fragment).onClick(v);
		NewShopFragment.popupWindowTime.showAsDropDown(v);
		NewShopFragment.setTimePopupShown(fragment, true);
		NewShopFragment.getTimeArrow(fragment).setImageResource(R.drawable.oldviews_arrow_up);
	}
}
