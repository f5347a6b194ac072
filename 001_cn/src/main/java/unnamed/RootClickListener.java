package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * A tap on the shop page outside its popups closes any open filter popup.
 */
public class RootClickListener implements View.OnClickListener {
	private final NewShopFragment fragment;

	public RootClickListener(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NewShopFragment.popupWindowTime != null) {
			NewShopFragment.popupWindowTime.dismiss();
		}
		if (NewShopFragment.popupWindowStyle != null) {
			NewShopFragment.popupWindowStyle.dismiss();
		}
		if (NewShopFragment.popupWindowCategory != null) {
			NewShopFragment.popupWindowCategory.dismiss();
		}
	}
}
