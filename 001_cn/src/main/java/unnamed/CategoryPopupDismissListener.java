package unnamed;

import android.widget.PopupWindow;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The order popup closed: its filter shows closed again.
 */
public class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	private final NewShopFragment fragment;

	public CategoryPopupDismissListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		NewShopFragment.setStylePopupShown(fragment, false);
		if (NewShopFragment.getStyleArrow(fragment) != null) {
			NewShopFragment.getStyleArrow(fragment).setImageResource(R.drawable.oldviews_arrow_down);
		}
	}
}
