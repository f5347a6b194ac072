package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The shop's order filter: opens (or closes) the popup of orders (hot first, newest, ...).
 */
public class StyleLayoutClickListener implements View.OnClickListener {
	private final NewShopFragment fragment;

	public StyleLayoutClickListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NewShopFragment.popupWindowCategory == null) {
			return;
		}
		if (NewShopFragment.isStylePopupShown(fragment)) {
			NewShopFragment.popupWindowCategory.dismiss();
			return;
		}
		new RootClickListener(fragment).onClick(v);
		NewShopFragment.popupWindowCategory.showAsDropDown(v);
		NewShopFragment.setStylePopupShown(fragment, true);
		NewShopFragment.getStyleArrow(fragment).setImageResource(R.drawable.oldviews_arrow_up);
	}
}
