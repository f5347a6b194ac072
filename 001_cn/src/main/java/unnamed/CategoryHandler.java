package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.AllCategoryResp;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * The city's filters (categories, time ranges, orders): the three popups are made from them and
 * the shows are listed with the filters chosen.
 */
public class CategoryHandler extends Handler {
	private final NewShopFragment fragment;

	public CategoryHandler(NewShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		AllCategoryResp resp = (AllCategoryResp) msg.obj;
		if (resp == null || fragment.getActivity() == null) {
			return;
		}
		NewShopFragment.setAllCategoryResp(fragment, resp);
		if (resp.TimeList != null) {
			NewShopFragment.showTimePopup(fragment, resp.TimeList);
		}
		if (resp.CategoryList != null) {
			NewShopFragment.showCategoryPopup(fragment, resp.CategoryList);
		}
		if (resp.SortTypeList != null) {
			NewShopFragment.showStylePopup(fragment, resp.SortTypeList);
		}
		NewShopFragment.resetAndReload(fragment);
	}
}
