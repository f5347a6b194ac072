package unnamed;

import android.widget.PopupWindow;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The time popup closed: its filter shows closed again.
 */
public class TimePopupDismissListener implements PopupWindow.OnDismissListener {
	private final NewShopFragment fragment;

	public TimePopupDismissListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		NewShopFragment.setTimePopupShown(fragment, false);
		if (NewShopFragment.getTimeArrow(fragment) != null) {
			NewShopFragment.getTimeArrow(fragment).setImageResource(R.drawable.oldviews_arrow_down);
		}
	}
}
