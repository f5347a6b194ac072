package unnamed;

import android.view.View;

import cn.ixtanix.model.SortTypes;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * Choosing an order in the shop's filter: the popups close and the shows are listed again.
 */
public class StyleItemClickListener implements View.OnClickListener {
	private final NewShopFragment.TypeGridViewAdapter adapter;
	private final int position;

	public StyleItemClickListener(NewShopFragment.TypeGridViewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NewShopFragment fragment = NewShopFragment.TypeGridViewAdapter.getFragment(adapter);
		SortTypes sort = (SortTypes) adapter.getItem(position);
		NewShopFragment.setStyleId(fragment, sort.ot);
		NewShopFragment.setStyleName(fragment, sort.name);
		NewShopFragment.dismissPopupsAndReset(fragment);
	}
}
