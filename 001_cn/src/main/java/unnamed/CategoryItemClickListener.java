package unnamed;

import android.view.View;

import cn.ixtanix.model.Categorys;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * Choosing a category in the shop's filter: the popups close and the shows are listed again.
 */
public class CategoryItemClickListener implements View.OnClickListener {
	private final NewShopFragment.GroupAdapter adapter;
	private final int position;

	public CategoryItemClickListener(NewShopFragment.GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NewShopFragment fragment = NewShopFragment.GroupAdapter.getFragment(adapter);
		Categorys category = (Categorys) adapter.getItem(position);
		NewShopFragment.setCategoryId(fragment, category.CategoryID);
		NewShopFragment.setCategoryName(fragment, category.CategoryName);
		NewShopFragment.dismissPopupsAndReset(fragment);
	}
}
