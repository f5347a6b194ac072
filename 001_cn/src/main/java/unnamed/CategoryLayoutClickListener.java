package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The shop's category filter: opens (or closes) the popup of categories.
 */
public class CategoryLayoutClickListener implements View.OnClickListener {
	private final NewShopFragment fragment;

	public CategoryLayoutClickListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NewShopFragment.popupWindowStyle == null) {
			return;
		}
		if (NewShopFragment.isCategoryPopupShown(fragment)) {
			NewShopFragment.popupWindowStyle.dismiss();
			return;
		}
		new RootClickListener(fragment).onClick(v);
		NewShopFragment.popupWindowStyle.showAsDropDown(v);
		NewShopFragment.setCategoryPopupShown(fragment, true);
		NewShopFragment.getCategoryArrow(fragment).setImageResource(R.drawable.oldviews_arrow_up);
	}
}
