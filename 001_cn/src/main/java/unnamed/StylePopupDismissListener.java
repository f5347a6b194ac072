package unnamed;

import android.widget.PopupWindow;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The category popup closed: its filter shows closed again.
 */
public class StylePopupDismissListener implements PopupWindow.OnDismissListener {
	private final NewShopFragment fragment;

	public StylePopupDismissListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		NewShopFragment.setCategoryPopupShown(fragment, false);
		if (NewShopFragment.getCategoryArrow(fragment) != null) {
			NewShopFragment.getCategoryArrow(fragment).setImageResource(R.drawable.oldviews_arrow_down);
		}
	}
}
